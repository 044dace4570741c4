/* Stand-in for Vitamio's MediaController (io.vov.vitamio.widget), written for this app: a control bar built in code (play/pause, seek bar, time, file name, full-screen toggle). */
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MediaController extends FrameLayout {
    /** type 0 = 切换全屏 */
    public interface OnControllerClick {
        void OnClick(int type);
    }

    VideoView player;
    private final Activity activity;
    private final TextView name, play, time, full;
    private final SeekBar seek;
    private OnControllerClick onClick;
    // 显示时每秒刷新进度
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (getVisibility() != VISIBLE) return;
            update();
            postDelayed(this, 1000);
        }
    };

    /**
     * @param fullScreenBtn 是否带全屏按钮
     * @param container     控制栏放进这个布局, 盖在视频上
     * @param activity      按它的横竖屏显示 全屏/退出全屏
     */
    public MediaController(Context context, boolean fullScreenBtn, FrameLayout container, Activity activity) {
        super(context);
        this.activity = activity;
        name = text(context, "");
        name.setBackgroundColor(0x88000000);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x88000000);
        play = text(context, "播放");
        seek = new SeekBar(context);
        time = text(context, "00:00/00:00");
        full = text(context, "全屏");
        bar.addView(play);
        bar.addView(seek, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(time);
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
                update();
            }
        });
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                update();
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
        removeCallbacks(tick);
        post(tick);
    }

    void update() {
        int pos = player.getCurrentPosition(), dur = Math.max(player.getDuration(), 0);
        seek.setMax(dur);
        seek.setProgress(pos);
        time.setText(clock(pos) + "/" + clock(dur));
        play.setText(player.isPlaying() ? "暂停" : "播放");
        full.setText(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "退出全屏" : "全屏");
    }

    private static String clock(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
