/*
 * Measures and empties the app's internal cache directory, plus the external one when storage is
 * mounted. Sizes are summed recursively and formatted as KB, MB or GB. Deletion removes the
 * contents but keeps the cache directories themselves.
 */
package com.norbera.idol.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/*缓存大小的计算与清除（内部和外部缓存目录）*/
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only when storage is mounted, and cleanApplicationData applies
        // the same check.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void cleanApplicationData(Context context) {
        deleteFiles(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFiles(context.getExternalCacheDir());
        }
    }

    // 删除目录下的所有内容，目录本身保留
    private static void deleteFiles(File dir) {
        // A null directory, or one that cannot be listed, is skipped without error.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Recursing first empties the subdirectory, because File.delete cannot remove a
                // directory that still has files in it.
                deleteFiles(f);
            }
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            // For a plain file, the size is its length in bytes.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // An empty cache reads "0MB". 1536 bytes gives 1.5KB, and 1048576 bytes gives 1.0MB, since
        // 1024KB is not below 1024.
        if (size == 0) {
            return "0MB";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
