/*
 * Loads banner images through GlideAccess with no default transformation, letting callers set one
 * request adjustment that each later load applies.
 */
package com.bravitec.library.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bravitec.library.glidemodule.AppRequestBuilder
import com.bravitec.library.glidemodule.GlideAccess
import com.bravitec.library.widget.banner.loader.ImageLoader

open class BannerImageLoader : ImageLoader() {

    private var transform: ((AppRequestBuilder<Drawable>) -> AppRequestBuilder<Drawable>)? = null

    /**
     * Returns this for chaining; each call replaces the previous function.
     */
    fun setTransform(transform: (AppRequestBuilder<Drawable>)-> AppRequestBuilder<Drawable>): BannerImageLoader {
        this.transform = transform
        return this
    }

    fun applyRequest(transform: (AppRequestBuilder<Drawable>)-> AppRequestBuilder<Drawable>): BannerImageLoader {
        return setTransform(transform)
    }

    override fun load(context: Context?, path: Any?, imageView: ImageView?) {
        var loader = GlideAccess.with(context)
                .load(path)
                .dontTransform()
        transform?.let {
            // The result replaces the request, so the function must return the builder to load
            // from.
            loader = it.invoke(loader)
        }
        loader.into(imageView)
    }

}
