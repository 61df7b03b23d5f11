package com.bravitec.HZQG.api

import io.reactivex.Observer
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.Url
import com.bravitec.HZQG.bean.dirty.Combo
import java.io.File

/**
 * Misc API
 *
 */
interface MiscApi {

    /**
     * Get Combo data asynchronously
     */
    fun fetchCombo(observer: Observer<BaseResult<Combo>>)

    /**
     * Upload file asynchronously
     */
    fun uploadFile(file: File, observer: Observer<BaseResult<Url>>)

    /**
     * Submit content asynchronously
     */
    fun submitContent(content: String, observer: Observer<BaseResult<Void>>)

    /**
     * 完善个人信息asynchronously
     */
    fun updateProfile(height : String,
                      weight : String ,
                      sex : String,
                      age : String ,
                      nickname :String,
                      observer: Observer<BaseResult<Void>>)

}
