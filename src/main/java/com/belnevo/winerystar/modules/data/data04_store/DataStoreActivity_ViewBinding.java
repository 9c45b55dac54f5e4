/*
 * Binds the DataStoreActivity layout's views to the activity's fields, in groups for store, oak
 * and vase. Each group has a radio button, a radio group, a time text and a total; the store group
 * adds a bar chart, and the oak and vase groups add a frame, a RecyclerView and a pie chart. Nine
 * views get a debouncing listener that forwards to the activity's one onClick(View), so the
 * activity tells them apart by view id. unbind clears the nineteen activity fields and the nine
 * listeners, and it may run only once.
 */
package com.belnevo.winerystar.modules.data.data04_store;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.chart.MyBarChart;

public class DataStoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private DataStoreActivity target;

  /**
   * The three time-choice texts plus the six ib_left/ib_right views; those six have no activity
   * field, so these references are what unbind uses to detach their listeners.
   */
  private View tvChooseTimeStoreView;
  private View tvChooseTimeOakView;
  private View tvChooseTimeVaseView;
  private View ibLeftStoreView;
  private View ibRightStoreView;
  private View ibLeftOakView;
  private View ibRightOakView;
  private View ibLeftVaseView;
  private View ibRightVaseView;

  @UiThread
  public DataStoreActivity_ViewBinding(DataStoreActivity target) {
    // Looks views up under the window's decor view, so the activity's content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataStoreActivity_ViewBinding(final DataStoreActivity target, View source) {
    // Superclass bindings are made first and released last.
    super(target, source);

    this.target = target;

    // A missing id or a mismatched view type stops binding with an exception that names the field.
    // flOak and flVase are assigned to fields only and get no listener.
    target.flOak = Utils.findRequiredViewAsType(source, R.id.fl_oak, "field 'flOak'", FrameLayout.class);
    target.flVase = Utils.findRequiredViewAsType(source, R.id.fl_vase, "field 'flVase'", FrameLayout.class);
    target.rbWeekStore = Utils.findRequiredViewAsType(source, R.id.rb_week_store, "field 'rbWeekStore'", RadioButton.class);
    target.rgStore = Utils.findRequiredViewAsType(source, R.id.rg_store, "field 'rgStore'", RadioGroup.class);
    // One lookup serves both the typed field and the listener; the untyped view is also kept for
    // unbind.
    View view = Utils.findRequiredView(source, R.id.tv_choose_time_store, "field 'tvChooseTimeStore' and method 'onClick'");
    target.tvChooseTimeStore = Utils.castView(view, R.id.tv_choose_time_store, "field 'tvChooseTimeStore'", TextView.class);
    tvChooseTimeStoreView = view;
    // Clicks arriving while an earlier debounced click is still pending on the main thread are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards here, so the activity's onClick must branch on v's
        // id.
        target.onClick(v);
      }
    });
    target.barChartStore = Utils.findRequiredViewAsType(source, R.id.bar_chart_store, "field 'barChartStore'", MyBarChart.class);
    target.tvTotalStore = Utils.findRequiredViewAsType(source, R.id.tv_total_store, "field 'tvTotalStore'", TextView.class);
    target.rbWeekOak = Utils.findRequiredViewAsType(source, R.id.rb_week_oak, "field 'rbWeekOak'", RadioButton.class);
    target.rgOak = Utils.findRequiredViewAsType(source, R.id.rg_oak, "field 'rgOak'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_time_oak, "field 'tvChooseTimeOak' and method 'onClick'");
    target.tvChooseTimeOak = Utils.castView(view, R.id.tv_choose_time_oak, "field 'tvChooseTimeOak'", TextView.class);
    tvChooseTimeOakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTotalOak = Utils.findRequiredViewAsType(source, R.id.tv_total_oak, "field 'tvTotalOak'", TextView.class);
    target.recycleOak = Utils.findRequiredViewAsType(source, R.id.recycle_oak, "field 'recycleOak'", RecyclerView.class);
    // The pie charts use the charting library's PieChart type directly, while the store chart is
    // the app's MyBarChart.
    target.oakPieChart = Utils.findRequiredViewAsType(source, R.id.oakPieChart, "field 'oakPieChart'", PieChart.class);
    target.rbWeekVase = Utils.findRequiredViewAsType(source, R.id.rb_week_vase, "field 'rbWeekVase'", RadioButton.class);
    target.rgVase = Utils.findRequiredViewAsType(source, R.id.rg_vase, "field 'rgVase'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_time_vase, "field 'tvChooseTimeVase' and method 'onClick'");
    target.tvChooseTimeVase = Utils.castView(view, R.id.tv_choose_time_vase, "field 'tvChooseTimeVase'", TextView.class);
    tvChooseTimeVaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVaseTotal = Utils.findRequiredViewAsType(source, R.id.tv_vase_total, "field 'tvVaseTotal'", TextView.class);
    target.recycleVase = Utils.findRequiredViewAsType(source, R.id.recycle_vase, "field 'recycleVase'", RecyclerView.class);
    target.vasePieChart = Utils.findRequiredViewAsType(source, R.id.vasePieChart, "field 'vasePieChart'", PieChart.class);
    // From here on, views are bound for clicks only, and nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.ib_left_store, "method 'onClick'");
    ibLeftStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_store, "method 'onClick'");
    ibRightStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left_oak, "method 'onClick'");
    ibLeftOakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_oak, "method 'onClick'");
    ibRightOakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left_vase, "method 'onClick'");
    ibLeftVaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_vase, "method 'onClick'");
    ibRightVaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DataStoreActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all nineteen view fields set in the constructor, so the activity no longer references
    // the layout's views.
    target.flOak = null;
    target.flVase = null;
    target.rbWeekStore = null;
    target.rgStore = null;
    target.tvChooseTimeStore = null;
    target.barChartStore = null;
    target.tvTotalStore = null;
    target.rbWeekOak = null;
    target.rgOak = null;
    target.tvChooseTimeOak = null;
    target.tvTotalOak = null;
    target.recycleOak = null;
    target.oakPieChart = null;
    target.rbWeekVase = null;
    target.rgVase = null;
    target.tvChooseTimeVase = null;
    target.tvVaseTotal = null;
    target.recycleVase = null;
    target.vasePieChart = null;

    // Detaching each listener drops the view's reference to the anonymous listener and, through
    // the captured target, to the activity.
    tvChooseTimeStoreView.setOnClickListener(null);
    tvChooseTimeStoreView = null;
    tvChooseTimeOakView.setOnClickListener(null);
    tvChooseTimeOakView = null;
    tvChooseTimeVaseView.setOnClickListener(null);
    tvChooseTimeVaseView = null;
    ibLeftStoreView.setOnClickListener(null);
    ibLeftStoreView = null;
    ibRightStoreView.setOnClickListener(null);
    ibRightStoreView = null;
    ibLeftOakView.setOnClickListener(null);
    ibLeftOakView = null;
    ibRightOakView.setOnClickListener(null);
    ibRightOakView = null;
    ibLeftVaseView.setOnClickListener(null);
    ibLeftVaseView = null;
    ibRightVaseView.setOnClickListener(null);
    ibRightVaseView = null;

    // Base bindings are cleared last, the reverse of construction.
    super.unbind();
  }
}
