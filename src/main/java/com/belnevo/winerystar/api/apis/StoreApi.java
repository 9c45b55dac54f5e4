/*
 * Describes the wine-storage HTTP endpoints as a Retrofit interface, covering cellar and tank
 * lookups, oak barrel handling, tank transfers, cooling, filtering, fining and filling. GET
 * methods turn their arguments into query parameters, POST methods send a BasePostRequest-wrapped
 * body, and every call returns an RxJava Observable of the BaseResponse envelope. Some paths are
 * declared twice with different return types, so one endpoint can be read either as a raw
 * BaseResponse or parsed into a result class. The cooling endpoints reuse request and detail types
 * from the brewing package.
 */
package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveCooledBody;
import com.belnevo.winerystar.api.bean.request.brew.BrewSaveCoolingBody;
import com.belnevo.winerystar.api.bean.request.store.StoreHandleBucketBody;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewCoolingDetailResult;
import com.belnevo.winerystar.api.bean.response.busi03store.BarrelBatchList;
import com.belnevo.winerystar.api.bean.response.busi03store.BarrelHandlePotList;
import com.belnevo.winerystar.api.bean.response.busi03store.BarrelHandleResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreBottlesListResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreCellarListResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreCoolingRecordResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreInvertPotListResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreOakListResult;
import com.belnevo.winerystar.api.bean.response.busi03store.StorePotInfoDetail;
import com.belnevo.winerystar.api.bean.response.busi03store.StoreProcessListResult;
import com.belnevo.winerystar.modules.business.store.models.SubmitBucket;
import com.belnevo.winerystar.modules.business.store.models.SubmitDaoGuan;
import com.belnevo.winerystar.modules.business.store.models.SubmitFilling;
import com.belnevo.winerystar.modules.business.store.models.SubmitStorageFilter;
import com.belnevo.winerystar.modules.business.store.models.SubmitStorageGelling;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Time filters are typed differently from method to method. getStoreProcessList takes String
 * times, getStoreCoolingRecord takes primitive long values that are always sent, and
 * getStoreBottlesList takes boxed Long values that can be null. Retrofit sends each path exactly
 * as written, so paths that mix underscores and camel case, such as cooling_list and
 * coolingDetail, must be matched character for character.
 */
public interface StoreApi {

    //存储列表（分类）
    @GET("api/v1/storage/list")
    Observable<BaseResponse> getStoreList();

    //酒窖
    @GET("api/v1/storage/cellar")
    Observable<BaseResponse> getCellar();

    //酒窖获取数据
    @GET("api/v1/storage/cellar")
    Observable<BaseResponse<StoreCellarListResult>> getStoreCellarList();

    //橡木列表
    @GET("api/v1/storage/oak_list?")
    Observable<BaseResponse<StoreOakListResult>> getStoreOakList(@Query("batch") String batch);

    //获取类别
    @GET("api/v1/storage/category")
    Observable<BaseResponse> getCategory();

    //倒罐列表
    @GET("api/v1/storage/invert_pot")
    Observable<BaseResponse> getChangePotList(@Query("type") int type,
                                              @Query("storageId") String storageId);

    /**
     * Uses the same invert_pot path as getChangePotList, but sends only type and parses the reply
     * into StoreInvertPotListResult instead of leaving it as a raw BaseResponse. getChangePotList
     * also sends storageId, which Retrofit omits when null, so with a null storageId both methods
     * send only type.
     */
    @GET("api/v1/storage/invert_pot?")
    Observable<BaseResponse<StoreInvertPotListResult>> getStoreInvertPotList(@Query("type") int type);

    //原酒开桶
    @POST("api/v1/storage/bucket")
    Observable<BaseResponse> postBucket(@Body BasePostRequest<SubmitBucket> submitBucket);

    //橡木桶规格
    @GET("api/v1/storage/oak_spec")
    Observable<BaseResponse> getOakSpec(@Query("brand") String brand);

    //规格编号
    @GET("api/v1/storage/spec_code")
    Observable<BaseResponse> getSpecCode(@Query("spec") int spec,
                                         @Query("brand") String brand);

    //倒罐
    @POST("api/v1/storage/transfer_bot")
    Observable<BaseResponse> transferBot(@Body BasePostRequest<SubmitDaoGuan> body);

    //过滤设备
    @GET("api/v1/storage/filter_device")
    Observable<BaseResponse> getFilterDevice();

