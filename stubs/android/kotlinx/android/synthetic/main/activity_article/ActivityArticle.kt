// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_article (a Gradle compiler plugin that Maven cannot run): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_article

import android.app.Activity
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import com.bravitec.HZQG.R

val Activity.appbarLayout: AppBarLayout
    get() = findViewById<AppBarLayout>(R.id.appbarLayout)!!

val Activity.ctLayout: CollapsingToolbarLayout
    get() = findViewById<CollapsingToolbarLayout>(R.id.ctLayout)!!
