/*
 * Declares shared lookup endpoints as a Retrofit interface: wineries, vineyards and plots,
 * varieties, pots, batch numbers, permissions, weather and two-level additive lists, plus a
 * multipart image upload. GET arguments become query parameters, and each call returns an RxJava
 * Observable of BaseResponse.
 */
package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.common.CommonAdditiveLevelOneListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonAdditiveLevelTwoListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonBatchNumberResult;
import com.belnevo.winerystar.api.bean.response.common.CommonCompanyPowerResult;
import com.belnevo.winerystar.api.bean.response.common.CommonMassifListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonPotListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonVarietyResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWeatherResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.api.bean.response.common.CommonYardAndMassifListResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * @TODO: 公用模块
 */
public interface CommonApi {

    /*查询*/
    @GET("api/v1/common/winery-list")
    Observable<BaseResponse<CommonWineryListResult>> getCommonWineryList(
    );

    @GET("api/v1/common/variety")
    Observable<BaseResponse<CommonVarietyResult>> getCommonVariety(
            @Query("type") int type
    );

    /**
     * Overloaded by the next method. This form calls pot-list with only type, while the
     * two-argument form calls a different path, pot, and adds state. Both parse into
     * CommonPotListResult.
     */
    @GET("api/v1/common/pot-list")
    Observable<BaseResponse<CommonPotListResult>> getCommonPotList(
            @Query("type") int type
    );

    /**
     * Same result bean as the one-argument overload but a different endpoint path, so choosing the
     * overload also chooses the server route.
     */
    @GET("api/v1/common/pot")
    Observable<BaseResponse<CommonPotListResult>> getCommonPotList(
            @Query("type") int type,
            @Query("state") int state
    );

    @GET("api/v1/common/batch-number")
    Observable<BaseResponse<CommonBatchNumberResult>> getCommonBatchNumber(
            @Query("module") int module
    );

    /**
     * Takes no parameters, so the result depends only on the request itself.
     */
    @GET("api/v1/common/company-power")
    Observable<BaseResponse<CommonCompanyPowerResult>> getCommonCompanyPower();

    /**
     * Its result bean is the element type held in MyApplication.sWineryYardList, so its data
     * matches that shared static list.
     */
    @GET("api/v1/common/wineryyard-list")
    Observable<BaseResponse<CommonWineryYardListResult>> getCommonWineryYardList(
            @Query("wineryId") String wineryId
    );

    /**
     * Takes a vineyard id and a type code, both sent as query parameters.
     */
    @GET("api/v1/common/massif-list")
    Observable<BaseResponse<CommonMassifListResult>> getCommonMassifList(
            @Query("vineyardId") String vineyardId,
            @Query("type") int type
    );

    @GET("api/v1/common/yard-and-massif")
    Observable<BaseResponse<CommonYardAndMassifListResult>> getCommonYardAndMassifList(
            @Query("type") int type
    );

    /**
     * Declared in this interface but calls api/v1/user/winery-change rather than a common path. It
     * declares no result bean.
     */
    @GET("api/v1/user/winery-change")
    Observable<BaseResponse> getCommonWineryChange(
            @Query("wineryId") String wineryId
    );

    /**
     * Takes no query parameters.
     */
    @GET("api/v1/common/weather")
    Observable<BaseResponse<CommonWeatherResult>> getCommonWeather();

    /**
     * First step of a two-level lookup. The second level is fetched by passing a level-one value
     * as levelOneValue to the next method.
     */
    @GET("api/v1/common/additive-level-one")
    Observable<BaseResponse<CommonAdditiveLevelOneListResult>> getCommonAdditiveLevelOneList();

    /**
     * Sends levelOneValue as a query value; if it is null, Retrofit leaves it out of the URL.
     */
    @GET("api/v1/common/additive-level-two")
    Observable<BaseResponse<CommonAdditiveLevelTwoListResult>> getCommonAdditiveLevelTwoList(
            @Query("levelOneValue") String levelOneValue
    );

    /*设置*/

    //图片上传
    @Multipart
    @POST("api/v1/file/upload")
    Observable<BaseResponse<String>> uploadImages(
            @Part List<MultipartBody.Part> list
    );


}
