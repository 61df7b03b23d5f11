/*
 * Checks a server for a newer app version, then downloads and installs its package. checkUpdate
 * posts the package name, parses the JSON reply into ApiResponse<UpdateInfo> and delivers it
 * through a Handler. DownloadTask is driven through DownLoadService's interfaces: it requests the
 * package, resumes into an existing partial file, hashes the whole file and reports progress and
 * the result to its DownloadCallback. DownloadNotifier is such a callback; it draws a progress
 * notification, checks the hash against the update info and opens the installer. Both requests
 * share the singleton's lazily built OkHttpClient and Gson.
 */
package com.bravitec.library.uploadapk.http;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bravitec.library.ResourceIds;
import com.bravitec.library.storage.StoragePaths;
import com.bravitec.library.uploadapk.callback.DataCallback;
import com.bravitec.library.uploadapk.hash.Md5Utils;
import com.bravitec.library.uploadapk.model.ApiResponse;
import com.bravitec.library.uploadapk.model.UpdateInfo;
import com.bravitec.library.uploadapk.service.DownLoadService;
import com.bravitec.library.util2.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.FormBody;

public class ApkUpdater {
    private static final String TAG = ApkUpdater.class.getSimpleName();
    /**
     * Server root of the update API; the app's server setting may point it elsewhere.
     */
    public static String baseUrl = "http://192.168.1.101:8080/";
    private static ApkUpdater instance;
    private OkHttpClient client;
    private Gson gson;

    public static ApkUpdater getInstance() {
        if (instance == null)
            synchronized (ApkUpdater.class) {
                if (instance == null) {
                    instance = new ApkUpdater();
                }
            }
        return instance;
    }

    /**
     * Returns the enqueued Call so the caller can cancel it; OkHttp reports a cancelled call
     * through onFailure, which reaches onError.
     */
    public synchronized Call checkUpdate(Context context, DataCallback<ApiResponse<UpdateInfo>> callback) {
        // Must run before client or gson is touched; the download path calls it too.
        initClients();
        // addEncoded sends the values as given, without percent-encoding them.
        Call call = client.newCall(new Request.Builder()
                .url(baseUrl + "Api/GetLastVersionInfo.php")
                .post(new FormBody.Builder()
                        .addEncoded("package", context.getPackageName())
                        .addEncoded("platform", "android")
                        .build())
                .build());

        call.enqueue(new Callback() {
            // Created while checkUpdate runs, so it binds to the calling thread's Looper and the
            // callback fires on that thread. A thread without a Looper cannot call checkUpdate.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // what 0 carries a Throwable and 1 the parsed response; any other value is
                    // ignored.
                    if (msg.what == 0) {
                        callback.onError((Throwable) msg.obj);
                    } else if (msg.what == 1) {
                        callback.onSuccess((ApiResponse<UpdateInfo>) msg.obj);
                    }
                    return true;
                }
            });

