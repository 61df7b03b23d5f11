/*
 * Shows hot-question items as wide picture-and-text rows, each marked free with a reader count,
 * and opens the article screen on tap. The base adapter gets each row's layout from createItemView
 * and fills it in onBindViewHolder; the tap passes the item's fields to ArticleActivity as intent
 * extras.
 */
package com.bravitec.HZQG.adapter.main.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.HomeData
import com.bravitec.HZQG.ui.ArticleActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.adapter.CommonRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

class HotQuestionAdapter(context: Context) : CommonRecyclerViewAdapter<HomeData.HotqBean>(context) {
    override fun getDefaultCount(): Int {
        // Fixed at 3, whatever the size of data.
        return 3
    }

    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, position: Int): View {
        return inflater.inflate(R.layout.item_pic_word_wide, group, false)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // While data is null, nothing is bound, so the row keeps whatever its view already
        // showed.
        if (data != null) {
            val item = getItem(position)
            holder.setText(R.id.home_listview_item_title, item.title)
            holder.setText(R.id.home_listview_item_fee, R.string.free)
            holder.setText(R.id.home_listview_item_readnum, context.getString(R.string.number_of_people_reading, item.number))
            holder.loadImage(R.id.home_listview_item_img, item.image)
            // A new listener is set on every bind, so a recycled row always opens the item it
            // shows now.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, ArticleActivity::class.java)
                // The four extras carry title, image, url and id under string keys, which the
                // article screen has to read with the same keys.
                intent.putExtra("extra_pic_word_name", item.title)
                intent.putExtra("extra_pic_word_image", item.image)
                intent.putExtra("extra_pic_word_url", item.url)
                intent.putExtra("extra_recommend_id", item.id)
                // The row image is the shared element, paired with the transition name held in
                // R.string.trans_pic_word_image.
                ActivityNavigator.startActivityWithTransitionRes(context, intent, holder.findView(R.id.home_listview_item_img), R.string.trans_pic_word_image)
            }
        }
    }
}
