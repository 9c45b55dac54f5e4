/*
 * Binds the DataBrewActivity layout's views to the activity's fields and sends clicks on eight
 * views to the activity's single onClick(View). The constructor looks up each view by id, assigns
 * it to the activity and, for clickable ones, attaches a debouncing listener. unbind reverses this
 * by clearing those fields and listeners, and it may run only once per instance.
 */
package com.belnevo.winerystar.modules.data.data03_brew;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.chart.MyBarChart;

public class DataBrewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being populated; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private DataBrewActivity target;

  /**
   * Views that received a click listener, kept so unbind can detach them; the five image-button
   * views below have no activity field, so these are the only references to them.
   */
  private View tvChooseTimeYeastView;
  private View tvSelectPotView;
  private View tvChooseTimeCraftView;
  private View ibLeftYeastView;
  private View ibRightYeastView;
  private View ibCloseMarkViewView;
  private View ibLeftCraftView;
  private View ibRightCraftView;

  @UiThread
  public DataBrewActivity_ViewBinding(DataBrewActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's window once its content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataBrewActivity_ViewBinding(final DataBrewActivity target, View source) {
    // Base bindings run first; unbind mirrors this by calling the superclass last.
    super(target, source);

    this.target = target;

    // A missing id or a view of another type stops binding with an exception quoting the
    // description string, so a layout change fails here rather than as a null later.
    target.rbWeekYeast = Utils.findRequiredViewAsType(source, R.id.rb_week_yeast, "field 'rbWeekYeast'", RadioButton.class);
    target.rgYeast = Utils.findRequiredViewAsType(source, R.id.rg_yeast, "field 'rgYeast'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.tv_choose_time_yeast, "field 'tvChooseTimeYeast' and method 'onClick'");
    target.tvChooseTimeYeast = Utils.castView(view, R.id.tv_choose_time_yeast, "field 'tvChooseTimeYeast'", TextView.class);
    tvChooseTimeYeastView = view;
    // The debouncing listener ignores a click while an earlier debounced click is still pending on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onClick, so the activity must tell the sources apart
        // by the view's id.
        target.onClick(v);
      }
    });
    target.barChartYeast = Utils.findRequiredViewAsType(source, R.id.bar_chart_yeast, "field 'barChartYeast'", MyBarChart.class);
    target.layoutMarkView = Utils.findRequiredViewAsType(source, R.id.layout_mark_view, "field 'layoutMarkView'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_mark_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_pot, "field 'tvSelectPot' and method 'onClick'");
    target.tvSelectPot = Utils.castView(view, R.id.tv_select_pot, "field 'tvSelectPot'", TextView.class);
    tvSelectPotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rbWeekCraft = Utils.findRequiredViewAsType(source, R.id.rb_week_craft, "field 'rbWeekCraft'", RadioButton.class);
    target.rgCraft = Utils.findRequiredViewAsType(source, R.id.rg_craft, "field 'rgCraft'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_time_craft, "field 'tvChooseTimeCraft' and method 'onClick'");
    target.tvChooseTimeCraft = Utils.castView(view, R.id.tv_choose_time_craft, "field 'tvChooseTimeCraft'", TextView.class);
    tvChooseTimeCraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.barChartCraft = Utils.findRequiredViewAsType(source, R.id.bar_chart_craft, "field 'barChartCraft'", MyBarChart.class);
    // Bound for its click only: the activity has no field for this view, so nothing is assigned to
    // target.
    view = Utils.findRequiredView(source, R.id.ib_left_yeast, "method 'onClick'");
    ibLeftYeastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_yeast, "method 'onClick'");
    ibRightYeastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close_mark_view, "method 'onClick'");
    ibCloseMarkViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left_craft, "method 'onClick'");
    ibLeftCraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_craft, "method 'onClick'");
    ibRightCraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DataBrewActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbWeekYeast = null;
    target.rgYeast = null;
    target.tvChooseTimeYeast = null;
    target.barChartYeast = null;
    target.layoutMarkView = null;
    target.mRecyclerView = null;
    target.tvSelectPot = null;
    target.rbWeekCraft = null;
    target.rgCraft = null;
    target.tvChooseTimeCraft = null;
    target.barChartCraft = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity through the captured target.
    tvChooseTimeYeastView.setOnClickListener(null);
    tvChooseTimeYeastView = null;
    tvSelectPotView.setOnClickListener(null);
    tvSelectPotView = null;
    tvChooseTimeCraftView.setOnClickListener(null);
    tvChooseTimeCraftView = null;
    ibLeftYeastView.setOnClickListener(null);
    ibLeftYeastView = null;
    ibRightYeastView.setOnClickListener(null);
    ibRightYeastView = null;
    ibCloseMarkViewView.setOnClickListener(null);
    ibCloseMarkViewView = null;
    ibLeftCraftView.setOnClickListener(null);
    ibLeftCraftView = null;
    ibRightCraftView.setOnClickListener(null);
    ibRightCraftView = null;

    super.unbind();
  }
}
