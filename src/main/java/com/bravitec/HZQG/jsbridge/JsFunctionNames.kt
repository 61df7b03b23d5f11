package com.bravitec.HZQG.jsbridge

/**
 * Name of the page's JS function that receives the selected date and time.
 */
class JsFunctionNames {
    companion object {
        /**
         * The OK button calls this JS function with the chosen date and time, each as JSON.
         */
        private var functionName: String = "setSelectDate"
        fun getFunctionName() = functionName
    }
}
