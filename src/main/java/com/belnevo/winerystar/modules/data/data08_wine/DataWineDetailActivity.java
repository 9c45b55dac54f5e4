/*
 * Shows the analysis data of one wine sample. initView reads the sample's index from the launching
 * intent and turns off nested scrolling on the seven compound lists. initData takes the wine list
 * from getDataList, writes region, variety and year into three text views, and passes each
 * compound group of the chosen wine to its own init method. Every init method builds a vertical
 * grid whose column count is the list size capped at four, backed by a DataWineDetailAdapter over
 * name/result pairs copied from the beans. mPosition and mDataList are the state these methods
 * share.
 */
package com.belnevo.winerystar.modules.data.data08_wine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.data08wine.DataWineListResult;
import com.belnevo.winerystar.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class DataWineDetailActivity extends BaseDataWineActivity {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.recycle_ester)
    RecyclerView recycleEster;
    @BindView(R.id.recycle_alcohol)
    RecyclerView recycleAlcohol;
    @BindView(R.id.recycle_acid)
    RecyclerView recycleAcid;
    @BindView(R.id.recycle_aldehyde)
    RecyclerView recycleAldehyde;
    @BindView(R.id.recycle_ketone)
    RecyclerView recycleKetone;
    @BindView(R.id.recycle_quinone)
    RecyclerView recycleQuinone;
    @BindView(R.id.recycle_alkane)
    RecyclerView recycleAlkane;
    /**
     * 酒列表数据
     */
    private List<DataWineListResult.DataBean.ListBean> mDataList;
    /**
     * 需要显示的酒的位置
     */
    private int mPosition;

    @Override
    public void initTitle() {
        mTvTitle.setText("酒样分析数据");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_wine_detail;
    }

    @Override
    public void initView() {
        // When the intent or its extras are absent, or there is no "position" key, mPosition stays
        // 0, so the first wine in the list is shown.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPosition = bundle.getInt("position");
            }
        }
        // With nested scrolling off, none of the lists dispatches nested scroll events to a parent
        // view.
        recycleEster.setNestedScrollingEnabled(false);
        recycleAlcohol.setNestedScrollingEnabled(false);
        recycleAcid.setNestedScrollingEnabled(false);
        recycleAldehyde.setNestedScrollingEnabled(false);
        recycleKetone.setNestedScrollingEnabled(false);
        recycleQuinone.setNestedScrollingEnabled(false);
        recycleAlkane.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // The list is read once here and then indexed only by mPosition.
        mDataList = getDataList();
        if (mDataList != null) {
            // The size is logged for diagnostics only; nothing below depends on it.
            MLog.d(TAG, "mDataList.size=" + (mDataList == null ? 0 : mDataList.size()));
        } else {
            MLog.d(TAG, "mDataList==null");
        }
        // The bounds check keeps get(mPosition) from throwing: with 3 wines, a position of 3 or
        // more leaves every view empty instead of crashing.
        if (mDataList != null && mDataList.size() > mPosition) {
            tvAddress.setText(mDataList.get(mPosition).getProduceRegion());
            tvClass.setText(mDataList.get(mPosition).getVariety());
            // The year is joined to a year suffix, so 2015 becomes "2015年".
            tvYear.setText(mDataList.get(mPosition).getWineYear() + "年");
            // Each compound group goes to its own grid. A null group is skipped inside its init
            // method, which leaves that list with no layout manager or adapter, so it shows
            // nothing.
            initRecycleEster(mDataList.get(mPosition).getEsterList());
            initRecycleAlcohol(mDataList.get(mPosition).getAlcoholList());
            initRecycleAcid(mDataList.get(mPosition).getAcidList());
            initRecycleAldehyde(mDataList.get(mPosition).getAldehydeList());
            initRecycleKetone(mDataList.get(mPosition).getKetoneList());
            initRecycleQuinone(mDataList.get(mPosition).getQuinoneList());
            initRecycleAlkane(mDataList.get(mPosition).getAlkaneList());
        }
    }

    /**
     * Builds the alkane grid. The column count is min(size, 4) raised to at least 1, so 0 items
     * give 1 column, 3 items give 3 columns, and 7 items give 4 columns over two rows. The beans
     * are copied into DataWineDetailBean name/result pairs, so one adapter type serves all seven
     * groups.
     */
    private void initRecycleAlkane(List<DataWineListResult.DataBean.ListBean.AlkaneListBean> alkaneList) {
        int maxColums = 4;
        if (alkaneList != null) {
            // span count must be at least 1, even for an empty list
            GridLayoutManager glm = new GridLayoutManager(this, Math.max(1, alkaneList.size() > maxColums ? maxColums : alkaneList.size()));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            recycleAlkane.setLayoutManager(glm);
            List<DataWineDetailBean> dataList = new ArrayList<>();
            for (DataWineListResult.DataBean.ListBean.AlkaneListBean bean : alkaneList) {
                dataList.add(new DataWineDetailBean(bean.getName(), bean.getResult()));
            }
            DataWineDetailAdapter adapter = new DataWineDetailAdapter(dataList);
            recycleAlkane.setAdapter(adapter);
        }
    }

    /**
     * Quinone group, built like the alkane grid. A new layout manager and adapter replace any set
     * before, so a repeat call rebuilds the list from scratch.
     */
    private void initRecycleQuinone(List<DataWineListResult.DataBean.ListBean.QuinoneListBean> quinoneList) {
        int maxColums = 4;
        if (quinoneList != null) {
            GridLayoutManager glm = new GridLayoutManager(this, Math.max(1, quinoneList.size() > maxColums ? maxColums : quinoneList.size()));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            recycleQuinone.setLayoutManager(glm);
            List<DataWineDetailBean> dataList = new ArrayList<>();
            for (DataWineListResult.DataBean.ListBean.QuinoneListBean bean : quinoneList) {
                dataList.add(new DataWineDetailBean(bean.getName(), bean.getResult()));
            }
            DataWineDetailAdapter adapter = new DataWineDetailAdapter(dataList);
            recycleQuinone.setAdapter(adapter);
        }
    }

    /**
     * Ketone group, built the same way. The list passed in is only iterated and never modified.
     */
    private void initRecycleKetone(List<DataWineListResult.DataBean.ListBean.KetoneListBean> ketoneList) {
        int maxColums = 4;
        if (ketoneList != null) {
            GridLayoutManager glm = new GridLayoutManager(this, Math.max(1, ketoneList.size() > maxColums ? maxColums : ketoneList.size()));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            recycleKetone.setLayoutManager(glm);
            List<DataWineDetailBean> dataList = new ArrayList<>();
            for (DataWineListResult.DataBean.ListBean.KetoneListBean bean : ketoneList) {
                dataList.add(new DataWineDetailBean(bean.getName(), bean.getResult()));
            }
            DataWineDetailAdapter adapter = new DataWineDetailAdapter(dataList);
            recycleKetone.setAdapter(adapter);
        }
    }

    /**
     * Aldehyde group. Bean order is kept, so items fill the vertical grid row by row in the order
     * the response lists them.
     */
    private void initRecycleAldehyde(List<DataWineListResult.DataBean.ListBean.AldehydeListBean> aldehydeList) {
        int maxColums = 4;
        if (aldehydeList != null) {
            GridLayoutManager glm = new GridLayoutManager(this, Math.max(1, aldehydeList.size() > maxColums ? maxColums : aldehydeList.size()));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            recycleAldehyde.setLayoutManager(glm);
            List<DataWineDetailBean> dataList = new ArrayList<>();
            for (DataWineListResult.DataBean.ListBean.AldehydeListBean bean : aldehydeList) {
                dataList.add(new DataWineDetailBean(bean.getName(), bean.getResult()));
            }
            DataWineDetailAdapter adapter = new DataWineDetailAdapter(dataList);
            recycleAldehyde.setAdapter(adapter);
        }
    }

    /**
     * Acid group, with the same cap of four columns. maxColums is local, so each group sets its
     * own cap.
     */
    private void initRecycleAcid(List<DataWineListResult.DataBean.ListBean.AcidListBean> acidList) {
        int maxColums = 4;
        if (acidList != null) {
            GridLayoutManager glm = new GridLayoutManager(this, Math.max(1, acidList.size() > maxColums ? maxColums : acidList.size()));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            recycleAcid.setLayoutManager(glm);
            List<DataWineDetailBean> dataList = new ArrayList<>();
            for (DataWineListResult.DataBean.ListBean.AcidListBean bean : acidList) {
                dataList.add(new DataWineDetailBean(bean.getName(), bean.getResult()));
            }
            DataWineDetailAdapter adapter = new DataWineDetailAdapter(dataList);
            recycleAcid.setAdapter(adapter);
        }
    }

    /**
     * Alcohol group, built the same way as the others.
     */
    private void initRecycleAlcohol(List<DataWineListResult.DataBean.ListBean.AlcoholListBean> alcoholList) {
        int maxColums = 4;
        if (alcoholList != null) {
            GridLayoutManager glm = new GridLayoutManager(this, Math.max(1, alcoholList.size() > maxColums ? maxColums : alcoholList.size()));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            recycleAlcohol.setLayoutManager(glm);
            List<DataWineDetailBean> dataList = new ArrayList<>();
            for (DataWineListResult.DataBean.ListBean.AlcoholListBean bean : alcoholList) {
                dataList.add(new DataWineDetailBean(bean.getName(), bean.getResult()));
            }
            DataWineDetailAdapter adapter = new DataWineDetailAdapter(dataList);
            recycleAlcohol.setAdapter(adapter);
        }
    }

    /**
     * Ester group, built the same way. It fills recycleEster, the first list that initData sets
     * up.
     */
    private void initRecycleEster(List<DataWineListResult.DataBean.ListBean.EsterListBean> esterList) {
        int maxColums = 4;
        if (esterList != null) {
            GridLayoutManager glm = new GridLayoutManager(this, Math.max(1, esterList.size() > maxColums ? maxColums : esterList.size()));
            glm.setOrientation(GridLayoutManager.VERTICAL);
            recycleEster.setLayoutManager(glm);
            List<DataWineDetailBean> dataList = new ArrayList<>();
            for (DataWineListResult.DataBean.ListBean.EsterListBean bean : esterList) {
                dataList.add(new DataWineDetailBean(bean.getName(), bean.getResult()));
            }
            DataWineDetailAdapter adapter = new DataWineDetailAdapter(dataList);
            recycleEster.setAdapter(adapter);
        }
    }
}
