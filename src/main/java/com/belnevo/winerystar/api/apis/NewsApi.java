package com.belnevo.winerystar.api.apis;

import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.modules.news.bean.IncidencePointBean;
import com.belnevo.winerystar.modules.news.bean.NewsBannerBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *@Description: 资讯模块 接口
 */
public interface NewsApi {

    //获取轮播图
    @GET("api/v1/info/ad-list")
    Observable<BaseResponse<NewsBannerBean>> getNewsBannerList();

    //获取事件点
    @GET("api/v1/info/col-list")
    Observable<BaseResponse<IncidencePointBean>> getIncidencePointList(@Query("parentId") String parentId);
}
