/*
 * Declares WeChat sign-in calls and the app's own third-party login and sign-up posts. wxLogin
 * exchanges appid, secret, an authorization code and grant_type for a token, and getWXUserInfo
 * reads a profile with that access_token and openid. thirdLogin and thirdSignup send a userId to
 * the app's server. The two WeChat calls use absolute URLs, which Retrofit sends as given and does
 * not resolve against the base URL.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXTokenBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXUserInfoBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface IThirdLoginService {

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<Response<WXUserInfoBean>> getWXUserInfo(@Query("access_token") String token,
                                                 @Query("openid") String openId);

    /**
     * Unlike every other call in these services, this one emits the bare WXTokenBean. A non-2xx
     * status therefore surfaces as an HttpException through onError, not as a Response to inspect.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXTokenBean> wxLogin(@Query("appid") String appId,
                              @Query("secret") String secret,
                              @Query("code") String code,
                              @Query("grant_type") String grantType);

    /**
     * Login and sign-up both report deviceId and an int deviceType beside userId, and both parse
     * the reply as UserInfoBean.
     */
    @FormUrlEncoded
    @POST("/garreria/thirdpartyLoginUser.jspx")
    Observable<Response<UserInfoBean>> thirdLogin(@Field("userId") String userId,
                                            @Field("deviceId") String deviceId,
                                            @Field("deviceType") int deviceType);

    /**
     * Location is sent as longitude, latitude and address strings beside cityCode and
     * provinceCode. Any null String argument is dropped from the form by Retrofit.
     */
    @FormUrlEncoded
    @POST("/garreria/thirdpartyAddUser.jspx")
    Observable<Response<UserInfoBean>> thirdSignup(@Field("userId") String userId,
                                             @Field("grade") String grade,
                                             @Field("nickName") String nickName,
                                             @Field("headUrl") String headUrl,
                                             @Field("cityCode") String cityCode,
                                             @Field("provinceCode") String provinceCode,
                                             @Field("deviceId") String deviceId,
                                             @Field("deviceType") int deviceType,
                                             @Field("longitude") String longitude,
                                             @Field("latitude") String latitude,
                                             @Field("address") String address);
}
