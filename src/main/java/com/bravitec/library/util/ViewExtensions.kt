package com.bravitec.library.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import es.dmoral.toasty.Toasty
import com.bravitec.library.glidemodule.AppRequestBuilder
import com.bravitec.library.glidemodule.GlideAccess
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.Task
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.task.rx.TaskObserver
import com.bravitec.library.task.rx.TaskQueueObserver
import com.bravitec.library.view.ViewHost
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The receiver is the view id, searched in v and its descendants.
 */
fun <V : View> Int.requireChildView(v: View): V {
    return v.findViewById<V>(this)!!
}

/**
 * Lets you work with the child view conveniently.
 */
fun <V : View> Int.setupChildView(v: View,
                                  setup: (V) -> Unit): V {
    return requireChildView<V>(v)
            .apply {
                setup(this)
            }
}

/**
 * Finds the view conveniently.
 */
@Suppress("UNCHECKED_CAST")
fun <V : View> Int.requireView(host: ViewHost): V {
    // The cast is unchecked, so V must match the view's real class, or the failure surfaces later
    // where the result is used as V.
    return host.findViewById<V>(this) as V
}

/**
 * Lets you work with the view conveniently.
 */
fun <V : View> Int.setupView(host: ViewHost, setup: V.() -> Unit): V {
    return requireView<V>(host)
            .apply {
                setup(this)
            }
}

fun Int.setText(host: ViewHost, text: CharSequence): TextView {
    // findViewOfType is given TextView, so the id must name a TextView.
    return host.findViewOfType(this, TextView::class.java)!!
            .apply {
                setText(text)
            }
}

/**
 * Loads [url] into the image view with this id; [transform] can adjust the request,
 * its result is not used.
 */
fun Int.loadImage(host: ViewHost, url: Any, transform: ((AppRequestBuilder<Drawable>) -> AppRequestBuilder<Drawable>)? = null): ImageView {
    // The id must name an ImageView; the context for loading comes from host.
    val image = host.findViewOfType(this, ImageView::class.java)!!
    val loader = GlideAccess
            .with(host.getContext())
            .loadAny(url)
    transform?.let {
        it.invoke(loader)
    }
    loader.into(image)
    return image
}

/**
 * Sets the click listener of the view identified by this id in the given [host].
 */
fun <V : View> Int.setClickListener(host: ViewHost,
                                    l: View.OnClickListener): V {
    // Returns the view as V, with the same type requirement as requireView.
    return setupView<V>(host) {
        setOnClickListener(l)
    }
}

fun <V : View> Int.setClickAction(host: ViewHost,
                                  l: (view: View) -> Unit): V {
    return setupView<V>(host) {
        setOnClickListener(l?.let {
            FunctionClickListener(it)
        })
    }
}

/**
 * Sets the click listener of the view identified by this id in the given [host].
 */
fun Int.bindClickListener(host: ViewHost,
                          l: View.OnClickListener) {
    // V is fixed to View here, so any view type works and nothing is returned.
    setupView<View>(host) {
        setOnClickListener(l)
    }
}

fun Int.bindClickAction(host: ViewHost,
                        l: (view: View) -> Unit) {
    setupView<View>(host) {
        setOnClickListener(l?.let {
            FunctionClickListener(it)
        })
    }
}

/**
 * Shows a short toast message.
 */
fun Context.showShortToast(text: String) = showToast(0, text)

/**
 * Shows a toast of given [type] with given message and [duration].
 */
fun Context.showToast(type: Int, text: String, duration: Int) {
    // Types 0 to 4 pick a toast; any other type returns early and nothing is shown.
    when (type) {
        0 -> Toasty.normal(this, text, duration)
        1 -> Toasty.success(this, text, duration)
        2 -> Toasty.info(this, text, duration)
        3 -> Toasty.warning(this, text, duration)
        4 -> Toasty.error(this, text, duration)
        else -> return
    }.show()
}

/**
 * Shows a short toast of given [type] with given message.
 */
fun Context.showToast(type: Int, text: String) = showToast(type, text, Toast.LENGTH_SHORT)

/**
 * Shows a toast of given [type] with string identified by [stringRes] and [duration].
 */
fun Context.showToastRes(type: Int, stringRes: Int, duration: Int) {
    // The string is resolved through applicationContext, not the receiver context.
    val text = applicationContext.getString(stringRes)
    showToast(type, text, duration)
}

/**
 * Shows a short toast of given [type] with string identified by [stringRes].
 */
fun Context.showToastRes(type: Int, stringRes: Int) {
    // Uses the short duration through the two-argument showToast.
    val msg = applicationContext.getString(stringRes)
    showToast(type, msg)
}

/**
 * Shows a toast of given [type] with given message.
 */
fun <M, V> ModelHolder<M, V>.showToast(type: Int, text: String) =
        context.showToast(type, text)

/**
 * Shows a toast of given [type] with string identified by [stringRes].
 */
fun <M, V> ModelHolder<M, V>.showToastRes(type: Int, stringRes: Int) =
        context.showToastRes(type, stringRes)


fun <T> Observable<T>.subscribeWithGetter(onNext: Consumer<T>, getter: TaskQueueGetter, taskFn: ((Task) -> Task)? = null) {
    // onNext is wrapped in a TaskObserver, which TaskQueueObserver receives together with getter
    // and the optional taskFn.
    val downstream = TaskObserver<T>()
    downstream.setOnNext(onNext)
    this.subscribe(TaskQueueObserver(getter, taskFn, downstream))
}

fun <T> Observable<T>.subscribeObserver(observer: Observer<T>, getter: TaskQueueGetter, taskFn: ((Task) -> Task)? = null) {
    // Like subscribeWithGetter, but the caller supplies the complete observer instead of only an
    // onNext.
    this.subscribe(TaskQueueObserver(getter, taskFn, observer))
}

fun <T> Observable<T>.subscribeIoMain(): Observable<T> {
    return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun Int.getStringRes(context: Context): String {
    return context.resources.getString(this)
}
