/*
 * Declares the Retrofit endpoints the app uses for account work: sign-in and sign-up, SMS codes
 * and password reset, avatar upload, profile updates, credit points, wishes, feedback, tasks,
 * daily sign-in and invite records. Retrofit generates the implementation, and every method
 * returns an RxJava Observable of a Retrofit Response, so subscribers see the HTTP status
 * alongside the parsed bean. GET methods carry their arguments in the query string, and
 * @FormUrlEncoded POSTs carry them in the form body. modifyPassword and addCredit also add mtoken
 * and timestamp as query parameters on top of their form fields. Paged lists take startIndex and
 * pageCount, passed through unchanged.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.AvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResponse;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;

import rx.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No request is sent until an Observable is subscribed, and each new subscription sends the
 * request again. Because the element type is Response, a non-2xx status arrives as an emitted
 * Response rather than an error, so callers must check it themselves.
 */
public interface IUserInfoService {

    //user interface

    @FormUrlEncoded
    @POST("/garreria/loginUser.jspx")
    Observable<Response<UserInfoBean>> userSignIn(@Field("phoneNumber") String phoneNumber,
                                           @Field("password") String password,
                                           @Field("deviceId") String deviceToken,
                                           @Field("deviceType") int deviceType);

    /**
     * The deviceToken argument goes out under the form name deviceId, as in userSignIn. Longitude,
     * latitude and address are plain strings, so callers format the coordinates before passing
     * them.
     */
    @FormUrlEncoded
    @POST("/garreria/addUser.jspx")
    Observable<Response<UserInfoBean>> userSignUp(@Field("phoneNumber") String phoneNumber,
                                           @Field("password") String password,
                                           @Field("deviceId") String deviceToken,
                                           @Field("deviceType") int deviceType,
                                           @Field("grade") String grade,
                                           @Field("cityCode") String cityCode,
                                           @Field("provinceCode") String provinceCode,
                                           @Field("longitude") String longitude,
                                           @Field("latitude") String latitude,
                                           @Field("address") String address);

    //user interface end

    //verify part
    @Headers("Connections:Keep - Alive")
    @GET("garreria/sendRegistCodeUser.jspx")
    Observable<Response<ObtainCodeBean>> getRegisterCode(@Query("phoneNumber") String phoneNumber,
                                               @Query("mtoken") String mtoken,
                                               @Query("timestamp") long timestamp);

    /**
     * Paths without a leading slash resolve against the base URL's path. The "/garreria/..." paths
     * resolve from the host root, so the two forms can hit different URLs if the base URL has a
     * path.
     */
    @Headers("Connections:Keep - Alive")
    @GET("garreria/sendResetCodeUser.jspx")
    Observable<Response<ObtainCodeBean>> getResetCode(@Query("phoneNumber") String phoneNumber,
                                               @Query("mtoken") String mtoken,
                                               @Query("timestamp") long timestamp);

    /**
     * Unlike the two code requests above, which use the query string, this sends phoneNumber, the code,
     * mtoken and timestamp as form fields.
     */
    @Headers("Connections:Keep - Alive")
    @FormUrlEncoded
    @POST("garreria/checkVerifyUser.jspx")
    Observable<Response<VerifyCodeBean>> checkVerifyUser(@Field("phoneNumber") String phoneNumber,
                                                  @Field("verifyCode") String verifyCode,
                                                  @Field("mtoken") String mtoken,
                                                  @Field("timestamp") long timestamp);

    //forget password
    @Headers("Connections:Keep - Alive")
    @FormUrlEncoded
    @POST("garreria/resetPasswordUser.jspx")
    Observable<Response<SavePasswordBean>> modifyPassword(@Field("phoneNumber") String phoneNumber,
                                                   @Field("password") String password,
                                                   @Field("verifyCode") String verifyCode,
                                                   @Query("mtoken") String mtoken,
                                                   @Query("timestamp") long timestamp);
    //end verify part

    @FormUrlEncoded
    @POST("garreria/userInfoUser.jspx")
    Observable<Response<AvatarBean>> getAvatar( @Field("userId") String userId );

    //user info
    @GET("/garreria/userInfoUser.jspx")
    Observable<Response<UserInfoBean>> getUserInfo(@Query("userId") String userId);

    /**
     * Both codes go in one form post, and the reply is a bare BaseResponse rather than a
     * UserInfoBean, so the updated profile has to be read again with getUserInfo.
     */
    @FormUrlEncoded
    @POST("/garreria/updateCityUser.jspx")
    Observable<Response<BaseResponse>> updateLocation( @Field("userId") String userId, @Field("cityCode") String cityCode, @Field("provinceCode") String provinceCode );

