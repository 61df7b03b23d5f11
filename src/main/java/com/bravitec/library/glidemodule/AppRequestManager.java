package com.bravitec.library.glidemodule;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;

/**
 * GlideAccess.with casts to this type, so the manager it returns must be created as an
 * AppRequestManager.
 */
public final class AppRequestManager extends l {
    public AppRequestManager(e_2 glide, h lifecycle, com.bumptech.glide.manager.l treeNode) {
        super(glide, lifecycle, treeNode);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds the app builder directly instead of the base one, and the a(Class) override below
        // routes here.
        return new AppRequestBuilder<>(a, this, resourceClass);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        // This cast and those in asDrawable and loadAny hold only while the base methods return
        // AppRequestBuilder instances.
        return (AppRequestBuilder<Bitmap>) super.g();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.h();
    }

    public AppRequestBuilder<Drawable> loadAny(Object model) {
        return (AppRequestBuilder<Drawable>) super.a(model);
    }

    // 默认选项统一包装为 AppRequestOptions
    @Override
    protected void a(com.bumptech.glide.f.d_2 requestOptions) {
        if (requestOptions instanceof AppRequestOptions)
            super.a(requestOptions);
        else
            super.a(new AppRequestOptions().applyOptions(requestOptions));
    }

    @Override
    public <ResourceType> k<ResourceType> a(Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public k<Bitmap> g() {
        return asBitmap();
    }

    @Override
    public k<Drawable> h() {
        return asDrawable();
    }

    @Override
    public k<Drawable> a(Object model) {
        return loadAny(model);
    }
}
