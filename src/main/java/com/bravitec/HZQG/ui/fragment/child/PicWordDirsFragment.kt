/*
 * Lists the chapters of a book in a LoadMoreRecyclerView and opens the chapter that was tapped in
 * a reader fragment. setBookDetail stores the data and marks it pending; updateViews passes it to
 * the presenter's showBookDetail only while isNeedLazyLoad is true, and onRootViewCreated retries
 * it. A tap opens the reader for VIP users or for free courses. Otherwise it shows the no-VIP
 * dialog.
 */
package com.bravitec.HZQG.ui.fragment.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.PicWordDirsRecyclerAdapter
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.presenter.base.BookPresenter
import com.bravitec.HZQG.ui.dialogfragment.NoVIPPrivilegesDialogFragment
import com.bravitec.HZQG.ui.fragment.PicWordReaderFragment
import com.bravitec.library.base.MvpFragment
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util2.callback.IndexedCallback
import com.bravitec.library.widget.LoadMoreRecyclerView

class PicWordDirsFragment : MvpFragment() {
    private var bookDetail: BookDetail? = null
    /**
     * true from setBookDetail until updateViews has handed the detail to the presenter, so each
     * stored detail is passed on once.
     */
    private var updatePending = false

    override fun createPresenter(): MvpDelegate<*> = newPresenter()

    protected fun newPresenter(): PicWordDirsPresenter =
        PicWordDirsPresenter(this)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_child_pic_word_dirs, container, false)
    }

    override fun onRootViewCreated() {
        updateViews()
    }

    fun setBookDetail(bookDetail: BookDetail) {
        this.bookDetail = bookDetail
        updatePending = true
        updateViews()
    }

    private fun updateViews() {
        if (isNeedLazyLoad && updatePending) {
            getPresenter<PicWordDirsPresenter>().showBookDetail(bookDetail!!)
            updatePending = false
        }
    }

    class PicWordDirsPresenter(fragment: PicWordDirsFragment) :
        BookPresenter<PicWordDirsPresenter>(fragment) {
        private var recyclerView: LoadMoreRecyclerView
        private var adapter: PicWordDirsRecyclerAdapter
        private var bookUrl: String? = null
        private var topTag: Int = 0
        private var pager: Counter? = null

        init {
            // The root view itself must be the LoadMoreRecyclerView, or this cast throws.
            recyclerView = fragment.getRootView() as LoadMoreRecyclerView
            adapter = PicWordDirsRecyclerAdapter(fragment.context,
                IndexedCallback { _, dataBean ->
                    val vip = Global.global.user.info?.isVip == true
                    // Only VIP users may open chapters of courses that are not free
                    if (vip || topTag == CourseTypes.FREE.type) {
                        val bundle = Bundle()
                        bundle.putInt("extra_book_chapter_id", dataBean.id)
                        val readerFragment = PicWordReaderFragment()
                        readerFragment.arguments = bundle
                        // The reader is added to the parent fragment's own manager in fl_content
                        // and put on the back stack, so Back returns to this list.
                        fragment.parentFragment!!.fragmentManager!!.beginTransaction()
                            .add(R.id.fl_content, readerFragment)
                            .addToBackStack(null)
                            .commit()
                    } else {
                        NoVIPPrivilegesDialogFragment().show(fragment.childFragmentManager, null)
                    }
                })
            recyclerView.setAdapter(adapter)
        }

        override fun showBookDetail(bookDetail: BookDetail) {
            // Updated on every call, so tap checks use the tag from the latest detail.
            topTag = bookDetail.top_category.tag
            // Each call appends, so passing the same page twice would list its chapters twice.
            adapter.addData(bookDetail.books.data)
            // The URL and Counter are taken only from the first detail. Later calls leave them
            // unchanged.
            if (pager == null) {
                bookUrl = bookDetail.top_category.url
                pager = Counter(bookDetail.books.total, bookDetail.books.current_page)
            }
            // Called after the new data is added, once this page has been handled.
            recyclerView.hideFooterIfIdle()
        }
    }
}
