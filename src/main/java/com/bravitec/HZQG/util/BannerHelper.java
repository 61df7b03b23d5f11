/*
 * Turns a banner tap into navigation, either through AppUrls.open or by starting an in-app
 * activity with extras copied from the HeadImage; the Banner argument is not read.
 */
package com.bravitec.HZQG.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravitec.HZQG.bean.HeadImage;
import com.bravitec.HZQG.global.AppUrls;
import com.bravitec.HZQG.ui.ArticleActivity;
import com.bravitec.HZQG.ui.PicWordActivity;
import com.bravitec.HZQG.ui.VideoDetailActivity;
import com.bravitec.library.widget.banner.Banner;

public class BannerHelper {
    public static void onBannerClick(Context activity, Banner banner, HeadImage data) {
        // Type 2 opens the banner URL and type 3 opens an in-app page chosen by module_id. Any
        // other type or module_id does nothing.
        if (data.getType() == 2) {
            AppUrls.open(activity, new AppUrls.Link(data.getUrl(), true));
        } else if (data.getType() == 3) {
            Bundle extras = new Bundle();
            Intent intent = new Intent();

            if (data.getModule_id() == 1) {
                intent.setClass(activity, VideoDetailActivity.class);
                // The video detail URL is the alias with "/0" appended, e.g. alias "x12" gives
                // "x12/0".
                extras.putString("extra_course_video_detail_url",
                        data.getAlias() + "/0");
                extras.putString("extra_course_video_image", data.getImage());
            } else if (data.getModule_id() == 2) {
                intent.setClass(activity, PicWordActivity.class);
                extras.putString("extra_pic_word_name", data.getAlt());
                extras.putString("extra_pic_word_image", data.getImage());
                extras.putString("extra_pic_word_url", data.getAlias());
            } else if (data.getModule_id() == 3) {
                intent.setClass(activity, ArticleActivity.class);
                // The article screen reuses the pic-word keys for name and image, and gets item_id
                // as an int instead of the alias.
                extras.putString("extra_pic_word_name", data.getAlt());
                extras.putString("extra_pic_word_image", data.getImage());
                extras.putInt("extra_recommend_id", data.getItem_id());
            } else {
                // Returning before startActivity means an unknown module_id launches nothing.
                return;
            }

            intent.putExtras(extras);
            activity.startActivity(intent);
        }
    }
}
