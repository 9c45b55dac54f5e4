/*
 * Declares filling and labeling endpoints as a Retrofit interface. It covers a paged record list,
 * a category list and a source list for each step, and POST saves that wrap their bodies in
 * BasePostRequest.
 */
package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.filling.FillingSaveFillingBody;
import com.belnevo.winerystar.api.bean.request.filling.FillingSaveLabelingBody;
import com.belnevo.winerystar.api.bean.response.busi04filling.FillingCategoryListResult;
import com.belnevo.winerystar.api.bean.response.busi04filling.FillingLabelingRecordListResult;
import com.belnevo.winerystar.api.bean.response.busi04filling.FillingStorageListResult;
import com.belnevo.winerystar.api.bean.response.busi04filling.LabelingCategoryListResult;
import com.belnevo.winerystar.api.bean.response.busi04filling.LabelingStorageListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @TODO: 灌装模块
 */
public interface FillingApi {

    // 灌装统计记录接口（分页、搜索）
    @GET("api/v1/filling/filling-labeling-list")
    Observable<BaseResponse<FillingLabelingRecordListResult>> getFillingLabelingList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("year") String year,
            @Query("variety") String variety,
            @Query("type") String type
    );

    /**
     * The type=1 query is fixed in the path string, so this call takes no arguments.
     * getLabelingCategoryList uses the same path with type=2, and the two differ only in that
     * constant and their result bean.
     */
    @GET("api/v1/filling/category-list/?type=1")
    Observable<BaseResponse<FillingCategoryListResult>> getFillingCategoryList(
    );

    /**
     * category is sent as a query value; a null value is dropped by Retrofit.
     */
    @GET("api/v1/filling/storage-list")
    Observable<BaseResponse<FillingStorageListResult>> getFillingStorageList(
            @Query("category") String category
    );

    /**
     * Wraps the filling body in BasePostRequest and declares no result bean.
     */
    @POST("api/v1/filling/save-filling")
    Observable<BaseResponse> postFillingSaveFilling(
            @Body BasePostRequest<FillingSaveFillingBody> params
    );

    //贴标

    @GET("api/v1/filling/category-list/?type=2")
    Observable<BaseResponse<LabelingCategoryListResult>> getLabelingCategoryList(
    );

    /**
     * Labeling reads its source list from filling-list, not from storage-list as filling does.
     */
    @GET("api/v1/filling/filling-list")
    Observable<BaseResponse<LabelingStorageListResult>> getLabelingStorageList(
            @Query("category") String category
    );

    /**
     * Same wrapper pattern as the filling save, with its own body class.
     */
    @POST("api/v1/filling/save-labeling")
    Observable<BaseResponse> postFillingSaveLabeling(
            @Body BasePostRequest<FillingSaveLabelingBody> params
    );

}
