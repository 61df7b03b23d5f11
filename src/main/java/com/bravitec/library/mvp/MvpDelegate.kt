/*
 * Binds to an MvpActivity or a BaseFragment and forwards view lookups and lifecycle callbacks to
 * it. Binding records the host, plus that host as MvpListener or ViewHost when it implements them.
 * The setters can also be called later; each overwrites only the fields its host qualifies for, so
 * earlier bindings may remain. Lookups prefer the ViewHost and otherwise use the activity.
 */
package com.bravitec.library.mvp

import android.content.Context
import android.content.res.Resources
import android.view.View
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.view.ViewHost

open class MvpDelegate<V : MvpDelegate<V>>: MvpListener, ViewHost {
    private var mContext: Context? = null
    private var mActivity: MvpActivity<V>? = null
    private var listener: MvpListener? = null
    private var viewHost: ViewHost? = null
    private var mFragment: BaseFragment? = null

    /**
     * The bound activity, fragment and context as properties, for Kotlin subclasses; the same as
     * getActivity(), getFragment() and getContext().
     */
    val activity: MvpActivity<V>
        @JvmName("activity") get() = getActivity()

    val fragment: BaseFragment
        @JvmName("fragment") get() = getFragment()

    val context: Context
        @JvmName("context") get() = getContext()

    constructor(activity: MvpActivity<V>) {
        setActivity(activity)
    }

    constructor(fragment: BaseFragment) {
        setFragment(fragment)
    }

    /**
     * The activity is itself the context, so getContext never has to fall back to the view host on
     * this path.
     */
    private fun bindActivity(activity: MvpActivity<V>) {
        this.mActivity = activity
        this.mContext = activity
        if (activity is MvpListener) {
            this.listener = activity
        }
    }

    private fun bindFragment(fragment: BaseFragment) {
        this.mFragment = fragment
        // An unattached fragment has no activity; mContext then stays null until getContext takes
        // it from the view host.
        if (getFragment().activity != null) {
            mContext = getFragment().activity
        }
        if (fragment is MvpListener) {
            listener = fragment
        }
    }

    fun setActivity(activity: MvpActivity<V>) {
        bindActivity(activity)
        if (activity is ViewHost) {
            viewHost = activity
        }
    }

    /**
     * Throws NullPointerException if only a fragment was bound; getFragment does the same when
     * only an activity was bound.
     */
    fun getActivity(): MvpActivity<V> {
        return mActivity!!
    }

    fun setFragment(fragment: BaseFragment) {
        bindFragment(fragment)
        if (fragment is ViewHost) {
            viewHost = fragment
        }
    }

    fun getFragment(): BaseFragment {
        return mFragment!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T {
        // The cast to T is unchecked, so asking for the wrong subtype fails only where the caller
        // uses the result.
        return findViewOfType(id, View::class.java) as T
    }

    // Looks the view up through the view host if there is one, else through the activity.
    override fun <T> findViewOfType(id: Int, clazz: Class<T>): T {
        var view: View? = null
        if (viewHost != null) {
            view = viewHost!!.findViewById(id)
        } else if (mActivity != null) {
            view = mActivity!!.findViewById(id)
        }
        // Example: id 5 with no view host, no activity or no matching view throws with the message
        // "resource id#5not found".
        if (view == null) {
            throw Resources.NotFoundException("resource id#${id}not found")
        }
        return clazz.cast(view)
    }

    /**
     * Throws if no context was bound and no view host is set.
     */
    override fun getContext(): Context {
        if (mContext == null) {
            mContext = viewHost!!.getContext()
        }
        return mContext!!
    }

    /**
     * Each callback is dropped when the bound host does not implement MvpListener.
     */
    override fun onResume2(event: Any?) {
        listener?.onResume2(event)
    }

    override fun onStart(event: Any?) {
        listener?.onStart(event)
    }

    override fun onPause2(event: Any?) {
        listener?.onPause2(event)
    }

    override fun onStop(event: Any?) {
        listener?.onStop(event)
    }

    /**
     * Open hooks with empty bodies; nothing in this class calls them.
     */
    open fun onHide(event: Any?) {
    }

    open fun onShow(event: Any?) {
    }
}
