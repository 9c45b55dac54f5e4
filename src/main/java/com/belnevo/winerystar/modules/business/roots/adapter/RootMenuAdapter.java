/*
 * Renders each RootMenuListBean as a head CheckBox above a TagFlowLayout of child CheckBoxes, one
 * per RootMenuInfoBean, and keeps head and children in step. Check state is stored in the beans,
 * and the views only reflect it. The bean's headClick flag is set by whichever box was touched
 * last, and it decides the direction of updates. A touch-driven head change is pushed to every
 * child, while a head change caused by a child is only recorded.
 */
package com.belnevo.winerystar.modules.business.roots.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.roots.bean.RootMenuInfoBean;
import com.belnevo.winerystar.modules.business.roots.bean.RootMenuListBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class RootMenuAdapter extends BaseQuickAdapter<RootMenuListBean,BaseViewHolder> {


    public RootMenuAdapter(int layoutResId, @Nullable List<RootMenuListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, final RootMenuListBean item) {
        final CheckBox cbHead = helper.getView(R.id.cb_head);
        final TagFlowLayout mFlowLayout = helper.getView(R.id.tagFlowLayout);
        cbHead.setText(item.getTitle());
        // The old listener is removed before setChecked so that restoring a recycled view's state
        // does not fire the previous row's logic.
        cbHead.setOnCheckedChangeListener(null);
        cbHead.setChecked(item.isHeadCheck());
        final List<RootMenuInfoBean> categoryList = item.getCategoryList();
        final TagAdapter<RootMenuInfoBean> tagAdapter = new TagAdapter<RootMenuInfoBean>(categoryList) {
            @Override
            public View getView(FlowLayout parent, int position, final RootMenuInfoBean categoryInfoBean) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_category_menu, mFlowLayout, false);
                CheckBox cbName = inflate.findViewById(R.id.cb_name);
                cbName.setText(categoryInfoBean.getData());
                // Cleared for the same reason, which also stops notifyDataChanged, when it
                // rebuilds these views, from feeding changes back to the head.
                cbName.setOnCheckedChangeListener(null);
                cbName.setChecked(categoryInfoBean.isCheck());
                cbName.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Marks the next head change as caused by a child, so the head listener
                        // will not overwrite the other children. Returning false lets the CheckBox
                        // still toggle.
                        item.setHeadClick(false);
                        return false;
                    }
                });
                cbName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        categoryInfoBean.setCheck(isChecked);
                        //计算没有选中的CheckBox数
                        int unCheckCount = 0;
                        // The count runs over the whole list after this child's state is stored.
                        // With three children, unchecking the last checked one gives 3, equal to
                        // the size, so the head is cleared.
                        for (int i = 0; i < categoryList.size(); i++) {
                            if (!categoryList.get(i).isCheck()) {
                                unCheckCount++;
                            }
                        }
                        // Checking any child checks the head, but unchecking one child leaves the
                        // head checked while another child is still checked.
                        if (isChecked){
                            cbHead.setChecked(true);
                        }
                        if (unCheckCount== categoryList.size()) {
                            cbHead.setChecked(false);
                        }
                    }
                });
                return inflate;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setNestedScrollingEnabled(false);
        cbHead.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                item.setHeadClick(true);
                return false;
            }
        });
        cbHead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setHeadCheck(isChecked);
                // Only a touch on the head sets headClick. Checking the head by hand with three
                // children checks all three and redraws the tags, whereas cbHead.setChecked from a
                // child listener only updates headCheck.
                if (item.isHeadClick()) {
                    List<RootMenuInfoBean> categoryList = item.getCategoryList();
                    for (int i = 0; i < categoryList.size(); i++) {
                        categoryList.get(i).setCheck(isChecked);
                    }
                    tagAdapter.notifyDataChanged();
                }
            }
        });
    }
}
