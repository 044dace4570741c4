/*
 * Checks a server for a newer app version, downloads the apk and hands it to the system installer.
 * getUpDateInfo fetches and caches update.json, and isNeedUpdate compares the cached version with
 * the installed versionName. downLoadFile streams the file on a worker thread, then opens the
 * installer. Calls must go in that order: without a prior fetch, isNeedUpdate reports false.
 */
package com.norbera.idol.broacastrecivier;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.norbera.idol.model.UpdateInfo;
import com.norbera.idol.tool.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：读取服务器上的版本信息，比较版本，下载并安装新的 apk
 */
public class UpdateInfoService {

    private Context context;
    /**
     * Set only by getUpDateInfo, and read by isNeedUpdate.
     */
    private UpdateInfo updateInfo;

    public UpdateInfoService(Context context) {
        this.context = context;
    }

    /**
     * 同步读取 update.json，需在子线程调用
     */
    public UpdateInfo getUpDateInfo() throws Exception {
        // Both timeouts are 5 seconds. A slow or unreachable server makes this throw to the
        // caller, rather than block.
        HttpURLConnection conn = (HttpURLConnection) new URL(GetServerUrl.getUrl() + "/update.json").openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        conn.disconnect();
        // The body is collected in full before it is decoded as UTF-8, so multibyte characters
        // split across 1024-byte reads are not broken.
        updateInfo = new Gson().fromJson(out.toString("UTF-8"), UpdateInfo.class);
        return updateInfo;
    }

    /**
     * 服务器上的版本比本机 versionName 新时返回 true
     */
    public boolean isNeedUpdate() {
        // No fetched info, or a missing version field, counts as "no update".
        if (updateInfo == null || updateInfo.getVersion() == null) {
            return false;
        }
        try {
            String local = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Only a strictly greater server version triggers an update. Equal versions, or a
            // newer local one, return false.
            return compareVersion(updateInfo.getVersion(), local) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 按 "." 分段逐段比较数字
    private static int compareVersion(String v1, String v2) {
        // Compares numerically, segment by segment. "1.10" vs "1.9" gives 10 > 9, so the result is
        // 1, whereas string order would say the opposite.
        String[] a = v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing segment counts as 0, so "1.2" and "1.2.0" compare equal.
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        // Strips non-digits before parsing. "2beta" gives 2, and a segment with no digits gives 0.
        String digits = s.replaceAll("\\D", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    /**
     * 子线程下载 apk 到应用的外部存储目录，进度显示在 pd 上，完成后交给安装程序；界面操作经 handler 回到主线程
     */
    public void downLoadFile(final String url, final ProgressDialog pd, final Handler handler) {
        new Thread() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // HttpURLConnection returns -1 when the server sends no length, and that value
                    // is passed to setMax as is.
                    final int length = conn.getContentLength();
                    handler.post(new Runnable() {
                        public void run() {
                            pd.setMax(length);
                        }
                    });
                    InputStream in = conn.getInputStream();
                    // The file is named after the last path segment of the URL. For ".../app.apk"
                    // the file is app.apk in the app's external files directory.
                    final File file = new File(context.getExternalFilesDir(null),
                            url.substring(url.lastIndexOf('/') + 1));
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    int total = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        total += len;
                        // A final copy is needed to capture the running total in the Runnable.
                        // Each post shows the bytes received so far.
                        final int progress = total;
                        handler.post(new Runnable() {
                            public void run() {
                                pd.setProgress(progress);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // Posted after the streams are closed, so the installer sees a complete file.
                    handler.post(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            installApk(file);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, whether in connecting, reading or writing, closes the dialog
                    // and shows a toast on the main thread.
                    handler.post(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            UiUtils.showToast("下载失败");
                        }
                    });
                }
            }
        }.start();
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FileProvider throws unless a provider with the authority "<package>.fileprovider" covers
        // this directory. The read-permission flag lets the installer open the content URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
