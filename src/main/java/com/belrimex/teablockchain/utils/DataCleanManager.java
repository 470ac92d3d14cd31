/*
 * Deletes everything inside the app's internal cache directory and, only while external storage is
 * mounted, the external one, while keeping both cache directories themselves.
 */
package com.belrimex.teablockchain.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Empties the app's cache folders (internal and, when mounted, external).
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory, and
            // for a plain file this call returns at once.
            deleteContents(child);
            child.delete();
        }
    }
}
