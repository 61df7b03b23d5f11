package com.bravitec.library.base

import com.bravitec.library.model2.TaskInfo
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.mvp.MvpListener

/**
 * A fragment with a presenter (its view delegate), made by createPresenter on the first read of
 * presenter, so it is first read once the root view exists. As the presenter's listener it shows
 * the progress dialog while a task runs: busy (onResume2) with a TaskInfo or a message shows it,
 * done (onStart), error (onPause2) and empty (onStop) hide it.
 */
abstract class MvpFragment : BaseFragment(), MvpListener {

    private var mPresenter: MvpDelegate<*>? = null

    protected abstract fun createPresenter(): MvpDelegate<*>?

    val presenter: MvpDelegate<*>
        get() {
            if (mPresenter == null) {
                mPresenter = createPresenter()
            }
            return mPresenter!!
        }

    /**
     * The presenter as the type the caller names.
     */
    @Suppress("UNCHECKED_CAST")
    fun <P> getPresenter(): P = presenter as P

    override fun onResume2(event: Any?) {
        if (event is TaskInfo) {
            showProgress(event.title, event.taskId)
        } else if (event is CharSequence) {
            showProgress(event, null)
        }
    }

    override fun onStart(event: Any?) {
        hideProgress()
    }

    override fun onPause2(event: Any?) {
        hideProgress()
    }

    override fun onStop(event: Any?) {
        hideProgress()
    }
}
