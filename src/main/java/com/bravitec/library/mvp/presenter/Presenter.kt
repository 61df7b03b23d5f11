package com.bravitec.library.mvp.presenter

import com.bravitec.library.mvp.MvpDelegate

/**
 * A screen's presenter: its view delegate.
 */
typealias Presenter = MvpDelegate<*>
