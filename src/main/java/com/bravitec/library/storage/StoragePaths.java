/*
 * Holds relative path names for app storage and creates the private folder under the cache
 * directory.
 */
package com.bravitec.library.storage;

import android.content.Context;

import java.io.File;

/**
 * 应用中存储路径的集中管理
 */
public class StoragePaths {
    /**
     * Relative to whatever base directory a caller joins it with; File.separator matches the
     * platform.
     */
    public static final String globalDataFile = "private" + File.separator + "global.dat";
    public static final String updateApkDir = "BraviTec/HZQG" + File.separator + "updateApk";
    public static final String videoThumbnailDir = "BraviTec/HZQG" + File.separator + "video_thumbnail";
    public static final String downloadDir = "BraviTec/HZQG" + File.separator + "download";
    public static final String imagesDir = "BraviTec/HZQG" + File.separator + "images";
    public static final String tempDir = "BraviTec/HZQG" + File.separator + "temp";
    /**
     * Alias of tempDir with the same value.
     */
    public static final String TEMP_DIR = tempDir;

    public static void ensurePrivateDir(Context context) {
        File privateDir = new File(context.getCacheDir(), "private");
        // mkdirs also creates missing parent folders; the exists check skips the call when the
        // folder is already there.
        if (!privateDir.exists()) privateDir.mkdirs();
    }

}
