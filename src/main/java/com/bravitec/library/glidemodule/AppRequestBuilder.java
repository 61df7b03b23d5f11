package com.bravitec.library.glidemodule;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

/**
 * 修改选项时，若当前选项不是 AppRequestOptions，则先复制为 AppRequestOptions 再修改
 */
public final class AppRequestBuilder<TranscodeType> extends k<TranscodeType> {
    /**
     * Package-private, so only code in this package can create it; AppRequestManager.asType does.
     */
    AppRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * These overrides forward to the typed methods, which call super explicitly; calling the
     * unqualified overloads there would loop back here.
     */
    @Override
    public k a(Object model) {
        return load(model);
    }

    @Override
    public k a(com.bumptech.glide.f.d_2 requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public k a(m transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    public k b() {
        return cloneRequest();
    }

    /**
     * Returns cloneRequest(), so cloning through Object keeps the AppRequestBuilder type.
     */
    @Override
    public Object clone() {
        return cloneRequest();
    }

    /**
     * The result is stored back in b, so later calls start from it. When the current options are
     * another type, the change is made on a new AppRequestOptions built with applyOptions from
     * them.
     */
    public AppRequestBuilder<TranscodeType> placeholderResId(int placeholderResId) {
        if (a() instanceof AppRequestOptions)
            b = ((AppRequestOptions) a()).placeholderRes(placeholderResId);
        else
            b = new AppRequestOptions().applyOptions(b).placeholderRes(placeholderResId);
        return this;
    }

    public AppRequestBuilder<TranscodeType> dontTransform() {
        if (a() instanceof AppRequestOptions)
            b = ((AppRequestOptions) a()).dontTransformOption();
        else
            b = new AppRequestOptions().applyOptions(b).dontTransformOption();
        return this;
    }

    public AppRequestBuilder<TranscodeType> circleCrop() {
        if (a() instanceof AppRequestOptions)
            b = ((AppRequestOptions) a()).circleCropOption();
        else
            b = new AppRequestOptions().applyOptions(b).circleCropOption();
        return this;
    }

    public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.f.d_2 requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> transition(m<?, ? super TranscodeType> transitionOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.a(model);
    }

    public AppRequestBuilder<TranscodeType> cloneRequest() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }
}
