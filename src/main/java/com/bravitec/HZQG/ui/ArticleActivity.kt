/*
 * Shows one article under a collapsing app bar, with a cover image loaded from the intent's URL
 * and an ArticleWordReaderFragment that gets the same intent extras and fills the content area.
 * The toolbar title fades in once the bar has scrolled past half the cover's height and fades out
 * again below that. The WordReaderCallback method onStatusChanged switches the app bar between
 * collapsing and fixed, and onCreate starts it as collapsing.
 */
package com.bravitec.HZQG.ui

import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.ui.fragment.ArticleWordReaderFragment
import com.bravitec.HZQG.util.ScreenUtils
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util.requireView
import com.bravitec.library.util2.ImageLoaderUtils
import com.bravitec.library.widget.AnimationEndListener
import kotlinx.android.synthetic.main.activity_article.appbarLayout
import kotlinx.android.synthetic.main.activity_article.ctLayout

class ArticleActivity : BaseActivity(), ArticleWordReaderFragment.WordReaderCallback {
    /**
     * True only from the end of a show animation to the end of the next hide animation; this flag,
     * not the current offset, decides which fade may start.
     */
    private var titleVisible: Boolean = false
    /**
     * Each animation field is non-null only while its fade runs, so repeated offset callbacks
     * during one scroll don't restart it; the end listener clears it again.
     */
    private var showAnimation: AlphaAnimation? = null
    private var hideAnimation: AlphaAnimation? = null

    private var coverImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        coverImage = requireView(R.id.iv_cover_pic_word, this) as ImageView
        ToolbarHelper.bindToolbar(R.id.toolbar, this)
        // On Lollipop and later the status bar height is added to both the toolbar's top margin
        // and the cover's height, so the toolbar sits below the status bar while the cover keeps
        // its height beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
            (toolbar!!.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
            coverImage!!.layoutParams.height += statusBarHeight
        }
        // Starts hidden to match titleVisible being false.
        getTitleView().visibility = View.GONE
        appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val titleView = getTitleView()
            // verticalOffset is 0 when fully expanded and grows more negative as the bar
            // collapses; with a 600 px cover the title fades in once the offset reaches -300.
            if (verticalOffset <= -coverImage!!.height / 2) { // scroll up
                if (!titleVisible && showAnimation == null) {
                    showAnimation = AlphaAnimation(0f, 1f)
                    showAnimation!!.setAnimationListener(object : AnimationEndListener() {
                        override fun onAnimationEnd(animation: Animation?) {
                            titleVisible = true
                            titleView.visibility = View.VISIBLE
                            showAnimation = null
                        }
                    })
                    titleView.startAnimation(showAnimation)
                }
            } else if (titleVisible && hideAnimation == null) { // scroll down
                hideAnimation = AlphaAnimation(1f, 0f)
                hideAnimation!!.setAnimationListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animation: Animation?) {
                        titleVisible = false
                        titleView.visibility = View.GONE
                        hideAnimation = null
                    }
                })
                titleView.startAnimation(hideAnimation)
            }
        })

        val extras = intent.extras
        val coverUrl = extras.getString("extra_pic_word_image")
        ImageLoaderUtils.loadImage(this, coverImage, coverUrl)
        title = extras.getString("extra_pic_word_name")

        val wordReaderFragment = ArticleWordReaderFragment()
        // The fragment receives the whole extras bundle, including the cover and name read above.
        wordReaderFragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, wordReaderFragment)
                .commit()
        onStatusChanged(true)
    }

    override fun onStatusChanged(isCollapsable: Boolean) {
        val toolbarParams = ctLayout.layoutParams as AppBarLayout.LayoutParams
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the layout scroll up until only its minimum height
        // remains; 0 pins it so it no longer scrolls away.
        if (isCollapsable) {
            toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            toolbarParams.scrollFlags = 0
        }
        // Reassigning layoutParams is what applies the changed flags.
        ctLayout.layoutParams = toolbarParams
    }
}
