package com.bravitec.library.glidemodule;

import android.graphics.Bitmap;

import com.bumptech.glide.c.b.h;
import com.bumptech.glide.c.d.a.l;
import com.bumptech.glide.c.i;
import com.bumptech.glide.c.m;

/**
 * Typed front for the base options class. Each named method calls the base implementation and
 * casts the result back, and each base override forwards to a named method, so either name returns
 * AppRequestOptions.
 */
public final class AppRequestOptions extends com.bumptech.glide.f.d_2 {
    /**
     * Every cast here holds only while the base method returns an AppRequestOptions; otherwise it
     * throws ClassCastException.
     */
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Calls super explicitly. An unqualified call would reach the override below, which calls
        // this method again and never returns.
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    public AppRequestOptions diskCacheStrategy(h diskCacheStrategy) {
        return (AppRequestOptions) super.b(diskCacheStrategy);
    }

    public AppRequestOptions priority(com.bumptech.glide.i priority) {
        return (AppRequestOptions) super.a(priority);
    }

    public AppRequestOptions placeholderRes(int placeholderResId) {
        return (AppRequestOptions) super.a(placeholderResId);
    }

    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions) super.a(skipMemoryCache);
    }

    public AppRequestOptions sizeOverride(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public AppRequestOptions signature(com.bumptech.glide.c.h signature) {
        return (AppRequestOptions) super.b(signature);
    }

    public AppRequestOptions cloneOptions() {
        return (AppRequestOptions) super.a();
    }

    public <T> AppRequestOptions setOption(i<T> option, T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    public AppRequestOptions resourceClass(Class<?> clazz) {
        return (AppRequestOptions) super.b(clazz);
    }

    public AppRequestOptions decodeFormat(com.bumptech.glide.c.b_2 decodeFormat) {
        return (AppRequestOptions) super.a(decodeFormat);
    }

    public AppRequestOptions downsample(l strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    public AppRequestOptions dontAnimateOption() {
        return (AppRequestOptions) super.e();
    }

    public AppRequestOptions dontTransformOption() {
        return (AppRequestOptions) super.f();
    }

    public AppRequestOptions centerCropOption() {
        return (AppRequestOptions) super.g();
    }

    public AppRequestOptions fitCenterOption() {
        return (AppRequestOptions) super.h();
    }

    public AppRequestOptions circleCropOption() {
        return (AppRequestOptions) super.i();
    }

    public AppRequestOptions bitmapTransform(m<Bitmap> m) {
        return (AppRequestOptions) super.a(m);
    }

    public AppRequestOptions optionalTransform(m<Bitmap> m) {
        return (AppRequestOptions) super.b(m);
    }

    public <T> AppRequestOptions transformFor(Class<T> klass, m<T> m) {
        return (AppRequestOptions) super.a(klass, m);
    }

    /**
     * AppRequestBuilder and AppRequestManager pass options of other types through this method on a
     * fresh instance to get an AppRequestOptions.
     */
    public AppRequestOptions applyOptions(com.bumptech.glide.f.d_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.j();
    }

    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.k();
    }

    /**
     * Base code holding the superclass type reaches these overrides; routing through the named
     * methods keeps the subclass type.
     */
    @Override
    public com.bumptech.glide.f.d_2 a(int resourceId) {
        return placeholderRes(resourceId);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(h diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(com.bumptech.glide.i priority) {
        return priority(priority);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(int width, int height) {
        return sizeOverride(width, height);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(com.bumptech.glide.c.h signature) {
        return signature(signature);
    }

    @Override
    public com.bumptech.glide.f.d_2 a() {
        return cloneOptions();
    }

    @Override
    public <T> com.bumptech.glide.f.d_2 a(i<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(Class<?> clazz) {
        return resourceClass(clazz);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(com.bumptech.glide.c.b_2 decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(l strategy) {
        return downsample(strategy);
    }

    @Override
    public com.bumptech.glide.f.d_2 e() {
        return dontAnimateOption();
    }

    @Override
    public com.bumptech.glide.f.d_2 f() {
        return dontTransformOption();
    }

    @Override
    public com.bumptech.glide.f.d_2 g() {
        return centerCropOption();
    }

    @Override
    public com.bumptech.glide.f.d_2 h() {
        return fitCenterOption();
    }

    @Override
    public com.bumptech.glide.f.d_2 i() {
        return circleCropOption();
    }

    @Override
    public com.bumptech.glide.f.d_2 a(m transformation) {
        return bitmapTransform(transformation);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(m transformation) {
        return optionalTransform(transformation);
    }

    @Override
    public <T> com.bumptech.glide.f.d_2 a(Class<T> clazz, m<T> transformation) {
        return transformFor(clazz, transformation);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(com.bumptech.glide.f.d_2 options) {
        return applyOptions(options);
    }

    @Override
    public com.bumptech.glide.f.d_2 j() {
        return optionalFitCenter();
    }

    @Override
    public com.bumptech.glide.f.d_2 k() {
        return optionalCircleCrop();
    }

    /**
     * Returns cloneOptions(), so cloning through Object also yields AppRequestOptions.
     */
    @Override
    public Object clone() {
        return cloneOptions();
    }
}
