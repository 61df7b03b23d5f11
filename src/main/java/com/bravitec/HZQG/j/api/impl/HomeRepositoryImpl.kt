package com.bravitec.HZQG.j.api.impl

import android.content.Context
import io.reactivex.Observer
import com.google.gson.Gson
import com.bravitec.HZQG.api2.HomeApi as HomeRetrofitApi
import com.bravitec.HZQG.mvp.model.HomeApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.FindData
import com.bravitec.HZQG.bean.HomeChangeData
import com.bravitec.HZQG.bean.HomeData
import com.bravitec.HZQG.bean.SaveLoveChangeData
import com.bravitec.HZQG.global.ServerRoots
import com.bravitec.HZQG.util.GsonFactory
import com.bravitec.HZQG.util.RetrofitHelper
import com.bravitec.library.api.ApiHolder
import com.bravitec.library.cache.DiskCacheRegistry
import com.bravitec.library.task.Task
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.util.subscribeObserver
import com.bravitec.library.util2.AppInfo
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Requests home, find, recommended and hot article data from the app_index path. The last home and
 * find data are kept as JSON in a disk cache opened at construction. The cache is used through two
 * fixed keys from the companion object, one per page type, with each entry's content at index 0.
 * Load methods read and parse that entry, and save methods serialize and write it. The network
 * methods and the cache methods do not call each other, so callers decide when fetched data is
 * saved and when cached data is shown.
 */
class HomeRepositoryImpl(
    context: Context,
    taskQueueGetter: TaskQueueGetter
) : ApiHolder<HomeRetrofitApi>(context, taskQueueGetter), HomeApi {

    /**
     * The keys are private with getters, so load and save for each page use the same name, and
     * home and find entries stay under separate keys.
     */
    companion object {
        private var homeKey :String = "cache_key_home_page"
        private var findKey :String = "cache_key_find_page"
        fun getHomeKey() : String{
            return homeKey;
        }
        fun getFindKey() : String{
            return findKey
        }
    }

    override fun getApiClass(): Class<HomeRetrofitApi> = HomeRetrofitApi::class.java

    override fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        RetrofitHelper.configureClient(builder.baseUrl(ServerRoots.service() + "new_api/app_index/"))
        return builder.build()
    }

    /**
     * Opened once per instance in the main_page directory with the app's version code. The
     * remaining numeric arguments go to openCacheInDir unchanged.
     */
    private val cache = DiskCacheRegistry.getInstance().openCacheInDir(
        context,
        "main_page",
        AppInfo.getVersionCode(context),
        1,
        5248000L
    )

    private val gson = Gson()


    /**
     * Returns null when there is no entry for the home key or when reading or parsing it throws.
     * The exception is printed and swallowed, so a corrupt entry looks the same as an empty cache.
     */
    override fun loadHomeData(): HomeData? {
        var result: HomeData? = null
        val snapshot = cache.get(getHomeKey())
        if (snapshot != null) {
            try {
                result = gson.fromJson(snapshot.getString(0), HomeData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return result
    }

    override fun loadFindData(): FindData? {
        var result: FindData? = null
        val snapshot = cache.get(getFindKey())
        if (snapshot != null) {
            try {
                result = gson.fromJson(snapshot.getString(0), FindData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return result
    }

    /**
     * The JSON is encoded with Kotlin's default UTF-8. If cache.edit returns null, the !! throws
     * before anything is written. Any exception from writing or committing aborts the edit instead
     * of committing it.
     */
    override fun saveHomeData(data: HomeData) {
        val json = gson.toJson(data)
        val jsonBytes = json.toByteArray()
        val editor = cache.edit(getHomeKey())!!
        val os = editor.newOutputStream(0)
        try {
            os.write(jsonBytes)
            editor.commit()
        } catch (e: Exception) {
            e.printStackTrace()
            editor.abort()
        }
    }

    /**
     * Same write path as saveHomeData, under the find key.
     */
    override fun saveFindData(data: FindData) {
        val json = gson.toJson(data)
        val jsonBytes = json.toByteArray()
        val editor = cache.edit(getFindKey())!!
        val os = editor.newOutputStream(0)
        try {
            os.write(jsonBytes)
            editor.commit()
        } catch (e: Exception) {
            e.printStackTrace()
            editor.abort()
        }
    }

    /**
     * getHome and getFind pass a task without an id, while getHomeChange and
     * saveLoveChange pass no Task.
     */
    override fun getHome(observer: Observer<BaseResult<HomeData>>) {
        getApi().getHomeData().subscribeIoMain().subscribeObserver(observer, taskQueue , Task.identity)
    }

    override fun getFind(observer: Observer<BaseResult<FindData>>) {
        getApi().getFindData().subscribeIoMain().subscribeObserver(observer, taskQueue,Task.identity)
    }

    /**
     * getHomeChange maps to getRecommendedArticles and saveLoveChange to getHotArticles; neither
     * writes to the disk cache.
     */
    override fun getHomeChange(observer: Observer<BaseResult<HomeChangeData>>) {
        getApi().getRecommendedArticles().subscribeIoMain().subscribeObserver(observer, taskQueue)

    }

    override fun saveLoveChange(observer: Observer<BaseResult<SaveLoveChangeData>>) {
        getApi().getHotArticles().subscribeIoMain().subscribeObserver(observer, taskQueue)
    }
}
