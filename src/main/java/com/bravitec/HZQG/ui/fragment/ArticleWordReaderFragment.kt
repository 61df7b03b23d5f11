/*
 * Displays one article as formatted text. The fragment creates an inner presenter that reads the
 * recommend id from its arguments and wires a status layout. onRootViewCreated then builds an
 * ArticlePresenter that requests the article detail with that id. The detail comes back through
 * showArticleDetail, which fills the author, reader count and title views and converts the HTML
 * body inside an Observable before setting it on the body text view. Status changes reach the host
 * through WordReaderCallback.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import com.bravitec.HZQG.R
import com.bravitec.HZQG.ResourceIds
import com.bravitec.HZQG.bean.ArticleDetail
import com.bravitec.HZQG.mvp.presenter.ArticleView
import com.bravitec.HZQG.presenter.ArticlePresenter
import com.bravitec.HZQG.mvp.view.ArticleCallback
import com.bravitec.HZQG.presenter.base.ArticlePresenter as ArticleCallbackImpl
import com.bravitec.library.base.MvpInterfaceFragment
import com.bravitec.library.glidemodule.GlideAccess
import com.bravitec.library.html.HtmlImageGetter
import com.bravitec.library.util.doFindViewById
import com.bravitec.library.util.setupView
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.util.subscribeWithGetter
import com.bravitec.library.widget.StatusLayout

class ArticleWordReaderFragment : MvpInterfaceFragment<ArticleWordReaderFragment.WordReaderCallback>() {

    /**
     * This is null until onRootViewCreated, and the retry click uses it with !!, so a click before
     * that point throws.
     */
    private var pagePresenter: ArticleView? = null

    override fun getCallbackClass(): Class<WordReaderCallback> =
        WordReaderCallback::class.java

    override fun createPresenter(): ArticleWordReaderPresenter? {
        return ArticleWordReaderPresenter(this)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_article_reader, container, false)
    }

    /**
     * The ArticlePresenter is built only once the root view exists. The article is then requested
     * with the recommendId held by the presenter (view delegate).
     */
    override fun onRootViewCreated() {
        pagePresenter = ArticlePresenter(context!!, this, presenter as ArticleCallback)
        pagePresenter!!.loadArticleDetail(getPresenter<ArticleWordReaderPresenter>().recommendId)
    }

    /**
     * The init block runs when createPresenter constructs this class, so the fragment must already
     * have arguments. A missing "extra_recommend_id" reads as 0 through Bundle.getInt.
     */
    class ArticleWordReaderPresenter(fragment: ArticleWordReaderFragment) : ArticleCallbackImpl<ArticleWordReaderPresenter>(fragment) {
        val recommendId: Int
        private val statusLayout: StatusLayout
        private val fragmentStatusLayout: StatusLayout
        private lateinit var article: ArticleDetail

        init {
            val argument = fragment.arguments!!
            recommendId = argument.getInt("extra_recommend_id")

            // Both fields look up the same id, one through the presenter and one through the
            // fragment. The presenter's copy drives showContent, showLoading, showError and the
            // retry click, while the fragment's copy only feeds the first status report.
            statusLayout = doFindViewById(R.id.sl_pic_word_reader, this)
            fragmentStatusLayout = doFindViewById(R.id.sl_pic_word_reader, fragment)
            // Clicking status view 1 requests the article again with the same id through the
            // fragment's ArticlePresenter.
            statusLayout.getStatusView(1).setOnClickListener { fragment.pagePresenter!!.loadArticleDetail(recommendId) }

            // Reports the starting state to the host: a whenStatus of 0 sends true, and any other
            // value sends false.
            fragment.callback.onStatusChanged(fragmentStatusLayout.whenStatus == 0)
        }

        override fun showArticleDetail(articleDetail: ArticleDetail) {
            article = articleDetail
            setupView<ImageView>(R.id.iv_author_headimg, fragment) {
                GlideAccess.with(context)
                        .load(article.article.timage)
                        .placeholder(R.mipmap.ic_head_empty)
                        .circleCrop()
                        .into(this)
            }

            val tv_author_name = doFindViewById<TextView>(R.id.tv_author_name, fragment)
            tv_author_name.text = article.article.tname

            val tv_reader_num = doFindViewById<TextView>(R.id.tv_reader_num, fragment)
            tv_reader_num.text = context.getString(R.string.number_of_people_learning, article.article.number)

            val tv_reader_title = doFindViewById<TextView>(R.id.tv_reader_title, fragment)
            tv_reader_title.text = article.article.title

            // HtmlImageGetter(context) resolves the images in the body, and the converted text
            // reaches the Consumer below through subscribeIoMain and subscribeWithGetter, which is
            // given the fragment.
            Observable.create(ObservableOnSubscribe<CharSequence> { emitter ->
                val sequence: CharSequence
                // The overload with flags exists from API 24 on
                if (Build.VERSION.SDK_INT >= 24) {
                    sequence = Html.fromHtml(article.article.content, Html.FROM_HTML_MODE_LEGACY, HtmlImageGetter(context), null)
                } else {
                    sequence = Html.fromHtml(article.article.content, HtmlImageGetter(context), null)
                }

                emitter.onNext(sequence)
            }).subscribeIoMain().subscribeWithGetter(Consumer<CharSequence> {
                // The fragment's view must still exist when the text arrives, because both the
                // view and the lookup are forced with !!.
                val textView = fragment.view!!.findViewById<TextView>(ResourceIds.ViewIds.tv_reader_word_reader)!!
                textView.text = it
            }, fragment)
        }

        override fun onStart(task: Any?) {
            statusLayout.showContent()

            (fragment as ArticleWordReaderFragment).callback.onStatusChanged(true)
        }

        /**
         * onResume2 and onPause2 only switch the status layout to loading and error; neither one
         * notifies the host callback.
         */
        override fun onResume2(task: Any?) {
            statusLayout.showLoading()
        }

        override fun onPause2(task: Any?) {
            statusLayout.showError()
        }
    }

    interface WordReaderCallback {
        fun onStatusChanged(isStart: Boolean)
    }
}
