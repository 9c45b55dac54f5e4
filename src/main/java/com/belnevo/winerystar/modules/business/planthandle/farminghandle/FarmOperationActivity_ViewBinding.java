/*
 * Connects FarmOperationActivity's view fields to its layout. The constructor finds each required
 * view by id under a root view and stores it on the activity. Three of those views also get
 * debounced click listeners that forward to the activity's onViewClicked. unbind reverses all of
 * this exactly once: it nulls the activity's fields, detaches the listeners, then lets the base
 * binding clear its own fields.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class FarmOperationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private FarmOperationActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  private View tvFarmingOperationSelectionView;
  private View tvDateSelectionView;
  private View btnConfirmView;

  @UiThread
  public FarmOperationActivity_ViewBinding(FarmOperationActivity target) {
    // Searches the activity's whole window from the decor view, so the layout must already be set
    // or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FarmOperationActivity_ViewBinding(final FarmOperationActivity target, View source) {
    // The base binding fills its fields first; this class then binds the fields declared for this
    // activity.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.rbInfancyPeriod = Utils.findRequiredViewAsType(source, R.id.rb_infancy_period, "field 'rbInfancyPeriod'", RadioButton.class);
    target.rbFloweringPeriod = Utils.findRequiredViewAsType(source, R.id.rb_flowering_period, "field 'rbFloweringPeriod'", RadioButton.class);
    target.rbResultPeriod = Utils.findRequiredViewAsType(source, R.id.rb_result_period, "field 'rbResultPeriod'", RadioButton.class);
    target.rbDeciduousPeriod = Utils.findRequiredViewAsType(source, R.id.rb_deciduous_period, "field 'rbDeciduousPeriod'", RadioButton.class);
    target.rbDormantPeriod = Utils.findRequiredViewAsType(source, R.id.rb_dormant_period, "field 'rbDormantPeriod'", RadioButton.class);
    target.rgContent = Utils.findRequiredViewAsType(source, R.id.rg_content, "field 'rgContent'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etWeather = Utils.findRequiredViewAsType(source, R.id.et_weather, "field 'etWeather'", EditText.class);
    target.etTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'etTemperature'", EditText.class);
    target.etRainfall = Utils.findRequiredViewAsType(source, R.id.et_rainfall, "field 'etRainfall'", EditText.class);
    // Fetched untyped first because this view serves both as a field and as a click source;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_farming_operation_selection, "field 'tvFarmingOperationSelection' and method 'onViewClicked'");
    target.tvFarmingOperationSelection = Utils.castView(view, R.id.tv_farming_operation_selection, "field 'tvFarmingOperationSelection'", TextView.class);
    tvFarmingOperationSelectionView = view;
    // Debouncing drops rapid repeat clicks. All three clickable views share target.onViewClicked,
    // which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_selection, "field 'tvDateSelection' and method 'onViewClicked'");
    target.tvDateSelection = Utils.castView(view, R.id.tv_date_selection, "field 'tvDateSelection'", TextView.class);
    tvDateSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
    target.etNumberOfWorkers = Utils.findRequiredViewAsType(source, R.id.et_number_of_workers, "field 'etNumberOfWorkers'", EditText.class);
    target.etCost = Utils.findRequiredViewAsType(source, R.id.et_cost, "field 'etCost'", EditText.class);
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlotSize = Utils.findRequiredViewAsType(source, R.id.tv_plot_size, "field 'tvPlotSize'", TextView.class);
    target.llWorkers = Utils.findRequiredViewAsType(source, R.id.ll_workers, "field 'llWorkers'", LinearLayout.class);
    target.etOutsourcingCost = Utils.findRequiredViewAsType(source, R.id.et_outsourcing_cost, "field 'etOutsourcingCost'", EditText.class);
    target.llOutsourcingCost = Utils.findRequiredViewAsType(source, R.id.ll_outsourcing_cost, "field 'llOutsourcingCost'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first means a second unbind hits the null check
    // and throws instead of clearing twice.
    FarmOperationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no references to views after unbind.
    target.rbInfancyPeriod = null;
    target.rbFloweringPeriod = null;
    target.rbResultPeriod = null;
    target.rbDeciduousPeriod = null;
    target.rbDormantPeriod = null;
    target.rgContent = null;
    target.recyclerView = null;
    target.etWeather = null;
    target.etTemperature = null;
    target.etRainfall = null;
    target.tvFarmingOperationSelection = null;
    target.tvDateSelection = null;
    target.switchCompat = null;
    target.etNumberOfWorkers = null;
    target.etCost = null;
    target.etLog = null;
    target.btnConfirm = null;
    target.tvPlotSize = null;
    target.llWorkers = null;
    target.etOutsourcingCost = null;
    target.llOutsourcingCost = null;

    // The listeners capture the activity, so removing them lets the views stop referencing it; the
    // saved view fields are then dropped too.
    tvFarmingOperationSelectionView.setOnClickListener(null);
    tvFarmingOperationSelectionView = null;
    tvDateSelectionView.setOnClickListener(null);
    tvDateSelectionView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // The base class clears its own bindings last, mirroring the constructor, which bound them
    // first.
    super.unbind();
  }
}
