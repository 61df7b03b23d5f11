/*
 * Load-more adapter for articles: each row shows a title, a fixed free label, a learner count and
 * an image, and a click opens the article through ArticleItemClickListener. A Counter arrives
 * through onCounterChanged and is kept in one nullable field that both isReady and loader read.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.counter.CounterListener
import com.bravitec.HZQG.bean.ArticltList
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

class ArticleListRecyclerAdapter(context: Context) : LoadMoreRecyclerViewAdapter<ArticltList.ArticleBean.DataBean>(context), CounterListener {

    private var counter: Counter? = null

    /**
     * Throws NullPointerException while no Counter is held, so read it only after onCounterChanged
     * has passed a non-null one.
     */
    val loader: Counter
        get() = counter!!

    override fun onCounterChanged(counter: Counter?) {
        this.counter = counter
    }

    /**
     * Reports ready only while no Counter is held.
     */
    override fun isReady(): Boolean {
        return counter == null
    }

    override fun createItemView(inflater: LayoutInflater?, parent: ViewGroup?, itemViewType: Int): View {
        return inflater!!.inflate(R.layout.item_pic_word_wide, parent, false)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)

        viewHolder.setText(R.id.home_listview_item_title, item.title)
        viewHolder.setText(R.id.home_listview_item_fee, R.string.free)
        viewHolder.setText(R.id.home_listview_item_readnum, context.getString(R.string.number_of_people_learning, item.number))
        viewHolder.loadImage(R.id.home_listview_item_img, item.image)

        viewHolder.itemView.setOnClickListener(ArticleItemClickListener(context, item, viewHolder))
    }
}
