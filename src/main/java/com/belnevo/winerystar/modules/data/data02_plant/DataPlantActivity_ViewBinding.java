/*
 * Binds the views of DataPlantActivity's four data sections (output, water, pest and pestcure) to
 * the activity's fields, and sends clicks on each section's left button, time chooser and right
 * button to the activity's single onClick method. The constructor looks up every view under one
 * root view and writes it into the target's field. It also keeps its own reference to each
 * clickable view, which unbind uses to detach the listeners after the target's fields are nulled.
 * Binding needs the layout to be inflated already, and unbind may run only once per instance.
 */
package com.belnevo.winerystar.modules.data.data02_plant;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.chart.MyBarChart;

/**
 * The target is held only from construction until unbind, and a null target marks the bindings as
 * cleared.
 */
public class DataPlantActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataPlantActivity target;

  /**
   * Each of these twelve View fields keeps the clickable view it names, so unbind can still remove
   * that view's listener after the matching target field has been set to null.
   */
  private View ibLeftOutputView;

  private View tvChooseOutputTimeView;

  private View ibRightOutputView;

  private View ibLeftWaterView;

  private View tvChooseWaterTimeView;

  private View ibRightWaterView;

  private View ibLeftPestView;

  private View tvChoosePestTimeView;

  private View ibRightPestView;

  private View ibLeftPestcureView;

  private View tvChoosePestcureTimeView;

  private View ibRightPestcureView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the activity's content view must already be set or the required lookups fail.
   */
  @UiThread
  public DataPlantActivity_ViewBinding(DataPlantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target section by section. Each required lookup throws IllegalStateException,
   * quoting its description string, when the id is missing or the view has the wrong type, so a
   * layout change that drops or retypes a view fails at bind time rather than later.
   */
  @UiThread
  public DataPlantActivity_ViewBinding(DataPlantActivity target, View source) {
    // The base class binds its own views from the same source before any field of this activity is
    // set.
    super(target, source);

    this.target = target;

    target.rbWeekOutput = Utils.findRequiredViewAsType(source, R.id.rb_week_output, "field 'rbWeekOutput'", RadioButton.class);
    target.rgOutput = Utils.findRequiredViewAsType(source, R.id.rg_output, "field 'rgOutput'", RadioGroup.class);
    // A clickable view is fetched as a plain View and then cast, so one reference fills both the
    // typed target field and the field kept for unbind.
    View view = Utils.findRequiredView(source, R.id.ib_left_output, "field 'ibLeftOutput' and method 'onClick'");
    target.ibLeftOutput = Utils.castView(view, R.id.ib_left_output, "field 'ibLeftOutput'", ImageButton.class);
    ibLeftOutputView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once; the activity tells the buttons apart by the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The time chooser text view uses the same onClick entry point as the arrow buttons beside it.
    view = Utils.findRequiredView(source, R.id.tv_choose_output_time, "field 'tvChooseOutputTime' and method 'onClick'");
    target.tvChooseOutputTime = Utils.castView(view, R.id.tv_choose_output_time, "field 'tvChooseOutputTime'", TextView.class);
    tvChooseOutputTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_output, "field 'ibRightOutput' and method 'onClick'");
    target.ibRightOutput = Utils.castView(view, R.id.ib_right_output, "field 'ibRightOutput'", ImageButton.class);
    ibRightOutputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Display-only views such as the total text and the bar chart get no listener, so they need no
    // separate View field for unbind.
    target.tvTotalNumOutput = Utils.findRequiredViewAsType(source, R.id.tv_total_num_output, "field 'tvTotalNumOutput'", TextView.class);
    target.barChartOutput = Utils.findRequiredViewAsType(source, R.id.bar_chart_output, "field 'barChartOutput'", MyBarChart.class);
    // The water, pest and pestcure sections repeat one pattern: week, month and year radio buttons
    // with their group, then left, chooser and right views wired to onClick, then a RecyclerView
    // list.
    target.rbWeekWater = Utils.findRequiredViewAsType(source, R.id.rb_week_water, "field 'rbWeekWater'", RadioButton.class);
    target.rbMonthWater = Utils.findRequiredViewAsType(source, R.id.rb_month_water, "field 'rbMonthWater'", RadioButton.class);
    target.rbYearWater = Utils.findRequiredViewAsType(source, R.id.rb_year_water, "field 'rbYearWater'", RadioButton.class);
    target.rgWater = Utils.findRequiredViewAsType(source, R.id.rg_water, "field 'rgWater'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ib_left_water, "field 'ibLeftWater' and method 'onClick'");
    target.ibLeftWater = Utils.castView(view, R.id.ib_left_water, "field 'ibLeftWater'", ImageButton.class);
    ibLeftWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_water_time, "field 'tvChooseWaterTime' and method 'onClick'");
    target.tvChooseWaterTime = Utils.castView(view, R.id.tv_choose_water_time, "field 'tvChooseWaterTime'", TextView.class);
    tvChooseWaterTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_water, "field 'ibRightWater' and method 'onClick'");
    target.ibRightWater = Utils.castView(view, R.id.ib_right_water, "field 'ibRightWater'", ImageButton.class);
    ibRightWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recycleWater = Utils.findRequiredViewAsType(source, R.id.recycle_water, "field 'recycleWater'", RecyclerView.class);
    target.rbWeekPest = Utils.findRequiredViewAsType(source, R.id.rb_week_pest, "field 'rbWeekPest'", RadioButton.class);
    target.rbMonthPest = Utils.findRequiredViewAsType(source, R.id.rb_month_pest, "field 'rbMonthPest'", RadioButton.class);
    target.rbYearPest = Utils.findRequiredViewAsType(source, R.id.rb_year_pest, "field 'rbYearPest'", RadioButton.class);
    target.rgPest = Utils.findRequiredViewAsType(source, R.id.rg_pest, "field 'rgPest'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ib_left_pest, "field 'ibLeftPest' and method 'onClick'");
    target.ibLeftPest = Utils.castView(view, R.id.ib_left_pest, "field 'ibLeftPest'", ImageButton.class);
    ibLeftPestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_pest_time, "field 'tvChoosePestTime' and method 'onClick'");
    target.tvChoosePestTime = Utils.castView(view, R.id.tv_choose_pest_time, "field 'tvChoosePestTime'", TextView.class);
    tvChoosePestTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_pest, "field 'ibRightPest' and method 'onClick'");
    target.ibRightPest = Utils.castView(view, R.id.ib_right_pest, "field 'ibRightPest'", ImageButton.class);
    ibRightPestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recyclePest = Utils.findRequiredViewAsType(source, R.id.recycle_pest, "field 'recyclePest'", RecyclerView.class);
    target.rbWeekPestcure = Utils.findRequiredViewAsType(source, R.id.rb_week_pestcure, "field 'rbWeekPestcure'", RadioButton.class);
    target.rbMonthPestcure = Utils.findRequiredViewAsType(source, R.id.rb_month_pestcure, "field 'rbMonthPestcure'", RadioButton.class);
    target.rbYearPestcure = Utils.findRequiredViewAsType(source, R.id.rb_year_pestcure, "field 'rbYearPestcure'", RadioButton.class);
    target.rgPestcure = Utils.findRequiredViewAsType(source, R.id.rg_pestcure, "field 'rgPestcure'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ib_left_pestcure, "field 'ibLeftPestcure' and method 'onClick'");
    target.ibLeftPestcure = Utils.castView(view, R.id.ib_left_pestcure, "field 'ibLeftPestcure'", ImageButton.class);
    ibLeftPestcureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_pestcure_time, "field 'tvChoosePestcureTime' and method 'onClick'");
    target.tvChoosePestcureTime = Utils.castView(view, R.id.tv_choose_pestcure_time, "field 'tvChoosePestcureTime'", TextView.class);
    tvChoosePestcureTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_pestcure, "field 'ibRightPestcure' and method 'onClick'");
    target.ibRightPestcure = Utils.castView(view, R.id.ib_right_pestcure, "field 'ibRightPestcure'", ImageButton.class);
    ibRightPestcureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // If any earlier lookup threw, the constructor stops before this line, and the target keeps
    // only the fields that were set before the failure.
    target.recyclePestcure = Utils.findRequiredViewAsType(source, R.id.recycle_pestcure, "field 'recyclePestcure'", RecyclerView.class);
  }

  /**
   * Copying target to a local and nulling the field before any other work makes a second call
   * throw instead of touching views again.
   */
  @Override
  public void unbind() {
    DataPlantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views of the old layout.
    target.rbWeekOutput = null;
    target.rgOutput = null;
    target.ibLeftOutput = null;
    target.tvChooseOutputTime = null;
    target.ibRightOutput = null;
    target.tvTotalNumOutput = null;
    target.barChartOutput = null;
    target.rbWeekWater = null;
    target.rbMonthWater = null;
    target.rbYearWater = null;
    target.rgWater = null;
    target.ibLeftWater = null;
    target.tvChooseWaterTime = null;
    target.ibRightWater = null;
    target.recycleWater = null;
    target.rbWeekPest = null;
    target.rbMonthPest = null;
    target.rbYearPest = null;
    target.rgPest = null;
    target.ibLeftPest = null;
    target.tvChoosePestTime = null;
    target.ibRightPest = null;
    target.recyclePest = null;
    target.rbWeekPestcure = null;
    target.rbMonthPestcure = null;
    target.rbYearPestcure = null;
    target.rgPestcure = null;
    target.ibLeftPestcure = null;
    target.tvChoosePestcureTime = null;
    target.ibRightPestcure = null;
    target.recyclePestcure = null;

    // Listeners are removed through the saved View fields because the target fields were nulled
    // above; removing them also releases each anonymous listener's hold on the target.
    ibLeftOutputView.setOnClickListener(null);
    ibLeftOutputView = null;
    tvChooseOutputTimeView.setOnClickListener(null);
    tvChooseOutputTimeView = null;
    ibRightOutputView.setOnClickListener(null);
    ibRightOutputView = null;
    ibLeftWaterView.setOnClickListener(null);
    ibLeftWaterView = null;
    tvChooseWaterTimeView.setOnClickListener(null);
    tvChooseWaterTimeView = null;
    ibRightWaterView.setOnClickListener(null);
    ibRightWaterView = null;
    ibLeftPestView.setOnClickListener(null);
    ibLeftPestView = null;
    tvChoosePestTimeView.setOnClickListener(null);
    tvChoosePestTimeView = null;
    ibRightPestView.setOnClickListener(null);
    ibRightPestView = null;
    ibLeftPestcureView.setOnClickListener(null);
    ibLeftPestcureView = null;
    tvChoosePestcureTimeView.setOnClickListener(null);
    tvChoosePestcureTimeView = null;
    ibRightPestcureView.setOnClickListener(null);
    ibRightPestcureView = null;

    // The base class clears its own bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
