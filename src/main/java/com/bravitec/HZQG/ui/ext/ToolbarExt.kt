/*
 * A top-level shortcut that passes its arguments unchanged to ToolbarUtils.setupToolbar.
 */
package com.bravitec.HZQG.ui.ext

import com.bravitec.HZQG.ui.ToolbarUtils
import com.bravitec.library.base.BaseActivity

fun setupToolbar(toolbarId: Int, baseActivity: BaseActivity) = ToolbarUtils.setupToolbar(toolbarId, baseActivity)
