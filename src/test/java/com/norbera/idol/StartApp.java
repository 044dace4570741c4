/*
 * Launches the manifest's launcher activity under Robolectric with native graphics. It then
 * alternates simulated main-looper time with short real pauses, and each time the current screen
 * has started another activity, that activity is built and becomes the current screen. At the end
 * it prints the last screen's class and the texts AppTest.texts gathers from its view tree. It
 * also draws the decor view into a bitmap and saves it as a PNG.
 */
package com.norbera.idol;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, for the README's start command (not a test): opens the manifest's launcher activity
 * through App, follows the screens it opens for a few seconds against the running server stand-in, then prints what
 * the screen shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first activity that answers MAIN/LAUNCHER for this package and throws
        // if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so the screen is ready
        // before the loop begins.
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        // Fifty rounds of 100 ms simulated time plus a 50 ms real pause give work on other threads
        // time to post back to the main looper before the next idle.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // Only the next started activity is taken each round; once a new screen replaces the
            // current one, starts from the old screen are no longer checked.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("shows: " + AppTest.texts(root));
        // A minimum size of 1 keeps createBitmap from failing when the decor view was never laid
        // out to a size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the JVM's working directory, so a target folder must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