    /**
     * The form field name is nickName with a capital N; userId in the body selects the account
     * that changes.
     */
    @FormUrlEncoded
    @POST( "/garreria/updateNicknameUser.jspx" )
    Observable<Response<BaseResponse>> updateNickname( @Field("userId") String userId, @Field("nickName") String nickName );

    /**
     * grade is sent as a String here, as it is in userSignUp.
     */
    @FormUrlEncoded
    @POST( "/garreria/updateGradeUser.jspx" )
    Observable<Response<BaseResponse>> updateUserGrade( @Field("userId") String userId, @Field("grade") String grade );
    //end user info

    //update avatar
    @FormUrlEncoded
    @POST("/garreria/getHeadStuTokenUser.jspx")
    Observable<Response<UploadAvatarBean>> getAvatarUploadToken(@Field("userId") String userId);

    /**
     * Reports the headUrl with its pixel width and height. The path pairs it with the
     * getHeadStuTokenUser call in getAvatarUploadToken.
     */
    @FormUrlEncoded
    @POST("/garreria/upHeadStuOKUser.jspx")
    Observable<Response<UploadAvatarResult>> updateAvatarResult(@Field("userId") String userId,
                                                         @Field("headUrl") String headUrl,
                                                         @Field("width") int width,
                                                         @Field("height") int height);
    //end update avatar

    @Headers("Connections:Keep - Alive")
    @FormUrlEncoded
    @POST("garreria/givePointWantuo.jspx")
    Observable<Response<AddCreditBean>> addCredit(@Field("userId") String userId,
                                           @Field("wtPoint") int wtPoint,
                                           @Query("mtoken") String mtoken,
                                           @Query("timestamp") long timestamp);


    /**
     * Reads the point balance with a GET keyed only by userId. addCredit, by contrast, posts
     * wtPoint as a form field and carries mtoken and timestamp in the query.
     */
    @GET("/garreria/viewPoint.jspx")
    Observable<Response<CreditBean>> getCredit(@Query("userId") String userId);

    /**
     * The wish goes to wishPoint.jspx, where the older screens send it too.
     */
    @FormUrlEncoded
    @POST("/garreria/wishPoint.jspx")
    Observable<Response<SendWishBean>> sendWish(@Field("userId") String userId,
                                         @Field("wishContent") String wishContent);

    /**
     * type is sent as a free string next to content in the form body; the reply is only a
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("/garreria/addContentFeedback.jspx")
    Observable<Response<BaseResponse>> feedback(@Field("userId") String userId,
                                         @Field("content") String content,
                                         @Field("type") String type);

    /**
     * Pages through replied feedback: startIndex and pageCount go into the query string exactly as
     * given, and userId scopes the list.
     */
    @GET("/garreria/repliedFeedback.jspx")
    Observable<Response<FeedbackBean>> getFeedback(@Query("userId") String userId,
                                            @Query("startIndex") int startIndex,
                                            @Query("pageCount") int pageCount);

    /**
     * Deletion is a GET with userId and an int index in the query string, not a form post.
     */
    @GET("/garreria/deleteRepliedFeedback.jspx")
    Observable<Response<DeleteFeedbackBean>> deleteFeedback(@Query("userId") String userId,
                                                     @Query("index") int index);

    /**
     * 任务列表
     */
    @GET("/garreria/taskListTask.jspx")
    Observable<Response<UserTaskBean>> getUserTasks(@Query("userId") String userId,
                                                    @Query("taskType") int taskType,
                                                    @Query("startIndex") int startIndex,
                                                    @Query("pageCount") int pageCount);

    /**
     * 领取任务奖励
     */
    @FormUrlEncoded
    @POST("/garreria/receiveTask.jspx")
    Observable<Response<BaseResponse>> receiveTask(@Field("userId") String userId,
                                                   @Field("userName") String userName,
                                                   @Field("taskId") int taskId);

    /**
     * 签到状态
     */
    @GET("/garreria/signInfoTask.jspx")
    Observable<Response<SignInfoBean>> getSignInfo(@Query("userId") String userId);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("/garreria/signTask.jspx")
    Observable<Response<SignToTaskBean>> signTask(@Field("userId") String userId);

    /**
     * 签到排行
     */
    @GET("/garreria/topSignTask.jspx")
    Observable<Response<TopSignBean>> getTopSign(@Query("startIndex") int startIndex,
                                                 @Query("pageCount") int pageCount);

    /**
     * 邀请记录
     */
    @GET("/garreria/shareRecordUser.jspx")
    Observable<Response<ShareHeroRecordBean>> getShareRecords(@Query("userId") String userId,
                                                              @Query("startIndex") int startIndex,
                                                              @Query("pageCount") int pageCount);
}
