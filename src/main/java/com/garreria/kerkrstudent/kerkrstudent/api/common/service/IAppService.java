/*
 * Declares Retrofit calls for app-level data: the latest version record, a one-time message and a
 * raw file download. Each call emits the full Retrofit Response, so the HTTP status can be checked
 * before the body is read.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

public interface IAppService {

    /**
     * 获取最新版本号
     * @param type 必填 1:零钱 2:学生
     * @param deviceType 必填 1：Android 2：IOS
     */
    @GET("/garreria/versionNoticeVersion.jspx")
    Observable<Response<VersionBean>> getLastVersion(@Query("deviceType") int deviceType,
                                                     @Query("type") int type);

    /**
     * Streaming leaves the body unbuffered, so the subscriber must read and close the
     * ResponseBody. The Url argument replaces the whole request URL.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String url);

    @GET("/garreria/oneWindow.jspx")
    Observable<Response<OnceMessageBean>> getOnceMessage(@Query("type") int type);
}
