/*
 * Shows one soil analysis record taken from the launching Intent's extras, along with a vertical
 * list of its images. initView first creates the image adapter over an empty list. initData then
 * reads the extras, fills three date labels and three text labels, and splits the path string on
 * '|' into image addresses for the adapter. All content comes from the Bundle; nothing is fetched
 * here.
 */
package com.belnevo.winerystar.modules.data.data07_soil;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity;
import com.belnevo.winerystar.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 土壤详情页
 */

public class DataSoilDetailActivity extends BaseActivity {
    @BindView(R.id.tv_sample_time)//采集时间
    TextView tvSampleTime;
    @BindView(R.id.tv_test_time)//检测时间
    TextView tvTestTime;
    @BindView(R.id.tv_report_time)//报告时间
    TextView tvReportTime;
    @BindView(R.id.tv_companyName)
    TextView tvCompanyName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_conclusion)
    TextView tvConclusion;
    @BindView(R.id.recycle_data_soil_pic)
    RecyclerView mRecyclerView;

    private DataSoilDetailAdapter mRecyclerAdapter;

    /**
     * Used as-is when the Intent carries no extras. Bundle.getString returns null for a missing
     * key, so these can become null, which the TextUtils.isEmpty checks below turn into empty
     * text.
     */
    private String conclusion="";
    private String path="";
    private String companyName="";
    private String vineyardName="";
    /**
     * Bundle.getLong also yields 0 for a missing key, so a missing date is formatted from 0.
     */
    private long sampleDate=0;
    private long analysisDate=0;
    private long operTime=0;

    private List<String> mDataList =new ArrayList<>();



    @Override
    public void initTitle() {
        mTvTitle.setText("土壤分析数据");
    }

    @Override
    public int contentLayoutResId() {
        return R.layout.activity_data_soil_detail;
    }

    @Override
    public void initView() {
        initRecycleView();
    }

    private void initRecycleView() {
        // Nested scrolling is off so the image list moves with its enclosing layout instead of
        // scrolling by itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerAdapter = new DataSoilDetailAdapter(mDataList);
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        if(intent != null){
            Bundle bundle=intent.getExtras();
            if(bundle != null){
                // These keys must match the ones DataSoilActivity's item click writes.
                conclusion=bundle.getString("conclusion");
                path=bundle.getString("path");
                companyName=bundle.getString("companyName");
                vineyardName=bundle.getString("vineyardName");
                sampleDate=bundle.getLong("sampleDate");
                analysisDate=bundle.getLong("analysisDate");
                operTime=bundle.getLong("operTime");
            }
        }
        //采集时间
        tvSampleTime.setText(DateUtils.long2yMd(sampleDate));
        //检测时间
        tvTestTime.setText(DateUtils.long2yMd(analysisDate));
        //报告时间
        tvReportTime.setText(DateUtils.long2yMd(operTime));

        //所属公司
        tvCompanyName.setText(TextUtils.isEmpty(companyName)? "" : companyName);
        //所属葡萄园
        tvAddress.setText(TextUtils.isEmpty(vineyardName)? "" : vineyardName);
        //检测结论
        tvConclusion.setText(TextUtils.isEmpty(conclusion)? "" : conclusion);

        //检测图片
        if(!TextUtils.isEmpty(path)){
            // split takes a regex, so the pipe must be escaped. For example, "a.jpg | b.jpg" gives
            // "a.jpg" and "b.jpg" after trimming. Trailing empty pieces are dropped by split, but
            // "||" inside the string leaves an empty entry.
            String strArr[]=path.split("\\|");
            if(strArr != null && strArr.length>0){
                // Clearing first means a repeat call does not duplicate the images.
                mDataList.clear();
                for(int i=0;i<strArr.length;i++){
                    mDataList.add(strArr[i].trim());
                }
                mRecyclerAdapter.setNewData(mDataList);
            }
        }

    }
}
