/*
 * Registers a fresh user, fakes the media store with one real PNG, then edits each field of the
 * profile screen opened from the 我的 tab. The avatar goes through a camera permission request, the
 * image selector and an upload, and the upload's stored path shows up in preferences. The new
 * avatar must be decoded and drawn center-cropped. Sex and birthday are set through dialogs and
 * nickname and signature through ChangeInfo, and all values are read back from the server's login
 * answer. Last, a password change is refused with a wrong old password and takes effect with the
 * right one.
 */
package com.norbera.idol;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbera.idol.photo.MultiImageSelectorActivity;
import com.norbera.idol.tool.ShareUtils;
import com.norbera.idol.ui.ChangeInfo;
import com.norbera.idol.ui.Setting;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 个人资料 changes avatar, sex, birthday, nickname and signature; each is stored on the server and shown. */
public class ProfileTest extends MineSteps {

    /** The phone's media store as the selector reads it: one picture, a real image file. */
    public static class Photos extends ContentProvider {
        /**
         * Set before the provider is registered; every query answers with this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever the query asks, the cursor has one row in the DATA column, so the selector
            // lists one picture.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Opens ChangeInfo from a row of Setting, enters text and confirms; Setting shows it when back in front. */
    private static void change(ActivityController<Setting> setting, int row, String title, String text) {
        tap(setting.get().getWindow().getDecorView(), row);
        ChangeInfo info = follow(setting.get(), ChangeInfo.class);
        View v = info.getWindow().getDecorView();
        shows(v, title);
        ((TextView) v.findViewById(R.id.info_et1)).setText(text);
        tap(v, R.id.info_btn);
        // ChangeInfo finishes once the server has accepted the change.
        waitFor(info::isFinishing);
        // Pausing and resuming Setting makes it reload and show the new value.
        setting.pause().resume();
    }

    @Test
    public void avatarSexBirthdayNameAndSignature() throws Exception {
        String phone = newPhone();
        String uid = newUser(phone);
        // A real decodable image file, since the selector and the upload read it from disk.
        File png = File.createTempFile("photo", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        Photos.path = png.getAbsolutePath();
        // Media store queries from the app now reach Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // The selector can read the pictures only with this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        MainActivity main = mine();
        logIn(uid);
        tap(tab(main), R.id.rel);
        ActivityController<Setting> setting = open(main, Setting.class);
        final View v = setting.get().getWindow().getDecorView();

        // 头像：没有相机权限时先请求，用户允许后才打开选择器
        tap(v, R.id.set_img);
        // Without camera permission the first tap only asks for it, and Robolectric records that
        // request as a started activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(setting.get()).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(setting.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers a grant for the request as if the user had allowed it; only then does the
        // selector open.
        setting.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // 选择器列出图片 (第一格是拍照)，选中后以十六进制交给 updUser
        MultiImageSelectorActivity selector = follow(setting.get(), MultiImageSelectorActivity.class);
        GridView grid = (GridView) selector.findViewById(R.id.photo_grid);
        // Two cells: the camera cell and the one picture.
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // Hands the selector's result intent back to Setting, which uploads the picture.
        shadowOf(setting.get()).receiveResult(selector.getIntent(), Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The uploaded picture's server path ends up in stored preferences.
        waitFor(() -> ShareUtils.getString("icon", "").startsWith("upload/"));
        final ImageView img = (ImageView) v.findViewById(R.id.set_img);
        // Picasso 把解好的图成批交回主线程 (隔 200 ms)：让时间走过去
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return img.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // A width of 90 shows the whole file was decoded.
        assertEquals(90, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        // 90×60 的图裁满头像的圆 (居中裁切), 不压成扁圆
        img.layout(0, 0, 60, 60);
        RectF drawn = new RectF(0, 0, img.getDrawable().getIntrinsicWidth(), img.getDrawable().getIntrinsicHeight());
        img.getImageMatrix().mapRect(drawn);
        assertTrue(drawn.toString(), drawn.contains(0, 0, 60, 60));

        // 性别
        tap(v, R.id.set_lin3);
        // Item 1 of the sex list is expected to be 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> texts(v).contains("性别|女|"));

        // 生日
        tap(v, R.id.set_lin4);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.picker_date)).updateDate(1999, 2, 3);
        // DatePicker months count from 0, so month 2 shows as 03 in the expected text.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(v).contains("生日|1999-03-03|"));

        change(setting, R.id.set_lin0, "修改昵称", "追星少年");
        change(setting, R.id.set_lin5, "设置签名", "天天开心");
        shows(v, "昵称|追星少年|", "个性签名|天天开心|");

        // A fresh login answer proves each change reached the server, not only the screen.
        JSONObject user = profile(phone, "123456");
        assertEquals(ShareUtils.getString("icon", ""), user.getString("icon"));
        assertEquals("女", user.getString("sex"));
        assertEquals("1999-03-03", user.getString("birthday"));
        assertEquals("追星少年", user.getString("user_name"));
        assertEquals("天天开心", user.getString("description"));

        // 密码：原密码不对时不改，对了才改
        tap(v, R.id.set_lin2);
        ChangeInfo pwd = follow(setting.get(), ChangeInfo.class);
        View p = pwd.getWindow().getDecorView();
        // The old password is wrong, so the change must fail and the screen must stay open.
        type(p, R.id.info_et1, "000000");
        type(p, R.id.info_et2, "abc123");
        type(p, R.id.info_et3, "abc123");
        tap(p, R.id.info_btn);
        toast("修改失败");
        type(p, R.id.info_et1, "123456");
        tap(p, R.id.info_btn);
        waitFor(pwd::isFinishing);
        // Logging in with the new password must return the same user.
        assertEquals(uid, profile(phone, "abc123").getString("user_id"));
    }
}
