/*
 * Loads an image URI into an ImageView through Glide, showing the default placeholder while
 * loading and center-cropping the result.
 */
package com.bravitec.library.util2;

import android.content.Context;
import android.widget.ImageView;

import com.bravitec.library.ResourceIds;
import com.bravitec.library.glidemodule.GlideAccess;

public class ImageLoaderUtils {

    public static void loadImage(Context context, ImageView imageView, String uri) {
        GlideAccess.with(context)
                .load(uri)
                .placeholder(ResourceIds.Drawable.bg_default_placeholder)
                .centerCrop()
                .into(imageView);
    }
}
