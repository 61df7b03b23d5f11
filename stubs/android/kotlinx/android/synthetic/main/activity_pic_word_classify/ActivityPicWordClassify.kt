// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_pic_word_classify (a Gradle compiler plugin that Maven cannot run): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_pic_word_classify

import android.app.Activity
import com.bravitec.HZQG.R
import com.bravitec.HZQG.widget.ClassifyPanel
import com.bravitec.library.widget.PullToUpFrameLayout
import com.bravitec.library.widget.StatusLayout

val Activity.pictureclass_gender_rv: ClassifyPanel
    get() = findViewById<ClassifyPanel>(R.id.pictureclass_gender_rv)!!

val Activity.ptu_pic_word: PullToUpFrameLayout
    get() = findViewById<PullToUpFrameLayout>(R.id.ptu_pic_word)!!

val Activity.sl_pic_word: StatusLayout
    get() = findViewById<StatusLayout>(R.id.sl_pic_word)!!
