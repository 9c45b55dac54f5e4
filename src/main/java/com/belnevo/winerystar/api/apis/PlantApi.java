package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi01plant.PlantMassifListResult;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.FarmRecordListResult;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.PestRecordListResult;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.PickRecordListResult;
import com.belnevo.winerystar.api.bean.response.busi01plant.plantrecord.WaterRecordListResult;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.SavePlantData;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.bean.FarmOperationBean;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.PestControlBean;
import com.belnevo.winerystar.modules.business.planthandle.pickhandle.PickOperationBean;
import com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle.WaterFertilizerOperationRecordBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 种植模块相关 接口
 */
public interface PlantApi {

    //获取酒庄
    @GET("api/v1/plant/plant-list")
    Observable<BaseResponse> getPlantList(@Query("vineyardId") String vineyardId);

    //获取地块
    @GET("api/v1/plant/massif-list")
    Observable<BaseResponse<PlantMassifListResult>> getMassifList(@Query("vineyardId") String vineyardId);

    //获取果树
    @GET("api/v1/plant/variety-list")
    Observable<BaseResponse> getVarietyList(@Query("massifId") String massifId);

    //获取地块下的果树名称
    @GET("api/v1/plant/find-variety")
    Observable<BaseResponse> getGrapeName(@Query("massifId") String massifId);

    //添加单个地块数据
    @POST("api/v1/plant/add-plant")
    Observable<BaseResponse> addPlant(@Body BasePostRequest<SavePlantData> planData);

    //获取农事操作还是水肥操作 stageType-名称数据
    @GET("api/v1/plant/stage-list")
    Observable<BaseResponse> getStageList();

    //获取水肥类型种类数据
    @GET("api/v1/plant/type-list")
    Observable<BaseResponse> getWaterFertilizerTypeList();

    //获取水肥类型下名称数据
    @GET("api/v1/plant/manure-list")
    Observable<BaseResponse> getWaterFertilizerNameList(@Query("type") String type);

    //添加水肥操作记录
    @POST("api/v1/plant/add-water")
    Observable<BaseResponse> saveWaterFertilizerOperationRecord(@Body BasePostRequest<WaterFertilizerOperationRecordBean> reqBean);

    //获取农事数据分类
    @GET("api/v1/plant/data-list")
    Observable<BaseResponse> getFarmOperationList(@Query("stage") String stage);

    //添加农事操作记录
    @POST("api/v1/plant/add-farm")
    Observable<BaseResponse> saveFarmOperationRecord(@Body BasePostRequest<FarmOperationBean> farmOperationRecord);

    //获取防治对象多选项
    @GET("api/v1/plant/find-pest-obj")
    Observable<BaseResponse> getMultipleList();

    //获取农药选择项
    @GET("api/v1/plant/find-pesticide")
    Observable<BaseResponse> getDrugNameList();

    //添加病虫防治记录
    @POST("api/v1/plant/add-pest")
    Observable<BaseResponse> savePestControl(@Body BasePostRequest<PestControlBean> pestBean);

    //添加采摘操作记录
    @POST("api/v1/plant/add-pick")
    Observable<BaseResponse> savePickOperationRecord(@Body BasePostRequest<PickOperationBean> pickOperationRecord);

    //获取水肥记录列表
    @GET("api/v1/plant/water-list")
    Observable<BaseResponse<WaterRecordListResult>> getWaterRecordList(@Query("pageNum") int pageNum,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("vineyardId") String vineyardId,
                                                                       @Query("massifId") String massifId,
                                                                       @Query("startDate") String startDate,
                                                                       @Query("endDate") String endDate,
                                                                       @Query("type") String type);

    //获取农事记录列表
    @GET("api/v1/plant/farm-list")
    Observable<BaseResponse<FarmRecordListResult>> getFarmRecordList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("vineyardId") String vineyardId,
                                                                     @Query("massifId") String massifId,
                                                                     @Query("startDate") String startDate,
                                                                     @Query("endDate") String endDate,
                                                                     @Query("data") String data,
                                                                     @Query("stage") String stage);

    //获取病虫列表
    @GET("api/v1/plant/pest-list")
    Observable<BaseResponse<PestRecordListResult>> getPestRecordList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("vineyardId") String vineyardId,
                                                                     @Query("massifId") String massifId,
                                                                     @Query("startDate") String startDate,
                                                                     @Query("endDate") String endDate,
                                                                     @Query("pesticedeName") String pesticedeName,
                                                                     @Query("aimName") String aimName);

    //获取采摘记录列表
    @GET("api/v1/plant/pick-list")
    Observable<BaseResponse<PickRecordListResult>> getPickRecordList(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("vineyardId") String vineyardId,
                                                                     @Query("massifId") String massifId,
                                                                     @Query("startDate") String startDate,
                                                                     @Query("endDate") String endDate,
                                                                     @Query("batch") String batch);


}
