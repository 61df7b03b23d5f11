/*
 * Gives a Retrofit builder an OkHttp client whose requests pass SignedHeaderInterceptor and then a
 * body-level HttpLoggingInterceptor, in the order added, with cookies held by SessionCookieJar.
 */
package com.bravitec.HZQG.util;

import com.bravitec.HZQG.network.SessionCookieJar;
import com.bravitec.HZQG.network.SignedHeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitHelper {

    private static final String TAG = RetrofitHelper.class.getSimpleName();

    public static void configureClient(Retrofit.Builder builder) {
        builder.client(
                new OkHttpClient.Builder()
                        .addInterceptor(new SignedHeaderInterceptor())
                        .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                // Each logged line creates a new Logger tagged with this class's
                                // simple name; Logger.log has an empty body, so nothing is
                                // printed.
                                Logger.forTag(TAG).info(message);
                            }
                        }).setLevel(HttpLoggingInterceptor.Level.BODY))
                        .cookieJar(new SessionCookieJar())
                        .build());
    }
}
