/*
 * Handles WebView download requests by saving files through the system DownloadManager into the
 * app's download folder once storage permission is available. onDownloadStart records the URL and
 * content disposition, and onGranted later reads them, so that call must come first. The file name
 * is taken from the disposition header, then from the URL, and falls back to a timestamp. A file
 * whose name already exists in that folder is not downloaded again.
 */
package com.bravitec.HZQG.download

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.DownloadListener
import com.bravitec.HZQG.R
import com.bravitec.library.storage.StoragePaths
import com.bravitec.library.permisstion.PermissionCallback
import com.bravitec.library.permisstion.PermissionRequester
import com.bravitec.library.util.showShortToast
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util2.StorageUtils
import java.io.File

/**
 *　文件下载工具
 *
 * @param mContext context
 */
class DownloadHandler(private val mContext: Context) : DownloadListener,PermissionCallback {

    private var url: String?=null
    private var contentDisposition: String? = null
    /**
     * Keeps the ids that enqueue returns, one per download started.
     */
    private val downloadIds = ArrayList<Long>()

    override fun onDenied(requestCode: Int, permissions: Array<String>) {
        showShortToast(mContext,"没有权限执行此操作,请到 设置-应用-${mContext.getString(R.string.app_name)}-权限 打开外部存储权限")
    }

    override fun onGranted(requestCode: Int, permissions: Array<String>) {
        val manager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // url!! depends on onDownloadStart having stored the URL before this runs.
        val fileName = fileNameFrom(contentDisposition ?: "", url!!)
        if (File(StorageUtils.getDiskFilesDir(mContext,
                StoragePaths.downloadDir).absolutePath, fileName).exists()) {
            showToastResType(mContext, 2,R.string.file_exists)
        } else {
            val request = DownloadManager.Request(parseUri(url!!))
            request.setVisibleInDownloadsUi(true)
            request.setDestinationUri(Uri.fromFile(File(StorageUtils.getDiskFilesDir(mContext,
                StoragePaths.downloadDir).absolutePath , fileName)))
            request.setTitle(fileName)
            // Enqueuing hands the transfer to the system service and returns at once.
            downloadIds.add(manager.enqueue(request))
            showToastResType(mContext, 2,R.string.downloading)
        }
    }

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        this.url = url
        this.contentDisposition = contentDisposition
        // A false return goes straight to onGranted with request code 100. Otherwise the result
        // arrives later through onGranted or onDenied.
        if (!PermissionRequester.requestPermissions(mContext, 100,this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            onGranted(100, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * 返回由url解析的文件名，如果无法解析则以当前时间戳作为文件名称
     */
    private fun fileNameFrom(contentDisposition: String, url: String): String {
        var fileName = ""
        try {
            if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.contains("filename") && !contentDisposition.endsWith("filename")) {
                // Skips "filename" plus one more character, so "attachment; filename=a.pdf" gives
                // "a.pdf".
                fileName = contentDisposition.substring(contentDisposition.indexOf("filename") + "filename".length + 1)
            }
            if (TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url) && !url.endsWith("/")) {
                val index = url.lastIndexOf("/")
                if (index != -1) {
                    fileName = url.substring(index + 1)
                }
                if (fileName.contains("?")) {
                    fileName = fileName.substring(0, fileName.indexOf("?"))
                }
            }
        } catch (e: Exception) {
            // On an exception, whatever fileName holds at that point is kept.
            e.printStackTrace()
        }

        // Keeps only the part after the last / or \, so "../x" becomes "x".
        fileName = fileName.substring(maxOf(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1)
        // Empty, "." and ".." names fall back to the current time in milliseconds.
        return if (TextUtils.isEmpty(fileName) || fileName == "." || fileName == "..") System.currentTimeMillis().toString() else fileName
    }

    private fun parseUri(url: String): Uri {
        return Uri.parse(url)
    }

}
