/*
 * Glide request options whose methods return AppRequestOptions, so options can be chained without
 * casts. Each typed method calls the matching super method and casts the result. The base-named
 * overrides at the end route back through the typed methods, so either name ends in the same super
 * call. Every cast expects the base method to return an AppRequestOptions, such as the instance it
 * was called on.
 */
package com.bravitec.library.glidemodule;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions {
    /**
     * Keeps the base name but narrows the return type, so it replaces the base method, and the
     * explicit super call still reaches the base version. diskCacheStrategy, priority,
     * skipMemoryCache, signature, downsample and the optional methods follow the same shape.
     */
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    /**
     * placeholder(int) below forwards here; this method calls super.placeholder directly, so the
     * pair does not loop.
     */
    public AppRequestOptions placeholderRes(int placeholderResId) {
        return (AppRequestOptions) super.placeholder(placeholderResId);
    }

    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Target for override(width, height); the super call applies the size.
     */
    public AppRequestOptions sizeOverride(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    public AppRequestOptions signature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    /**
     * Target for clone(); the super call makes the copy and the cast narrows it.
     */
    public AppRequestOptions cloneOptions() {
        return (AppRequestOptions) super.clone();
    }

    /**
     * Target for set(option, value); the value is stored under the given option key by super.set.
     */
    public <T> AppRequestOptions setOption(Option<T> option, T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    /**
     * Target for decode(clazz), named after the resource class it records.
     */
    public AppRequestOptions resourceClass(Class<?> clazz) {
        return (AppRequestOptions) super.decode(clazz);
    }

    /**
     * Target for format(decodeFormat).
     */
    public AppRequestOptions decodeFormat(DecodeFormat decodeFormat) {
        return (AppRequestOptions) super.format(decodeFormat);
    }

    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    public AppRequestOptions dontAnimateOption() {
        return (AppRequestOptions) super.dontAnimate();
    }

    public AppRequestOptions dontTransformOption() {
        return (AppRequestOptions) super.dontTransform();
    }

    public AppRequestOptions centerCropOption() {
        return (AppRequestOptions) super.centerCrop();
    }

    public AppRequestOptions fitCenterOption() {
        return (AppRequestOptions) super.fitCenter();
    }

    public AppRequestOptions circleCropOption() {
        return (AppRequestOptions) super.circleCrop();
    }

    /**
     * transform(Transformation) below passes its raw argument here, where it is applied as a
     * Bitmap transformation.
     */
    public AppRequestOptions bitmapTransformOption(Transformation<Bitmap> m) {
        return (AppRequestOptions) super.transform(m);
    }

    public AppRequestOptions optionalTransform(Transformation<Bitmap> m) {
        return (AppRequestOptions) super.optionalTransform(m);
    }

    /**
     * Target for transform(Class, Transformation); the transformation is tied to resources of
     * class klass.
     */
    public <T> AppRequestOptions transformFor(Class<T> klass, Transformation<T> m) {
        return (AppRequestOptions) super.transform(klass, m);
    }

    /**
     * AppRequestBuilder and AppRequestManager call this on a fresh instance to copy another
     * RequestOptions into the app type.
     */
    public AppRequestOptions applyOptions(RequestOptions options) {
        return (AppRequestOptions) super.apply(options);
    }

    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    /**
     * The overrides from here down keep the base return type but forward to the typed methods, so
     * code holding a plain RequestOptions reference takes the same path.
     */
    @Override
    public RequestOptions placeholder(int resourceId) {
        return placeholderRes(resourceId);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return sizeOverride(width, height);
    }

    /**
     * Copies made through the base name go through cloneOptions and its cast.
     */
    @Override
    public RequestOptions clone() {
        return cloneOptions();
    }

    @Override
    public <T> RequestOptions set(Option<T> option, T value) {
        return setOption(option, value);
    }

    @Override
    public RequestOptions decode(Class<?> clazz) {
        return resourceClass(clazz);
    }

    @Override
    public RequestOptions format(DecodeFormat decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    public RequestOptions dontAnimate() {
        return dontAnimateOption();
    }

    @Override
    public RequestOptions dontTransform() {
        return dontTransformOption();
    }

    @Override
    public RequestOptions centerCrop() {
        return centerCropOption();
    }

    @Override
    public RequestOptions fitCenter() {
        return fitCenterOption();
    }

    @Override
    public RequestOptions circleCrop() {
        return circleCropOption();
    }

    /**
     * Takes a raw Transformation to match the base signature and hands it on unchecked as
     * Transformation<Bitmap>.
     */
    @Override
    public RequestOptions transform(Transformation transformation) {
        return bitmapTransformOption(transformation);
    }

    @Override
    public <T> RequestOptions transform(Class<T> clazz, Transformation<T> transformation) {
        return transformFor(clazz, transformation);
    }

    /**
     * Merges options into this object through applyOptions; this is not AppRequestBuilder.apply,
     * which applies options to a builder.
     */
    @Override
    public RequestOptions apply(RequestOptions options) {
        return applyOptions(options);
    }
}
