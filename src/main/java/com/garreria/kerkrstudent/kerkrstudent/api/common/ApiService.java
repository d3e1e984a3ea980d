package com.garreria.kerkrstudent.kerkrstudent.api.common;

import a.a.l_2;

import c.ae;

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
    l_2<Response<ae>> get(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @POST
    l_2<Response<ae>> post(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @PUT
    l_2<Response<ae>> put(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    @Streaming
    l_2<Response<ae>> download(@Url String fileUrl);
}
