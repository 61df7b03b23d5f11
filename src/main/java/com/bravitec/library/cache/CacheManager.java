/*
 * Measures and clears the app's internal cache directory, and also the external one when external
 * storage is mounted. Both walks skip a "private" subdirectory of the internal cache dir. Each
 * public method first records that excluded path in static state, which is set once from the first
 * context seen. It then walks the directory trees recursively. Sizes are summed in bytes and
 * turned into text by SizeFormatter.
 */
package com.bravitec.library.cache;

import android.content.Context;
import android.os.Environment;

import com.bravitec.library.util2.SizeFormatter;

import java.io.File;

public class CacheManager {

    private static CacheManager instance;
    // Directory inside the cache dir that is skipped when measuring or clearing the cache
    private static String cachePath;

    public static CacheManager getInstance() {
        if (instance == null) {
            //得到锁
            synchronized (CacheManager.class) {
                //再次检测
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: 2048 bytes internal plus 1024 bytes external sums to 3072, which formats as
     * "3.00KB".
     */
    public String getCacheSize(Context context) {
        initCachePath(context);
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return SizeFormatter.formatSize(size);
    }

    /**
     * The result of deleteDir is ignored here. A partial clear is therefore silent.
     */
    public void clearCache(Context context) {
        initCachePath(context);
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails. For a plain file the loop is
     * skipped and the file itself is deleted.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                File file = new File(dir, child);
                // The excluded path counts as success without recursing, so it and its contents
                // survive. Its parent stays non-empty, so the parent's own delete then returns
                // false.
                boolean success = file.getAbsolutePath().equals(cachePath) || deleteDir(file);
                if (!success) return false;
            }
        }

        // Also reached for plain files, which are deleted directly. A missing dir (null) fails.
        return dir != null && dir.delete();
    }

    /**
     * Set only once. Later calls with another context keep the first path.
     */
    private void initCachePath(Context context) {
        if (cachePath == null) {
            cachePath = new File(context.getCacheDir(), "private").getAbsolutePath();
        }
    }

    /**
     * Sums file lengths recursively and skips the excluded directory. If listFiles returns null,
     * for example on a plain file or an I/O error, the loop throws. That exception is printed, and
     * the total gathered so far is returned. If initCachePath has not run yet, nothing is
     * excluded.
     */
    public long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File child : fileList) {
                if (child.isDirectory()) {
                    if (!child.getAbsolutePath().equals(cachePath)) {
                        size = size + getFolderSize(child);
                    }
                } else {
                    size = size + child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
