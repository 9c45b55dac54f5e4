/*
 * Shows brand and spec rows for barrel entry, each holding a nested three-column grid of codes
 * taken from the item's code list. Taps on brand, spec, delete and any code are sent to one
 * optional listener with the row's adapter position, and code taps also carry the code's index
 * within the row. The first row has no delete icon, and a spec of zero is shown as empty text.
 */
package com.belnevo.winerystar.modules.business.store.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.store.models.BrandSpec;
import com.belnevo.winerystar.modules.business.store.models.SpecCode;
import com.belnevo.winerystar.util.MLog;

import java.util.List;

/**
 * 类描述：入桶
 */
public class RuTongAdapter extends BaseQuickAdapter<BrandSpec, BaseViewHolder> {

    /**
     * When null, every tap in the rows and nested grids is ignored.
     */
    OnMyItemClickListener mOnItemClickListener;
    /**
     * Reassigned on every bind, so it refers only to the inner adapter of the row bound last.
     */
    private RuTongCodeAdapter recyclerItemAdapter;

    public RuTongAdapter(int layoutResId, @Nullable List<BrandSpec> data) {
        super(layoutResId, data);
    }

    public RuTongAdapter(@Nullable List<BrandSpec> data) {
        this(R.layout.item_rutong_layout, data);
    }

    public RuTongAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrandSpec item) {
        TextView tvPinpai = holder.getView(R.id.tv_pin_pai_item);
        TextView tvGuige = holder.getView(R.id.tv_gui_ge_item);
        ImageView ivDelete = holder.getView(R.id.iv_delete_item);
        // The first row is always kept, so it gets no delete icon.
        ivDelete.setVisibility(holder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_pin_pai_item, TextUtils.isEmpty(item.getBrand()) ? "" : item.getBrand());
        // Example: a spec of 20 is shown as "20L", and a spec of 0 as empty text.
        holder.setText(R.id.tv_gui_ge_item, item.getSpec() == 0 ? "" : item.getSpec() + "L");
        RecyclerView recyclerview_item = holder.getView(R.id.recyclerview_item);
        // Turning off nested scrolling lets the outer list handle scrolling instead of the inner
        // grid.
        recyclerview_item.setNestedScrollingEnabled(false);
        recyclerview_item.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<SpecCode> codeList = item.getCodeList();

        // The inner adapter uses the item's own code list, so selection flags changed on those
        // codes show up when the grid is redrawn.
        recyclerItemAdapter = new RuTongCodeAdapter(codeList);
        recyclerview_item.setAdapter(recyclerItemAdapter);

        tvPinpai.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.brandOnClick(tvPinpai, holder.getAdapterPosition());
            }
        });

        tvGuige.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.specOnClick(tvGuige, holder.getAdapterPosition());
            }
        });
        ivDelete.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.deleteOnClick(ivDelete, holder.getAdapterPosition());
            }
        });

        // The inner adapter reports child clicks on a code's tvName; position is the code index
        // within this row, and parentPosition is this row's position read at tap time.
        recyclerItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean selecet = codeList.get(position).isSelecet();
            MLog.d(TAG, "OnItemClickListener---selecet=" + selecet);
            if (null != mOnItemClickListener) {
                mOnItemClickListener.codeOnClick(view, position, holder.getAdapterPosition());
            }
        });
    }

    public void setItemCodeClick(OnMyItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public interface OnMyItemClickListener {
        void brandOnClick(View view, int position);

        void specOnClick(View view, int position);

        void codeOnClick(View view, int position, int parentPosition);

        void deleteOnClick(View view, int position);
    }


}
