/*
 * Chooses cache or files directories on external storage when it is mounted, otherwise on internal
 * storage, and creates named subdirectories on demand.
 */
package com.bravitec.library.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * A null name returns the base cache directory itself, without creating anything.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cachePath;
        if (StorageUtils.isExternalStorageMounted()) {
            cachePath = context.getExternalCacheDir();
        } else {
            cachePath = context.getCacheDir();
        }

        if (uniqueName != null) {
            cachePath = new File(cachePath, uniqueName);
            ensureDirExists(cachePath);
        }

        return cachePath;
    }

    /**
     * When mounted, the directory is created at the root of shared external storage, not under the
     * app's own external directory.
     */
    public static File getDiskFilesDir(Context context, String dirName) {
        if (isExternalStorageMounted()) {
            return ensureDirExists(new File(Environment.getExternalStorageDirectory(), dirName));
        }

        return ensureDirExists(new File(context.getFilesDir(), dirName));
    }

    /**
     * mkdirs also creates missing parents. The File is returned whether or not creation succeeded.
     */
    private static File ensureDirExists(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
