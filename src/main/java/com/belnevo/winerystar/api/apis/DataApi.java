package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.data02plant.DataPlantManureResult;
import com.belnevo.winerystar.api.bean.response.data02plant.DataPlantOutputResult;
import com.belnevo.winerystar.api.bean.response.data03brew.DataBrewCraftResult;
import com.belnevo.winerystar.api.bean.response.data03brew.DataBrewYeastPotResult;
import com.belnevo.winerystar.api.bean.response.data03brew.DataBrewYeastResult;
import com.belnevo.winerystar.api.bean.response.data04store.DataStoreWineResult;
import com.belnevo.winerystar.api.bean.response.data05filling.DataFillingResult;
import com.belnevo.winerystar.api.bean.response.data06material.DataMaterialNormalListResult;
import com.belnevo.winerystar.api.bean.response.data06material.DataMaterialOakListResult;
import com.belnevo.winerystar.api.bean.response.data07soil.DataSoilListResult;
import com.belnevo.winerystar.api.bean.response.data08wine.DataWineListResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @TODO: 数据模块
 */
public interface DataApi {

    //数据概览
    @GET("api/v1/overview")
    Observable<BaseResponse> getOverviewData(
            @Query("year") String year
    );

    // 车间数据-酿造 酿造工艺数据记录
    @GET("api/v1/brew_data/oper")
    Observable<BaseResponse<DataBrewCraftResult>> getDataBrewCraft(
            @Query("startTime") long startTime,
            @Query("endTime") long endTime,
            @Query("potId") String potId
    );

    // 车间数据-酿造 酵母数据
    @GET("api/v1/brew_data/yeast")
    Observable<BaseResponse<DataBrewYeastResult>> getDataBrewYeast(
            @Query("startTime") long startTime,
            @Query("endTime") long endTime
    );

    // 车间数据-酿造 酵母分析
    @GET("api/v1/brew_data/yeast_pot")
    Observable<BaseResponse<DataBrewYeastPotResult>> getDataBrewYeastPot(
            @Query("id") String id,
            @Query("startTime") long startTime,
            @Query("endTime") long endTime
    );

    //车间数据-储存 获取橡木桶酒信息
    @GET("api/v1/storage_data/bucket_wine")
    Observable<BaseResponse<DataStoreWineResult>> getDataStoreOak(
            @Query("startTime") long startTime,
            @Query("endTime") long endTime
    );

    //车间数据-储存 获取瓶装酒信息
    @GET("api/v1/storage_data/bottle_wine")
    Observable<BaseResponse<DataStoreWineResult>> getDataStoreVase(
            @Query("startTime") long startTime,
            @Query("endTime") long endTime
    );

    //车间数据-储存 获取酒列表数据
    @GET("api/v1/storage_data/wine")
    Observable<BaseResponse<DataStoreWineResult>> getDataStoreWine(
            @Query("startTime") long startTime,
            @Query("endTime") long endTime
    );

    //车间数据-灌装：获取灌装和贴标数据
    @GET("api/v1/data-filling/filling")
    Observable<BaseResponse<DataFillingResult>> getDataFilling(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    //车间数据-物料：按类型获取物料数据
    @GET("api/v1/data-inventory/type")
    Observable<BaseResponse<DataMaterialNormalListResult>> getDataMaterialNormal(
            @Query("type") int type,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    //车间数据-橡木桶：获取橡木桶数据
    @GET("api/v1/data-inventory/oak")
    Observable<BaseResponse<DataMaterialOakListResult>> getDataMaterialOak(
    );

    //车间数据-土壤:土样记录列表
    @GET("api/v1/data-soil/soil-list")
    Observable<BaseResponse<DataSoilListResult>> getDataSoilList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    //车间数据-成品酒 获取记录列表
    @GET("api/v1/data-wine/wine-list")
    Observable<BaseResponse<DataWineListResult>> getDataWineList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("year") String year,
            @Query("variety") String variety
    );

    //车间数据-种植-植保：获取植保数据
    @GET("api/v1/data-plant/prevent-total")
    Observable<BaseResponse<DataPlantManureResult>> getDataPlantPrevent(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    //车间数据-种植-肥料：获取化肥有机肥数量
    @GET("api/v1/data-plant/manure-total")
    Observable<BaseResponse<DataPlantManureResult>> getDataPlantManure(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    //车间数据-种植-修剪：获取修剪劳力和材料
    @GET("api/v1/data-plant/remedy-total")
    Observable<BaseResponse<DataPlantManureResult>> getDataPlantRemedy(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );


    //车间数据-种植-产出：获取各品种产出数据
    @GET("api/v1/data-plant/variety-total")
    Observable<BaseResponse<DataPlantOutputResult>> getDataPlantOutput(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );
}
