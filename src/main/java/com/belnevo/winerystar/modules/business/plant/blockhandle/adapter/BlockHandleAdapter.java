/*
 * Lists DirtBlock land blocks in a RecyclerView using two layouts: blocks with a positive line
 * count get the normal card, the others get the add layout. In single mode a row tap passes the
 * block to the listener. In multi mode a row tap toggles the row's checkbox, and its listener adds
 * the block to mSelectedData or removes it. During binding, mIsCheckListener separates checkbox
 * changes made by code from user toggles. mIsSelectAll shows every bound card as checked until a
 * manual toggle clears it. Callers read, replace or clear the selection through the selected-block
 * methods.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.interfaces.OnItemClickListener;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.DirtBlock;
import com.belnevo.winerystar.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

public class BlockHandleAdapter extends RecyclerView.Adapter<BlockHandleAdapter.ViewHolder> {
    private static final String TAG = "BlockHandleAdapter";
    private Context mContext;
    private boolean mIsMulti;//是否是多选
    private boolean mIsSelectAll;//是否全选了
    /**
     * Set to false around the setChecked calls in onBindViewHolder and back to true afterwards. A
     * recycled holder still carries the listener of its previous row, so without this flag binding
     * would change mSelectedData.
     */
    private boolean mIsCheckListener;//判断是手动选择还是通过更新数据导致 CheckBox 的监听被触发
    /**
     * setData and the constructor keep the caller's list itself, so add and set also change the
     * caller's list.
     */
    private List<DirtBlock> mData = null;
    private OnItemClickListener<DirtBlock> mListener;
    /**
     * Null until the first manual check or setSelectedBlocks, and null again after
     * clearSelectedBlocks.
     */
    private List<DirtBlock> mSelectedData = null;//被选中的块
    /**
     * Built on the first bind of a normal card and reused for every later card.
     */
    private Drawable[] mBgColor;

    public BlockHandleAdapter(Context context, List<DirtBlock> dataList, boolean isMulti) {
        super();
        mContext = context;
        this.mData = dataList;
        this.mIsMulti = isMulti;
    }

    public void setData(List<DirtBlock> mDataList) {
        this.mData = mDataList;
        notifyDataSetChanged();
    }

    /**
     * 设置当前 RecyclerView 是否多选状态
     * @param isMulti
     */
    public void setIsMulti(boolean isMulti) {
        mIsMulti = isMulti;
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean isSelectAll) {
        mIsSelectAll = isSelectAll;
        notifyDataSetChanged();
    }

    public List<DirtBlock> getList() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        // View type 0 is the normal card; a line count of zero or less gives type 1, the add
        // layout.
        return mData.get(position).getLineNum() > 0 ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_handle_normal, parent,
                        false);
                break;
            default://添加地块
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_handle_add, parent,
                        false);
                break;
        }
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //设置条目点击事件
        if (holder != null && holder.llLayout != null && mListener != null) {
            holder.llLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isDoubleClick()) {
                        if (mIsMulti) {
                            if (holder != null && holder.checkbox != null) {
                                holder.checkbox.setChecked(!holder.checkbox.isChecked());
                            }
                        } else {
                            // position is the one captured at bind time; add() calls
                            // notifyDataSetChanged, so every row is rebound and captures its new
                            // position.
                            mListener.onItemClick(position, mData.get(position), null);
                        }
                    }
                }
            });
        }

        // The add layout gets only the click handler; checkbox, texts and color are set only on
        // normal cards.
        if (getItemViewType(position) != 1) {
            if (mIsMulti) {
                holder.checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
            mIsCheckListener = false;
            if (mIsSelectAll) {//如果是全选模式（全选是先更新数据后刷新 RecyclerView 的）
                holder.checkbox.setChecked(true);
            } else {
                //这里按 mSelectedData 设置选中状态，因为View 的 CheckBox监听器之前一定有设置过，更新数据导致CheckBox加载时会调用监听器
                holder.checkbox.setChecked(mSelectedData != null && mSelectedData.contains(mData.get(position)));
            }
            mIsCheckListener = true;
            final DirtBlock bean = mData.get(position);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (mIsCheckListener) {//如果是动态更数据导致 CheckBox 被复用就不处理了
                        // A manual toggle leaves select-all mode, so the next rebind follows
                        // mSelectedData.
                        mIsSelectAll = false;
                        holder.checkbox.setChecked(isChecked);

                        if (isChecked) {
                            if (mSelectedData == null) {
                                mSelectedData = new ArrayList<DirtBlock>();
                            }
                            Log.i(TAG, "onCheckedChanged: add");
                            // A block already in the list is not added a second time.
                            if (!mSelectedData.contains(bean)) {
                                // With no check here, reselecting a block could store it twice,
                                // and a single uncheck would then leave a copy behind.
                                mSelectedData.add(bean);
                            }
                        } else if (mSelectedData != null && mSelectedData.contains(bean)) {
                            Log.i(TAG, "onCheckedChanged: remove");
                            mSelectedData.remove(bean);
                        }
                    }

                }
            });
            holder.tvName.setText(bean.getVarietyName());
            holder.tvAreaName.setText(bean.getMassifName());
            holder.tvYear.setText(bean.getYear());
            holder.tvAreaNum.setText(bean.getArea() + "亩" + bean.getLineNum() + "行");
            holder.tvTemp.setText(bean.getTemperature() + "°");
            holder.tvHumidity.setText(bean.getHumidity());

            // Positions 0 to 2 use color1, 3 to 5 color2 and 6 to 8 color3, repeating every nine;
            // for example, position 13 gives 13 % 9 = 4, which is color2.
            if (mBgColor == null) {
                mBgColor = new Drawable[]{mContext.getResources().getDrawable(R.drawable.shape_block_color1),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color1),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color1),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color2),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color2),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color2),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color3),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color3),
                        mContext.getResources().getDrawable(R.drawable.shape_block_color3)};
            }
            int number = position % 9;

            if (holder.rlTop != null) {
                holder.rlTop.setBackground(mBgColor[number]);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void add(int position, DirtBlock data) {
        // A full refresh is used because each row captured its position at bind time, and an
        // insert shifts every later position.
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void set(int position, DirtBlock data) {
        // Replacing one entry leaves positions unchanged, so only that row is rebound.
        mData.set(position, data);
        notifyItemChanged(position);
    }

    public List<DirtBlock> getSelectedBlocks() {
        // Returns the adapter's own list, which may be null; later toggles change it in place.
        return mSelectedData;
    }

    /**
     * 清除被选中的块集合
     */
    public void clearSelectedBlocks() {
        // Sets the list to null rather than emptying it, so getSelectedBlocks returns null
        // afterwards.
        mSelectedData = null;
    }

    public void setSelectedBlocks(List<DirtBlock> selectedData) {
        // The given list is kept and changed in place by later toggles.
        mSelectedData = selectedData;
    }

    public boolean isSelectAll() {
        return mIsSelectAll;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlTop;
        TextView tvName, tvAreaName, tvYear, tvAreaNum, tvTemp, tvHumidity;
        CheckBox checkbox;
        LinearLayout llLayout;

        /**
         * A single holder class serves both layouts; views not found in the inflated layout are
         * left null by findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            llLayout = view.findViewById(R.id.llLayout);
            rlTop = view.findViewById(R.id.rlTop);
            tvName = view.findViewById(R.id.tvName);
            tvAreaName = view.findViewById(R.id.tvAreaName);
            tvYear = view.findViewById(R.id.tvYear);
            tvAreaNum = view.findViewById(R.id.tvAreaNum);
            tvTemp = view.findViewById(R.id.tvTemp);
            tvHumidity = view.findViewById(R.id.tvHumidity);
            checkbox = view.findViewById(R.id.checkbox);
        }
    }
}
