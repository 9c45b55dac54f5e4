/*
 * Describes the material-inventory HTTP endpoints as a Retrofit interface whose generated
 * implementation returns RxJava Observables of the BaseResponse envelope. Seven paged GET lists
 * cover the stock categories; each takes pageNum and pageSize plus two or three String filters,
 * which Retrofit drops from the URL when null. A chain of untyped classification lookups narrows
 * one choice at a time, and its keys match those of the out-operation lookup. Saving goes through
 * the single POST that wraps a MaterialInfoBean. Relative paths resolve against the base URL
 * configured on the Retrofit instance.
 */
package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.busi07material.AdditiveStockListResult;
import com.belnevo.winerystar.api.bean.response.busi07material.FertilizerStockListResult;
import com.belnevo.winerystar.api.bean.response.busi07material.FillingMaterialStockListResult;
import com.belnevo.winerystar.api.bean.response.busi07material.OakStockListResult;
import com.belnevo.winerystar.api.bean.response.busi07material.PesticideStockListResult;
import com.belnevo.winerystar.api.bean.response.busi07material.RawMaterialStockListResult;
import com.belnevo.winerystar.api.bean.response.busi07material.ReagentStockListResult;
import com.belnevo.winerystar.modules.business.material.bean.MaterialInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 物料库存模块 接口
 */
public interface MaterialApi {

    //原料库存列表
    @GET("api/v1/invertory/material-list")
    Observable<BaseResponse<RawMaterialStockListResult>> getRawMaterialStockList(@Query("pageNum") int pageNum,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("type") String type,
                                                                                 @Query("name") String name,
                                                                                 @Query("supplier") String supplier);

    //肥料库存列表
    @GET("api/v1/invertory/manure-list")
    Observable<BaseResponse<FertilizerStockListResult>> getFertilizerStockList(@Query("pageNum") int pageNum,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Query("type") String type,
                                                                               @Query("name") String name);

    //农药库存列表
    @GET("api/v1/invertory/pesticide-list")
    Observable<BaseResponse<PesticideStockListResult>> getPesticideStockList(@Query("pageNum") int pageNum,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("type") String type,
                                                                             @Query("name") String name);

    //试剂库存列表
    @GET("api/v1/invertory/reagents-list")
    Observable<BaseResponse<ReagentStockListResult>> getReagentStockList(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("type") String type,
                                                                         @Query("name") String name);

    //灌装辅料库存列表
    @GET("api/v1/invertory/filling-list")
    Observable<BaseResponse<FillingMaterialStockListResult>> getFillingMaterialStockList(@Query("pageNum") int pageNum,
                                                                                         @Query("pageSize") int pageSize,
                                                                                         @Query("spec") String spec,
                                                                                         @Query("name") String name);

    //橡木制品库存列表
    @GET("api/v1/invertory/oak-list")
    Observable<BaseResponse<OakStockListResult>> getOakStockList(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("brand") String brand,
                                                                 @Query("spec") String spec);

    //酶制剂库存列表
    @GET("api/v1/invertory/additive-list")
    Observable<BaseResponse<AdditiveStockListResult>> getAdditiveStockList(@Query("pageNum") int pageNum,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("manufactor") String manufactor,
                                                                           @Query("name") String name);

    //新增物料信息
    @POST("api/v1/invertory/save-inventory")
    Observable<BaseResponse> saveStorageAndOutboundData(@Body BasePostRequest<MaterialInfoBean> bean);

    //新增物料时的获取显示信息
    @GET("api/v1/invertory/out-operation")
    Observable<BaseResponse> getOutboundData(@Query("name") String name,
                                             @Query("type") String type,
                                             @Query("brand") String brand,
                                             @Query("spec") String spec,
                                             @Query("bake") String bake);

    //获取所有分类
    @GET("api/v1/invertory/all-material-list")
    Observable<BaseResponse> getOneList();

    /**
     * Takes only type, and each deeper level repeats every earlier key. getThreeList sends name
     * and type, getFourList adds brand and productName, and getFiveList adds spec. The reply is an
     * untyped BaseResponse, so callers must read the list out of its data themselves.
     */
    @GET("api/v1/invertory/classify-list")
    Observable<BaseResponse> getTwoList(@Query("type") String type);

    /**
     * Sends name together with type, so sub-classes can be narrowed by both. A null name is
     * dropped from the URL rather than sent empty, which leaves only type in the query.
     */
    @GET("api/v1/invertory/sub-classify-list")
    Observable<BaseResponse> getThreeList(@Query("name") String name,
                                          @Query("type") String type);

    /**
     * Adds brand and productName to the earlier name and type, giving for example
     * name=A&type=B&brand=C&productName=D. Any of these left null disappears from the query
     * string, so the request carries a broader filter rather than an empty value.
     */
    @GET("api/v1/invertory/spec-list")
    Observable<BaseResponse> getFourList(@Query("name") String name,
                                         @Query("type") String type,
                                         @Query("brand") String brand,
                                         @Query("productName") String productName);

    /**
     * Last level of the chain: it sends the same four keys as getFourList plus spec, to the
     * bake-list path. Name, type, brand, spec and bake are exactly the five keys getOutboundData
     * takes, but productName is sent here and not there.
     */
    @GET("api/v1/invertory/bake-list")
    Observable<BaseResponse> getFiveList(@Query("name") String name,
                                         @Query("type") String type,
                                         @Query("brand") String brand,
                                         @Query("productName") String productName,
                                         @Query("spec") String spec);
}
