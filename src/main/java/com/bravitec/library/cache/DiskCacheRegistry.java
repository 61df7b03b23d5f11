/*
 * Keeps one DiskCache per path string, so repeated opens of the same directory share one instance.
 * openCacheInDir chooses the external cache dir when storage is mounted and it is available,
 * otherwise the internal one. It then appends the directory name and delegates to openCache.
 * openCache creates the map on first use and stores only successful opens.
 */
package com.bravitec.library.cache;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.bravitec.library.disk.DiskCache;
import com.bravitec.library.util2.StorageUtils;

import java.io.File;
import java.io.IOException;

public class DiskCacheRegistry {

    private static DiskCacheRegistry instance;
    /**
     * Keyed by the path string exactly as passed, so two spellings of the same directory open
     * separate caches.
     */
    private ArrayMap<String, DiskCache> caches;

    private DiskCacheRegistry() {
    }

    public static DiskCacheRegistry getInstance() {
        if (instance == null) {
            synchronized (DiskCacheRegistry.class) {
                if (instance == null) {
                    instance = new DiskCacheRegistry();
                }
            }
        }

        return instance;
    }

    public DiskCache openCacheInDir(Context context, String dirName, int appVersion, int valueCount, long maxSize) {
        File dir = null;
        if (StorageUtils.isExternalStorageMounted()) {
            dir = context.getExternalCacheDir();
        }

        // Also covers mounted storage whose external cache dir comes back null.
        if (dir == null) {
            dir = context.getCacheDir();
        }

        String path = dir.getAbsolutePath() + File.separator + dirName;
        return openCache(path, appVersion, valueCount, maxSize);
    }

    /**
     * appVersion, valueCount and maxSize only matter on the first open of a path. Later calls
     * return the stored instance unchanged. On IOException null is returned and nothing is stored,
     * so the next call tries again.
     */
    public DiskCache openCache(String path, int appVersion, int valueCount, long maxSize) {
        if (caches == null) {
            caches = new ArrayMap<>();
        }

        DiskCache cache = caches.get(path);
        if (cache == null) {
            try {
                cache = DiskCache.open(new File(path), appVersion, valueCount, maxSize);
                caches.put(path, cache);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return cache;
    }
}
