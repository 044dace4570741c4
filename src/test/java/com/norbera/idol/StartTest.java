package com.norbera.idol;

import android.view.KeyEvent;

import com.norbera.idol.fragment.Tab_four;
import com.norbera.idol.fragment.Tab_one;
import com.norbera.idol.fragment.Tab_thr;
import com.norbera.idol.fragment.Tab_two;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash opens the main screen with its four tabs; back once warns before leaving. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithFourTabs() {
        MainActivity main = launch();
        assertTrue(texts(main.host).contains("首页|分类|发现|我的|"));
        Class<?>[] tabs = {Tab_one.class, Tab_two.class, Tab_thr.class, Tab_four.class};
        for (int i = 3; i >= 0; i--) {
            main.host.setCurrentTab(i);
            shadowOf(main.getMainLooper()).idle();
            assertEquals(tabs[i], main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
