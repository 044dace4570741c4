/*
 * Walks the Mine tab through the common-address screens and the settings screen, using the screen
 * helpers of MineSteps. A 300 KB file is written into the app cache before anything starts, so the
 * settings screen has a size to show and something to delete. The test then checks the about
 * screen and both feedback outcomes. Log-out comes last, because every earlier step runs with the
 * logged-in state that logIn stores. Its effect is checked three ways: on the preference flag, on
 * the Mine header, and on where tv4 now leads.
 */
package com.norbera.idol;

import android.view.View;
import android.widget.TextView;

import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.ui.AboatUS;
import com.norbera.idol.ui.AddAddress;
import com.norbera.idol.ui.AppSetting;
import com.norbera.idol.ui.CommonAddress;
import com.norbera.idol.ui.Feedback;
import com.norbera.idol.ui.Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 设置 shows and clears the cache, sends feedback, shows 关于我们, logs out; 常用地址 and 新建地址 open. */
public class AppSettingTest extends MineSteps {

    @Test
    public void cacheFeedbackAboutAddressesAndLogOut() throws Exception {
        // 300 * 1024 = 307200 zero bytes go into the cache directory before the settings screen
        // reads its size, so its label must show a KB figure rather than 0MB.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[300 * 1024]);
        out.close();
        MainActivity main = mine();
        logIn("2");
        // Stored straight into preferences alongside logIn's keys, so the Mine tab opens with a
        // stored user name.
        ShareUtils.putString("user_name", "追光者");

        // 常用地址 → 新建地址
        tap(tab(main), R.id.tv5);
        CommonAddress common = follow(main, CommonAddress.class);
        shows(common.getWindow().getDecorView(), "常用地址|新建|我的常用地址|");
        tap(common.getWindow().getDecorView(), R.id.tv_nav_bar_next);
        shows(follow(common, AddAddress.class).getWindow().getDecorView(), "新建地址|");

        tap(tab(main), R.id.tv7);
        AppSetting setting = follow(main, AppSetting.class);
        View v = setting.getWindow().getDecorView();
        TextView size = (TextView) v.findViewById(R.id.aset_tv0);
        assertNotEquals("0MB", size.getText().toString());
        // The label reads the KB unit for this size, so the file written above was counted.
        assertTrue(size.getText().toString().endsWith("KB"));
        tap(v, R.id.lin_clear);
        assertEquals("0MB", size.getText().toString());
        // Clearing removes the file from disk as well as resetting the label.
        assertFalse(junk.exists());

        tap(v, R.id.aset_tv2);
        shows(follow(setting, AboatUS.class).getWindow().getDecorView(), "关于我们|");

        tap(v, R.id.aset_tv1);
        Feedback feedback = follow(setting, Feedback.class);
        View f = feedback.getWindow().getDecorView();
        tap(f, R.id.tv_nav_bar_next);
        // An empty message is refused with a toast, and the screen stays open for the text typed
        // next.
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) f.findViewById(R.id.feed_et)).setText("希望多些行程提醒");
        tap(f, R.id.tv_nav_bar_next);
        toast("您的意见成功反馈");
        assertTrue(feedback.isFinishing());

        // 退出登录
        tap(v, R.id.aset_btn);
        assertTrue(setting.isFinishing());
        // Log-out clears the flag that logIn set, so later screens treat the user as a guest.
        assertFalse(ShareUtils.getBoolean("isLogin"));
        shows(back(main), "未设置|点此登录|");
        // With isLogin false, tv4 opens Login; when logged in the same entry opens MyOrder, as
        // BookingTest shows.
        tap(tab(main), R.id.tv4);
        follow(main, Login.class);
    }
}
