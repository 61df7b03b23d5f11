package com.bravitec.HZQG.ui.fragment.listener

/**
 * 大小监视器
 */
interface SizeListener {
    /**
     * Receives only the new width and height, not the previous size.
     */
    fun onSizeChanged(w: Int, h: Int)
}
