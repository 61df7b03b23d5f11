package com.bravitec.HZQG.ui.fragment.listener

/**
 * 大小监视器
 */
interface SizeListener {
    /**
     * Receives the position of the lecture being played and the player's new status.
     */
    fun onPlayerStatusChanged(position: Int, status: Int)
}
