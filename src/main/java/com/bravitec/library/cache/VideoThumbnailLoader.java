/*
 * Produces a JPEG frame for a video URL and hands its file path to a callback. Frames are kept on
 * disk under the MD5 of the URL without its query. A cache hit calls back at once on the caller's
 * thread. A miss extracts a frame on an RxJava io thread, writes it through a DiskCache editor and
 * calls back on the main thread with the path or null. The disk cache is opened lazily on the
 * first call and shared by all later calls.
 */
package com.bravitec.library.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.bravitec.library.storage.StoragePaths;
import com.bravitec.library.disk.DiskCache;
import com.bravitec.library.util2.AppInfo;
import com.bravitec.library.util2.Md5Utils;
import com.bravitec.library.util2.StorageUtils;
import com.bravitec.library.util2.callback.Callbacks;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class VideoThumbnailLoader {

    private static VideoThumbnailLoader instance;
    /**
     * Null until the first load. It stays null if the open fails; then every call misses, and edit
     * throws inside the try, so the callback receives null.
     */
    private DiskCache diskCache;

    public static VideoThumbnailLoader getInstance() {
        if (instance == null) {
            synchronized (VideoThumbnailLoader.class) {
                if (instance == null) {
                    instance = new VideoThumbnailLoader();
                }
            }
        }

        return instance;
    }

    public void loadVideoThumbnail(Context context, String url, Callbacks.OneArgCallback<String> onFinish) {
        if (diskCache == null) {
            File dir = StorageUtils.getDiskFilesDir(context, StoragePaths.videoThumbnailDir);
            // One value slot per key, the app version code as version, and a cap of 50 * 1024 *
            // 1024 = 52,428,800 bytes.
            diskCache = DiskCacheRegistry.getInstance().openCache(dir.getAbsolutePath(),
                    AppInfo.getVersionCode(context), 1, 50 * 1024 * 1024);
        }

        // The cache key ignores the query part of the url
        int queryStart = url.indexOf("?");
        // Example: "a.mp4?t=1" and "a.mp4?t=2" both hash "a.mp4", so they share one thumbnail.
        final String key = Md5Utils.md5(queryStart != -1 ? url.substring(0, queryStart) : url);
        // Index 0 is the single value slot requested when the cache was opened.
        File file = diskCache == null ? null : diskCache.get(key, 0);
        if (file == null) {
            // The lock on the callback is held only while the observable is built and subscribed.
            // The extraction itself runs later on the io thread, outside the lock.
            synchronized (onFinish) {
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws IOException {
                        MediaMetadataRetriever thumbnailRetriever = null;
                        DiskCache.Editor editor = null;

                        try {
                            thumbnailRetriever = new MediaMetadataRetriever();
                            thumbnailRetriever.setDataSource(url, new HashMap<String, String>());
                            // If no frame is returned, compress throws on the null bitmap and the
                            // catch path runs.
                            Bitmap bitmap = thumbnailRetriever.getFrameAtTime();
                            editor = diskCache.edit(key);
                            OutputStream stream = editor.newOutputStream(0);
                            // Quality 90 of 100, written straight into the cache entry's stream.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                            editor.commit();

                            // Read back after commit, so the emitted path is the cache's own file
                            // for the key.
                            File file = diskCache.get(key, 0);
                            emitter.onNext(file == null ? null : file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // abort is attempted only when edit had already returned an editor.
                            if (editor != null) {
                                try {
                                    editor.abort();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // In RxJava 2 a null onNext is signalled as an error, so the
                            // onComplete below is then ignored.
                            emitter.onNext(null);
                        } finally {
                            if (thumbnailRetriever != null) {
                                thumbnailRetriever.release();
                            }
                        }

                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        onFinish.accept(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // RxJava turns the null emitted on failure into an error, which still
                        // reaches the callback as null.
                        onFinish.accept(null);
                    }
                });
            }
        } else {
            // A cache hit calls back synchronously, before this method returns, unlike the miss
            // path.
            onFinish.accept(file.getAbsolutePath());
        }
    }
}
