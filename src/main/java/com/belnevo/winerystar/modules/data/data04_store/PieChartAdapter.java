/*
 * Shows pie chart entries as rows, each with a circle image taking one of five color resources and
 * a label giving the entry's name and percentage.
 */
package com.belnevo.winerystar.modules.data.data04_store;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartAdapter extends BaseQuickAdapter<DataStoreBean, BaseViewHolder> {

    /**
     * Rebuilt on every convert call with the same five ids in the same order.
     */
    private ArrayList<Integer> colors;

    public PieChartAdapter(int layoutResId, @Nullable List<DataStoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataStoreBean item) {
        colors = new ArrayList<>();
        colors.add(R.color.pieChartColor1);
        colors.add(R.color.pieChartColor2);
        colors.add(R.color.pieChartColor3);
        colors.add(R.color.pieChartColor4);
        colors.add(R.color.pieChartColor5);

        // pick one of the five colors from the last digit of the position
        CircleImageView civImage = helper.getView(R.id.iv_image);
        String index = String.valueOf(helper.getAdapterPosition());
        String lastOne=index.substring(index.length()-1,index.length());
        // Digits 5 to 9 map back to 0 to 4, the same as position modulo 5: position 17 gives "7",
        // and 7 minus 5 is 2, selecting pieChartColor3. A position of -1 yields digit 1.
        int temp=Integer.parseInt(lastOne);
        if (temp>4){
            civImage.setImageResource(colors.get(temp-5));
        }else {
            civImage.setImageResource(colors.get(temp));
        }

        // Always two decimals and at least one integer digit, so 3.5 prints as "3.50" and 0.256 as
        // "0.26", followed by a percent sign.
        DecimalFormat df = new DecimalFormat("######0.00");

        helper.setText(R.id.tv_title, item.getName() + "：" + df.format(item.getCount())+"%");
    }
}
