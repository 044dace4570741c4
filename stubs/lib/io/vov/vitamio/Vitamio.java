/* Stand-in for Vitamio's Vitamio (io.vov.vitamio), written for this app: playback goes to the platform player, so there is no decoder library to load. */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    /** 平台播放器无需初始化, 总是可用 */
    public static boolean initialize(Context ctx) {
        return true;
    }
}
