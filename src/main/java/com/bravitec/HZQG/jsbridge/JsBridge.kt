/*
 * Exposes methods that page JavaScript calls through @JavascriptInterface.
 * showSecondaryPickPopupWindow parses JSON lists of dates and times and shows a two-wheel popup in
 * which the time wheel only lists entries whose parentId matches the selected date's id. Pressing
 * OK passes both selections as JSON to the page function named by JsFunctionNames. reload either
 * goes back or reloads the page, depending on the flag set through setGoBackPending. The popup and
 * Gson are created lazily on first use and reused afterwards.
 */
package com.bravitec.HZQG.jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import com.bigkoo.pickerview.adapter.WheelAdapter
import com.bigkoo.pickerview.lib.WheelView
import com.bigkoo.pickerview.listener.OnItemSelectedListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.js.Date
import com.bravitec.library.util.filterList
import com.bravitec.library.util.showToastResType
import com.bravitec.library.widget.SecondaryPickerPopup
import com.just.library.AgentWeb

/**
 * JavaScript interface of the web page: date/time picker popup and reload.
 */
class JsBridge(private val context: Context, private val agentWeb: AgentWeb) {

    private var pickerDialog:SecondaryPickerPopup? = null
    private var gson:Gson?=null
    private var popupYOffset = 0
    /**
     * Each true value is used by a single reload call, which then clears it.
     */
    private var goBackPending = false
    fun getContext():Context = context
    fun getAgentWeb(): AgentWeb = agentWeb
    fun getPopupYOffset(): Int = popupYOffset

    fun setGoBackPending(goBackPending: Boolean) {
        this.goBackPending = goBackPending
    }

    /**
     * TypeToken keeps the generic List<Date> type that Gson needs for deserialization.
     */
    private val dateListType = object : TypeToken<List<Date>>() {}.type

    companion object {

        /**
         * js设置的直接回调命名空间
         */
        private var interfaceName = "NativeJsInterface"
        fun getInterfaceName(): String {
            return interfaceName
        }
    }

    @JavascriptInterface
    fun showSecondaryPickPopupWindow(title: String, dates: String, times: String) {
        // JavascriptInterface calls arrive on a WebView background thread. Posting to the main
        // looper lets the popup and wheel views be touched safely.
        Handler(Looper.getMainLooper()).post {
            if (pickerDialog == null)pickerDialog = SecondaryPickerPopup(getContext())
            if (gson == null) gson = Gson()
            pickerDialog?.run {
                val allDates: List<Date>
                val allTimes: List<Date>
                try {
                    allDates = gson!!.fromJson(dates, dateListType)
                    allTimes = gson!!.fromJson(times, dateListType)
                    // Gson can return null for empty input. A null or empty list in either input
                    // shows a toast and exits without opening the popup.
                    if (allDates == null || allDates.isEmpty() || allTimes == null || allTimes.isEmpty()) {
                        showToastResType(this@JsBridge.getContext(), 4,R.string.date_error_retry)
                        return@post
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToastResType(this@JsBridge.getContext(),4,R.string.date_error_retry)
                    return@post
                }
                setTitle(title)
                val dateAdapter = DateAdapter(allDates)
                setStairAdapter(dateAdapter)

                // Starts at the middle date. For example, five dates give index (5 - 1) / 2 = 2.
                var hourAdapter = setupWheels(wheelStair, dateAdapter, wheelSecondary, allTimes, true)

                // Changing the date rebuilds the time wheel. Reassigning hourAdapter makes the OK
                // handler read the adapter that is currently shown.
                wheelStair.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        hourAdapter = setupWheels(wheelStair, dateAdapter, wheelSecondary, allTimes, false)
                    }
                })
                setCyclic(false)
                setOkListener(View.OnClickListener {
                    // Calls the page function with two JSON arguments, the selected date object
                    // and then the selected time object.
                    agentWeb.jsEntraceAccess.quickCallJs(
                        JsFunctionNames.getFunctionName(),
                        gson!!.toJson(dateAdapter.getItem(wheelStair.currentItem)),
                        gson!!.toJson(hourAdapter.getItem(wheelSecondary.currentItem))
                    )
                    dismiss()
                })
                showAtBottom(getPopupYOffset())
            }
        }
    }

    /**
     * Returns the new time adapter, which callers must keep. middle is true only for the first
     * display, so later calls keep the user's chosen date.
     */
    private fun setupWheels(
        dateWheel: WheelView, dateAdapter: DateAdapter, hourWheel: WheelView,
        allTimes: List<Date>, middle: Boolean
        ):DateAdapter{
        if (middle) dateWheel.currentItem = (dateAdapter.getDates().size - 1) / 2
        val id = dateAdapter.getItem(dateWheel.currentItem).id
        // For example, a date with id 3 keeps only the times whose parentId is 3.
        val filterTimeList = allTimes.filterList { it.parentId == id }
        val timeAdapter = DateAdapter(filterTimeList)
        hourWheel.adapter = timeAdapter
        // Selects index (n + 1) / 2, so four times select index 2.
        hourWheel.currentItem = (filterTimeList.size + 1) / 2
        return timeAdapter
    }

    @JavascriptInterface
    fun reload() {
        if (goBackPending) {
            Handler(Looper.getMainLooper()).post {
                getAgentWeb().back()
            }
            // The flag is cleared on the calling thread right away, before the posted back() runs,
            // so the next call reloads instead.
            goBackPending = false
        } else {
            Handler(Looper.getMainLooper()).post {
                agentWeb.webCreator.get().reload()
            }
        }
    }

    /**
     * Wheel adapter over a fixed list. indexOf matches through List.indexOf, so matching depends
     * on Date's equals.
     */
    class DateAdapter(private val dates: List<Date>) : WheelAdapter<Date> {
        fun getDates(): List<Date> {
            return dates
        }

        override fun getItemsCount(): Int {
            return dates.size
        }

        override fun getItem(index: Int): Date {
            return dates[index]
        }

        override fun indexOf(date: Date?): Int {
            return dates.indexOf(date)
        }
    }
}
