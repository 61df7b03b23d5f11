/*
 * Shows one chapter of a book: its title, its HTML body as styled text, and prev/next buttons that
 * move between chapters. The nested presenter reads the chapter id from the arguments and wires
 * the retry view and buttons in its constructor. onRootViewCreated creates a StudyBookPresenter
 * with that presenter as its BookCallback and loads the chapter. showBookChapter stores the
 * chapter, sets the title and parses the body inside an Observable before putting it on the reader
 * view. chapterId is shared by the first load, the buttons and the retry view, and always holds
 * the id requested last.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.BookChapter
import com.bravitec.HZQG.mvp.presenter.StudyView
import com.bravitec.HZQG.presenter.StudyBookPresenter
import com.bravitec.HZQG.mvp.view.BookCallback as BookView
import com.bravitec.HZQG.presenter.base.BookPresenter
import com.bravitec.library.base.MvpFragment
import com.bravitec.library.html.HtmlImageGetter
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setClickListener
import com.bravitec.library.util.showToastType
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.widget.StatusLayout

class PicWordReaderFragment : MvpFragment() {

    /**
     * Assigned in onRootViewCreated; the retry view uses it, so a tap before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPicWordStudyPresenter: StudyView

    protected override fun createPresenter(): PicWordReaderPresenter {
        return PicWordReaderPresenter(this)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pic_word_reader, container, false)
    }

    /**
     * Loads the chapter whose id came from the arguments. The retry view and the prev/next buttons
     * call loadBookChapter again with other ids.
     */
    override fun onRootViewCreated() {
        mPicWordStudyPresenter = StudyBookPresenter(context!!, this, presenter as BookView)
        mPicWordStudyPresenter.loadBookChapter((presenter as PicWordReaderPresenter).getChapterId())
    }

    class PicWordReaderPresenter(fragment: PicWordReaderFragment) :
            BookPresenter<PicWordReaderPresenter>(fragment) {

        private lateinit var bookChapter: BookChapter
        private var chapterId: Int
        private val statusLayout: StatusLayout

        init {
            val bundle = fragment.arguments!!
            // Bundle.getInt returns 0 when the key is missing, so a missing extra requests chapter
            // id 0.
            chapterId = bundle.getInt("extra_book_chapter_id")

            statusLayout = requireView<StatusLayout>(R.id.sl_pic_word_reader, this)
            // status 1 is the view that offers a retry, of the chapter requested last
            statusLayout.getStatusView(1).setOnClickListener { fragment.mPicWordStudyPresenter.loadBookChapter(chapterId) }

            // Both buttons read bookChapter, which only showBookChapter assigns. They do nothing
            // until a chapter has been shown.
            val onClickListener = View.OnClickListener { v ->
                if (!::bookChapter.isInitialized) return@OnClickListener
                when (v.id) {
                    R.id.btn_next -> {
                        val next = bookChapter.getNext()
                        if (next != null) {
                            // Updated before the load so that a failed request is retried for the
                            // new chapter. For example, if chapter 5 is shown and next is 6,
                            // chapterId becomes 6 and retry reloads 6.
                            chapterId = next
                            fragment.mPicWordStudyPresenter.loadBookChapter(next)
                        } else {
                            // getNext returned null, so there is no next chapter and a toast says
                            // this is already the last article.
                            showToastType(context, 2, "已经是最后一篇文章")
                        }
                    }
                    R.id.btn_prov -> {
                        val prev = bookChapter.getPrev()
                        if (prev != null) {
                            chapterId = prev
                            fragment.mPicWordStudyPresenter.loadBookChapter(prev)
                        } else {
                            showToastType(context, 2, "已经是第一篇文章")
                        }
                    }
                }
            }
            // Both buttons share one listener that dispatches on the view id.
            setClickListener<View>(R.id.btn_prov, this, onClickListener)
            setClickListener<View>(R.id.btn_next, this, onClickListener)
        }

        fun getChapterId(): Int {
            return chapterId
        }

        override fun showBookChapter(bookChapter: BookChapter) {
            // Stored first so the prev/next buttons work from now on.
            this.bookChapter = bookChapter

            // Requires the fragment's view; a call after that view is destroyed throws.
            val tvTitle = fragment.view!!.findViewById<TextView>(R.id.tv_pic_title)!!
            tvTitle.text = bookChapter.book.title

            subscribeIoMain<CharSequence>(Observable.create(object : ObservableOnSubscribe<CharSequence> {
                @Throws(Exception::class)
                override fun subscribe(emitter: ObservableEmitter<CharSequence>) {
                    val spanned: CharSequence
                    // From API 24 the overload with flags is used, and FROM_HTML_MODE_LEGACY keeps
                    // the parsing of the older overload used below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(bookChapter.book.content, Html.FROM_HTML_MODE_LEGACY, HtmlImageGetter(context), null)
                    } else {
                        spanned = Html.fromHtml(bookChapter.book.content, HtmlImageGetter(context), null)
                    }
                    // Emits the parsed text once, and the consumer below receives it.
                    emitter.onNext(spanned)
                }
            })).subscribe(object : Consumer<CharSequence> {
                @Throws(Exception::class)
                override fun accept(charSequence: CharSequence) {
                    // The view is looked up again when the text arrives, so the fragment's view
                    // must still exist at that point.
                    val textView = fragment.view!!.findViewById<TextView>(R.id.tv_pic_word_reader)!!
                    textView.text = charSequence
                }
            })
        }

        /**
         * Same status mapping as the directory screen: onResume2 shows loading, onStart shows
         * content, and onPause2 shows error.
         */
        override fun onResume2(base: Any?) {
            statusLayout.showLoading()
        }

        override fun onStart(base: Any?) {
            statusLayout.showContent()
        }

        override fun onPause2(base: Any?) {
            statusLayout.showError()
        }
    }
}
