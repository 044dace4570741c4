/*
 * Launches through AppTest.launch and checks that the main screen's tab widget lists its four
 * labels in order. Each tab is tapped from the last to the first, and the fragment in
 * realtabcontent must be of the matching class. It then checks the back key: the first press only
 * shows a toast. The second press ends the process, which a temporary SecurityManager turns into
 * an exception the test can catch.
 */
package com.norbera.idol;

import android.view.KeyEvent;

import com.norbera.idol.fragment.Tab_four;
import com.norbera.idol.fragment.Tab_one;
import com.norbera.idol.fragment.Tab_thr;
import com.norbera.idol.fragment.Tab_two;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The splash opens the main screen with its four tabs; back once warns, back twice exits. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithFourTabs() {
        MainActivity main = launch();
        assertEquals("首页|分类|发现|我的|", texts(main.host.getTabWidget()));
        Class<?>[] tabs = {Tab_one.class, Tab_two.class, Tab_thr.class, Tab_four.class};
        for (int i = 3; i >= 0; i--) {
            main.host.getTabWidget().getChildTabViewAt(i).performClick();
            idle();
            assertEquals(tabs[i], main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second back ends the process; the test's JVM refuses that and sees it asked for.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            fail("back twice did not exit");
        } catch (SecurityException exit) {
            // The exception is thrown at the exit call itself, and isFinishing is true afterwards.
            // So onKeyDown calls finish() before it asks to exit with status 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally so later tests run without the manager even if an assertion above
            // fails.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }
}
