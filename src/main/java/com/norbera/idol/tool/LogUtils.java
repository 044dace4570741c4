/*
 * Sends info-level log messages under the single tag "idol".
 */
package com.norbera.idol.tool;

import android.util.Log;

/*日志工具类*/
public class LogUtils {

    private static final String TAG = "idol";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
