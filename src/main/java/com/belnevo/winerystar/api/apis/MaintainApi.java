/*
 * Describes the maintenance-record HTTP endpoints as a Retrofit service interface, so Retrofit
 * generates the implementation and each call returns an RxJava Observable wrapping the server's
 * BaseResponse envelope. The read endpoints are plain GETs whose arguments become query
 * parameters, and the one write sends a BasePostRequest-wrapped body as POST. No state is held
 * here, and nothing is sent until a returned Observable is subscribed.
 */
package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.maintain.MaintainSaveBody;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainEquipmentListResult;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainMethodListResult;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainRecordListResult;
import com.belnevo.winerystar.api.bean.response.busi09maintain.MaintainWorkspaceListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Primitive int arguments such as pageNum and type are always written into the URL. Retrofit
 * leaves a null String filter such as startDate or workspace out of the query, so passing null
 * means no filter on that field rather than an empty one.
 */
public interface MaintainApi {

    //保养列表
    @GET("api/v1/maintain/maintain-list?")
    Observable<BaseResponse<MaintainRecordListResult>> getMaintainRecordList(@Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("startDate") String startDate,
                                                                             @Query("endDate") String endDate,
                                                                             @Query("workspace") String workspace);

    //获取保养记录树状列表
    @GET("api/v1/maintain/workspace-list?")
    Observable<BaseResponse<MaintainWorkspaceListResult>> getMaintainWorkspaceList();

    //获取设备列表
    @GET("api/v1/maintain/equipment-list?")
    Observable<BaseResponse<MaintainEquipmentListResult>> getMaintainEquipmentList(@Query("workspaceId") String workspaceId,
                                                                                   @Query("type") int type);

    //获取保养方式
    @GET("api/v1/maintain/type-list?")
    Observable<BaseResponse<MaintainMethodListResult>> getMaintainMethodList(@Query("type") int type);

    //保存保养记录
    @POST("api/v1/maintain/save-maintain")
    Observable<BaseResponse> postSaveMaintain(@Body BasePostRequest<MaintainSaveBody> saveBody);
}
