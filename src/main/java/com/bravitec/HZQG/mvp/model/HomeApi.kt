package com.bravitec.HZQG.mvp.model

import io.reactivex.Observer
import com.bravitec.HZQG.api.HomeFindCache
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.FindData
import com.bravitec.HZQG.bean.HomeChangeData
import com.bravitec.HZQG.bean.HomeData
import com.bravitec.HZQG.bean.SaveLoveChangeData

/**
 * The home and find pages, with their last good answers kept on disk.
 */
interface HomeApi : HomeFindCache {

    fun getHome(observer: Observer<BaseResult<HomeData>>)

    fun getFind(observer: Observer<BaseResult<FindData>>)

    fun getHomeChange(observer: Observer<BaseResult<HomeChangeData>>)

    fun saveLoveChange(observer: Observer<BaseResult<SaveLoveChangeData>>)
}
