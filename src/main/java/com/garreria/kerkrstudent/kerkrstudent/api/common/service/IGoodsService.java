/*
 * Declares GET calls for the gift shop: exchanging a gift, listing gifts page by page, and listing
 * one user's exchange records. Each call is wrapped in a Retrofit Response, and all arguments
 * travel as URL query parameters.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResponse;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * convertGoods sends the user's note as the info query parameter, so the text is URL-encoded into
 * the request line rather than placed in a body. Gift lists page with startIndex plus pageCount.
 */
public interface IGoodsService {

    /**
     * 礼品兑换接口
     * @param giftNumber 礼品ID
     * @param userId 用户ID
     * @param info 备注信息
     * @param chooseCount 最终选择的价格（因为有礼品有阶梯价格所以需要传）
     */
    @GET("/garreria/convertGift.jspx")
    Observable<Response<BaseResponse>> convertGoods(@Query("giftNumber") int giftNumber,
                                              @Query("userId") String userId,
                                              @Query("info") String info,
                                              @Query("chooseCount") int chooseCount);

    /**
     * 获取礼品信息列表
     */
    @GET("/garreria/giftsInfoGift.jspx")
    Observable<Response<GoodsBean>> getGoodsList(@Query("startIndex")  int startIndex,
                                           @Query("pageCount") int pageCount);

    /**
     * 兑换记录
     */
    @GET("/garreria/oneRecordsGift.jspx")
    Observable<Response<GoodsRecordBean>> getGoodsRecords(@Query("userId") String userId,
                                                    @Query("startIndex") int startIndex,
                                                    @Query("pageCount") int pageCount);

    /**
     * TODO 提醒发货接口
     */
    @GET("/garreria/")
    Observable<Response<BaseResponse>> remindGoods(@Query("userId") String userId);
}
