/*
 * Declares the brewing module's HTTP endpoints as a Retrofit service interface, which ApiFactory
 * turns into a proxy through Retrofit.create. GET methods pass their arguments as query
 * parameters. POST methods send a BasePostRequest wrapper around a body class specific to each
 * operation. Every call returns an RxJava Observable of BaseResponse, typed with a result bean
 * where the response shape is modelled and left raw where it is not.
 */
package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewLacticAcidTestBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveAccessoryBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveCooledBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveCoolingBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveEndFermentationBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveFeedBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveFilterBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveFiningBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveLoopBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveProportionBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveTransferPotBody;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewCoolingDetailResult;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewCoolingRecordResult;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewInputBatchList;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewLacticAcidTestListResult;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewPotInfoDetail;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewProcessListResult;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingListResult;
import com.belnevo.winerystar.api.bean.response.busi02brew.FirstCooledResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @TODO: 酿造模块
 */
public interface BrewApi {


    /*查询类*/

    @GET("api/v1/brew/batch_num")
    Observable<BaseResponse<BrewInputBatchList>> getBatchNumsByKind(
            @Query("varietyId") String varietyId);

    /**
     * Sends the fermentorId as a query parameter and parses the reply into BrewPotInfoDetail. The
     * same id is the key for the cooling lookups further down.
     */
    @GET("api/v1/brew/pot_info")
    Observable<BaseResponse<BrewPotInfoDetail>> getPotInfoByFermentorId(
            @Query("fermentorId") String fermentorId);

    /**
     * Takes no parameters and returns a raw BaseResponse with no type argument, so no result bean
     * is declared for its payload. Callers must read the data themselves. The same holds for the
     * filter-device, list, pot-list and storage-pot calls that follow.
     */
    @GET("api/v1/brew/category")
    Observable<BaseResponse> getCategory(
    );

    /**
     * Fetches the filter device list with no query parameters, and the response is left untyped.
     */
    @GET("api/v1/brew/filter_device")
    Observable<BaseResponse> getBrewFilterDevice(
    );

    /**
     * Requests the brew list with no paging or filter parameters. getBrewProcessList, by contrast,
     * pages by pageNum and pageSize and filters by time, pot number and search text.
     */
    @GET("api/v1/brew/list")
    Observable<BaseResponse> getBrewList(
    );

    /**
     * Sends originPotId as a query parameter. Retrofit omits a query parameter whose value is
     * null, so a null id produces a request with no originPotId at all.
     */
    @GET("api/v1/brew/pot_list")
    Observable<BaseResponse> getPotList(
            @Query("originPotId") String originPotId
    );

    /**
     * Queries storage pots by categoryId. As with the other raw-typed calls, the payload has no
     * declared bean, and a null categoryId is dropped from the URL.
     */
    @GET("api/v1/brew/storage_pot")
    Observable<BaseResponse> getStoragePot(
            @Query("categoryId") String categoryId
    );

    //过滤
    @POST("api/v1/brew/filter")
    Observable<BaseResponse> postBrewFilter(
            @Body BasePostRequest<BrewSaveFilterBody> param
    );

    //酿造追踪
    @GET("api/v1/brew/tracking")
    Observable<BaseResponse<BrewTrackingListResult>> getBrewTrackingList(
            @Query("potId") String potId
    );

    //酿造过程列表
    @GET("api/v1/common/brew-process")
    Observable<BaseResponse<BrewProcessListResult>> getBrewProcessList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("potNo") String potNo,
            @Query("inputStr") String inputStr
    );

    //调节比例
    @POST("api/v1/brew/add_proportion")
    Observable<BaseResponse> postBrewProportion(
            @Body BasePostRequest<BrewSaveProportionBody> params
    );

    //添加辅料
    @POST("api/v1/brew/add_accessory")
    Observable<BaseResponse> postBrewAddAccessory(
            @Body BasePostRequest<BrewSaveAccessoryBody> params
    );

    //巡回添加
    @POST("api/v1/brew/add_loop")
    Observable<BaseResponse> postBrewLoop(
            @Body BasePostRequest<BrewSaveLoopBody> params
    );

    //获取降温记录列表
    @GET("api/v1/brew/cooling_record")
    Observable<BaseResponse<BrewCoolingRecordResult>> getBrewCoolingRecord(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("potId") String potId,
            @Query("startTime") long startTime,
            @Query("endTime") long endTime,
            @Query("value") String value
    );

    //首轮被动降温时 获取被动降温的首轮固定值
    @GET("api/v1/brew/passiveCoolingFirst")
    Observable<BaseResponse<FirstCooledResult>> getPassiveCoolingFirst(
            @Query("fermentorId") String fermentorId
    );

    //获取降温结果（被动/主动）
    @GET("api/v1/brew/coolingDetail")
    Observable<BaseResponse<BrewCoolingDetailResult>> getBrewCoolingDetail(
            @Query("fermentorId") String fermentorId,
            @Query("type") int type
    );

    //被动降温
    @POST("api/v1/brew/passive_cooling")
    Observable<BaseResponse> postBrewCooled(
            @Body BasePostRequest<BrewSaveCooledBody> params
    );

    //主动降温
    @POST("api/v1/brew/cooling")
    Observable<BaseResponse> postBrewCooling(
            @Body BasePostRequest<BrewSaveCoolingBody> params
    );

    //投料
    @POST("api/v1/brew/feeding")
    Observable<BaseResponse> postBrewFeedBody(
            @Body BasePostRequest<BrewSaveFeedBody> params
    );

    //设置结束发酵
    @POST("api/v1/brew/over_fermentation")
    Observable<BaseResponse> overFermentation(
            @Body BasePostRequest<BrewSaveEndFermentationBody> params
    );

    //下胶
    @POST("api/v1/brew/gelling")
    Observable<BaseResponse> postBrewFining(
            @Body BasePostRequest<BrewSaveFiningBody> params
    );

    //转罐
    @POST("api/v1/brew/transfer_bot")
    Observable<BaseResponse> postBrewTransferPot(
            @Body BasePostRequest<BrewSaveTransferPotBody> params
    );

    //乳酸检测
    @GET("api/v1/brew/lactic")
    Observable<BaseResponse<BrewLacticAcidTestListResult>> getBrewLacticAcidTestList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("startTime") Long startTime,
            @Query("endTime") Long endTime,
            @Query("potId") String potId
    );

    //添加乳酸检测记录
    @POST("api/v1/brew/lactic")
    Observable<BaseResponse> postBrewLacticAcidTest(
            @Body BasePostRequest<BrewLacticAcidTestBody> params
    );


}
