/*
 * Application subclass whose static fields hold login state shared across the app: an
 * authorization string that starts empty and the user-info singleton; onCreate only defers to the
 * base class.
 */
package com.belnevo.winerystar;

import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.base.pro.BaseApplication;

import java.util.List;

public class MyApplication extends BaseApplication {

    /*登录信息*/
    public static String authorization = "";
    /**
     * Read once, when this class is first loaded, so the field keeps whatever instance getInstance
     * returned at that moment.
     */
    public static UserInfo mUserInfo = UserInfo.getInstance();
    /**
     * Null until some code assigns it, so readers must check for null before iterating.
     */
    public static List<CommonWineryYardListResult.DataBean> sWineryYardList; // 庄园列表信息


    @Override
    public void onCreate() {
        super.onCreate();

    }
}
