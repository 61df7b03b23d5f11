/*
 * Lazily creates a Retrofit service proxy for the given interface and then keeps returning that
 * same proxy.
 */
package com.bravitec.library.api;

import retrofit2.Retrofit;

public class ServiceHolder<T> {

    private Class<T> serviceClass;
    private RetrofitProvider provider;
    private T service;

    public ServiceHolder(Class<T> serviceClass, RetrofitProvider provider) {
        this.serviceClass = serviceClass;
        this.provider = provider;
    }

    /**
     * The provider is consulted only on the first call. Later calls return the stored proxy even
     * if the provider would now return a different Retrofit instance.
     */
    public T getService() {
        if (service == null) {
            service = provider.getRetrofit().create(serviceClass);
        }

        return service;
    }

    public interface RetrofitProvider {
        Retrofit getRetrofit();
    }
}
