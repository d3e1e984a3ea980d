/*
 * Declares the fuel top-up, payment, coupon and wallet calls of the gas-station area. getTickets,
 * weixinPay and aliPay all carry the int OID level id, and the payment posts also send the amount,
 * a payType string and an order number named SIDCode. Calls that include mtoken and timestamp send
 * them as query parameters on GET requests and as form fields on POST requests, and add a fixed
 * Connections header. Each call emits a Retrofit Response, so HTTP error statuses reach onNext and
 * only network or parsing failures reach onError.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResponse;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Two aliPay overloads exist. Java picks between them by argument count and types, so the
 * seven-argument form and the four-argument form hit different paths.
 */
public interface IGasStationService {

    @GET("/garreria/myGasOil.jspx")
    Observable<Response<MyOilBean>> getMyOil(@Query("userId") String userId);

    /**
     * Carries only userId, yet it is still a form POST; FormUrlEncoded must stay, because Retrofit
     * rejects Field parameters without it.
     */
    @FormUrlEncoded
    @POST("/garreria/fistRechargeOil.jspx")
    Observable<Response<NewUserBean>> getNewUserInfo(@Field("userId") String userId);

    /**
     * The code argument travels under the name SIDCode, the same wire name the payment calls use
     * for their order number.
     */
    @GET("/garreria/sidCheckPay.jspx")
    Observable<Response<VerifySaleBean>> verifySaleCode(@Query("userId") String userId,
                                                  @Query("SIDCode") String code);

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL's own path,
     * whereas slash-prefixed paths resolve from the host root. The two forms reach the same
     * endpoint only when the base URL has no path segment.
     */
    @Headers("Connections:Keep - Alive")
    @GET("garreria/gasGradeOil.jspx")
    Observable<Response<PayLevelBean>> getPayLevelList(@Query("mtoken") String mToken,
                                                 @Query("timestamp") long timestamp);

    /**
     * payMoney is a double converted with toString, so 30 is posted as "30.0". orderId goes out as
     * SIDCode, and mtoken and timestamp are form fields here, not query parameters.
     */
    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @POST("/garreria/wecheckOrderPay.jspx")
    Observable<Response<WXPayBean>> weixinPay(@Field("userId") String userId,
                                        @Field("OID") int oId,
                                        @Field("payType") String payType,
                                        @Field("payMoney") double payMoney,
                                        @Field("SIDCode") String orderId,
                                        @Field("mtoken") String mToken,
                                        @Field("timestamp") long timestamp);

    /**
     * Same fields, encoding and header as weixinPay, but posted to a different path and parsed as
     * AliPayBean.
     */
    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @POST("/garreria/aliOrderPay.jspx")
    Observable<Response<AliPayBean>> aliPay(@Field("userId") String userId,
                                      @Field("OID") int oId,
                                      @Field("payType") String payType,
                                      @Field("payMoney") double payMoney,
                                      @Field("SIDCode") String orderId,
                                      @Field("mtoken") String mToken,
                                      @Field("timestamp") long timestamp);

    /**
     * Deprecated overload with no OID and no mtoken or timestamp, posted to a different path than
     * the seven-argument aliPay.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/garreria/aliPreNoPay.jspx")
    Observable<Response<AliPayBean>> aliPay(@Field("userId") String userId,
                                      @Field("payType") String payType,
                                      @Field("payMoney") double payMoney,
                                      @Field("SIDCode") String orderId);

    /**
     * Like getPayLevelList, this path has no leading slash, so it resolves against the base URL
     * path. Paging uses startIndex plus pageCount.
     */
    @GET("garreria/payRecordOil.jspx")
    @Headers("Connections:Keep - Alive")
    Observable<Response<PayRecordBean>> getPayRecordList(@Query("userId") String userId,
                                                   @Query("startIndex") int startIndex,
                                                   @Query("pageCount") int pageCount,
                                                   @Query("mtoken") String mToken,
                                                   @Query("timestamp") long timestamp);

    /**
     * Sends only userId and the mtoken/timestamp pair; the outcome is carried in the BaseResponse
     * body.
     */
    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @POST("/garreria/freeOil30Activity.jspx")
    Observable<Response<BaseResponse>> obtainFreeOil(@Field("userId") String userId,
                                               @Field("mtoken") String mToken,
                                               @Field("timestamp") long timestamp);

    /**
     * 零钱接口，非实体京喜加油
     */
    @FormUrlEncoded
    @Headers("Connections:Keep - Alive")
    @POST("/garreria/fidRespPay.jspx")
    Observable<Response<FidPayBean>> fidPay(@Field("userId") String userId,
                                      @Field("payType") String payType,
                                      @Field("inputOil") int inputOil,
                                      @Field("SIDCode") String SIDCode,
                                      @Field("mtoken") String mToken,
                                      @Field("timestamp") long timestamp);

    /**
     * 可用于支付的优惠券
     * @param OID 油量档位ID, 0: 不限
     */
    @GET("/garreria/payTicketListPay.jspx")
    Observable<Response<UserCardBean>> getTickets(@Query("userId") String userId,
                                                  @Query("OID") int oId,
                                                  @Query("startIndex") int startIndex,
                                                  @Query("pageCount") int pageCount);

    /**
     * 卡券列表
     * @param expired 0: 可用 1: 已使用和已过期
     */
    @GET("/garreria/ticketListUser.jspx")
    Observable<Response<UserCardBean>> getCards(@Query("userId") String userId,
                                                @Query("cardType") int cardType,
                                                @Query("startIndex") int startIndex,
                                                @Query("pageCount") int pageCount,
                                                @Query("expired") int expired);

    /** 领取通知送的卡券, 每人一次 */
    @GET("/garreria/receiveTicketUser.jspx")
    Observable<Response<BaseResponse>> receiveTickets(@Query("userId") String userId);

    /**
     * lotteryType, lotteryNumber, name, phone and address share one form body with the ticket id.
     * Retrofit drops any null String from the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("/garreria/convertTicketUser.jspx")
    Observable<Response<BaseResponse>> convertTicket(@Field("userId") String userId,
                                                     @Field("ticketId") String ticketId,
                                                     @Field("lotteryType") int lotteryType,
                                                     @Field("lotteryNumber") String lotteryNumber,
                                                     @Field("name") String name,
                                                     @Field("phone") String phone,
                                                     @Field("address") String address);

    @GET("/garreria/walletInfoUser.jspx")
    Observable<Response<WalletBean>> getWallet(@Query("userId") String userId);

    /**
     * Unlike the other paged calls here, this one pages with pageIndex instead of startIndex.
     */
    @GET("/garreria/walletRecordUser.jspx")
    Observable<Response<WalletRecordBean>> getWalletRecords(@Query("userId") String userId,
                                                            @Query("pageIndex") int pageIndex,
                                                            @Query("pageCount") int pageCount);
}
