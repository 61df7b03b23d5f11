package com.bravitec.library.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner item into the page's ImageView. The item is whatever was given to
 * Banner.setImages for that page.
 */
public abstract class ImageLoader {

    public abstract void load(Context context, Object path, ImageView imageView);
}
