/*
 * Declares the homework upload calls and the notice fetch. uploadHomework announces a batch by
 * photoCount for a subject. getUploadResult, per its comment, then confirms an image by photoId,
 * photoSort, groupId, qiniuKey and its pixel width and height. A re-upload follows the same two
 * steps, through reUploadHomework and getReUploadResult, and the confirmation also sends
 * oldPhotoId. The upload and status calls add mtoken, timestamp and a fixed Connections header.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Positional String arguments differ between the two confirmations. getUploadResult takes photoId,
 * photoSort, groupId, while getReUploadResult takes groupId, photoId, oldPhotoId, photoSort.
 * Swapped strings still compile, so order must be checked at each call site.
 */
public interface IHomeworkService {

    /**
     * 获取公告
     * @return NoticeBean
     */
    @GET("/garreria/newsNotice.jspx")
    Observable<Response<NoticeBean>> getNotice();

    /**
     * @param photoCount 照片数量
     */
    @Headers("Connections:Keep - Alive")
    @GET("/garreria/upload2Subject.jspx")
    Observable<Response<PictureResultBean>> uploadHomework(@Query("userId") String userId,
                                                     @Query("subjectType") String subjectType,
                                                     @Query("photoCount") int photoCount,
                                                     @Query("mtoken") String mToken,
                                                     @Query("timestamp") long timestamp);

    /**
     * 获取作业列表
     */
    @GET("/garreria/statusListNewSubject.jspx")
    @Headers("Connections:Keep - Alive")
    Observable<Response<HomeworkStatusBean>> getHomeworkStatus(@Query("userId") String userId,
                                                         @Query("mtoken") String mToken,
                                                         @Query("timestamp") long timestamp);

    /**
     * Deprecated overload without mtoken and timestamp that targets a different path. Because it
     * shares its name with the three-argument form, the argument count alone decides which
     * endpoint is hit.
     */
    @Deprecated
    @GET("/garreria/statusListSubject.jspx")
    Observable<Response<HomeworkStatusBean>> getHomeworkStatus(@Query("userId") String userId);

    /**
     * Names an existing photo and its group for replacement and parses the reply as
     * ReUploadWorkBean. Null groupId or photoId values are left out of the query string by
     * Retrofit.
     */
    @GET("/garreria/postBackSubject.jspx")
    Observable<Response<ReUploadWorkBean>> reUploadHomework(@Query("userId") String userId,
                                                      @Query("subjectType") String subjectType,
                                                      @Query("photoId") String photoId,
                                                      @Query("groupId") String groupId);

    /**
     * 上传图片后确认上传接口
     */
    @GET("/garreria/uploadOK2Subject.jspx")
    Observable<Response<PictureUploadSucBean>> getUploadResult(@Query("userId") String userId,
                                                         @Query("subjectType") String subjectType,
                                                         @Query("photoId") String photoId,
                                                         @Query("photoSort") String photoSort,
                                                         @Query("groupId") String groupId,
                                                         @Query("qiniuKey") String qiniuKey,
                                                         @Query("width") int width,
                                                         @Query("height") int height);

    /**
     * 重新上传图片后的确认上传接口
     */
    @GET("/garreria/postOkSubject.jspx")
    Observable<Response<ReUploadWorkSucBean>> getReUploadResult(@Query("userId") String userId,
                                                          @Query("subjectType") String subjectType,
                                                          @Query("groupId") String groupId,
                                                          @Query("photoId") String photoId,
                                                          @Query("oldPhotoId") String oldPhotoId,
                                                          @Query("photoSort") String photoSort,
                                                          @Query("qiniuKey") String qiniuKey,
                                                          @Query("width") int width,
                                                          @Query("height") int height);
}
