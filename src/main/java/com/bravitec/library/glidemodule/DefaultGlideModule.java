/*
 * Glide app module that sets the default decode format for every request: RGB_565 above KitKat,
 * ARGB_8888 on KitKat and lower. It registers no extra components.
 */
package com.bravitec.library.glidemodule;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class DefaultGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions options = new RequestOptions();
        // Only SDK levels above KITKAT pick PREFER_RGB_565; a KitKat device itself takes the else
        // branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            options.format(DecodeFormat.PREFER_RGB_565);
        else options.format(DecodeFormat.PREFER_ARGB_8888);

        builder.setDefaultRequestOptions(options);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from also loading modules declared in the manifest.
        return false;
    }
}
