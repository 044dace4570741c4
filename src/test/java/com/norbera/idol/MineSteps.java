package com.norbera.idol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the 我的 tab: the tab itself, taps, and fresh users on the server. */
public abstract class MineSteps extends AppTest {

    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    /** The app from its launcher, on the 我的 tab. */
    protected static MainActivity mine() {
        MainActivity main = launch();
        main.host.setCurrentTab(3);
        idle();
        return main;
    }

    /** The shown tab's view (Tab_four on the 我的 tab). */
    protected static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    /** Leaves the 我的 tab and comes back, as a user returning from another screen sees it refreshed. */
    protected static View back(MainActivity main) {
        main.host.setCurrentTab(0);
        idle();
        main.host.setCurrentTab(3);
        idle();
        return tab(main);
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Like follow(), but keeps the controller, so the screen can be resumed when a later screen closes. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Asserts that v shows each of these texts. */
    protected static void shows(View v, String... parts) {
        String all = texts(v);
        for (String part : parts) {
            assertTrue(all + " lacks " + part, all.contains(part));
        }
    }

    /** Waits for a toast with this text. */
    protected static void toast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A mobile number that no test has used yet. */
    protected static String newPhone() {
        return String.format("137%08d", SEQ.incrementAndGet());
    }

    /** Asks the server directly (as the app does, through the proxy): action with form fields k1, v1, k2, v2... */
    protected static JSONObject post(String action, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url("http://203.0.113.10:8080/webs!" + action + ".action").post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(req).execute().body().string());
    }

    /** The profile that the server answers to a login. */
    protected static JSONObject profile(String phone, String password) throws Exception {
        return post("loginAPP", "userPOJO.cellphone", phone, "userPOJO.password", password).getJSONArray("list").getJSONObject(0);
    }

    /** A user of its own, registered on the server with password 123456; returns its user_id. */
    protected static String newUser(String phone) throws Exception {
        post("sendMessage", "cellphone", phone, "type", "0");
        post("insertUser", "userPOJO.cellphone", phone, "userPOJO.password", "123456");
        return profile(phone, "123456").getString("user_id");
    }
}
