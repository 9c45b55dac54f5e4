/*
 * Builds one Retrofit client for ApiIp.BASE_URL and hands out the Retrofit-generated service
 * proxies, one per business module. getInstance creates the single factory with double-checked
 * locking on monitor. The private constructor builds the Retrofit instance, and each getter
 * creates its proxy on its first call and caches it in a field. Callers reach a module's endpoints
 * through getInstance() and then the matching getter, so all modules share the same base URL and
 * client setup.
 */
package com.belnevo.winerystar.api;

import com.belnevo.winerystar.api.apis.BrewApi;
import com.belnevo.winerystar.api.apis.CommonApi;
import com.belnevo.winerystar.api.apis.ContentApi;
import com.belnevo.winerystar.api.apis.DataApi;
import com.belnevo.winerystar.api.apis.FillingApi;
import com.belnevo.winerystar.api.apis.MaintainApi;
import com.belnevo.winerystar.api.apis.MaterialApi;
import com.belnevo.winerystar.api.apis.NewsApi;
import com.belnevo.winerystar.api.apis.PhysicsChemistryApi;
import com.belnevo.winerystar.api.apis.PlantApi;
import com.belnevo.winerystar.api.apis.RootApi;
import com.belnevo.winerystar.api.apis.StoreApi;
import com.belnevo.winerystar.api.apis.UserApi;
import com.belnevo.winerystar.api.base.BaseRetrofit;

import retrofit2.Retrofit;

/**
 * API工厂
 */
public class ApiFactory {

    /**
     * Lock used only while creating sInstance; the per-module getters do not synchronize on it.
     */
    protected static final Object monitor = new Object();

    /**
     * Holds the single factory; it stays null until the first getInstance call.
     */
    static ApiFactory sInstance = null;

    // 分别对应主要的业务模块，用户、公用、种植、酿造、储存、灌装、物料
    private UserApi userApi;
    private CommonApi commonApi;
    private PlantApi plantApi;
    private BrewApi brewApi;
    private StoreApi storeApi;
    private FillingApi mFillingApi;
    private PhysicsChemistryApi mPhysicsChemistryApi;
    private RootApi rootApi;
    private MaterialApi mMaterialApi;
    private ContentApi contentApi; //内容管理，通知公告等相关
    private MaintainApi mMaintainApi; //设备维护
    /**
     * Built once in the constructor and final; every getter creates its proxy from this instance,
     * so all proxies share its base URL and configuration.
     */
    private final Retrofit mRetrofit;


    private NewsApi newsApi;// 新闻公告
    private DataApi mDataApi; // 数据



    /**
     * ApiFactory为单例
     *
     * @return 工厂实例
     */
    public static ApiFactory getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that waited on the lock from building a second factory after another thread already
        // created one.
        if (sInstance == null) {
            synchronized (monitor) {
                if (sInstance == null) {
                    sInstance = new ApiFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ApiFactory() {
        mRetrofit = BaseRetrofit.newRetrofit(ApiIp.BASE_URL);
    }

    /**
     * Every getter below follows the same pattern: Retrofit.create builds the proxy on the first
     * call and the field caches it, so later calls return that same object.
     */
    public UserApi getUserApi() {
        if (userApi == null) {
            userApi = mRetrofit.create(UserApi.class);
        }
        return userApi;
    }

    public CommonApi getCommonApi() {
        if (commonApi == null) {
            commonApi = mRetrofit.create(CommonApi.class);
        }
        return commonApi;
    }

    public PlantApi getPlantApi() {
        if (plantApi == null) {
            plantApi = mRetrofit.create(PlantApi.class);
        }
        return plantApi;
    }

    public BrewApi getBrewApi() {
        if (brewApi == null) {
            brewApi = mRetrofit.create(BrewApi.class);
        }
        return brewApi;
    }

    public StoreApi getStoreApi() {
        if (storeApi == null) {
            storeApi = mRetrofit.create(StoreApi.class);
        }
        return storeApi;
    }

    public FillingApi getFillingApi() {
        if (mFillingApi == null) {
            mFillingApi = mRetrofit.create(FillingApi.class);
        }
        return mFillingApi;
    }

    public PhysicsChemistryApi getPhysicsChemistryApi() {
        if (mPhysicsChemistryApi == null) {
            mPhysicsChemistryApi = mRetrofit.create(PhysicsChemistryApi.class);
        }
        return mPhysicsChemistryApi;
    }

    public RootApi getRootApi() {
        if (rootApi == null) {
            rootApi = mRetrofit.create(RootApi.class);
        }
        return rootApi;
    }

    public MaterialApi getMaterialApi() {
        if (mMaterialApi == null){
            mMaterialApi = mRetrofit.create(MaterialApi.class);
        }
        return mMaterialApi;
    }

    public ContentApi getContentApi() {
        if (contentApi == null){
            contentApi = mRetrofit.create(ContentApi.class);
        }
        return contentApi;
    }

    public MaintainApi getMaintainApi() {
        if (mMaintainApi == null){
            mMaintainApi = mRetrofit.create(MaintainApi.class);
        }
        return mMaintainApi;
    }

    public NewsApi getNewsApi() {
        if (newsApi == null){
            newsApi = mRetrofit.create(NewsApi.class);
        }
        return newsApi;
    }

    public DataApi getDataApi() {
        if (mDataApi == null) {
            mDataApi = mRetrofit.create(DataApi.class);
        }
        return mDataApi;
    }
}
