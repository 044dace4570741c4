/*
 * Robolectric tests of the account flows. One logs in from the Mine tab and checks that an empty
 * password sends no request, that a wrong password fails and that the right one stores the login
 * and shows the profile. The other registers a fresh phone with the SMS code the screen received,
 * rejecting a bad number and a wrong code along the way, then logs in and resets the password
 * through the forgot-password path. After the reset only the new password works.
 */
package com.norbera.idol;

import android.view.View;

import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.ui.Login;
import com.norbera.idol.ui.Rigister;
import com.norbera.idol.ui.SetPwd;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in from the 我的 tab, register with an SMS code, reset a forgotten password. */
public class AccountTest extends MineSteps {

    /**
     * Fills the phone and password fields on the login screen and taps its button.
     */
    private static void logInWith(Login login, String phone, String password) {
        View v = login.getWindow().getDecorView();
        type(v, R.id.login_et1, phone);
        type(v, R.id.login_et2, password);
        tap(v, R.id.login_btn);
    }

    @Test
    public void logInShowsUserOnMineTab() throws Exception {
        MainActivity main = mine();
        shows(tab(main), "未设置|点此登录|");
        tap(tab(main), R.id.rel);
        Login login = follow(main, Login.class);

        // 空的密码什么也不发
        long before = SearchTest.requests();
        logInWith(login, "13800000000", "");
        // An unchanged request count shows that an empty password never reaches the server.
        assertEquals(before, SearchTest.requests());
        assertFalse(login.isFinishing());
        // 错的密码
        logInWith(login, "13800000000", "000000");
        toast("登录失败");
        assertFalse(ShareUtils.getBoolean("isLogin"));

        // This phone and password pair is the account the server accepts; its user id is "1".
        logInWith(login, "13800000000", "123456");
        waitFor(login::isFinishing);
        assertTrue(ShareUtils.getBoolean("isLogin"));
        assertEquals("1", ShareUtils.getString("user_id", ""));
        shows(back(main), "小星星|爱听歌|");
    }

    @Test
    public void registerThenResetPassword() throws Exception {
        MainActivity main = mine();
        tap(tab(main), R.id.rel);
        Login login = follow(main, Login.class);
        tap(login.getWindow().getDecorView(), R.id.login_tv1);
        Rigister reg = follow(login, Rigister.class);
        View v = reg.getWindow().getDecorView();
        shows(v, "注册");

        // A seven-digit number fails the phone check before any code is requested.
        type(v, R.id.reg_et1, "1234567");
        tap(v, R.id.reg_btn1);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        String code = sms(reg, phone);
        // This picks a code sure to differ from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type(v, R.id.reg_et2, code.equals("000000") ? "111111" : "000000");
        tap(v, R.id.reg_btn2);
        assertEquals("短信验证码不正确", ShadowToast.getTextOfLatestToast());
        setPassword(reg, code, "abc123", "注册成功");

        logInWith(login, phone, "abc123");
        waitFor(() -> ShareUtils.getBoolean("isLogin"));
        assertEquals(profile(phone, "abc123").getString("user_id"), ShareUtils.getString("user_id", ""));
        // substring(7) keeps the last four digits of the 11-digit phone, so "13800001234" shows as
        // "用户1234".
        shows(back(main), "用户" + phone.substring(7) + "|您好像忘记签名了~|"); // 新用户没设签名：显示提醒

        // 忘记密码：新密码可用，旧的不再可用
        ShareUtils.putBoolean("isLogin", false); // 退出登录后
        Login again = loginScreen(main);
        tap(again.getWindow().getDecorView(), R.id.login_tv2);
        Rigister forgot = follow(again, Rigister.class);
        shows(forgot.getWindow().getDecorView(), "忘记密码");
        setPassword(forgot, sms(forgot, phone), "xyz789", "更改密码成功");
        // The password from registration must now be rejected.
        logInWith(again, phone, "abc123");
        toast("登录失败");
        logInWith(again, phone, "xyz789");
        waitFor(again::isFinishing);
        assertTrue(ShareUtils.getBoolean("isLogin"));
    }

    /** Asks for a code for phone and returns the code that the screen received from sendMessage. */
    private static String sms(final Rigister reg, String phone) throws Exception {
        View v = reg.getWindow().getDecorView();
        type(v, R.id.reg_et1, phone);
        tap(v, R.id.reg_btn1);
        // The code is read from the screen's smsCode field once the request has filled it in.
        waitFor(() -> field(reg, "smsCode") != null);
        return (String) field(reg, "smsCode");
    }

    /** Enters the right code, then the password twice in SetPwd. */
    private static void setPassword(Rigister reg, String code, String password, String done) {
        View v = reg.getWindow().getDecorView();
        type(v, R.id.reg_et2, code);
        tap(v, R.id.reg_btn2);
        // The right code closes Rigister and opens SetPwd; done is the toast expected after saving
        // the password.
        assertTrue(reg.isFinishing());
        SetPwd set = follow(reg, SetPwd.class);
        View s = set.getWindow().getDecorView();
        type(s, R.id.pwd_et1, password);
        type(s, R.id.pwd_et2, password);
        tap(s, R.id.pwd_btn);
        toast(done);
        assertTrue(set.isFinishing());
    }

    private static Login loginScreen(MainActivity main) {
        // Taps the profile row after returning to the main screen and opens the login screen
        // again.
        tap(back(main), R.id.rel);
        return follow(main, Login.class);
    }
}
