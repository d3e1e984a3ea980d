/*
 * Declares two form-posted calls for the popular-science video list and for liking a video.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResponse;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScienceListBean;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Both paths embed fixed m, c and a query parameters, which Retrofit keeps in the URL while the
 * Field values go in the body. The list pages with start and num, and like sends an int status
 * with the videoId.
 */
public interface IScienceService {

    /**
     * 获取科普列表
     */
    @FormUrlEncoded
    @POST("/garreria/index.php?m=Home&c=adminVideoApi&a=index")
    Observable<Response<ScienceListBean>> getScienceList(@Field("userId") String userId,
                                                   @Field("start") int start,
                                                   @Field("num") int num);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/garreria/index.php?m=Home&c=PraiseApi&a=praise")
    Observable<Response<BaseResponse>> like(@Field("userId") String userId,
                                      @Field("videoId") int videoId,
                                      @Field("status") int status);

}
