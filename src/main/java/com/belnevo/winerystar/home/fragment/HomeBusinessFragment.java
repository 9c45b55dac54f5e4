/*
 * Drives the home business page: it fills a weather panel and a seven-day list from the weather
 * request, shows or hides an upgrade layout from the company permission request, and shows only
 * those business sections whose codes appear in the user's menu. initView sets up the week list
 * and the nine icon grids. initData starts the permission request. The weather request and the
 * menu filtering run again whenever notifyWeather or notifyUserMenu is called. The menu list
 * passed in is kept in mUserMenuList and applied again on every onResume, and each grid maps a tap
 * position to one activity.
 */
package com.belnevo.winerystar.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiFactory;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.response.common.CommonCompanyPowerResult;
import com.belnevo.winerystar.api.bean.response.common.CommonWeatherResult;
import com.belnevo.winerystar.api.bean.response.user.UserMenuResult;
import com.belnevo.winerystar.base.BaseFragment;
import com.belnevo.winerystar.config.Constants;
import com.belnevo.winerystar.home.adapter.HomeBusinessNoScrollGridAdapter;
import com.belnevo.winerystar.home.adapter.WeatherAdapter;
import com.belnevo.winerystar.interfaces.OnItemClickListener;
import com.belnevo.winerystar.modules.business.brewing.handle_brew.BrewHandleActivity;
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolRecordActivity;
import com.belnevo.winerystar.modules.business.brewing.record_lactate.BrewLactateRecordActivity;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.modules.business.brewing.record_specgravity.FermentationTrackingRecordActivity;
import com.belnevo.winerystar.modules.business.content.activity.AnnouncementRecordActivity;
import com.belnevo.winerystar.modules.business.content.activity.NotificationRecordActivity;
import com.belnevo.winerystar.modules.business.content.activity.ReleaseMessageActivity;
import com.belnevo.winerystar.modules.business.content.activity.TaskRecordActivity;
import com.belnevo.winerystar.modules.business.filling.FillingHandleActivity;
import com.belnevo.winerystar.modules.business.filling.FillingRecordActivity;
import com.belnevo.winerystar.modules.business.filling.LabelingHandleActivity;
import com.belnevo.winerystar.modules.business.maintain.activity.CleaningDisinfectionActivity;
import com.belnevo.winerystar.modules.business.maintain.activity.MaintainRecordActivity;
import com.belnevo.winerystar.modules.business.maintain.activity.MaintenanceActivity;
import com.belnevo.winerystar.modules.business.material.activity.AdditiveStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.CannedMaterialActivity;
import com.belnevo.winerystar.modules.business.material.activity.FertilizerStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.LaboratoryReagentActivity;
import com.belnevo.winerystar.modules.business.material.activity.OakStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.OutInHandleActivity;
import com.belnevo.winerystar.modules.business.material.activity.OutInStoreRecordActivity;
import com.belnevo.winerystar.modules.business.material.activity.PesticidesStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.RawMaterialsStockActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.graperecord.GrapeRecordActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord.GrapeWineRecordActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord.LactateRecordActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.soilrecord.SoilRecordActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.BlockHandleActivity;
import com.belnevo.winerystar.modules.business.plantrecord.farmingrecord.FarmingRecordActivity;
import com.belnevo.winerystar.modules.business.plantrecord.pestrecord.PestRecordActivity;
import com.belnevo.winerystar.modules.business.plantrecord.pickrecord.PickRecordActivity;
import com.belnevo.winerystar.modules.business.plantrecord.waterfertilizerrecord.WaterFertolizerRecordActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductListActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductRootListActivity;
import com.belnevo.winerystar.modules.business.store.StoreHandleActivity;
import com.belnevo.winerystar.modules.business.store.barrelhandle.BarrelHandleActivity;
import com.belnevo.winerystar.modules.business.store.bottledstock.BottledStockRecordActivity;
import com.belnevo.winerystar.modules.business.store.record_cool.StoreCoolRecordActivity;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.ImageUtils;
import com.belnevo.winerystar.util.MLog;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：业务管理
 */
public class HomeBusinessFragment extends BaseFragment {

