package com.bravitec.HZQG.mvp.presenter

/**
 * The account actions LoginPresenter offers the account screens.
 */
interface LoginView {
    fun onLoginSuccess(id: String, pwd: String)

    fun onRegisterSuccess(mobile: String, pwd: String, vCode: String)

    fun onCodeSent(codeType: String, mobile: String)

    fun onUpdateSuccess(mobile: String, pwd: String, vCode: String)

    fun onResetSuccess(oldPwd: String, newPwd: String)

    /**
     * Logout.
     */
    fun onStart()
}
