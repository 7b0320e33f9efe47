/*
 * Static helpers: formatting server timestamps, measuring and emptying the app's cache folders,
 * and reading the package's version code and manifest meta-data. The two cache methods share
 * recursive walkers: folderSize sums file lengths, and deleteContents removes children
 * depth-first.
 */
package com.hl.hmall.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    /** Server times in seconds, shown in the phone's time zone: 0 is "1970-01-01 00:00" only in UTC. */
    public static String timeMillisToDate(long seconds) {
        // Date takes milliseconds, hence the factor of 1000. For example, 86400 becomes 86,400,000
        // ms, which is "1970-01-02 00:00" in UTC.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** Size of the internal and external cache folders, e.g. "0.0B", "12.5KB", "3.2MB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        DecimalFormat format = new DecimalFormat("0.0");
        // Each band divides by the matching power of 1024. For example, 1536 bytes is 1536 /
        // 1024.0 = 1.5 and shows as "1.5KB".
        if (size < 1024) {
            return format.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 2^30, which still fits an int, so the bound does not overflow.
            return format.format(size / 1024.0 / 1024.0) + "MB";
        }
        return format.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /** Empties the internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static int getVersionCode(Context context) {
        try {
            // Returns 0 when the package manager cannot find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A string meta-data value of the application, or null. */
    public static String getMetadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // A manifest without any meta-data gives a null bundle, and null is returned.
            return data == null ? null : data.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static long folderSize(File file) {
        // A null folder counts as 0 bytes; getExternalCacheDir returns null when shared storage is
        // unavailable. A path that does not exist also counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that folder then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // Removes only what is inside the folder; the folder itself stays.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted, because File.delete cannot remove a
                // directory that still has entries.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
