/*
 * Shows a picture-word detail screen: a cover image in a collapsing app bar, a title that fades in
 * once the cover is half scrolled away, and a PicWordDirFragment below it that gets the launching
 * intent's extras as arguments. The offset listener and the animations' end callbacks share
 * titleVisible and the two pending-animation fields, so only one fade in each direction runs at a
 * time. The app bar starts pinned. expandAppBar and setToolbarScrollFlags, this class's
 * PicWordDirListener methods, let the caller expand the bar or turn collapsing on.
 */
package com.bravitec.HZQG.ui

import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.ResourceIds
import com.bravitec.HZQG.ui.fragment.PicWordDirFragment
import com.bravitec.HZQG.util.ScreenUtils
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util.requireView
import com.bravitec.library.util2.ImageLoaderUtils
import com.bravitec.library.widget.AnimationEndListener

class PicWordActivity : BaseActivity(), PicWordDirFragment.PicWordDirListener {
    private var coverImage : ImageView? = null

    /**
     * Becomes true only when the fade-in ends and false only when the fade-out ends, so while a
     * fade runs it still holds the old state.
     */
    private var titleVisible=false

    /**
     * Non-null only while the fade-in runs; any scroll event during it finds this set and starts
     * nothing new.
     */
    private var showAnimation : AlphaAnimation? = null

    /**
     * Non-null only while the fade-out runs, for the same reason as showAnimation.
     */
    private var hideAnimation : AlphaAnimation? = null

    /**
     * Maps view ids to looked-up views; findCachedView creates it on first use.
     */
    private var viewCache : HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_word)
        coverImage = requireView(R.id.iv_cover_pic_word, this)
        ToolbarBinder.bind(R.id.toolbar,this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shift the toolbar below the status bar and grow the cover by the same height
            val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
            val toolbarParams = toolbar!!.layoutParams as ViewGroup.MarginLayoutParams
            toolbarParams.topMargin = statusBarHeight
            coverImage!!.layoutParams.height = coverImage!!.layoutParams.height + statusBarHeight
        }

        // Hidden at start; the offset listener below is what reveals it.
        titleView.visibility = View.GONE
        (findCachedView(ResourceIds.ViewIds.appbarLayout) as AppBarLayout).addOnOffsetChangedListener(object:AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
               val localTitleView = titleView
                // The offset is 0 with the bar fully expanded and grows more negative as it
                // collapses. With a cover 600 px tall, the title fades in once the offset reaches
                // -300 and fades out when it rises above that.
                if (verticalOffset <= -coverImage!!.height / 2) {
                    if (!titleVisible && showAnimation == null) {
                        showAnimation = AlphaAnimation(0f, 1f)
                        showAnimation!!.setAnimationListener(object:AnimationEndListener(){
                            override fun onAnimationEnd(animation: Animation?) {
                                titleVisible = true
                                localTitleView.setVisibility(View.VISIBLE)
                                showAnimation = null
                            }

                        })
                        // A gone view runs no animation, so the title shows as it fades in.
                        localTitleView.setVisibility(View.VISIBLE)
                        localTitleView.startAnimation(showAnimation)
                    }
                } else if (titleVisible && hideAnimation == null) {
                    // Fading out only while visible and with no fade-out pending keeps repeated
                    // offset events from restarting it.
                    hideAnimation = AlphaAnimation(1f, 0f)
                    hideAnimation!!.setAnimationListener(object:AnimationEndListener(){

                        override fun onAnimationEnd(animation: Animation?) {
                            titleVisible = false
                            localTitleView.setVisibility(View.GONE)
                            hideAnimation = null
                        }

                    })
                    localTitleView.startAnimation(hideAnimation)
                }

            }

        })

        val extras = intent.extras
        // The cover image and the title both come from the launching intent's extras.
        ImageLoaderUtils.loadImage(this, coverImage, extras
                .getString("extra_pic_word_image"))
        setTitle(extras.getString("extra_pic_word_name"))
        val picWordDirFragment = PicWordDirFragment()
        // The fragment gets the whole extras bundle, not only the two keys read here.
        picWordDirFragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_content, picWordDirFragment)
                .commit()

        // Starts with scroll flags cleared, so the app bar stays fixed until collapsing is turned
        // on.
        setToolbarScrollFlags(false)
    }


    /**
     * Animates the app bar back to fully expanded.
     */
    override fun expandAppBar() {
        (findCachedView(ResourceIds.ViewIds.appbarLayout) as AppBarLayout).setExpanded(true, true)
    }

    override fun setToolbarScrollFlags(hasScroll: Boolean) {
        // The flags live on the CollapsingToolbarLayout's AppBarLayout.LayoutParams. Assigning the
        // params back at the end requests a new layout, so the change takes effect.
        val params = (findCachedView(ResourceIds.ViewIds.ctLayout) as CollapsingToolbarLayout).layoutParams as AppBarLayout.LayoutParams
        if (hasScroll) {
            // Scroll plus exit-until-collapsed lets the bar scroll away down to its collapsed
            // height; a value of 0 keeps it fixed.
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            params.scrollFlags = 0
        }
        (findCachedView(ResourceIds.ViewIds.ctLayout) as CollapsingToolbarLayout).layoutParams = params
    }

    // Looks up a view by id once and keeps it for later calls
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id with no view is looked up again on each call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
