/*
 * Binds each lactic-acid test record to one list row, showing its operation time through
 * DateUtils.long2yMdHm and loading its picture into the row's image view through ImageUtils. The
 * list-only constructor picks the chart-record row layout. The other two constructors take a
 * layout from the caller, one of them with no initial data. The adapter does no filtering or
 * sorting and shows items in the order it is given.
 */
package com.belnevo.winerystar.modules.business.brewing.record_lactate;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewLacticAcidTestListResult;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.ImageUtils;

import java.util.List;

/**
 * <p>
 *
 *  乳酸发酵记录曲线-图表 Adapter类
 * </p>
 *
 */

public class LactateFermentationChartRecordAdapter extends BaseQuickAdapter<BrewLacticAcidTestListResult.DataBean.ListBean, BaseViewHolder> {

    public LactateFermentationChartRecordAdapter(int layoutResId, @Nullable List<BrewLacticAcidTestListResult.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Callers that pass only data get item_lactate_record_chart_recycleview, which holds the
     * tv_time and iv_record views read in convert.
     */
    public LactateFermentationChartRecordAdapter( @Nullable List<BrewLacticAcidTestListResult.DataBean.ListBean> data) {
        this(R.layout.item_lactate_record_chart_recycleview, data);
    }

    public LactateFermentationChartRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrewLacticAcidTestListResult.DataBean.ListBean item) {
        helper.setText(R.id.tv_time, DateUtils.long2yMdHm(item.getOperTime()));
        ImageUtils.loadImage(mContext, item.getPictrue(), (ImageView) helper.getView(R.id.iv_record));
    }
}
