/*
 * Shows a notice that cannot be cancelled when a broadcast reports that the account has logged in
 * on another device. Both buttons clear the isLogin flag in ShareUtils. One button closes every
 * activity tracked by MyActivityManager and ends the process; the other starts the Login screen in
 * a new task.
 */
package com.norbera.idol.broacastrecivier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import com.norbera.idol.R;
import com.norbera.idol.tool.MyActivityManager;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.ui.Login;

/**
 * 类描述 the receiver of the motion of the login again
 */
public class LoginOutReciver extends BroadcastReceiver {
    public void onReceive(final Context context, Intent intent) {
        // The receiver's context is wrapped with the app theme so that the support AlertDialog can
        // be built from it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme));
        builder.setTitle("下线通知")
                .setMessage("您的帐号已在其它设备上登陆！")
                .setCancelable(false)
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ShareUtils.putBoolean("isLogin", false);
                        MyActivityManager.getInstance().popAllActivity();
                        System.exit(0);
                    }
                })
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, Login.class);
                        ShareUtils.putBoolean("isLogin", false);
                        // The context handed to a receiver may not be an activity, and starting an
                        // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
        AlertDialog dialog = builder.create();
        // Without an activity window the dialog needs a system-level window type:
        // TYPE_APPLICATION_OVERLAY from Android O on, and TYPE_SYSTEM_ALERT before that. Both
        // types need the overlay permission.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
