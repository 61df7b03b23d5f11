package com.bravitec.library.uploadapk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bravitec.library.uploadapk.http.ApkUpdater;

import java.io.File;

/**
 * 后台下载服务
 */
public class DownLoadService extends Service {


    /**
     * 后台下载任务
     */
    public interface DownloadTask {

        /**
         * The callback is attached before the parameter is set.
         */
        void setCallback(DownloadCallback callback);

        void setParameter(Object parameter);
    }

    /**
     * 回调接口
     */
    public interface DownloadCallback {

        /**
         * 返回本地已下载部分的大小，即续传的起点
         *
         * @param filePath 本地文件路径
         * @return 文件大小
         */
        long getFileLength(String filePath);

        void onStart(String url, long downloaded);

        void onError(Throwable throwable);

        /**
         * 验证文件内容
         *
         * @return 是否有效
         */
        boolean verifyFile(String md5Hex, File file);

        /**
         * 进度回调
         *
         * @param progress 进度
         */
        void onProgress(int progress, File file);

        /**
         * 文件下载完成
         *
         * @param file 最终文件地址
         */
        void onFileReady(File file);

        /**
         * 操作结果
         */
        void onResult(Object value);
    }

    /**
     * Every start command builds a new task with a notifier callback. No task is reused between
     * starts.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadTask downloadTask = new ApkUpdater.DownloadTask(getApplicationContext());
        downloadTask.setCallback(new ApkUpdater.DownloadNotifier(getApplicationContext()));
        // getParcelableExtra returns null when the intent has no "extra_download_parameter" extra,
        // so the task then gets a null parameter.
        downloadTask.setParameter(intent.getParcelableExtra("extra_download_parameter"));
        // A service the system restarts gets its start intent again, never a null one.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start this service.
        return null;
    }

}
