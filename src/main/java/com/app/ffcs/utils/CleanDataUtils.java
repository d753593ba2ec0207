/*
 * Measures and empties the app's cache directories: the internal one always, and the external one
 * only while external storage is mounted. Sizes come from a recursive walk that adds up file
 * lengths, and the total is formatted as short text such as "1.5KB".
 */
package com.app.ffcs.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部和外部缓存目录)的大小与清除
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除目录下的所有内容，目录本身保留
    private static void deleteDir(File dir) {
        // getExternalCacheDir can return null, and listFiles returns null for a plain file; either
        // case ends the recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The child's contents are removed first because File.delete fails on a directory
                // that is not empty.
                deleteDir(child);
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小：不足1K时为"0K"，其余保留两位小数，如"1.5MB"
     */
    private static String getFormatSize(double size) {
        // Example: 1536 bytes give 1.5, shown as "1.5KB"; 500 bytes give less than 1 and so "0K";
        // 1572864 bytes pass through the loop once and give "1.5MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        // Going through Double.toString avoids the double's full binary expansion, and
        // stripTrailingZeros turns 1.00 into 1.
        return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString() + units[unit];
    }
}
