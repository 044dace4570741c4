/*
 * Drives a verification-code button through a countdown: each tick disables the button, shows the
 * remaining whole seconds with a resend hint and optionally swaps in a countdown background. On
 * finish it restores the "get verification code" label, re-enables the button and restores the
 * normal background if one was given.
 */
package com.norbera.idol.tool;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;

public class MyCountTimer extends CountDownTimer {

    private Button button;
    private Drawable normal_color,time_color;
    public MyCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    public MyCountTimer(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }
    public MyCountTimer(long millisInFuture, long countDownInterval,Button button, Drawable time_color, Drawable normal_color) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.time_color = time_color;
        this.normal_color = normal_color;
    }
    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 59,800 ms left shows "59s".
        button.setText((millisUntilFinished / 1000)+"s后重发");
        // Backgrounds only change when drawables came through the five-argument constructor;
        // otherwise they stay as they are.
        if (time_color != null) {
            button.setBackground(time_color);
        }
    }

    @SuppressLint("NewApi")
	@Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setEnabled(true);
        if (normal_color != null) {
            button.setBackground(normal_color);
        }
    }
}
