/*
 * Declares the daily-practice calls: paging a subject's detail list, raising a hand to ask a
 * teacher, rating that session, asking for a photo to be re-checked, reporting a photo, and
 * submitting a score. Every call emits a Retrofit Response wrapper, so a non-2xx status still
 * arrives through onNext and only transport or conversion failures reach onError. The POST calls
 * send form fields and need FormUrlEncoded, while score sends everything as query parameters on a
 * GET. askQuestion sends its accid argument under the form name userId. A null teacherId is
 * dropped from the form by Retrofit rather than sent empty.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.AskQuestionBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResponse;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReCheckBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReportResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScoreResultBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 每日一练的接口
 */
public interface IDailyService {

    /**
     * @param userId 用户ID
     * @param subjectType 类型 1数学 2物理 3英语
     * @param createTime 1970格式
     * @param pageCount 每页的条目数量
     */
    @FormUrlEncoded
    @POST("/garreria/dayList2Subject.jspx")
    Observable<Response<DailyDetailBean>> getDailyDetail(@Field("userId") String userId,
                                                   @Field("subjectType") String subjectType, @Field("createTime") String createTime,
                                                   @Field("startIndex") int startIndex, @Field("pageCount") int pageCount);

    /**
     * @param accid 用户注册的云信的AccountId
     * @param accStatus 示当前老师的直播间状态 1 在播， 0闲置， -1 直播结束
     * @param teacherId 教师Id 可为空
     */
    @FormUrlEncoded
    @POST("/garreria/handsUpNetease.jspx")
    Observable<Response<AskQuestionBean>> askQuestion(@Field("userId") String accid,
                                                @Field("accStatus") String accStatus,
                                                @Field("teacherId") String teacherId);

    /**
     * @param comment 本次老师的评价内容
     * @param recordId 记录Id
     */
    @FormUrlEncoded
    @POST("/garreria/evaluateNetease.jspx")
    Observable<Response<BaseResponse>> commentForAsk(@Field("comment") String comment,
                                               @Field("recordId") String recordId);

    /**
     *
     * @param userId 用户ID
     * @param photoId 照片Id
     * @param reCheck 是否要求重批 1:是 2:否
     */
    @FormUrlEncoded
    @POST("/garreria/reCheckReport.jspx")
    Observable<Response<ReCheckBean>> reCheckReport(@Field("userId") String userId,
                                              @Field("photoId") String photoId,
                                              @Field("reCheck") int reCheck);

    /**
     * Posts userId, photoId and a free-text comment as one form body and parses the reply as
     * ReportResultBean. reCheckReport, by contrast, adds an int reCheck flag and returns
     * ReCheckBean. Both calls carry the same photoId field name, so a caller can take that id from
     * a single earlier result.
     */
    @FormUrlEncoded
    @POST("/garreria/addReport.jspx")
    Observable<Response<ReportResultBean>> report(@Field("userId") String userId,
                                            @Field("photoId") String photoId,
                                            @Field("comment") String comment);

    /**
     *
     * @param userId 用户Id
     * @param subjectType 科目Id 数字表示：1、数学 2、物理 3、英语
     * @param groupId 组Id
     * @param result 答案 -1 无效 0 错误 1 正确
     * @param reason 无效原因提示 预留字段
     * @param photoIdList 照片Id列表,逗号分隔(与groupId至少要有一个)
     */
    @GET("/garreria/confirmSubject.jspx")
    Observable<Response<ScoreResultBean>> score(@Query("userId") String userId,
                                          @Query("subjectType") String subjectType,
                                          @Query("groupId") String groupId,
                                          @Query("result") int result,
                                          @Query("reason") String reason,
                                          @Query("photoIdList") String photoIdList);
}