    //原酒罐详情
    @GET("api/v1/storage/pot_detail")
    Observable<BaseResponse<StorePotInfoDetail>> getStoreDetail(@Query("storageId") String storageId);

    //木桶处理 获取
    @GET("api/v1/storage/rt_btach")
    Observable<BaseResponse<BarrelBatchList>> getBarrelBatchList(@Query("workspaceId") String workspaceId);

    /**
     * Requests the potList path with type and batch and parses the reply into BarrelHandlePotList.
     * Type is a primitive int and always sent, while a null batch is dropped from the query. The
     * batch key has the same name as the one getStoreOakList sends.
     */
    @GET("api/v1/storage/potList")
    Observable<BaseResponse<BarrelHandlePotList>> getBarrelHandlePotList(@Query("type") int type,
                                                                         @Query("batch") String batch);

    /**
     * Uses the query key workSpaceId with a capital S, whereas getBarrelBatchList sends
     * workspaceId. Retrofit writes keys exactly as given, so a value taken from one call must be
     * passed under the name this method declares. Together with batch, the reply is parsed into
     * BarrelHandleResult.
     */
    @GET("api/v1/storage/bucket_info")
    Observable<BaseResponse<BarrelHandleResult>> getBarrelHandleResult(@Query("workSpaceId") String workSpaceId,
                                                                       @Query("batch") String batch);

    //木桶处理提交
    @POST("api/v1/storage/handle_bucket")
    Observable<BaseResponse> postStoreHandleBucket(@Body BasePostRequest<StoreHandleBucketBody> body);

    //冷冻
    @POST("api/v1/storage/cooling")
    Observable<BaseResponse> postCooling(@Body BasePostRequest<BrewSaveCoolingBody> body);

    //冷冻详情
    @GET("api/v1/storage/coolingDetail")
    Observable<BaseResponse<BrewCoolingDetailResult>> getStoreCoolingDetail(@Query("storageId") String storageId,
                                                                            @Query("type") int type);

    //冷冻数据
    @GET("api/v1/storage/cooling_list")
    Observable<BaseResponse<StoreCoolingRecordResult>> getStoreCoolingRecord(@Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("type") int type,
                                                                             @Query("potId") String potId,
                                                                             @Query("startTime") long startTime,
                                                                             @Query("endTime") long endTime,
                                                                             @Query("value") String value);

    //冷冻储存
    @POST("api/v1/storage/passive_cooling")
    Observable<BaseResponse> postPassiveCooling(@Body BasePostRequest<BrewSaveCooledBody> body);

    //冷冻储存前获取数据
    @GET("api/v1/storage/passiveCoolingFirst")
    Observable<BaseResponse> getPassiveCoolingFirst(@Query("storageId") String storageId);

    //灌装
    @POST("api/v1/storage/filling")
    Observable<BaseResponse> postFilling(@Body BasePostRequest<SubmitFilling> body);

    /**
     * The time bounds are boxed Long, so either can be null, and Retrofit then leaves it out. For
     * example, startTime=null and endTime=1000 puts only endTime=1000 into the query among the
     * time keys, whereas getStoreCoolingRecord's primitive long bounds are always present, even
     * when 0. The values go into the query string as their decimal text, with no date formatting
     * applied here.
     */
    @GET("api/v1/storage/bottles")
    Observable<BaseResponse<StoreBottlesListResult>> getStoreBottlesList(@Query("workspaceId") String workspaceId,
                                                                                  @Query("variety") String variety,
                                                                                  @Query("year") String year,
                                                                                  @Query("startTime") Long startTime,
                                                                                  @Query("endTime") Long endTime);

    //过滤（成品过滤）
    @POST("api/v1/storage/filter")
    Observable<BaseResponse> postFilter(@Body BasePostRequest<SubmitStorageFilter> body);

    //存储过程列表
    @GET("api/v1/common/storage-process")
    Observable<BaseResponse<StoreProcessListResult>> getStoreProcessList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("startTime") String startTime,
                                                                         @Query("endTime") String endTime,
                                                                         @Query("potNo") String potNo,
                                                                         @Query("inputStr") String inputStr);

    //下胶
    @POST("api/v1/storage/gelling")
    Observable<BaseResponse> postGelling(@Body BasePostRequest<SubmitStorageGelling> body);
}