            @Override
            public void onFailure(Call call, IOException e) {
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = e;
                message.sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // A missing body goes through the same failure path as a network error.
                if (responseBody == null) {
                    onFailure(call, new IOException("body==null"));
                } else {
                    String json = responseBody.string();
                    ApiResponse<UpdateInfo> result;
                    try {
                        // The TypeToken keeps the generic argument, so Gson builds data as
                        // UpdateInfo rather than as a map.
                        Type type = new TypeToken<ApiResponse<UpdateInfo>>() {
                        }.getType();
                        result = gson.fromJson(json, type);
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = result;
                        message.sendToTarget();
                    } catch (Exception e) {
                        onFailure(call, new IOException(e));
                    }
                }
            }
        });

        return call;
    }

    /**
     * Synchronized because both checkUpdate and DownloadTask call it, so each field is built once.
     * Every request and response, bodies included, is written to the error log.
     */
    private synchronized void initClients() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Log.e(TAG, message);
                        }
                    }).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
        }
        if (gson == null) {
            // Sets the pattern used when JSON date strings are parsed into Date fields.
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
    }

    /**
     * Runs one download per setParameter call. setCallback must come first, because setParameter
     * calls the notifier synchronously (getFileLength, onResult).
     */
    public static class DownloadTask implements DownLoadService.DownloadTask {
        private Context context;
        private DownLoadService.DownloadCallback notifier;
        private String apkUrl;

        /**
         * -1 means no progress message has been sent yet, so the first rise in percent always
         * notifies.
         */
        private long lastNotifyTime = -1;

        /**
         * Bound to the Looper of the thread that constructs the task. Errors from OkHttp and
         * progress updates reach the notifier on that thread, while onStart, verifyFile,
         * onFileReady and the checksum error are called directly on OkHttp's thread.
         */
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        getNotifier().onError((Throwable) msg.obj);
                        break;
                    case 3:
                        getNotifier().onProgress(msg.arg1, (File) msg.obj);
                        break;
                }
                return true;
            }
        });
        private boolean downloading = false;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        public void setParameter(Object parameter) {
            downloading = true;

            ApkUpdater updater = ApkUpdater.getInstance();
            updater.initClients();

            final UpdateInfo info = (UpdateInfo) parameter;
            apkUrl = info.getApkUrl();
            // For example, package a.b with version 3 gives a-b-v3.apk inside the update
            // directory.
            final File updateFile = new File(StorageUtils.getDiskFilesDir(context, StoragePaths.updateApkDir)
                    + File.separator + context.getPackageName().replace(".", "-") + "-v" + info.getVersion() + ".apk");
            // The length of the file already on disk becomes the resume offset; File.length gives
            // 0 when the file does not exist.
            final long offset = getNotifier().getFileLength(updateFile.getPath());
            Request.Builder builder = new Request.Builder()
                    .url(baseUrl + "Api/DownloadInstallPkg.php")
                    .post(new FormBody.Builder()
                            .addEncoded("file", info.getApkUrl())
                            .addEncoded("fileName", info.getFileName())
                            .build());
            // Only asks for a byte range when part of the file is already on disk.
            if (offset > 0) {
                builder.addHeader("Range", "bytes=" + offset);
            }
            Call call = updater.client.newCall(builder.build());
            // Hands the UpdateInfo to the notifier before the request starts, so verifyFile can
            // later read the expected md5 from it.
            getNotifier().onResult(parameter);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = handler.obtainMessage(0);
                    msg.obj = e;
                    msg.sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Counts bytes on disk, so a resumed download starts at the offset rather than
                    // at zero.
                    long progress = 0;
                    if (offset > 0) {
                        progress = offset;
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        InputStream inputStream = body.byteStream();
                        long total = info.getFileSize();

                        MessageDigest messageDigest = null;
                        try {
                            messageDigest = MessageDigest.getInstance("MD5");
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }

                        byte[] buffer = new byte[1024];
                        int len = 0;
                        int percent = 0;
                        RandomAccessFile raf = new RandomAccessFile(updateFile, "rw");
                        // Re-reads the existing prefix in 1024-byte chunks so that the final hash
                        // covers the whole file. For example, offset 2500 reads 1024, 1024 and
                        // then 452 bytes, then seeks to 2500 to append.
                        if (progress > 0) {
                            for (long done = 0; done < progress && messageDigest != null; done += len) {
                                len = (int) Math.min(buffer.length, progress - done);
                                raf.readFully(buffer, 0, len);
                                messageDigest.update(buffer, 0, len);
                            }
                            raf.seek(progress);
                        }
                        // A read returning 0 or -1 ends the copy.
                        while ((len = inputStream.read(buffer)) > 0) {
                            progress += len;
                            getNotifier().onStart(info.getApkUrl(), progress);
                            if (messageDigest != null) {
                                messageDigest.update(buffer, 0, len);
                                raf.write(buffer, 0, len);
                                // Percent is truncated against the size from the update info. For
                                // example, 512000 of 1024000 bytes gives 50.
                                int newPercent = (int) ((float) progress / total * 100);
                                // Notifies only when the percent rises, and at most once per 500
                                // ms except for 100, which always goes out. percent still advances
                                // when a message is skipped, so skipped values are not resent.
                                if (newPercent > percent) {
                                    long now = System.currentTimeMillis();
                                    if (newPercent == 100 || lastNotifyTime == -1 || now - lastNotifyTime > 500) {
                                        lastNotifyTime = now;
                                        Message msg = handler.obtainMessage(3);
                                        msg.arg1 = newPercent;
                                        msg.obj = updateFile;
                                        msg.sendToTarget();
                                    }
                                    percent = newPercent;
                                }
                            }
                        }
                        raf.close();
                        inputStream.close();
                        String md5Hex = null;
                        if (messageDigest != null) {
                            // Signum 1 keeps the number non-negative, and %032x pads leading zeros
                            // so the hex is always 32 characters long.
                            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
                            md5Hex = String.format("%032x", bigInt);
                        }

                        // Verification and the ready callback run here on OkHttp's thread, not
                        // through the handler.
                        if (getNotifier().verifyFile(md5Hex, updateFile)) {
                            getNotifier().onFileReady(updateFile);
                        } else {
                            getNotifier().onError(new ChecksumMismatchException());
                        }
                    }
                    downloading = false;
                }
            });
        }

        public DownLoadService.DownloadCallback getNotifier() {
            return notifier;
        }

        @Override
        public void setCallback(DownLoadService.DownloadCallback notifier) {
            this.notifier = notifier;
        }
    }

    /**
     * Passed to onError when verification fails; it is never thrown.
     */
    public static class ChecksumMismatchException extends RuntimeException {
    }

    /**
     * DownloadCallback that shows progress as a notification, stops DownLoadService on an error or
     * on completion, and opens the package installer for the finished file.
     */
    public static class DownloadNotifier implements DownLoadService.DownloadCallback {
        private Context context;
        private UpdateInfo updateInfo;

        public DownloadNotifier(Context context) {
            this.context = context;
        }

        /**
         * Called for every chunk with the running byte count; ignored here.
         */
        @Override
        public void onStart(String url, long length) {

        }

        @Override
        public long getFileLength(String path) {
            return new File(path).length();
        }

        @Override
        public void onResult(Object parameter) {
            // Kept for verifyFile, which fails with a NullPointerException if this has not been
            // called first.
            updateInfo = (UpdateInfo) parameter;
        }

        @Override
        public void onError(Throwable exception) {
            // Stops the service on any error, including a checksum mismatch.
            context.stopService(new Intent(context, DownLoadService.class));
        }

        private Intent createInstallIntent(File file) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            //版本在7.0以上是不能直接通过uri访问的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3  共享的文件
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority is the package name plus ".publicFileProvider" and must match a
                // FileProvider declared for the app, or getUriForFile throws
                // IllegalArgumentException.
                Uri apkUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".publicFileProvider", file.getAbsoluteFile());
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Below Android 7 a plain file URI is passed directly.
                installIntent.setDataAndType(Uri.fromFile(file.getAbsoluteFile()), "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return installIntent;
        }

        @Override
        public void onFileReady(File file) {
            context.stopService(new Intent(context, DownLoadService.class));
            // Opens the installer only when the path exists and is a regular file.
            if (file.exists() && file.isFile()) {
                context.startActivity(createInstallIntent(file));
            }
        }

        @Override
        public boolean verifyFile(String md5, File file) {
            // Hashes the computed MD5 hex with a fixed suffix and compares the result with the
            // server's md5, so the server holds the salted hash rather than the file's plain MD5.
            // A null md5 is concatenated as the text "null".
            return Md5Utils.md5(md5 + "YOUR_MD5_SALT").equals(updateInfo.getMd5());
        }

        /**
         * Reposts the same notification id each time, replacing the previous one. Tapping it opens
         * the installer for the file at any percent.
         */
        @Override
        public synchronized void onProgress(int percent, File file) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(ResourceIds.ResourceId.id_notification_download, new NotificationCompat.Builder(context)
                            .setContent(buildProgressView(percent))
                            .setSmallIcon(context.getApplicationInfo().icon)
                            .setContentIntent(PendingIntent.getActivity(context, 0, createInstallIntent(file),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                            .build());
        }

        /**
         * Shows the finished title at 100; below that the percent is formatted into the title.
         */
        private RemoteViews buildProgressView(int percent) {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), ResourceIds.ResourceLayout.remote_download);
            contentView.setImageViewResource(ResourceIds.ResourceId.iv_icon, context.getApplicationInfo().icon);
            if (percent == 100) {
                contentView.setTextViewText(ResourceIds.ResourceId.tv_title, context.getString(ResourceIds.ResourceStrings.downloaded));
            } else {
                contentView.setTextViewText(ResourceIds.ResourceId.tv_title, context.getString(ResourceIds.ResourceStrings.downloading_percent, percent));
            }
            contentView.setProgressBar(ResourceIds.ResourceId.pb, 100, percent, false);

            return contentView;
        }
    }
}
