/*
 * Declares calls for events and courses: a paged event list, liking an event, joining a paid
 * event, fetching WeChat or aliPay order parameters, loading a course, and creating a course
 * order. likedEvent and joinEventAndPay also add mtoken and timestamp plus a fixed Connections
 * header. joinEventAndPay mixes the two encodings: userId, userName, actTotal and actNumber go in
 * the form body, while mtoken and timestamp are appended to the URL as query parameters. The event
 * payment calls take payMoney as an int, but createCourseOrder takes a double, which Retrofit
 * writes through toString, so 30 becomes "30.0".
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventJoinBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.EventListBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UpDownBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Several Java parameter names differ from the wire names. In getCourse and createCourseOrder,
 * courseId is sent as CID. In createCourseOrder, channel is sent as source, oId as OID and extra
 * as SIDCode. createCourseOrder always parses its reply as WXPayBean, whatever payType string is
 * passed. Every method returns Observable<Response<...>>, so the subscriber must check
 * isSuccessful itself. A null String argument is omitted from the query or form, not sent as an
 * empty value.
 */
public interface IEventListService {
    /**
     * 获取活动列表
     * @param userId 用户ID
     * @param startIndex 开始页数
     * @param pageCount 单页条目数量
     */
    @GET("/garreria/getActInfoActivity.jspx")
    Observable<Response<EventListBean>> getEventList(@Query("userId") String userId,
                                               @Query("startIndex") int startIndex,
                                               @Query("pageCount") int pageCount);

    /**
     * 点赞/ 取消点赞
     * @param userId 用户ID
     * @param actNumber	活动id
     * @param likesStatus 点赞状态 0:取消 1:点赞
     */
    @Headers("Connections:Keep - Alive")
    @GET("/garreria/upvoteActivity.jspx")
    Observable<Response<UpDownBean>> likedEvent(@Query("userId") String userId,
                                          @Query("actNumber") String actNumber,
                                          @Query("likesStatus") int likesStatus,
                                          @Query("mtoken") String mtoken,
                                          @Query("timestamp") long timestamp);

    /**
     * 参加活动并支付
     * @param userId 用户ID
     * @param userName 用户名称
     * @param actTotal 订单价格
     * @param actNumber 活动id
     */
    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @POST("/garreria/applyActActivity.jspx")
    Observable<Response<EventJoinBean>> joinEventAndPay(@Field("userId") String userId,
                                                  @Field("userName") String userName,
                                                  @Field("actTotal") String actTotal,
                                                  @Field("actNumber") String actNumber,
                                                  @Query("mtoken") String mtoken,
                                                  @Query("timestamp") long timestamp);

    /**
     * 微信订单
     * @param userId 用户ID
     * @param payType 支付类型 5 ：微信
     * @param payMoney	支付价格
     * @param SIDCode 订单编号
     */
    @GET("/garreria/preNoPay.jspx")
    Observable<Response<WXPayBean>> weixinPay(@Query("userId") String userId,
                                        @Query("payType") String payType,
                                        @Query("payMoney") int payMoney,
                                        @Query("SIDCode") String SIDCode);

    /**
     * 阿里订单
     * @param userId 用户ID
     * @param payType 支付类型 6 ： 支付宝
     * @param payMoney 支付价格
     * @param SIDCode 订单编号
     */
    @GET("/garreria/aliPreNoPay.jspx")
    Observable<Response<AliPayBean>> aliPay(@Query("userId") String userId,
                                      @Query("payType") String payType,
                                      @Query("payMoney") int payMoney,
                                      @Query("SIDCode") String SIDCode);

    /**
     * 课程详情
     */
    @GET("/garreria/courseInfoCourse.jspx")
    Observable<Response<CourseBean>> getCourse(@Query("userId") String userId,
                                               @Query("CID") int courseId);

    /**
     * 课程微信订单
     */
    @FormUrlEncoded
    @POST("/garreria/createOrderCourse.jspx")
    Observable<Response<WXPayBean>> createCourseOrder(@Field("source") String channel,
                                                      @Field("CID") int courseId,
                                                      @Field("OID") int oId,
                                                      @Field("payMoney") double payMoney,
                                                      @Field("payType") String payType,
                                                      @Field("phone") String phone,
                                                      @Field("SIDCode") String extra,
                                                      @Field("userId") String userId);
}
