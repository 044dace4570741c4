/* Stand-in for Vitamio's MediaController (io.vov.vitamio.widget), written for this app: a control bar built in code (file name, play/pause, full-screen button). */
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaController extends FrameLayout {
    /** type 0 = 切换全屏 */
    public interface OnControllerClick {
        void OnClick(int type);
    }

    VideoView player;
    private final TextView name, play;
    private OnControllerClick onClick;

    /**
     * @param fullScreenBtn 是否带全屏按钮
     * @param container     控制栏放进这个布局, 盖在视频上
     * @param activity      调用方的界面 (横竖屏由 OnControllerClick 的调用方切换)
     */
    public MediaController(Context context, boolean fullScreenBtn, FrameLayout container, Activity activity) {
        super(context);
        name = text(context, "");
        name.setBackgroundColor(0x88000000);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x88000000);
        play = text(context, "播放");
        TextView full = text(context, "全屏");
        bar.addView(play, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (fullScreenBtn) bar.addView(full);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) player.pause();
                else player.start();
                update();
            }
        });
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) onClick.OnClick(0);
            }
        });
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(0xffffffff);
        tv.setTextSize(13);
        tv.setPadding(16, 12, 16, 12);
        return tv;
    }

    public void setFileName(String fileName) {
        name.setText(fileName);
    }

    public void setOnControllerClick(OnControllerClick l) {
        onClick = l;
    }

    void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        update();
    }

    void update() {
        play.setText(player.isPlaying() ? "暂停" : "播放");
    }
}
