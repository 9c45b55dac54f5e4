/*
 * Connects the views of the business home layout to HomeBusinessFragment's fields and sends clicks
 * on the three weather frames to the fragment's onClick, then undoes all of it in unbind. The
 * constructor looks up each view by id in the given root and assigns it to the target. The weather
 * frames are also kept in this object's own fields so their listeners can be removed later. unbind
 * may run once after construction: it nulls every target field, detaches the three listeners, then
 * lets BaseFragment_ViewBinding release its part.
 */
package com.belnevo.winerystar.home.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseFragment_ViewBinding;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

public class HomeBusinessFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private HomeBusinessFragment target;

  /**
   * The raw weather views are kept apart from the target's fields so that unbind can still reach
   * them to clear their click listeners after those fields are nulled.
   */
  private View layoutWeatherView;
  private View layoutWeatherErrorView;
  private View layoutWeatherDetailView;

  @UiThread
  public HomeBusinessFragment_ViewBinding(final HomeBusinessFragment target, View source) {
    // Java requires the base constructor to run first; it gets the target and the root view's
    // Context rather than the view itself.
    super(target, source.getContext());

    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException, quoting the given description,
    // when the id is missing from source or the view is not of the expected class, so every id
    // below must exist in the layout.
    target.layoutBusinessAll = Utils.findRequiredViewAsType(source, R.id.layout_business_all, "field 'layoutBusinessAll'", LinearLayout.class);
    // The nine grids are bound one per id, grid_module_1 to grid_module_9, without a loop; adding
    // a grid means adding a line here and a matching null in unbind.
    target.gridModule1 = Utils.findRequiredViewAsType(source, R.id.grid_module_1, "field 'gridModule1'", NoScrollGridView.class);
    target.gridModule2 = Utils.findRequiredViewAsType(source, R.id.grid_module_2, "field 'gridModule2'", NoScrollGridView.class);
    target.gridModule3 = Utils.findRequiredViewAsType(source, R.id.grid_module_3, "field 'gridModule3'", NoScrollGridView.class);
    target.gridModule4 = Utils.findRequiredViewAsType(source, R.id.grid_module_4, "field 'gridModule4'", NoScrollGridView.class);
    target.gridModule5 = Utils.findRequiredViewAsType(source, R.id.grid_module_5, "field 'gridModule5'", NoScrollGridView.class);
    target.gridModule6 = Utils.findRequiredViewAsType(source, R.id.grid_module_6, "field 'gridModule6'", NoScrollGridView.class);
    target.gridModule7 = Utils.findRequiredViewAsType(source, R.id.grid_module_7, "field 'gridModule7'", NoScrollGridView.class);
    target.gridModule8 = Utils.findRequiredViewAsType(source, R.id.grid_module_8, "field 'gridModule8'", NoScrollGridView.class);
    target.gridModule9 = Utils.findRequiredViewAsType(source, R.id.grid_module_9, "field 'gridModule9'", NoScrollGridView.class);
    target.layoutNeedMoney = Utils.findRequiredViewAsType(source, R.id.layout_need_money, "field 'layoutNeedMoney'", FrameLayout.class);
    // Each weather frame needs both a field and a click handler, so the view is found once, cast
    // for the field, and reused for the listener; the description names both uses for the error
    // message.
    View view = Utils.findRequiredView(source, R.id.layout_weather, "field 'layoutWeather' and method 'onClick'");
    target.layoutWeather = Utils.castView(view, R.id.layout_weather, "field 'layoutWeather'", FrameLayout.class);
    layoutWeatherView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // handled the previous one, then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three weather frames call the same target.onClick and pass the clicked view, so the
        // handler can tell them apart.
        target.onClick(p0);
      }
    });
    // The local variable view is reused for each frame, so the previous frame had to be stored in
    // layoutWeatherView before it is overwritten here.
    view = Utils.findRequiredView(source, R.id.layout_weather_error, "field 'layoutWeatherError' and method 'onClick'");
    target.layoutWeatherError = Utils.castView(view, R.id.layout_weather_error, "field 'layoutWeatherError'", FrameLayout.class);
    layoutWeatherErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weather_detail, "field 'layoutWeatherDetail' and method 'onClick'");
    target.layoutWeatherDetail = Utils.castView(view, R.id.layout_weather_detail, "field 'layoutWeatherDetail'", FrameLayout.class);
    layoutWeatherDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups attach no listeners: the forecast texts, the texts with the Curr
    // prefix, and the weekly RecyclerView.
    target.ivWeatherPic = Utils.findRequiredViewAsType(source, R.id.iv_weather_pic, "field 'ivWeatherPic'", ImageView.class);
    target.tvWeatherTemp = Utils.findRequiredViewAsType(source, R.id.tv_weather_temp, "field 'tvWeatherTemp'", TextView.class);
    target.tvWeatherDesc = Utils.findRequiredViewAsType(source, R.id.tv_weather_desc, "field 'tvWeatherDesc'", TextView.class);
    target.tvWeatherMax = Utils.findRequiredViewAsType(source, R.id.tv_weather_max, "field 'tvWeatherMax'", TextView.class);
    target.tvWeatherWind = Utils.findRequiredViewAsType(source, R.id.tv_weather_wind, "field 'tvWeatherWind'", TextView.class);
    target.tvWeatherWindSc = Utils.findRequiredViewAsType(source, R.id.tv_weather_wind_sc, "field 'tvWeatherWindSc'", TextView.class);
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tvWater'", TextView.class);
    target.tvWeatherWater = Utils.findRequiredViewAsType(source, R.id.tv_weather_water, "field 'tvWeatherWater'", TextView.class);
    target.ivCurrWeatherPic = Utils.findRequiredViewAsType(source, R.id.iv_curr_weather_pic, "field 'ivCurrWeatherPic'", ImageView.class);
    target.tvCurrWeatherTemp = Utils.findRequiredViewAsType(source, R.id.tv_curr_weather_temp, "field 'tvCurrWeatherTemp'", TextView.class);
    target.tvCurrWeatherDesc = Utils.findRequiredViewAsType(source, R.id.tv_curr_weather_desc, "field 'tvCurrWeatherDesc'", TextView.class);
    target.tvCurrWeatherMax = Utils.findRequiredViewAsType(source, R.id.tv_curr_weather_max, "field 'tvCurrWeatherMax'", TextView.class);
    target.tvCurrWeatherWind = Utils.findRequiredViewAsType(source, R.id.tv_curr_weather_wind, "field 'tvCurrWeatherWind'", TextView.class);
    target.tvCurrWeatherWindSc = Utils.findRequiredViewAsType(source, R.id.tv_curr_weather_wind_sc, "field 'tvCurrWeatherWindSc'", TextView.class);
    target.tvCurrWater = Utils.findRequiredViewAsType(source, R.id.tv_curr_water, "field 'tvCurrWater'", TextView.class);
    target.tvCurrWeatherWater = Utils.findRequiredViewAsType(source, R.id.tv_curr_weather_water, "field 'tvCurrWeatherWater'", TextView.class);
    target.recycleWeatherWeek = Utils.findRequiredViewAsType(source, R.id.recycle_weather_week, "field 'recycleWeatherWeek'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeBusinessFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the guard above still trips even if a later step
    // in this method throws.
    this.target = null;

    // Nulling each bound field lets the fragment outlive its view hierarchy without holding those
    // views; each line matches an assignment in the constructor.
    target.layoutBusinessAll = null;
    target.gridModule1 = null;
    target.gridModule2 = null;
    target.gridModule3 = null;
    target.gridModule4 = null;
    target.gridModule5 = null;
    target.gridModule6 = null;
    target.gridModule7 = null;
    target.gridModule8 = null;
    target.gridModule9 = null;
    target.layoutNeedMoney = null;
    target.layoutWeather = null;
    target.layoutWeatherError = null;
    target.layoutWeatherDetail = null;
    target.ivWeatherPic = null;
    target.tvWeatherTemp = null;
    target.tvWeatherDesc = null;
    target.tvWeatherMax = null;
    target.tvWeatherWind = null;
    target.tvWeatherWindSc = null;
    target.tvWater = null;
    target.tvWeatherWater = null;
    target.ivCurrWeatherPic = null;
    target.tvCurrWeatherTemp = null;
    target.tvCurrWeatherDesc = null;
    target.tvCurrWeatherMax = null;
    target.tvCurrWeatherWind = null;
    target.tvCurrWeatherWindSc = null;
    target.tvCurrWater = null;
    target.tvCurrWeatherWater = null;
    target.recycleWeatherWeek = null;

    // Listeners are removed through the stored views, not the fragment fields, because those
    // fields were nulled just above.
    layoutWeatherView.setOnClickListener(null);
    layoutWeatherView = null;
    layoutWeatherErrorView.setOnClickListener(null);
    layoutWeatherErrorView = null;
    layoutWeatherDetailView.setOnClickListener(null);
    layoutWeatherDetailView = null;

    // The base class is released last, after this subclass has dropped its own references.
    super.unbind();
  }
}
