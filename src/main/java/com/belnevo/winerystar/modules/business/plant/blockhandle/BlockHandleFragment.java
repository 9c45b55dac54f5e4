/*
 * Shows the plots and planting areas of one block in two grids and launches farm,
 * water-fertilizer, pest-control and picking operation screens for chosen plots. The host activity
 * passes the block id through getInstance; initData then loads the planting-area summary and the
 * plot list, which fill the upper and lower adapters. Tapping an unplanted plot (line count 0)
 * opens PlantActivity for result, and success reloads both lists. Multi-select mode, held in
 * mIsMultiOption and mIsSelectAll, gathers several plots before Confirm opens the operation
 * dialog.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.interfaces.OnItemClickListener;
import com.belnevo.winerystar.modules.business.plant.blockhandle.adapter.BlockHandleAdapter;
import com.belnevo.winerystar.modules.business.plant.blockhandle.adapter.BlockHandleGridAdapter;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.BlockArea;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.DirtBlock;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationActivity;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.PestControlActivity;
import com.belnevo.winerystar.modules.business.planthandle.pickhandle.PickOperationActivity;
import com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle.WaterFertilizerOperationActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.FastjsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BlockHandleFragment extends BaseFragment {

    private static final String TAG = "BlockHandleFragment";
    /**
     * Bundle key under which getInstance stores the block id and getDataFromServer reads it back.
     */
    private static final String ARG_BLOCKID_KEY = "BlockId";//地块ID
    @BindView(R.id.rvArea)
    RecyclerView rvArea;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnSelectAll)
    Button btnSelectAll;
    @BindView(R.id.btncancel)
    Button btncancel;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnMultiOption)
    Button btnMultiOption;
    /**
     * Set in onAttach; the dialogs use it to start activities and to read the winery yard passed
     * with each operation.
     */
    private BlockHandleActivity mActivity;
    /**
     * Drives which bottom buttons initButtons shows and whether the plot adapter runs in
     * multi-select mode; only btnMultiOption sets it true, and btncancel resets it.
     */
    private boolean mIsMultiOption = false;//是否多选
    /**
     * Flipped by each press of btnSelectAll and also pushed into the adapter; btncancel resets it
     * to false.
     */
    private boolean mIsSelectAll = false;//是否全选
    private String mBlockId;
    /**
     * Null until getMassifList succeeds, so getAllPlantedBlocks returns an empty list before the
     * first load.
     */
    private List<DirtBlock> mDatas;
    private BlockHandleAdapter mAdapter;
    private BlockHandleGridAdapter mGridAdapter;
    private BlockArea mBlockArea;

    public BlockHandleFragment() {
        // Required empty public constructor
    }

    /**
     * A freshly constructed fragment has no arguments, so the null check always passes here and
     * the block id is always attached.
     */
    public static BlockHandleFragment getInstance(String blockId) {
        BlockHandleFragment blockHandleFragment = new BlockHandleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BLOCKID_KEY, blockId);
        if (blockHandleFragment.getArguments() == null) {
            blockHandleFragment.setArguments(args);
        }
        return blockHandleFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be hosted by BlockHandleActivity; any other host
        // throws ClassCastException on attach.
        mActivity = (BlockHandleActivity) context;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_block_handle;
    }

    @Override
    protected void initView() {
        // initButtons runs before initRecycleView, so mAdapter is still null on this first call;
        // that is why initButtons guards it.
        initGridView();
        initButtons();
        initRecycleView();
    }

    @Override
    public boolean activityState() {
        return true;
    }

    @Override
    protected void initData() {
        // Loading starts with validating the block id argument, then both server requests are
        // sent.
        getDataFromServer();
    }

    private void initGridView() {
        // The area grid uses a three-column vertical layout and starts with null data;
        // getPlantList later supplies a BlockArea through setData.
        rvArea.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 3);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvArea.setLayoutManager(layoutManager2);
        mGridAdapter = new BlockHandleGridAdapter(getActivity(), null);
        rvArea.setAdapter(mGridAdapter);
        rvArea.setNestedScrollingEnabled(false);
    }

    private void initRecycleView() {
        // The plot grid also uses three columns; mDatas is usually still null here, and
        // getMassifList replaces it through setData once loaded.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        mAdapter = new BlockHandleAdapter(getContext(), mDatas, mIsMultiOption);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener<DirtBlock>() {
            @Override
            public void onItemClick(int position, DirtBlock bean, View v) {
                Log.i(TAG, "onClick: 点击的地块：" + FastjsonUtil.toJSONString(bean));
                // A plot with no planted lines goes to the planting screen under request code 100;
                // every other plot, planted or not, opens the single-plot operation dialog.
                if (bean != null && bean.getLineNum() == 0) {
                    startActivityForResult(new Intent(getContext(), PlantActivity.class)
                            .putExtra("ID", bean.getMassifId())
                            .putExtra("Code", bean.getMassifCode())
                            .putExtra("Name", bean.getMassifName())
                            .putExtra("Year", bean.getYear())
                            .putExtra("LineNum", bean.getTotalLineNum())
                            .putExtra("Area", bean.getArea()), 100);
                } else {
                    showOperationDialog(bean);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the planting screen (request 100) refreshes both the area
        // summary and the plot list, so new line counts show up.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getPlantList();
            getMassifList();
        }
    }

    private void initButtons() {
        // In multi mode Select All, Cancel and Confirm are shown and the Multi button is hidden;
        // outside it, only the Multi button is visible.
        if (mIsMultiOption) {
            btnSelectAll.setVisibility(View.VISIBLE);
            btncancel.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
            btnMultiOption.setVisibility(View.GONE);
        } else {
            btnMultiOption.setVisibility(View.VISIBLE);
            btnSelectAll.setVisibility(View.GONE);
            btncancel.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.setIsMulti(mIsMultiOption);
        }
    }

    @OnClick({R.id.btnSelectAll, R.id.btncancel, R.id.btnMultiOption, R.id.btnConfirm})
    public void onViewClicked(View view) {
        // All four buttons return early when ClickUtil.isDoubleClick() is true, so a quick repeat
        // tap has no effect.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnSelectAll:
                // Each press toggles the state: the first selects every planted plot and relabels
                // the button to deselect, and the next clears the selection with null.
                mIsSelectAll = !mIsSelectAll;
                mAdapter.setSelectAll(mIsSelectAll);
                if (mIsSelectAll) {
                    btnSelectAll.setText("全不选");
                    mAdapter.setSelectedBlocks(getAllPlantedBlocks());
                } else {
                    btnSelectAll.setText("全选");
                    mAdapter.setSelectedBlocks(null);
                }
                break;
            case R.id.btncancel:
                // Cancel leaves multi mode, clears both the select-all flag and the selected
                // plots, then restores the single Multi button.
                mIsMultiOption = false;
                mIsSelectAll = false;
                mAdapter.setSelectAll(false);
                btnSelectAll.setText("全选");
                mAdapter.clearSelectedBlocks();
                initButtons();
                break;
            case R.id.btnMultiOption:
                mIsMultiOption = true;
                initButtons();
                break;
            case R.id.btnConfirm:
                List<DirtBlock> mList;
                // With select-all on, the planted list is rebuilt from mDatas rather than read
                // from the adapter, so it matches the current data.
                if (mAdapter.isSelectAll()) {
                    mList = getAllPlantedBlocks();
                } else {
                    mList = mAdapter.getSelectedBlocks();
                }
                if (mList == null || mList.size() == 0) {
                    Toast.makeText(getContext(), "请选择地块", Toast.LENGTH_SHORT).show();
                    return;
                }
                // One plot gets the full dialog including picking; two or more get the multi
                // dialog, where picking is hidden.
                if (mList.size() == 1) {
                    showOperationDialog(mList.get(0));
                } else {
                    showMultiOperationDialog(mList);
                }
                break;
        }
    }

    /**
     * Builds a new list of the plots whose line count is above zero, skipping nulls; with line
     * counts 0, 3 and 5 it returns the last two, and it returns an empty list, never null, when
     * mDatas is null or empty.
     */
    private List<DirtBlock> getAllPlantedBlocks() {
        List<DirtBlock> mList = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (DirtBlock data : mDatas) {
                if (data != null && data.getLineNum() > 0) {
                    mList.add(data);
                }
            }
        }
        return mList;
    }

    private void getDataFromServer() {
        mBlockId = getArguments().getString(ARG_BLOCKID_KEY);
        // A missing or empty block id shows an error state and sends no request.
        if (TextUtils.isEmpty(mBlockId)) {
            Toast.makeText(getContext(), "地块信息有误", Toast.LENGTH_SHORT).show();
            showBaseError();
            return;
        }
        getPlantList();
        getMassifList();
    }

    /**
     * Fetches the planting-area summary for mBlockId on the io scheduler and handles the reply on
     * the main thread.
     */
    private void getPlantList() {
        ApiFactory.getInstance().getPlantApi().getPlantList(mBlockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Status 0 means success; any other status goes to startLoginActivity
                        // together with the server message.
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 种植面积数据 = " + data);
                            mBlockArea = FastjsonUtil.toObject(data, BlockArea.class);
                            mGridAdapter.setData(mBlockArea);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request here only shows a toast; the page error state is set
                        // only by getMassifList.
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Fetches the plot list, stores it in mDatas and hands it to the plot adapter; select-all and
     * confirm later read mDatas.
     */
    private void getMassifList() {
        ApiFactory.getInstance().getPlantApi().getMassifList(mBlockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // The content view is shown before the status is checked, so it appears
                        // for non-zero statuses as well.
                        showBaseContent();
                        if (baseResponse.getStatus() == 0) {
                            String data = baseResponse.getDecodeData();
                            Log.i(TAG, "accept: 地块数据 = " + data);
                            mDatas = FastjsonUtil.toObjectList(data, DirtBlock.class);
                            mAdapter.setData(mDatas);
                        } else {
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure switches the page to its error state and shows the
                        // request-error toast.
                        showBaseError();
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * Builds a bottom sheet from dialog_block_handle for a single plot; each of the four operation
     * buttons dismisses the sheet and starts its activity with the winery yard and a one-element
     * plot list.
     */
    private void showOperationDialog(DirtBlock bean) {
        final Dialog mDialog = new Dialog(getContext(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_block_handle, null);
        root.findViewById(R.id.btnFarmOperation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    // The operation screens take an ArrayList under "dirtBlockList", so the single
                    // plot is wrapped in a new list.
                    ArrayList<DirtBlock> dirtBlocks = new ArrayList<>();
                    dirtBlocks.add(bean);
                    Intent intent = new Intent(mActivity, FarmOperationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("wineryYard", mActivity.getWineryYard());
                    bundle.putParcelableArrayList("dirtBlockList", dirtBlocks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        root.findViewById(R.id.btnWaterFertilizerOperation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    ArrayList<DirtBlock> dirtBlocks = new ArrayList<>();
                    dirtBlocks.add(bean);
                    Intent intent = new Intent(mActivity, WaterFertilizerOperationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("wineryYard", mActivity.getWineryYard());
                    bundle.putParcelableArrayList("dirtBlockList", dirtBlocks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        root.findViewById(R.id.btnPestControl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    ArrayList<DirtBlock> dirtBlocks = new ArrayList<>();
                    dirtBlocks.add(bean);
                    Intent intent = new Intent(mActivity, PestControlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("wineryYard", mActivity.getWineryYard());
                    bundle.putParcelableArrayList("dirtBlockList", dirtBlocks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        root.findViewById(R.id.btnPickOperation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    ArrayList<DirtBlock> dirtBlocks = new ArrayList<>();
                    dirtBlocks.add(bean);
                    Intent intent = new Intent(mActivity, PickOperationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("wineryYard", mActivity.getWineryYard());
                    bundle.putParcelableArrayList("dirtBlockList", dirtBlocks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // This Cancel button belongs to the inflated dialog layout, not to the fragment's bottom
        // bar.
        root.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(root);
        // The window attributes are changed after show, which stretches the sheet to the full
        // screen width.
        mDialog.show();
        //获取对话框当前的参数值
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = d.widthPixels; // 宽度设置为屏幕
        dialogWindow.setAttributes(lp);
        // This setGravity replaces the CENTER gravity set just above, so the sheet ends up
        // anchored to the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);//设置显示位置
    }

    /**
     * Same sheet as showOperationDialog but for several plots: each button passes the whole list,
     * and picking is not offered.
     */
    private void showMultiOperationDialog(List<DirtBlock> beans) {
        final Dialog mDialog = new Dialog(getContext(), R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_block_handle, null);
        root.findViewById(R.id.btnFarmOperation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    // The incoming list is copied into an ArrayList because putParcelableArrayList
                    // accepts only that type.
                    ArrayList<DirtBlock> dirtBlocks = new ArrayList<>(beans);
                    Intent intent = new Intent(mActivity, FarmOperationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("wineryYard", mActivity.getWineryYard());
                    bundle.putParcelableArrayList("dirtBlockList", dirtBlocks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        root.findViewById(R.id.btnWaterFertilizerOperation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    ArrayList<DirtBlock> dirtBlocks = new ArrayList<>(beans);
                    Intent intent = new Intent(mActivity, WaterFertilizerOperationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("wineryYard", mActivity.getWineryYard());
                    bundle.putParcelableArrayList("dirtBlockList", dirtBlocks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        root.findViewById(R.id.btnPestControl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                    ArrayList<DirtBlock> dirtBlocks = new ArrayList<>(beans);
                    Intent intent = new Intent(mActivity, PestControlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("wineryYard", mActivity.getWineryYard());
                    bundle.putParcelableArrayList("dirtBlockList", dirtBlocks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The picking button is hidden, so picking can be started only from the single-plot
        // dialog.
        root.findViewById(R.id.btnPickOperation).setVisibility(View.GONE);
        root.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isDoubleClick()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(root);
        mDialog.show();
        //获取对话框当前的参数值
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // As in the single-plot dialog, the full-width attributes are applied after show, and the
        // BOTTOM gravity below overrides this CENTER value.
        lp.gravity = Gravity.CENTER;
        lp.width = d.widthPixels; // 宽度设置为屏幕
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);//设置显示位置
    }

}
