package com.bravitec.library.glidemodule;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.f_2;
import com.bumptech.glide.j;

public class DefaultGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, j registry) {
    }

    @Override
    public void a(Context context, f_2 builder) {
        com.bumptech.glide.f.d_2 options = new com.bumptech.glide.f.d_2();
        // Above API 19 decoding prefers RGB_565, which uses half the memory per pixel of
        // ARGB_8888; API 19 and below prefer ARGB_8888.
        if (Build.VERSION.SDK_INT > 19)
            options.a(com.bumptech.glide.c.b_2.PREFER_RGB_565);
        else options.a(com.bumptech.glide.c.b_2.PREFER_ARGB_8888);

        builder.a(options);
    }

    @Override
    public boolean c() {
        return false;
    }
}
