/*
 * Click handler for one book row: it opens PicWordActivity with the book's name, image and url as
 * extras and starts it through ActivityNavigator, sharing the row's image view under the
 * R.string.trans_pic_word_image transition name.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.StudyBook
import com.bravitec.HZQG.ui.PicWordActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.adapter.ViewHolder

class PicWordItemClickListener(private val context: Context, private val book: StudyBook.Books.Book, private val holder: ViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(context, PicWordActivity::class.java)
        intent.putExtra("extra_pic_word_name", book.name)
        intent.putExtra("extra_pic_word_image", book.image)
        intent.putExtra("extra_pic_word_url", book.url)
        // The image view is looked up in the holder at click time, so it belongs to the row as it
        // is currently bound.
        val imgView = holder.findView(R.id.home_listview_item_img)
        ActivityNavigator.startActivityWithTransitionRes(context, intent, imgView, R.string.trans_pic_word_image)
    }
}
