/*
 * Two-page pager, titled from a string-array resource, holding a PicWordDetailFragment and a
 * PicWordDirsFragment. bindBookDetail passes one BookDetail to both pages.
 */
package com.bravitec.HZQG.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.ui.fragment.child.PicWordDetailFragment
import com.bravitec.HZQG.ui.fragment.child.PicWordDirsFragment

class PicWordDirPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm) {

    override fun getTitles(): Array<String>? {
        return Global.getGlobal().getApplication().resources.getStringArray(R.array.titles_child_pic_word)
    }

    override fun createFragments(): Array<Fragment> {
        return arrayOf(
                PicWordDetailFragment(),PicWordDirsFragment()
        )
    }

    /**
     * The casts rely on the order set in createFragments: index 0 must be the detail page and
     * index 1 the dirs page, or they throw.
     */
    fun bindBookDetail(bookDetail: BookDetail){
       (getItem(0) as PicWordDetailFragment).setBookDetail(bookDetail)
       (getItem(1) as PicWordDirsFragment).setBookDetail(bookDetail)
    }

}
