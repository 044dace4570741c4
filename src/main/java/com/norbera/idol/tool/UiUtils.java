/*
 * Static UI helpers that all read resources and display metrics from the application context
 * returned by App.getApplication(). They cover toasts, screen and status bar sizes, dp to px
 * conversion, a phone number check, a shake animation, and converting a bitmap to hex text.
 */
package com.norbera.idol.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.norbera.idol.App;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

/*界面相关的工具类，Context 取自 App*/
public class UiUtils {

    private static Context getContext() {
        return App.getApplication();
    }

    public static void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // 网络请求失败时的提示
    public static void showNet() {
        showToast("网络异常，请检查网络");
    }

    // 状态栏高度
    public static int getStatusBarHeight() {
        // getIdentifier returns 0 when no such dimen exists, so the height falls back to 0 instead
        // of throwing.
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 5 dip at
        // density 1.5 gives 7.5 + 0.5 = 8 px, and 180 dip at density 3 gives 540 px.
        return (int) (dip * density + 0.5f);
    }

    // 手机号：1 开头的 11 位数字
    public static boolean isMobileNO(String mobile) {
        // The second digit must be 3 to 9 and the total length exactly 11, so "13800000000" passes
        // while "1234567" and "12000000000" fail.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    // 左右晃动 counts 次
    public static Animation shakeAnimation(int counts) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator swings the value between -1 and 1 for counts full cycles, so the view
        // moves between -10 and +10 px along X within the 1000 ms.
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(1000);
        return animation;
    }

    // 图片压成 JPEG 后转为十六进制字符串（上传头像用）
    public static String bitmap2Hex(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        StringBuilder sb = new StringBuilder();
        for (byte b : out.toByteArray()) {
            // Masking with 0xff keeps negative bytes at two hex digits, so -1 becomes "ff". The
            // result is twice as long as the JPEG byte count.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }
}
