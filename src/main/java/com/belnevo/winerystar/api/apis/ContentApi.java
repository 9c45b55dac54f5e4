package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.modules.business.content.bean.ReleaseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @TODO: 内容模块
 */
public interface ContentApi {

    //获取通知公告接收人
    @GET("api/v1/content/recipients")
    Observable<BaseResponse> getRecipientList(

    );

    //发布公告
    @POST("api/v1/content/save-notice")
    Observable<BaseResponse> releaseAnnouncement(
            @Body BasePostRequest<ReleaseBean> param
    );

    //发布通知
    @POST("api/v1/content/save-inform")
    Observable<BaseResponse> releaseNotification(
            @Body BasePostRequest<ReleaseBean> param
    );

    //发布任务
    @POST("api/v1/content/save-task")
    Observable<BaseResponse> releaseTask(
            @Body BasePostRequest<ReleaseBean> param
    );

    //获取公告记录列表
    @GET("api/v1/content/notice-list")
    Observable<BaseResponse> getAnnouncementRecordList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("title") String title
    );

    //获取任务记录列表
    @GET("api/v1/content/task-list")
    Observable<BaseResponse> getTaskRecordList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("userName") String userName,
            @Query("statusStr") String statusStr
    );

    //获取通知记录列表
    @GET("api/v1/content/inform-list")
    Observable<BaseResponse> getNotificationRecordList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("title") String title
    );

}
