/*
 * Checks the app's network layers against the test server. The Retrofit service's login is tried
 * with a right and a wrong password, and the JSON and String callbacks parse raw responses. The
 * second test sends the broadcast that forces a logout and checks the dialog the receiver raises.
 * It then follows that dialog's positive button to the login screen.
 */
package com.norbera.idol;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.norbera.idol.http.APIService;
import com.norbera.idol.http.RetrofitUtils;
import com.norbera.idol.model.LoginModelSet;
import com.norbera.idol.okhttp.callback.JSONCallback;
import com.norbera.idol.okhttp.callback.StringCallback;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.ui.Login;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Retrofit login call, the okhttp callbacks' parsing, and the 下线通知 that LoginOutReciver shows. */
public class LibraryTest extends MineSteps {

    /**
     * A plain GET on the test server, made outside the app, so the callbacks can be fed a real
     * response.
     */
    private static okhttp3.Response get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10:8080/" + path).build()).execute();
    }

    @Test
    public void retrofitLoginAndCallbacks() throws Exception {
        // state "0" means success, and the first list entry holds the account's profile.
        LoginModelSet lms = RetrofitUtils.getService().loginApp("13800000000", "123456").execute().body();
        assertEquals("0", lms.getState());
        assertEquals("13800000000", lms.getList().get(0).getCellphone());
        assertEquals("1", lms.getList().get(0).getUser_id());
        // The same number with a wrong password gets state "1".
        assertEquals("1", RetrofitUtils.getService().loginApp("13800000000", "000000").execute().body().getState());

        // An empty anonymous subclass is enough to call parseNetworkResponse directly on a raw
        // response.
        assertEquals("0", new JSONCallback() {
        }.parseNetworkResponse(get("webs!searchCrogary.action")).getString("state"));
        String stars = new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }
        }.parseNetworkResponse(get(APIService.searchStar + "?starPOJO.sort_id=1"));
        assertEquals("0", new JSONObject(stars).getString("state"));
        assertTrue(stars, stars.contains("\"star_name\":\"林晓雨\""));
    }

    @Test
    public void loginOutBroadcastShowsDialogThatLogsOut() {
        MainActivity main = mine();
        logIn("1");
        // setPackage makes the broadcast explicit to the app's own package, so the app's receiver
        // gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.norbera.idol.LOGIN_OUT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Lets the receiver run and show its dialog before the dialog is looked up.
        idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof AlertDialog && latest.isShowing());
        AlertDialog dialog = (AlertDialog) latest;
        shows(dialog.getWindow().getDecorView(), "下线通知", "您的帐号已在其它设备上登陆！", "退出应用", "重新登录");
        // 不在界面上时也能弹出的悬浮窗：窗口类型，不是当作 flags 的数 (那会让按钮收不到点击)
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, window.type);
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The positive button clears the stored login flag and starts the login screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ShareUtils.getBoolean("isLogin"));
        follow(main, Login.class);
    }
}
