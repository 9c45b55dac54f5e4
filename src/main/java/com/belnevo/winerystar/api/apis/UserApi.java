package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.LoginRequestBean;
import com.belnevo.winerystar.api.bean.request.TokenBean;
import com.belnevo.winerystar.api.bean.response.user.LoginResult;
import com.belnevo.winerystar.api.bean.response.user.MaterialUseRecordResult;
import com.belnevo.winerystar.api.bean.response.user.UserInfoResult;
import com.belnevo.winerystar.api.bean.response.user.UserMenuResult;
import com.belnevo.winerystar.api.bean.response.user.UserWorkListResult;
import com.belnevo.winerystar.modules.mine.bean.MyTaskInfoBean;
import com.belnevo.winerystar.modules.mine.bean.UserInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @des 用户接口
 */
public interface UserApi {

    //登录
    @POST("api/v1/login")
    Observable<BaseResponse<LoginResult>> login(@Body BasePostRequest<LoginRequestBean> data);
    //退出登录
    @GET("api/v1/logout")
    Observable<BaseResponse> logout();
    //自动登录
    @POST("api/v1/auto-login")
    Observable<BaseResponse> autoLogin(@Body BasePostRequest<TokenBean> data);
    //用户信息
    @GET("api/v1/user/info")
    Observable<BaseResponse<UserInfoResult>> getUserInfo();
    //修改密码
    @POST("api/v1/user/update-password")
    Observable<BaseResponse> updatePassword(@Body BasePostRequest<UserInfoBean> data);
    //修改头像
    @POST("api/v1/user/update-headurl")
    Observable<BaseResponse> updateAvatar(@Body BasePostRequest<UserInfoBean> data);
    //工作日历
    @GET("api/v1/user/work")
    Observable<BaseResponse<UserWorkListResult>> getUserWorkList(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("startTime") String startTime,
                                                                 @Query("endTime") String endTime);

    //耗材使用记录
    @GET("api/v1/user/use")
    Observable<BaseResponse<MaterialUseRecordResult>> getMaterialUseRecordList(@Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("startTime") String startTime,
                                                                               @Query("endTime") String endTime,
                                                                               @Query("type") int type,
                                                                               @Query("category") String category);

    //公告记录
    @GET("api/v1/user/notice-list")
    Observable<BaseResponse> getAnnouncementRecordList(@Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("startTime") String startTime,
                                                       @Query("endTime") String endTime,
                                                       @Query("title") String title);
    //通知记录
    @GET("api/v1/user/inform-list")
    Observable<BaseResponse> getNotificationRecordList(@Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("startTime") String startTime,
                                                       @Query("endTime") String endTime,
                                                       @Query("title") String title);
    //任务记录
    @GET("api/v1/user/task-list")
    Observable<BaseResponse> getTaskRecordList(@Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Query("startTime") String startTime,
                                               @Query("endTime") String endTime,
                                               @Query("title") String title);
    //修改公告阅读状态
    @POST("api/v1/user/notice-state")
    Observable<BaseResponse> updateAnnouncementReadState(@Body BasePostRequest<UserInfoBean> data);
    //修改通知阅读状态
    @POST("api/v1/user/inform-state")
    Observable<BaseResponse> updateNotificationReadState(@Body BasePostRequest<UserInfoBean> data);

    //首页菜单
    @GET("api/v1/user/menu")
    Observable<BaseResponse<UserMenuResult>> getUserMenu();

    //任务记录详情
    @GET("api/v1/user/taskDetail")
    Observable<BaseResponse> getTaskDetail(@Query("id") String id);

    //修改任务状态
    @POST("api/v1/user/task-state")
    Observable<BaseResponse> updateTaskState(@Body BasePostRequest<MyTaskInfoBean> data);
}