    /**
     * Expanded weather panel. Tapping layoutWeather makes it visible, and tapping the panel itself
     * or any row of the week list hides it again.
     */
    @BindView(R.id.layout_weather_detail)
    FrameLayout layoutWeatherDetail;
    /**
     * The tvCurrWeather views, tvCurrWater and ivCurrWeatherPic form one display set.
     * updateWeatherView writes every current value both into this set and into the matching
     * tvWeather set, so after a successful refresh the two sets show the same text.
     */
    @BindView(R.id.tv_curr_weather_desc)
    TextView tvCurrWeatherDesc;
    @BindView(R.id.tv_curr_water)
    TextView tvCurrWater;
    @BindView(R.id.tv_curr_weather_water)
    TextView tvCurrWeatherWater;
    @BindView(R.id.tv_curr_weather_max)
    TextView tvCurrWeatherMax;
    @BindView(R.id.tv_curr_weather_wind)
    TextView tvCurrWeatherWind;
    @BindView(R.id.tv_curr_weather_wind_sc)
    TextView tvCurrWeatherWindSc;
    /**
     * Seven-day list. Its adapter starts on the empty mWeekList and receives the week data through
     * setNewData.
     */
    @BindView(R.id.recycle_weather_week)
    RecyclerView recycleWeatherWeek;

    /**
     * Each of gridModule1 to gridModule9 holds the icons of one business section. Its adapter and
     * tap routing are set once by the matching initGridViewModule method, and its visibility comes
     * from showBusinessMenu.
     */
    @BindView(R.id.grid_module_1)
    NoScrollGridView gridModule1;
    @BindView(R.id.grid_module_2)
    NoScrollGridView gridModule2;
    @BindView(R.id.grid_module_3)
    NoScrollGridView gridModule3;
    @BindView(R.id.grid_module_4)
    NoScrollGridView gridModule4;
    @BindView(R.id.grid_module_5)
    NoScrollGridView gridModule5;
    @BindView(R.id.grid_module_6)
    NoScrollGridView gridModule6;
    @BindView(R.id.tv_curr_weather_temp)
    TextView tvCurrWeatherTemp;
    @BindView(R.id.iv_curr_weather_pic)
    ImageView ivCurrWeatherPic;
    /**
     * Made visible when the weather request fails or returns a non-zero status, and hidden again
     * once non-null weather data arrives. Tapping it runs the request again.
     */
    @BindView(R.id.layout_weather_error)
    FrameLayout layoutWeatherError;
    @BindView(R.id.layout_weather)
    FrameLayout layoutWeather;

    /**
     * Visible only while the last successful permission reply had an authState above 1.
     */
    @BindView(R.id.layout_need_money)
    FrameLayout layoutNeedMoney;

    @BindView(R.id.grid_module_7)
    NoScrollGridView gridModule7;
    /**
     * Second display set, from tvWater down to ivWeatherPic. updateWeatherView mirrors it from the
     * tvCurrWeather views.
     */
    @BindView(R.id.tv_water)
    TextView tvWater;
    @BindView(R.id.tv_weather_desc)
    TextView tvWeatherDesc;
    @BindView(R.id.tv_weather_max)
    TextView tvWeatherMax;
    @BindView(R.id.tv_weather_wind)
    TextView tvWeatherWind;
    @BindView(R.id.tv_weather_wind_sc)
    TextView tvWeatherWindSc;
    @BindView(R.id.tv_weather_water)
    TextView tvWeatherWater;
    @BindView(R.id.tv_weather_temp)
    TextView tvWeatherTemp;
    @BindView(R.id.iv_weather_pic)
    ImageView ivWeatherPic;
    /**
     * Its children are matched by index to the positions returned by
     * Constants.AllBusinessMenuCode.indexOf, so the child order must follow that lookup.
     * showBusinessMenu hides every child first and then shows only the matched ones.
     */
    @BindView(R.id.layout_business_all)
    LinearLayout layoutBusinessAll;
    @BindView(R.id.grid_module_8)
    NoScrollGridView gridModule8;
    @BindView(R.id.grid_module_9)
    NoScrollGridView gridModule9;

