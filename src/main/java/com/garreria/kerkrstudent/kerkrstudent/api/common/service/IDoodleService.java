/*
 * Declares one GET that polls call status for a user and teacher pair, sending userId, teacherId,
 * an int flag and a recordId as query parameters.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.CallStatusBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface IDoodleService {

    /**
     * Retrofit leaves out a query parameter whose String argument is null instead of sending it
     * empty.
     */
    @GET("/garreria/callStatusNetease.jspx")
    Observable<Response<CallStatusBean>> callStatus(@Query("userId") String userId,
                                              @Query("teacherId") String teacherId,
                                              @Query("flag") int flag,
                                              @Query("recordId") String recordId);
}
