/*
 * Describes the lab-analysis HTTP endpoints as a Retrofit interface, made up of two lookup GETs
 * keyed by an int type, four POSTs that each wrap their own test body in BasePostRequest, and four
 * paged GET lists of test records. Every method returns an RxJava Observable of the BaseResponse
 * envelope. The lookups and lists name a result class as the envelope's type, while the saves
 * return an untyped BaseResponse whose data the caller does not get typed. No state is kept
 * between calls, and each subscription issues its own request against the base URL set on the
 * Retrofit instance.
 */
package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveGrapeTestBody;
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveLacticAcidTestBody;
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveSoilTestBody;
import com.belnevo.winerystar.api.bean.request.physicschemistry.ChemicalSaveWineTestBody;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFiledListResult;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalFindWineItemListResult;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalGrapeTestListResult;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalLacticAcidTestListResult;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalSoilTestListResult;
import com.belnevo.winerystar.api.bean.response.busi05physics.ChemicalWineTestListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The four list endpoints share pageNum, pageSize and String startTime and endTime, but differ in
 * their last keys. Grape and soil lists filter by massifId plus free text inputStr, the wine list
 * by potCode plus inputStr, and the lactic acid list by potId only, with no text search. Retrofit
 * drops a null String from the query, so a null time or id widens the list instead of sending an
 * empty filter, while the int page and type arguments are always sent. For example, pageNum=1,
 * pageSize=10 with every String null requests the grape-test-list path with just
 * pageNum=1&pageSize=10.
 */
public interface PhysicsChemistryApi {

    //送检物品列表
    @GET("api/v1/chemical/filed-list")
    Observable<BaseResponse<ChemicalFiledListResult>> getChemicalFiledList(@Query("type") int type);

    //检测项目列表
    @GET("api/v1/chemical/find-wine-item")
    Observable<BaseResponse<ChemicalFindWineItemListResult>> getChemicalFindWineItemList(@Query("type") int type);

    //保存葡萄化验记录
    @POST("api/v1/chemical/save-grape-test")
    Observable<BaseResponse> postChemicalSaveGrapeTest(@Body BasePostRequest<ChemicalSaveGrapeTestBody> saveGrapeTestBody);

    //保存土壤化验记录
    @POST("api/v1/chemical/save-soil-test")
    Observable<BaseResponse> postChemicalSaveSoilTest(@Body BasePostRequest<ChemicalSaveSoilTestBody> saveSoilTestBody);

    //保存原酒测试记录
    @POST("api/v1/chemical/save-wine-test")
    Observable<BaseResponse> postChemicalSaveWineTest(@Body BasePostRequest<ChemicalSaveWineTestBody> saveWineTestBody);

    //保存乳酸测试记录
    @POST("api/v1/chemical/save-lactic-acid-test")
    Observable<BaseResponse> postChemicalSaveLacticAcidTest(@Body BasePostRequest<ChemicalSaveLacticAcidTestBody> saveLacticAcidTestBody);

    //获取葡萄化验记录列表
    @GET("api/v1/chemical/grape-test-list")
    Observable<BaseResponse<ChemicalGrapeTestListResult>> getChemicalGrapeTestList(@Query("pageNum") int pageNum,
                                                                                   @Query("pageSize") int pageSize,
                                                                                   @Query("startTime") String startTime,
                                                                                   @Query("endTime") String endTime,
                                                                                   @Query("massifId") String massifId,
                                                                                   @Query("inputStr") String inputStr);

    //获取土壤化验记录列表
    @GET("api/v1/chemical/soil-test-list")
    Observable<BaseResponse<ChemicalSoilTestListResult>> getChemicalSoilTestList(@Query("pageNum") int pageNum,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("startTime") String startTime,
                                                                                 @Query("endTime") String endTime,
                                                                                 @Query("massifId") String massifId,
                                                                                 @Query("inputStr") String inputStr);

    //获取原酒化验记录列表
    @GET("api/v1/chemical/wine-test-list")
    Observable<BaseResponse<ChemicalWineTestListResult>> getChemicalWineTestList(@Query("pageNum") int pageNum,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("startTime") String startTime,
                                                                                 @Query("endTime") String endTime,
                                                                                 @Query("potCode") String potCode,
                                                                                 @Query("inputStr") String inputStr);

    //获取乳酸化验记录列表
    @GET("api/v1/chemical/lactic-acid-test-list")
    Observable<BaseResponse<ChemicalLacticAcidTestListResult>> getChemicalLacticAcidTestList(@Query("pageNum") int pageNum,
                                                                                             @Query("pageSize") int pageSize,
                                                                                             @Query("startTime") String startTime,
                                                                                             @Query("endTime") String endTime,
                                                                                             @Query("potId") String potId);

}
