/*
 * Fills grid cells with recommended items, each showing an image, title, read count and a free
 * label, and opens the article screen when a cell is tapped. Layout creation and binding are
 * called by the base adapter, and the tap sends the item's title, image, url and id to
 * ArticleActivity.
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

class RecommendGridViewAdapter(context: Context) : CommonRecyclerViewAdapter<HomeData.RecommendBean>(context) {

    override fun getDefaultCount(): Int {
        // Fixed at 4, independent of how many items data holds.
        return 4
    }

    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, position: Int): View {
        return inflater.inflate(R.layout.item_home_recommend_gv, group, false)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is skipped while data is null, so the cell keeps its previous content.
        if (data != null) {
            val item = getItem(position)
            holder.loadImage(R.id.gv_recommend_item_img, item.image)
            holder.setText(R.id.gv_recommend_item_title, item.title)
            holder.setText(R.id.gv_recommend_item_num, context.getString(R.string.home_read_num, item.number))
            holder.setText(R.id.gv_recommend_item_fee, R.string.free)
            // The listener captures this bind's item and is replaced on each rebind, so reused
            // cells never open a stale article.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, ArticleActivity::class.java)
                intent.putExtra("extra_pic_word_name", item.title)
                intent.putExtra("extra_pic_word_image", item.image)
                intent.putExtra("extra_pic_word_url", item.url)
                intent.putExtra("extra_recommend_id", item.id)
                // The cell image is used for the shared-element transition, named by
                // R.string.trans_pic_word_image.
                ActivityNavigator.startActivityWithTransitionRes(context, intent, holder.findView(R.id.gv_recommend_item_img), R.string.trans_pic_word_image)
            }
        }
    }
}
