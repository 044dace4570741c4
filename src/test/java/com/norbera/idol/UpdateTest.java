/*
 * Checks the update check that runs at launch. With the manifest's version, the app must offer the
 * server's newer version. Accepting the offer shows a download progress dialog, and when that
 * dialog closes, the saved file must match the served APK byte for byte. The app must also have
 * started an install intent that hands the file over through FileProvider. Once the installed
 * versionName is raised to the server's, the check must report no update needed and show no
 * dialog.
 */
package com.norbera.idol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check against the server's update.json (version 1.1). */
public class UpdateTest extends AppTest {

    @Test
    public void newerVersionOffersDownloadAndInstall() throws Exception {
        // Set before launch() because the check, and any download after it, starts with the
        // launch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch(); // versionName 1.0 from the manifest
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("请升级APP至版本1.1", shadow.getTitle().toString());
        assertTrue(shadow.getMessage().toString().contains("偶像行程按月查看"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the progress dialog is the latest dialog when
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertEquals("正在下载", shadowOf(progress).getTitle().toString());
        // The progress dialog closing marks the end of the download; only then are the intent and
        // the file checked.
        waitFor(() -> !progress.isShowing());
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] sent = Files.readAllBytes(Paths.get("stubs/server/update/idol_1.1.apk"));
        // Progress must end at the served file's byte count, so a download cut short fails here.
        assertEquals(sent.length, ((ProgressDialog) progress).getProgress());
        // 经 FileProvider 交给安装器: 下载的文件的 content:// 地址, 带读权限
        File file = new File(main.getExternalFilesDir(null), "idol_1.1.apk");
        assertEquals(FileProvider.getUriForFile(main, "com.norbera.idol.fileprovider", file), install.getData());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(sent, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // Changing the shadow package manager's package info before launch makes the app read 1.1,
        // the same version update.json offers.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.norbera.idol").versionName = "1.1";
        MainActivity main = launch();
        // info is private, so reflection is used to see when the server's answer has been stored.
        Field info = MainActivity.class.getDeclaredField("info");
        info.setAccessible(true);
        waitFor(() -> info.get(main) != null); // the server has answered
        // The pause and the idle give any dialog posted after the answer a chance to appear, so
        // finding none is meaningful.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.updateInfoService.isNeedUpdate());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
