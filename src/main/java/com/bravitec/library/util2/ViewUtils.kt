package com.bravitec.library.util2

import android.view.View
import android.widget.TextView
import com.bravitec.library.util2.callback.Callbacks
import com.bravitec.library.view.ViewHost

/**
 * See [ViewUtils.bindViews]: the views with these ids in this host, in order, get [value] through
 * [adapter], then [callback] gets each index and view.
 */
fun <E, V : View> ViewHost.bindViews(ids: IntArray, value: E, adapter: Callbacks.TwoArgCallback<V, E>,
                                     callback: Callbacks.TwoArgCallback<Int, V>?) =
        ViewUtils.bindViews(this, ids, value, adapter, callback)

/**
 * See [ViewUtils.isTextEmpty].
 */
fun TextView?.isTextEmpty() = ViewUtils.isTextEmpty(this)

/**
 * A list of standalone copies of the entries, see [CollectionUtils.toEntryList].
 */
fun toArrayList(entries: Set<Map.Entry<String, Array<String>>>): List<Map.Entry<String, Array<String>>> =
        CollectionUtils.toEntryList(entries)
