package com.bravitec.HZQG.mvp.presenter

/**
 * The account actions LoginPresenter offers the account screens.
 */
interface LoginView {
    fun login(id: String, pwd: String)

    fun register(mobile: String, pwd: String, vCode: String)

    fun sendVerifyCode(codeType: String, mobile: String)

    fun updatePassword(mobile: String, pwd: String, vCode: String)

    fun changePassword(oldPwd: String, newPwd: String)

    /**
     * Logout.
     */
    fun logout()
}
