/*
 * Glide request builder whose chaining methods return this class, so app option calls such as
 * placeholderResId or centerCrop can follow apply, transition or load in one chain.
 * AppRequestManager.asType creates the builders. The option methods keep requestOptions typed as
 * AppRequestOptions, so later calls on the same builder edit it in place instead of copying again.
 */
package com.bravitec.library.glidemodule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 修改选项时，若当前选项不是 AppRequestOptions，则先复制为 AppRequestOptions 再修改
 */
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so builders are created by AppRequestManager in this package.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * Forwards to the typed method, which calls super explicitly; calling the unqualified
     * clone() there would loop back here.
     */
    @Override
    public RequestBuilder<TranscodeType> clone() {
        return cloneRequest();
    }

    /**
     * The result is stored back in requestOptions, so later calls start from it. When the current
     * options are another type, the change is made on a new AppRequestOptions built with
     * applyOptions from them.
     */
    public AppRequestBuilder<TranscodeType> placeholderResId(int placeholderResId) {
        if (getMutableOptions() instanceof AppRequestOptions)
            requestOptions = ((AppRequestOptions) getMutableOptions()).placeholderRes(placeholderResId);
        else
            requestOptions = new AppRequestOptions().applyOptions(requestOptions).placeholderRes(placeholderResId);
        return this;
    }

    /**
     * Offers placeholderResId under the name Glide's builder uses, with the same rewrap logic.
     */
    public AppRequestBuilder<TranscodeType> placeholder(int placeholderResId) {
        return placeholderResId(placeholderResId);
    }

    /**
     * Same pattern as placeholderResId, applying centerCropOption to the current or rewrapped
     * options.
     */
    public AppRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof AppRequestOptions)
            requestOptions = ((AppRequestOptions) getMutableOptions()).centerCropOption();
        else
            requestOptions = new AppRequestOptions().applyOptions(requestOptions).centerCropOption();
        return this;
    }

    /**
     * Same pattern, applying dontTransformOption so no transformation is applied to the loaded
     * resource.
     */
    public AppRequestBuilder<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof AppRequestOptions)
            requestOptions = ((AppRequestOptions) getMutableOptions()).dontTransformOption();
        else
            requestOptions = new AppRequestOptions().applyOptions(requestOptions).dontTransformOption();
        return this;
    }

    /**
     * Same pattern, applying circleCropOption.
     */
    public AppRequestBuilder<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof AppRequestOptions)
            requestOptions = ((AppRequestOptions) getMutableOptions()).circleCropOption();
        else
            requestOptions = new AppRequestOptions().applyOptions(requestOptions).circleCropOption();
        return this;
    }

    /**
     * The cast narrows the base result to this class, so app methods stay reachable in a chain;
     * transition and load do the same.
     */
    public AppRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Called by clone(); it reaches the base copy directly and casts the copy back to this class.
     */
    public AppRequestBuilder<TranscodeType> cloneRequest() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
