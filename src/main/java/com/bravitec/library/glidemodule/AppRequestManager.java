/*
 * Glide request manager that hands out AppRequestBuilder instances and keeps its default options
 * as AppRequestOptions. as(Class) is redirected to asType, and asBitmap, asDrawable and loadAny
 * only cast what the base methods return. Those casts expect the base methods to build their
 * builders through as(Class).
 */
package com.bravitec.library.glidemodule;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds the app builder directly instead of the base one, and the as(Class) override below
        // routes here.
        return new AppRequestBuilder<>(glide, this, resourceClass);
    }

    /**
     * Narrows the base result to the app builder type; asDrawable does the same for Drawable.
     */
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    public AppRequestBuilder<Drawable> loadAny(Object model) {
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    // 默认选项统一包装为 AppRequestOptions
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options that are already AppRequestOptions pass straight through. Any other kind is
        // copied into a new AppRequestOptions with applyOptions, so builders later see the app
        // type.
        if (requestOptions instanceof AppRequestOptions)
            super.setRequestOptions(requestOptions);
        else
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object model) {
        // Delegates to loadAny, which calls super.load, so this override does not call itself.
        return loadAny(model);
    }
}
