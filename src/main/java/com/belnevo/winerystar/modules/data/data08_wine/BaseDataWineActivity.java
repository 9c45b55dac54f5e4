/*
 * Lets wine screens pass a list of wine records through a static field: one subclass instance
 * stores it with setDataList and another reads it with getDataList. onStop in any subclass
 * instance sets the field to null, so callers of getDataList must allow for null.
 */
package com.belnevo.winerystar.modules.data.data08_wine;

import com.belnevo.winerystar.api.bean.response.data08wine.DataWineListResult;
import com.belnevo.winerystar.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataWineActivity extends BaseActivity {
    /**
     * Static, so it is shared by every subclass instance and outlives any single activity.
     */
    private static List<DataWineListResult.DataBean.ListBean> mDataList = new ArrayList<>();

    protected List<DataWineListResult.DataBean.ListBean> getDataList() {
        return mDataList;
    }

    protected void setDataList(List<DataWineListResult.DataBean.ListBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public void onStop() {
        super.onStop();
        mDataList = null;
    }
}
