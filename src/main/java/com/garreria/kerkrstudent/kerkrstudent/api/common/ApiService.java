/*
 * Retrofit interface for the app's HTTP calls; every method takes its address through @Url and
 * returns an Observable of the raw Response, so callers read the status and body themselves. Map
 * entries become query parameters for GET and form-encoded fields for POST and PUT.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    @Headers("Connections:Keep - Alive")
    Observable<Response<ResponseBody>> get(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @PUT
    Observable<Response<ResponseBody>> put(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    @Streaming
    Observable<Response<ResponseBody>> download(@Url String fileUrl);
}
