/*
 * Returns null from createView, so the fragment has no view of its own and adds no other behaviour
 * to BaseFragment.
 */
package com.bravitec.HZQG.ui.fragment.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.library.base.BaseFragment

class CTAsFragment : BaseFragment() {
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }
}
