/*
 * Declares three GET calls over one user's questions in a subject: this week's list, a ranged
 * history list, and marking a question as resolved. All three parse their reply as
 * QuestionListBean.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.service;

import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * History is bounded by startIndex and endIndex, not by the startIndex plus pageCount used
 * elsewhere. resolveQuestion picks the question by its createTime string.
 */
public interface IQuestionListService {
    /**
     * 获取本周提问列表
     */
    @GET("/garreria/thisWeekListSubject.jspx")
    Observable<Response<QuestionListBean>> getWeekQuestionList(@Query("userId") String userId,
                                                         @Query("subjectType") String subjectType);

    /**
     * 获取历史提问
     */
    @GET("/garreria/historyWeekListSubject.jspx")
    Observable<Response<QuestionListBean>> getHistoryQuestionList(@Query("userId") String userId,
                                                            @Query("subjectType") String subjectType,
                                                            @Query("startIndex") int startIndex,
                                                            @Query("endIndex") int endIndex);

    /**
     * 标解提问
     */
    @GET("/garreria/resolvedSubject.jspx")
    Observable<Response<QuestionListBean>> resolveQuestion(@Query("userId") String userId,
                                                     @Query("subjectType") String subjectType,
                                                     @Query("createTime") String createTime);
}
