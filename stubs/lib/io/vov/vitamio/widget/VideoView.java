/* Stand-in for Vitamio's VideoView (io.vov.vitamio.widget), written for this app: the platform VideoView, its player callbacks forwarded to the Vitamio-typed listeners. */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnInfoListener onInfo;
    private MediaPlayer.OnBufferingUpdateListener onBuffering;
    private MediaController controller;
    // 平台播放器的 info 回调转成 Vitamio 类型
    private final android.media.MediaPlayer.OnInfoListener infoForward = new android.media.MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            return onInfo != null && onInfo.onInfo(new MediaPlayer(mp), what, extra);
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnInfoListener(infoForward);
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                // 缓冲进度平台 VideoView 不转发: 准备好后直接挂到播放器上 (info 也挂上)
                mp.setOnInfoListener(infoForward);
                mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                        if (onBuffering != null) onBuffering.onBufferingUpdate(new MediaPlayer(mp), percent);
                    }
                });
                if (controller != null) controller.update();
                if (onPrepared != null) onPrepared.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setMediaController(MediaController mc) {
        controller = mc;
        mc.player = this;
    }

    public void seekTo(long msec) {
        seekTo((int) msec);
    }

    /** layout 1 = 缩放到父布局大小; 比例 (aspectRatio 0 = 视频本身的) 由平台 VideoView 的测量保持 */
    public void setVideoLayout(int layout, float aspectRatio) {
        // Both arguments are ignored in this stub: any layout value gives fill-parent params, and
        // the platform VideoView's own measuring keeps the video's ratio. Vitamio instead sizes
        // the view by the chosen mode (original, scale, stretch, zoom) and by aspectRatio when it
        // is not 0.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
    }

    /** 点视频显示/隐藏控制栏 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && controller != null) controller.toggle();
        return true;
    }
}
