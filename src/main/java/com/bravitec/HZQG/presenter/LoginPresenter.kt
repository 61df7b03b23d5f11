/*
 * Drives the login, registration, verification-code, password and logout flows. Each public method
 * first calls view.onResume2 with a progress message, then calls the UserApi from getModel() with
 * an anonymous ResultSubscriber. That subscriber's onNext hands the result to handleResult, which
 * treats errcode 0 as success and any other value as failure, while onError shows a failure toast.
 * Every exit path ends with view.onStart(null). A successful login stores the user in
 * Global.global.user, whereas register, updatePassword, changePassword and logout end in
 * redirectToLogin, which clears that user and the session and restarts LoginActivity.
 */
package com.bravitec.HZQG.presenter

import android.content.Context
import android.content.Intent

import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.api.UserApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.User
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.j.api.impl.AccountApiImpl
import com.bravitec.HZQG.mvp.view.ResultCallback
import com.bravitec.HZQG.service.TimingUpdateLoginService
import com.bravitec.HZQG.ui.LoginActivity
import com.bravitec.HZQG.util.SessionUtil
import com.bravitec.HZQG.mvp.presenter.LoginView
import com.bravitec.library.model2.TaskInfo
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException
import com.bravitec.library.util.getStringRes
import com.bravitec.library.util.showToastFor
import com.bravitec.library.util.showToastResFor

/**
 * 登录注册界面的主持者，也是登录注册界面的特征实现者
 * 在MVP模式中认为是存粹的控制
 *
 * @see LoginView
 * @see ResultCallback
 */

class LoginPresenter(context: Context, taskQueueGetter: TaskQueueGetter, view: ResultCallback) : ModelHolder<UserApi, ResultCallback>(context, view, taskQueueGetter), LoginView {
    /**
     * The model is a UserApi. The holder is typed with UserApi, so this must keep
     * returning one.
     */
    override fun createModel(context: Context): UserApi {
        return createApi(context)
    }

    /**
     * createModel only delegates here, and the AccountApiImpl is given this holder's taskQueue.
     */
    fun createApi(context: Context): UserApi {
        return AccountApiImpl(context, taskQueue)
    }

    /**
     * 登录
     */
    override fun login(id: String, pwd: String) {
        // Passes a plain string, not a TaskInfo, so unlike register or logout no request id goes
        // with this progress message. changePassword does the same.
        view.onResume2(getStringRes(R.string.logging, context))
        val userApi: UserApi = getModel()
        userApi.login(id, pwd, object : ResultSubscriber<BaseResult<User>>() {
            public override fun onNext(result: BaseResult<User>) {
                handleResult(result)
            }

            public override fun onError(e: Throwable) {
                view.onStart(null)
                showToastResFor(this@LoginPresenter, 4, R.string.login_fail)
            }

            fun handleResult(t: BaseResult<User>): Unit {
                view.onStart(null)
                // A nonzero errcode goes through onError with SentinelException.instance. The user
                // then sees the generic login_fail toast instead of t.errmsg, and onStart(null)
                // runs again inside onError.
                if (t.errcode == 0) {
                    Global.global.user = t.data
                    showToastResFor(this@LoginPresenter, 1, R.string.login_success)
                    view.onLoggedIn()
                } else {
                    onError(SentinelException.instance)
                }
            }
        })
    }

    /**
     * 注册
     */

    override fun register(mobile: String, pwd: String, vCode: String) {
        view.onResume2(TaskInfo(getStringRes(R.string.in_the_register, context), R.id.request_register))
        val userApi: UserApi = getModel()
        userApi.register(mobile, pwd, vCode, object : ResultSubscriber<BaseResult<Void>>() {
            public override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            fun handleResult(t: BaseResult<Void>): Unit {
                if (t.errcode == 0) {
                    view.onStart(null)
                    showToastResFor(this@LoginPresenter, 1, R.string.register_success_please_login)
                    // Passing mobile lets LoginActivity receive it as extra_user_name.
                    redirectToLogin(mobile)
                } else {
                    // Shows the server's errmsg directly instead of routing to onError. A rejected
                    // registration therefore shows the server's text, while a request error shows
                    // register_fail.
                    showToastFor(this@LoginPresenter, 4, t.errmsg)
                    view.onStart(null)
                }
            }

            public override fun onError(e: Throwable) {
                showToastResFor(this@LoginPresenter, 4, R.string.register_fail)
                view.onStart(null)
            }
        })
    }

    /**
     * 发送验证码
     */

