package com.bravitec.HZQG.mvp.api

import io.reactivex.Observer
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.User

/**
 * Account operations. resetPassword changes the logged-in user's password (old, new);
 * updatePassword resets a forgotten one with a verification code.
 */
interface UserApi {

    fun login(id: String, pwd: String, observer: Observer<BaseResult<User>>)

    fun register(mobile: String, pwd: String, vCode: String, observer: Observer<BaseResult<Void>>)

    fun sendVerifyCode(codeType: String, mobile: String, observer: Observer<BaseResult<Void>>)

    fun resetPassword(mobile: String?, code: String?, observer: Observer<BaseResult<Void>>)

    fun updatePassword(mobile: String, pwd: String, vCode: String, observer: Observer<BaseResult<Void>>)

    fun logout(observer: Observer<BaseResult<Void>>)
}