    //7天天气预报
    private List<CommonWeatherResult.DataBean.WeekBean> mWeekList = new ArrayList<>();
    /**
     * Created in initRecycleWeatherWeek. updateWeatherView checks it for null before replacing its
     * data, so week data that arrives before it exists is skipped.
     */
    private WeatherAdapter mWeatherAdapter;
    /**
     * Last menu list received through notifyUserMenu. It stays null until then, and
     * showBusinessMenu treats null as showing no section at all.
     */
    List<UserMenuResult.DataBean> mUserMenuList;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home_business;
    }

    /**
     * Wires the week list before anything else, because a weather reply handled while
     * mWeatherAdapter is still null would skip the week data. The nine grids only receive adapters
     * and click routing here; which of them are visible is decided later by showBusinessMenu.
     */
    @Override
    protected void initView() {

        layoutNeedMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.d("-------------layoutNeedMoney---onClick");
            }
        });

        //天气
        initRecycleWeatherWeek();

        //业务管理模块
        initGridViewModule1();//种植管理
        initGridViewModule2();//白酒酿造
        initGridViewModule3();//白酒仓储
        initGridViewModule4();//白酒灌装
        initGridViewModule5();//理化检测
        initGridViewModule6();//产品管理
        initGridViewModule7();//仓库管理

        initGridViewModule8();//通知发布
        initGridViewModule9();//维护保养

    }

    /**
     * Only the permission request starts here. Weather is fetched only when notifyWeather is
     * called or the error layout is tapped.
     */
    @Override
    protected void initData() {
        //请求企业权限-是否能用
        getCommonCompanyPower();
    }

    /**
     * Applies the stored menu again on each resume. If the list is still null at this point, all
     * sections stay hidden until notifyUserMenu supplies one.
     */
    @Override
    public void onResume() {
        super.onResume();
        showBusinessMenu(mUserMenuList);
    }

    /**
     * 刷新天气
     */
    public void notifyWeather() {
        // Each call issues a new request, and a successful reply overwrites whatever the weather
        // views currently show.
        getCommonWeather();
    }

    /**
     * 刷新tab数据
     */
    public void notifyUserMenu(List<UserMenuResult.DataBean> userMenuList) {
        // Keeps the list so that onResume can apply it again, then applies it at once. Passing
        // null hides every section.
        this.mUserMenuList = userMenuList;
        showBusinessMenu(mUserMenuList);
    }

    /**
     * 初始化7天天气预报列表
     */
    private void initRecycleWeatherWeek() {
        // Nested scrolling is disabled, so this list does not take part in nested scroll dispatch
        // with a parent. Rows stack vertically and are not reversed.
        recycleWeatherWeek.setNestedScrollingEnabled(false);
        recycleWeatherWeek.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with mWeekList, which is empty, so no rows show before the first
        // successful reply.
        mWeatherAdapter = new WeatherAdapter(mWeekList);
        // Any row tap closes the expanded weather panel. The tapped position is not used.
        mWeatherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                layoutWeatherDetail.setVisibility(View.GONE);
            }
        });
        recycleWeatherWeek.setAdapter(mWeatherAdapter);
    }

    /**
     * 请求天气
     */
    private void getCommonWeather() {
        // Makes the network call on the io scheduler and delivers the result on the main thread,
        // so both callbacks can update views directly.
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonWeather()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonWeatherResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonWeatherResult> baseResponse) throws Exception {
                        // Status 0 means success. Any other status shows the error layout and
                        // passes the status and message to startLoginActivity. On success, a null
                        // body leaves the views unchanged.
                        if (baseResponse.getStatus() == 0) {
                            CommonWeatherResult responseBean = baseResponse.getResponseBean(CommonWeatherResult.class);
                            if (responseBean != null) {
                                updateWeatherView(responseBean.getData());
                            }
                        } else {
                            layoutWeatherError.setVisibility(View.VISIBLE);
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error shows the error layout and a toast. Unlike a non-zero
                        // status, it does not call startLoginActivity.
                        layoutWeatherError.setVisibility(View.VISIBLE);
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 更新天气数据
     */
    private void updateWeatherView(CommonWeatherResult.DataBean weatherBean) {
        // A null data block changes nothing, so the error layout keeps its previous visibility.
        if (weatherBean != null) {
            layoutWeatherError.setVisibility(View.GONE);

            //实况
            CommonWeatherResult.DataBean.NowBean nowBean = weatherBean.getNow();
            if (nowBean != null) {
                //Glide加载天气图标
                ImageUtils.loadImage(getActivity(), "file:///android_asset/redbig/" + nowBean.getCond_code() + "_2x.png", ivWeatherPic);
                //Glide加载天气图标
                ImageUtils.loadImage(getActivity()
                        , "file:///android_asset/redbig/" + nowBean.getCond_code() + "_2x.png"
                        , ivCurrWeatherPic);

                // The temperature gets a degree sign, so a tmp of 18 shows as 18°.
                tvWeatherTemp.setText(nowBean.getTmp() + "°");
                tvCurrWeatherTemp.setText(nowBean.getTmp() + "°");

                tvWeatherDesc.setText(nowBean.getCond_txt());
                tvCurrWeatherDesc.setText(nowBean.getCond_txt());

                // Both range views start out as the current temperature twice, for example
                // 18°/18°. This text stays only when the week list is null, empty or starts with a
                // null entry; otherwise the first week entry replaces it below.
                tvWeatherMax.setText(nowBean.getTmp() + "°/" + nowBean.getTmp() + "°");
                tvCurrWeatherMax.setText(nowBean.getTmp() + "°/" + nowBean.getTmp() + "°");

                tvWeatherWind.setText(nowBean.getWind_dir());
                tvCurrWeatherWind.setText(nowBean.getWind_dir());

                // The wind scale gets the 级 suffix, so 3 becomes 3级.
                tvWeatherWindSc.setText(nowBean.getWind_sc() + "级");
                tvCurrWeatherWindSc.setText(nowBean.getWind_sc() + "级");

                // The label is fixed text; only the amount below comes from the reply.
                tvWater.setText("降水量");
                tvCurrWater.setText("降水量");

                // Precipitation gets an mm suffix, so 0.5 becomes 0.5mm.
                tvWeatherWater.setText(nowBean.getPcpn() + "mm");
                tvCurrWeatherWater.setText(nowBean.getPcpn() + "mm");
            }

            //七天
            List<CommonWeatherResult.DataBean.WeekBean> weekBeanList = weatherBean.getWeek();
            // A null week list leaves the old rows in place, while an empty list clears them
            // through setNewData.
            if (mWeatherAdapter != null && weekBeanList != null) {
                mWeatherAdapter.setNewData(weekBeanList);
                if (weekBeanList.size() > 0) {
                    CommonWeatherResult.DataBean.WeekBean weekBean = weekBeanList.get(0);
                    if (weekBean != null) {
                        // The first week entry sets the range in both sets: a min of 12 and a max
                        // of 25 give 12°/25°, replacing the placeholder range set above.
                        tvWeatherMax.setText(weekBean.getTmp_min() + "°/" + weekBean.getTmp_max() + "°");
                        tvCurrWeatherMax.setText(weekBean.getTmp_min() + "°/" + weekBean.getTmp_max() + "°");
                    }
                }
            }
        }
    }


    /**
     * 请求企业权限-是否能用
     */
    private void getCommonCompanyPower() {
        // Uses the same threading as the weather request: the io scheduler for the call and the
        // main thread for the reply.
        ApiFactory.getInstance()
                .getCommonApi()
                .getCommonCompanyPower()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CommonCompanyPowerResult>>() {
                    @Override
                    public void accept(BaseResponse<CommonCompanyPowerResult> baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 0) {
                            CommonCompanyPowerResult responseBean = baseResponse.getResponseBean(CommonCompanyPowerResult.class);
                            if (responseBean != null) {
                                // authState alone decides the upgrade layout. A value of 2 or more
                                // shows it, and 1, 0 or a negative value hides it.
                                int authState = responseBean.getData().getAuthState();
                                responseBean.getData().isTipState();
                                //权限状态大于1时显示升级提示
                                layoutNeedMoney.setVisibility(authState > 1 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // A non-zero status goes to startLoginActivity and leaves the upgrade
                            // layout as it was. A thrown error only shows a toast.
                            startLoginActivity(baseResponse.getStatus(), baseResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(mStrNetRequestError);
                    }
                });
    }

    /**
     * 根据权限展示一级业务管理
     *
     * @param mUserMenuList
     */
    private void showBusinessMenu(List<UserMenuResult.DataBean> mUserMenuList) {
        // Does nothing while layoutBusinessAll is null. Otherwise every section is hidden first,
        // so a section shown by an earlier list does not stay visible when the new list leaves it
        // out.
        if (layoutBusinessAll != null) {
            for (int i = 0; i < layoutBusinessAll.getChildCount(); i++) {
                layoutBusinessAll.getChildAt(i).setVisibility(View.GONE);
            }
            // A null list leaves all sections hidden and only writes a log line.
            if (mUserMenuList != null) {
                for (UserMenuResult.DataBean tab : mUserMenuList) {
                    // Only top-level entries whose code equals the string "001" are read, and
                    // their child codes decide the sections. Several matching entries or repeated
                    // child codes just show the same section again.
                    if (TextUtils.equals("001", tab.getCode())) {//业务管理
                        //子菜单赋值
                        List<UserMenuResult.DataBean.ChildBean> tabChildList = tab.getChild();
                        for (UserMenuResult.DataBean.ChildBean tabChild : tabChildList) {
                            // The lookup result doubles as the child index. A result of 2 shows
                            // the third child of layoutBusinessAll, while -1 or an index past the
                            // last child is ignored, so an unknown code shows nothing.
                            int searched = Constants.AllBusinessMenuCode.indexOf(tabChild.getCode());
                            if (searched > -1 && searched < layoutBusinessAll.getChildCount()) {
                                layoutBusinessAll.getChildAt(searched).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else {
                MLog.i(TAG, "mUserMenuList==null---MainActivity重新请求");
            }
        }
    }

    //业务管理-数据
    private void initGridViewModule1() {
        // Names come from a string array resource and icons from the array below, in the same
        // order, and the tap position indexes both. The switch cases must follow that order, and a
        // position with no case does nothing.
        final String[] nameArray1 = getResources().getStringArray(R.array.business_module_1);
        final int[] iconArray1 = new int[]{
                R.drawable.ic_busi_module1_1,
                R.drawable.ic_busi_module1_2,
                R.drawable.ic_busi_module1_3,
                R.drawable.ic_busi_module1_4,
                R.drawable.ic_busi_module1_5
        };
        gridModule1.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray1, iconArray1, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o, View v) {
                // The log reads nameArray1 at the tapped position, so the name array must have an
                // entry for every position the grid can report.
                MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray1[position]);
                switch (position) {
                    case 0://地块操作
                        startActivity(BlockHandleActivity.class);
                        break;
                    case 1://农务记录
                        startActivity(FarmingRecordActivity.class);
                        break;
                    case 2://水肥记录
                        startActivity(WaterFertolizerRecordActivity.class);
                        break;
                    case 3://病虫害记录
                        startActivity(PestRecordActivity.class);
                        break;
                    case 4://采摘记录
                        startActivity(PickRecordActivity.class);
                        break;
                }
            }
        }));
    }

    //白酒酿造
    private void initGridViewModule2() {
        // Five brewing entries. Positions 0 to 4 follow the order of business_module_2 and of the
        // icon list.
        final String[] nameArray2 = getResources().getStringArray(R.array.business_module_2);
        final int[] iconArray2 = new int[]{
                R.drawable.ic_busi_module2_1,
                R.drawable.ic_busi_module2_2,
                R.drawable.ic_busi_module2_3,
                R.drawable.ic_busi_module2_4,
                R.drawable.ic_busi_module2_5
        };
        gridModule2.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray2, iconArray2, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o, View v) {
                MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray2[position]);
                switch (position) {
                    case 0://投产登记
                        startActivity(new Intent(getContext(), BrewHandleActivity.class));
                        break;
                    case 1://酿造过程
                        startActivity(BrewProcessRecordActivity.class);
                        break;
                    case 2://发酵参数记录
                        startActivity(FermentationTrackingRecordActivity.class);
                        break;
                    case 3://乳酸乙酯记录
                        startActivity(BrewLactateRecordActivity.class);
                        break;
                    case 4://冷却记录
                        startActivity(BrewCoolRecordActivity.class);
                        break;
                }
            }
        }));
    }

    //白酒仓储
    private void initGridViewModule3() {
        // Five storage entries. Positions 0 to 4 line up with business_module_3 and the five
        // icons.
        final String[] nameArray3 = getResources().getStringArray(R.array.business_module_3);
        final int[] iconArray3 = new int[]{
                R.drawable.ic_busi_module3_1,
                R.drawable.ic_busi_module3_2,
                R.drawable.ic_busi_module3_3,
                R.drawable.ic_busi_module3_4,
                R.drawable.ic_busi_module3_5
        };
        gridModule3.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray3, iconArray3, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o, View v) {
                MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray3[position]);
                switch (position) {
                    case 0://装罐登记
                        startActivity(new Intent(getContext(), StoreHandleActivity.class));//装罐登记
                        break;
                    case 1://装桶登记
                        startActivity(BarrelHandleActivity.class);
                        break;
                    case 2://装罐记录
                        startActivity(StoreRecordActivity.class);
                        break;
                    case 3://库存统计
                        startActivity(BottledStockRecordActivity.class);
                        break;
                    case 4://储存冷却
                        startActivity(StoreCoolRecordActivity.class);
                        break;
                }
            }
        }));
    }

    //白酒灌装
    private void initGridViewModule4() {
        // Three filling entries. Positions 0 to 2 line up with business_module_4 and the three
        // icons.
        final String[] nameArray4 = getResources().getStringArray(R.array.business_module_4);
        final int[] iconArray4 = new int[]{
                R.drawable.ic_busi_module4_1,
                R.drawable.ic_busi_module4_2,
                R.drawable.ic_busi_module4_3
        };
        gridModule4.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray4, iconArray4, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o, View v) {
                MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray4[position]);
                switch (position) {
                    case 0://灌装登记
                        startActivity(FillingHandleActivity.class);
                        break;
                    case 1://贴标装箱登记
                        startActivity(LabelingHandleActivity.class);//贴标装箱登记
                        break;
                    case 2://灌装记录
                        startActivity(FillingRecordActivity.class);
                        break;
                }
            }
        }));
    }

    //理化检测
    private void initGridViewModule5() {
        // Four testing entries. Positions 0 to 3 follow business_module_5 and the icon order.
        final String[] nameArray5 = getResources().getStringArray(R.array.business_module_5);
        final int[] iconArray5 = new int[]{
                R.drawable.ic_busi_module5_1,
                R.drawable.ic_busi_module5_2,
                R.drawable.ic_busi_module5_3,
                R.drawable.ic_busi_module5_4,
        };
        gridModule5.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray5, iconArray5, new OnItemClickListener() {@Override
        public void onItemClick(int position, Object o, View v) {
            MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray5[position]);
            switch (position) {
                case 0://土壤
                    startActivity(SoilRecordActivity.class);
                    break;
                case 1://葡萄
                    startActivity(GrapeRecordActivity.class);
                    break;
                case 2://葡萄酒
                    startActivity(GrapeWineRecordActivity.class);
                    break;
                case 3://乳酸乙酯
                    startActivity(LactateRecordActivity.class);
                    break;
            }
        }
        }));
    }

    //产品管理
    private void initGridViewModule6() {
        // Two entries, each opened through an explicit Intent built on the host activity.
        final String[] nameArray6 = getResources().getStringArray(R.array.business_module_6);
        final int[] iconArray6 = new int[]{
                R.drawable.ic_busi_module6_1,
                R.drawable.ic_busi_module6_2
        };
        gridModule6.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray6, iconArray6, new OnItemClickListener() {@Override
        public void onItemClick(int position, Object o, View v) {
            MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray6[position]);
            switch (position) {
                case 0://产品管理
                    startActivity(new Intent(getActivity(), ProductListActivity.class));
                    break;
                case 1://原料管理
                    startActivity(new Intent(getActivity(), ProductRootListActivity.class));
                    break;
            }
        }
        }));
    }

    //仓库管理
    private void initGridViewModule7() {
        // Nine entries that must keep the same order as business_module_7. Position 0 opens the
        // in/out registration, 1 to 7 open the separate stock views, and 8 opens the in/out record
        // list.
        final String[] nameArray7 = getResources().getStringArray(R.array.business_module_7);
        final int[] iconArray7 = new int[]{
                R.drawable.ic_busi_module7_1,
                R.drawable.ic_busi_module7_2,
                R.drawable.ic_busi_module7_3,
                R.drawable.ic_busi_module7_4,
                R.drawable.ic_busi_module7_5,
                R.drawable.ic_busi_module7_6,
                R.drawable.ic_busi_module7_7,
                R.drawable.ic_busi_module7_8,
                R.drawable.ic_busi_module7_9
        };
        gridModule7.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray7, iconArray7, new OnItemClickListener() { @Override
        public void onItemClick(int position, Object o, View v) {
            MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray7[position]);
            switch (position) {
                case 0://出入库登记
                    startActivity(new Intent(getActivity(), OutInHandleActivity.class));
                    break;
                case 1://肥料仓库
                    startActivity(FertilizerStockActivity.class);
                    break;
                case 2://农药仓库
                    startActivity(PesticidesStockActivity.class);
                    break;
                case 3://添加剂仓库
                    startActivity(AdditiveStockActivity.class);
                    break;
                case 4://橡木仓库
                    startActivity(OakStockActivity.class);
                    break;
                case 5://理化试剂仓库
                    startActivity(LaboratoryReagentActivity.class);
                    break;
                case 6://罐装材料仓库
                    startActivity(CannedMaterialActivity.class);
                    break;
                case 7://原酒仓库
                    startActivity(RawMaterialsStockActivity.class);
                    break;
                case 8://出入库记录
                    startActivity(OutInStoreRecordActivity.class);
                    break;
            }
        }
        }));
    }

    //通知发布
    private void initGridViewModule8() {
        // Four entries, each opened through an explicit Intent built on the host activity.
        // Positions 0 to 3 follow business_module_8.
        final String[] nameArray8 = getResources().getStringArray(R.array.business_module_8);
        final int[] iconArray8 = new int[]{
                R.drawable.ic_busi_module8_1,
                R.drawable.ic_busi_module8_2,
                R.drawable.ic_busi_module8_3,
                R.drawable.ic_busi_module8_4
        };
        gridModule8.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray8, iconArray8, new OnItemClickListener() {@Override
        public void onItemClick(int position, Object o, View v) {
            MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray8[position]);
            switch (position) {
                case 0://通知发布
                    startActivity(new Intent(getActivity(), ReleaseMessageActivity.class));
                    break;
                case 1://公告记录
                    startActivity(new Intent(getActivity(), AnnouncementRecordActivity.class));
                    break;
                case 2://通知记录
                    startActivity(new Intent(getActivity(), NotificationRecordActivity.class));
                    break;
                case 3://任务记录
                    startActivity(new Intent(getActivity(), TaskRecordActivity.class));
                    break;
            }
        }
        }));
    }

    //维护保养
    private void initGridViewModule9() {
        // Three maintenance entries. Positions 0 to 2 follow business_module_9 and the icon order.
        final String[] nameArray9 = getResources().getStringArray(R.array.business_module_9);
        final int[] iconArray9 = new int[]{
                R.drawable.ic_busi_module9_1,
                R.drawable.ic_busi_module9_2,
                R.drawable.ic_busi_module9_3
        };
        gridModule9.setAdapter(new HomeBusinessNoScrollGridAdapter(getActivity(), nameArray9, iconArray9, new OnItemClickListener() {@Override
        public void onItemClick(int position, Object o, View v) {
            MLog.d(TAG, "onItemClick---position=" + position + "---name=" + nameArray9[position]);
            switch (position) {
                case 0://维修登记
                    startActivity(MaintenanceActivity.class);
                    break;
                case 1://清洗消毒登记
                    startActivity(CleaningDisinfectionActivity.class);
                    break;
                case 2://维护保养记录
                    startActivity(MaintainRecordActivity.class);
                    break;
            }
        }
        }));
    }

    /**
     * Taps for which ClickUtil.isDoubleClick returns true are dropped. Otherwise, the weather
     * block opens the detail panel, the error layout retries the request, and the detail panel
     * closes itself.
     */
    @OnClick({R.id.layout_weather, R.id.layout_weather_error, R.id.layout_weather_detail})
    public void onClick(View view) {
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.layout_weather:
                    layoutWeatherDetail.setVisibility(View.VISIBLE);
                    break;
                case R.id.layout_weather_error:
                    // The retry goes through notifyWeather, so it behaves like a refresh from
                    // outside. The error layout is hidden only if the new reply carries data.
                    notifyWeather();//重新拿
                    break;
                case R.id.layout_weather_detail:
                    layoutWeatherDetail.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