    override fun sendVerifyCode(codeType: String, mobile: String) {
        view.onResume2(TaskInfo(getStringRes(R.string.sending, context), R.id.request_sendVerifyCode))
        val userApi: UserApi = getModel()
        userApi.sendVerifyCode(codeType, mobile, object : ResultSubscriber<BaseResult<Void>>() {
            public override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            public override fun onError(e: Throwable) {
                showToastResFor(this@LoginPresenter, 4, R.string.send_fail)
                view.onStart(null)
            }

            fun handleResult(t: BaseResult<Void>): Unit {
                // onCodeSent is called only when errcode is 0. A failed send shows errmsg instead.
                if (t.errcode == 0) {
                    view.onCodeSent()
                } else {
                    showToastFor(this@LoginPresenter, 4, t.errmsg)
                }
                view.onStart(null)
            }
        })
    }

    /**
     * 更新密码
     */

    override fun updatePassword(mobile: String, pwd: String, vCode: String) {
        view.onResume2(TaskInfo(getStringRes(R.string.reset_pwd, context), R.id.request_resetPwd))
        val userApi: UserApi = getModel()
        userApi.updatePassword(mobile, pwd, vCode, object : ResultSubscriber<BaseResult<Void>>() {
            public override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            public override fun onError(e: Throwable) {
                showToastResFor(this@LoginPresenter, 4, R.string.reset_fail_retry)
                view.onStart(null)
            }

            fun handleResult(t: BaseResult<Void>): Unit {
                if (t.errcode == 0) {
                    showToastResFor(this@LoginPresenter, 1, R.string.reset_pwd_success_return_login)
                    view.onStart(null)
                    // Passing null means no user-name extra is put on the LoginActivity intent
                    // after a reset.
                    redirectToLogin(null)
                } else {
                    // Routes to onError, so a rejected reset shows reset_fail_retry and not
                    // t.errmsg.
                    onError(SentinelException.instance)
                }
                view.onStart(null)
            }
        })
    }

    /**
     * 重置密码
     * 这是个登录后的重置密码动作所以组合发送账号密码与修改密码
     */

    override fun changePassword(oldPwd: String, newPwd: String) {
        view.onResume2(getStringRes(R.string.changing, context))
        val userApi: UserApi = getModel()
        userApi.resetPassword(oldPwd, newPwd, object : ResultSubscriber<BaseResult<Void>>() {
            public override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            public override fun onError(e: Throwable) {
                showToastResFor(this@LoginPresenter, 4, R.string.change_fail_retry)
                view.onStart(null)
            }

            fun handleResult(t: BaseResult<Void>): Unit {
                if (t.errcode == 0) {
                    showToastResFor(this@LoginPresenter, 1, R.string.changed_success_return_login)
                    // The mobile is read when the argument is evaluated, before redirectToLogin
                    // runs. Inside, Global.global.user is set to null, so reading it afterwards
                    // would give nothing to pre-fill.
                    redirectToLogin(Global.global.user?.info?.mobile)
                } else {
                    showToastFor(this@LoginPresenter, 4, t.errmsg)
                }
                view.onStart(null)
            }
        })
    }

    override fun logout() {
        view.onResume2(TaskInfo(getStringRes(R.string.login_out, context), R.id.request_logout))
        val userApi: UserApi = getModel()
        userApi.logout(object : ResultSubscriber<BaseResult<Void>>() {
            public override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            public override fun onError(e: Throwable) {
                showToastResFor(this@LoginPresenter, 4, R.string.task_fail_check_network)
                view.onStart(null)
            }

            fun handleResult(t: BaseResult<Void>): Unit {
                view.onStart(null)
                if (t.errcode == 0) {
                    showToastFor(this@LoginPresenter, 1, getStringRes(R.string.quit_success, context))
                    view.onStart(null)
                    // The service is stopped only on a successful logout. On failure it keeps
                    // running and the stored user stays in place.
                    context.stopService(Intent(context, TimingUpdateLoginService::class.java))
                    // As in changePassword, the mobile is read before redirectToLogin clears the
                    // stored user.
                    redirectToLogin(Global.global.user.info?.mobile)
                } else {
                    onError(SentinelException.instance)
                }
            }
        })
    }

    /**
     * 清除用户记录并定位至登录页
     * 主要用于注册与密码问题
     */

    private fun redirectToLogin(userName: String?) {
        // Clearing the global user and SessionUtil before starting LoginActivity means the new
        // screen opens with no logged-in state.
        Global.global.user = null
        SessionUtil.clear(context)
        val intent: Intent = Intent(context, LoginActivity::class.java)
        if (userName != null) {
            intent.putExtra("extra_user_name", userName)
        }
        // NEW_TASK lets startActivity work from a non-Activity context. Together with CLEAR_TASK
        // it finishes every existing activity in the task, so Back does not return to the screen
        // that triggered the redirect.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
