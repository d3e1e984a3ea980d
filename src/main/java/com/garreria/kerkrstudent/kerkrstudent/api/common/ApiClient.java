/*
 * Builds one Retrofit at class load and creates every service implementation from it.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common;

import com.garreria.kerkrstudent.kerkrstudent.config.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, on the server of {@link ApiConfig}.
 */
public class ApiClient {

    /**
     * Both the RxJava 1 and RxJava 2 adapters are added, so a service method may return either
     * library's types, and Gson converts the bodies. Retrofit rejects a base URL that does not end
     * in a slash, which would make loading this class fail.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(ApiConfig.SERVER)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <T> T create(Class<T> service) {
        return RETROFIT.create(service);
    }
}
