/*
 * A screen where the user writes homework feedback text, attaches gallery images and pushes both.
 * A picked image comes back through onActivityResult, is compressed into the app's temp directory
 * and is added to the grid. The confirm action uploads each attached file through the
 * SubscribePresenter and counts the results in showSaveResult. Only after every upload succeeds
 * does it call onHomeworkSubmitted with the record id, the text and the uploaded paths. On success
 * it posts a HomeworkPushedEvent and returns to MainActivity; on failure it shows a toast and
 * cancels the activity's task queue.
 */
package com.bravitec.HZQG.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.GridView
import io.reactivex.Observable
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.event.HomeworkPushedEvent
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.library.adapter.PublishedImageAdapter
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.storage.StoragePaths
import com.bravitec.library.util.SentinelException
import com.bravitec.library.util.findView
import com.bravitec.library.util.findViewAndApply
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util.showToastType
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.util.textOf
import com.bravitec.library.util2.StorageUtils
import java.io.File
import net.bither.util.NativeUtil
import org.greenrobot.eventbus.EventBus

class WriteHomeworkFeedbackActivity: MvpActivity<WriteHomeworkFeedbackActivity.WriteHomeworkFeedbackPresenter>() {
    override fun createPresenter(): WriteHomeworkFeedbackPresenter {
        return WriteHomeworkFeedbackPresenter(this)
    }
    /**
     * Set in onCreate; the nested presenter reads it through the activity when it submits.
     */
    private lateinit var mSubscribePresenter: MentorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_write_feedback)
        ToolbarUtils.setupBackToolbar(R.id.toolbar,this)
        // Runs after super.onCreate, so the presenter from createPresenter already exists. That
        // presenter is the MentorCallback, and upload results come
        // back to it through that callback.
        mSubscribePresenter =  SubscribePresenter(this,presenter,this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_confirm_push,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the confirm action starts a submission; every item still goes on to the superclass
        // handler.
        if (item.itemId == R.id.action_homework_confirm_push){
        presenter.submit()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful result for the gallery request that carries an Intent, so
        // cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode && data != null) {
            val selectImage = data.data
            val filePathColumns = arrayOf(MediaStore.Images.Media.DATA)
            //查询指定URI对应的Cursor
            val cursor = contentResolver.query(selectImage, filePathColumns, null, null, null)
            //获取图片索引值
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            //根据索引值获取图片保存路径字符串
            val imagePath = cursor.getString(columnIndex)
            cursor.close()
            // The path from the MediaStore DATA column goes to the presenter, which compresses a
            // copy; the original file is never added to the list.
            presenter.compressImage(imagePath)

        }
    }
    /**
     * Holds the picked-image list, the views and the upload counters for one feedback screen.
     */
    class WriteHomeworkFeedbackPresenter(activity: WriteHomeworkFeedbackActivity):MentorPresenter<WriteHomeworkFeedbackPresenter>(activity) {
        /**
         * Each entry is a map with a single "path" key; the grid adapter shows this same list, so
         * each change must be followed by notifyDataSetChanged.
         */
        private val imageItems: MutableList<MutableMap<String, Any>> = ArrayList()
        private var imageAdapter = PublishedImageAdapter(imageItems,activity)

        private val contentEditText = findView(R.id.subscribe_homework_write, this) as EditText

        // 点击图片网格的任意一项都会打开相册选图
        private var imageGrid: GridView = findViewAndApply(R.id.gw, this) {
            adapter = imageAdapter
            setOnItemClickListener { parent, view, position, id ->
                pickImage()
            }
        }

        /**
         * uploadCount is the number of files sent in the current submission; uploadedCount is the
         * number reported as saved.
         */
        private var uploadCount:Int=0
        private var uploadedCount:Int=0


        /**
         * Collects the data string of each successful upload, in the order the results arrive.
         */
        private val uploadedPaths=ArrayList<String>()
        /**
         * The record id comes from the launching Intent; it is 0 when the extra is missing.
         */
        private val recordId:Int = activity.intent.getIntExtra("extra_sub_record_id", 0)
        private fun pickImage(){
            val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            intent.putExtra("mime_type", "image/jpeg")
            activity.startActivityForResult(intent,pickRequestCode)
        }
        private fun insertImage(imagePath:String){
            // Picking the same image twice gives two grid entries and, later, two uploads.
            val map = HashMap<String, Any>()
            map["path"] = imagePath
            imageItems.add(map)
            imageAdapter.notifyDataSetChanged()
        }
        // 压缩选中的图片，成功后加入图片列表
        fun compressImage(sourcePath:String){
            subscribeIoMain(Observable.create<String> { e ->
                val sourceFile = File(sourcePath)
                // This check only logs; compression is tried either way.
                if (sourceFile.exists()){
                    Log.d("images","源文件存在" + sourcePath)
                }else{
                    Log.d("images","源文件不存在" + sourcePath)
                }
                val saveTempFilesDir = StorageUtils.getDiskFilesDir(context, StoragePaths.TEMP_DIR)
                val targetFile = File(saveTempFilesDir.toString(), System.currentTimeMillis().toString() + ".jpg")
                try {
                    NativeUtil.compressBitmap(sourcePath, targetFile.absolutePath, 50)
                    // The copy counts as a success only if the target file exists afterwards;
                    // otherwise the stream fails with the shared SentinelException.
                    if (targetFile.exists()) {
                        e.onNext(targetFile.absolutePath)
                    } else {
                        e.onError(SentinelException.getInstance())
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    e.onError(exception)
                }
            }).subscribe(object :ResultSubscriber<String>(){
                override fun onError(e: Throwable) {
                    // Any failure, including a missing output file, shows a toast and leaves the
                    // image list unchanged.
                    showToastType(context,3,"文件异常")
                }

                override fun onNext(t: String) {
                    insertImage(t)

                }

            })
        }
        fun submit(){
            // Empty text stops the submission with a hint toast, and nothing is uploaded.
            if (TextUtils.isEmpty(contentEditText.textOf())){
                showToastResType(context,3,R.string.write_homework_hint)
            }else{
                showProgress(context.getString(R.string.pushing_waiting))
                // Resets the counters and the collected paths so that each submission starts from
                // zero.
                uploadCount=0
                uploadedCount=0
                uploadedPaths.clear()
                val owner = activity as WriteHomeworkFeedbackActivity
                val subscribePresenter = owner.mSubscribePresenter
                imageItems.forEach {
                    val file=File(it["path"].toString())
                    // Only entries whose path is an existing regular file are counted and
                    // uploaded; the others are skipped without notice.
                    if (file.exists()&&file.isFile){
                        uploadCount++
                        subscribePresenter.uploadImage(file)
                    }
                }
                // With no uploadable image, the homework is submitted at once; otherwise
                // showSaveResult submits it after the last upload.
                if (uploadCount==0){
                    submitHomework()
                }
            }
        }
        private fun submitHomework(){
            val subscribePresenter = (activity as WriteHomeworkFeedbackActivity).mSubscribePresenter
            subscribePresenter.onHomeworkSubmitted(recordId, contentEditText.text.toString(), uploadedPaths)
        }
        override fun onSuccess(data: Any?) {
            super.onSuccess(data)
            showToastResType(context,1,R.string.homework_push_success)
            EventBus.getDefault().post(HomeworkPushedEvent())
            val intent = Intent(activity, MainActivity::class.java)
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
            // this one included, are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }

        override fun onError(e: Any?) {
            super.onError(e)
            showToastResType(context,4,R.string.push_fail)
            // Clears the activity's task queue through cancelAll after showing the failure toast.
            activity.taskQueue.cancelAll()
        }

        // 所有图片上传完成后再提交作业
        override fun showSaveResult(result: Boolean, data: String?) {
            // With three images, uploadCount is 3, and the third successful result makes
            // uploadedCount 3 and submits. A single failure goes to onError, and the two counts
            // can then never meet.
            if (result){
                uploadedCount++
                uploadedPaths.add(data!!)
                if (uploadedCount==uploadCount){
                    submitHomework()
                }
            }else{
                onError(null)
            }
        }


    }
    companion object {
        /**
         * Shared by pickImage and onActivityResult to recognise the gallery result.
         */
        private var pickRequestCode:Int=2
    }
}
