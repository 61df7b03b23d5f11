/*
 * Click handler for one article row: it opens ArticleActivity with the article's title, image and
 * id as extras, then starts it through ActivityNavigator with the row's image view as a shared
 * element named by R.string.trans_pic_word_image.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.ArticltList
import com.bravitec.HZQG.ui.ArticleActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.adapter.ViewHolder

class ArticleItemClickListener(private val context: Context, private val bean: ArticltList.ArticleBean.DataBean, private val holder: ViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(context, ArticleActivity::class.java)
        // The name and image keys are the same strings PicWordItemClickListener sends to
        // PicWordActivity.
        intent.putExtra("extra_pic_word_name", bean.title)
        intent.putExtra("extra_pic_word_image", bean.image)
        intent.putExtra("extra_recommend_id", bean.id)
        val imgView = holder.findView(R.id.home_listview_item_img)
        ActivityNavigator.startActivityWithTransitionRes(context, intent, imgView, R.string.trans_pic_word_image)
    }
}
