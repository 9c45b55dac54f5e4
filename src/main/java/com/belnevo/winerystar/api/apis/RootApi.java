package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.modules.business.roots.bean.ProductInfoBean;
import com.belnevo.winerystar.modules.business.roots.bean.RootInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 溯源模块相关 接口
 */
public interface RootApi {

    /**
     * @param startTime   开始日期
     * @param endTime     结束日期
     * @param productName 产品名称
     */
    @GET("/api/v1/trace/trace-list")
    Observable<BaseResponse> getProductRootList(@Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("startTime") String startTime,
                                                @Query("endTime") String endTime,
                                                @Query("productName") String productName,
                                                @Query("traceCode") String traceCode);

    //获取溯源菜单
    @GET("api/v1/trace/trace-item")
    Observable<BaseResponse> getRootMenuList();

    /**
     * @param startTime   开始日期
     * @param endTime     结束日期
     * @param productName 产品名称
     */
    @GET("api/v1/trace/product-list")
    Observable<BaseResponse> getProductList(@Query("pageNum") int pageNum,
                                            @Query("pageSize") int pageSize,
                                            @Query("startTime") String startTime,
                                            @Query("endTime") String endTime,
                                            @Query("productName") String productName);

    //保存新增产品或修改产品信息
    @POST("api/v1/trace/save-or-update-product")
    Observable<BaseResponse> saveProductInfo(@Body BasePostRequest<ProductInfoBean> productInfoBean);

    //获取产品类别
    @GET("api/v1/common/variety")
    Observable<BaseResponse> getCategoryList(@Query("type") String type);

    //获取产品参数列表
    @GET("api/v1/trace/product-param")
    Observable<BaseResponse> getProductParamList();

    //获取自定义标签生产批号列表
    @GET("api/v1/trace/labeling-batch-list")
    Observable<BaseResponse> getBatchNumberList(@Query("category") String category);

    //保存溯源信息
    @POST("api/v1/trace/save-trace")
    Observable<BaseResponse> saveRootInfo(@Body BasePostRequest<RootInfoBean> rootInfoBean);

    //修改溯源信息
    @POST("api/v1/trace/update-trace")
    Observable<BaseResponse> updateRootInfo(@Body BasePostRequest<RootInfoBean> rootInfoBean);
}
