package com.bravitec.library.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravitec.library.glidemodule.AppRequestBuilder
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.view.ViewHost
import io.reactivex.Observable

/*
 * The view and toast helpers in the forms the screens call them: the view id (or receiver) first,
 * then the view host. Each one does its work through the extension functions of ViewExtensionsKt.
 */

/**
 * Finds the view with this id in [host].
 */
@JvmName("findViewOf")
fun <V : View> Int.findView(host: ViewHost): V = requireView(host)

fun <V : View> findView(id: Int, host: ViewHost): V = id.requireView(host)

/**
 * Finds the view with this id in [host] and runs [setup] on it.
 */
fun <V : View> findView(id: Int, host: ViewHost, setup: V.() -> Unit): V =
        id.requireView<V>(host).apply(setup)

fun <V : View> findViewWith(id: Int, host: ViewHost, setup: V.() -> Unit): V = findView(id, host, setup)

fun <V : View> findViewApply(id: Int, host: ViewHost, setup: V.() -> Unit): V = findView(id, host, setup)

@JvmName("findViewOfAndApply")
fun <V : View> Int.findViewAndApply(host: ViewHost, setup: V.() -> Unit): V = findView(this, host, setup)

fun <V : View> findViewAndApply(id: Int, host: ViewHost, setup: V.() -> Unit): V = findView(id, host, setup)

fun <V : View> doFindViewById(id: Int, host: ViewHost): V = id.requireView(host)

fun <V : View> requireView(id: Int, host: ViewHost): V = id.requireView(host)

fun <V : View> requireChildView(id: Int, v: View): V = id.requireChildView(v)

fun <V : View> setupView(id: Int, host: ViewHost, setup: V.() -> Unit): V = findView(id, host, setup)

/**
 * Sets the text of the TextView with this id in [host].
 */
fun setViewText(id: Int, host: ViewHost, text: CharSequence?): TextView = setText(id, host, text)

fun setText(id: Int, host: ViewHost, text: CharSequence?): TextView =
        host.findViewOfType(id, TextView::class.java)!!.apply { setText(text) }

fun loadImage(id: Int, host: ViewHost, url: Any, transform: ((AppRequestBuilder<Drawable>) -> AppRequestBuilder<Drawable>)? = null): ImageView =
        id.loadImage(host, url, transform)

fun <V : View> setClickListener(id: Int, host: ViewHost, l: View.OnClickListener): V = id.setClickListener(host, l)

fun <V : View> setClickAction(id: Int, host: ViewHost, l: (view: View) -> Unit): V = id.setClickAction(host, l)

fun bindClickListener(id: Int, host: ViewHost, l: View.OnClickListener) = id.bindClickListener(host, l)

fun bindClickAction(id: Int, host: ViewHost, l: (view: View) -> Unit) = id.bindClickAction(host, l)

fun getStringRes(id: Int, context: Context): String = id.getStringRes(context)

fun textOf(textView: TextView?): String = textView.textOf()

fun <T> subscribeIoMain(observable: Observable<T>): Observable<T> = observable.subscribeIoMain()

/**
 * Shows a toast of given [type] (0 normal, 1 success, 2 info, 3 warning, 4 error) with [text].
 */
fun showToastType(context: Context, type: Int, text: String) = context.showToast(type, text)

fun showToastResType(context: Context, type: Int, stringRes: Int) = context.showToastRes(type, stringRes)

fun showToastFor(holder: ModelHolder<*, *>, type: Int, text: String) = holder.showToast(type, text)

fun showToastResFor(holder: ModelHolder<*, *>, type: Int, stringRes: Int) = holder.showToastRes(type, stringRes)

fun showShortToast(context: Context, text: String) = context.showShortToast(text)
