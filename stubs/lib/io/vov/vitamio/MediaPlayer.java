/* Stand-in for Vitamio's MediaPlayer (io.vov.vitamio), written for this app: wraps the platform player that the stand-in VideoView hands to the listeners. */
package io.vov.vitamio;

import android.media.PlaybackParams;

public class MediaPlayer {
    /** 开始/结束缓冲: 与平台播放器的值相同, VideoView 原样转发 */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /** 下载速率变化, extra = kb/s (平台播放器报网络带宽用 703) */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 703;

    private final android.media.MediaPlayer mp;

    public MediaPlayer(android.media.MediaPlayer mp) {
        this.mp = mp;
    }

    public void setPlaybackSpeed(float speed) {
        mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
}
