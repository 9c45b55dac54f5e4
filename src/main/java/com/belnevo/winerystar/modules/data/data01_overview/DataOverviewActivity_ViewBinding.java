/*
 * Connects DataOverviewActivity to its layout. The constructor finds each required view in the
 * source hierarchy, casts it to the field's type and stores it in the activity, then wires the
 * year row's clicks to onViewClicked. unbind reverses this: it clears the activity's fields and
 * the year row's listener, then hands over to the base binding.
 */
package com.belnevo.winerystar.modules.data.data01_overview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.chart.HorizontalProgressView;

public class DataOverviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null and uses that null to reject a second call.
   */
  private DataOverviewActivity target;

  /**
   * The year row is kept here as well, so unbind can still reach it to remove its listener after
   * it has cleared the activity's llYear field.
   */
  private View llYearView;

  @UiThread
  public DataOverviewActivity_ViewBinding(DataOverviewActivity target) {
    // With no source given, the search covers the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataOverviewActivity_ViewBinding(final DataOverviewActivity target, View source) {
    // The base binding binds its own views first, before this class binds its views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or has another type,
    // so a layout mismatch fails at bind time and not later as a null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_year, "field 'llYear' and method 'onViewClicked'");
    target.llYear = Utils.castView(view, R.id.ll_year, "field 'llYear'", LinearLayout.class);
    llYearView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the main thread
    // re-enables it; onViewClicked then applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.progressGrape = Utils.findRequiredViewAsType(source, R.id.progress_grape, "field 'progressGrape'", HorizontalProgressView.class);
    target.progressFertilizer = Utils.findRequiredViewAsType(source, R.id.progress_fertilizer, "field 'progressFertilizer'", HorizontalProgressView.class);
    target.progressPestPrevention = Utils.findRequiredViewAsType(source, R.id.progress_pest_prevention, "field 'progressPestPrevention'", HorizontalProgressView.class);
    target.progressPestTreatment = Utils.findRequiredViewAsType(source, R.id.progress_pest_treatment, "field 'progressPestTreatment'", HorizontalProgressView.class);
    target.tvCurrentProcessingTotal = Utils.findRequiredViewAsType(source, R.id.tv_current_processing_total, "field 'tvCurrentProcessingTotal'", TextView.class);
    target.progressProcessing = Utils.findRequiredViewAsType(source, R.id.progress_processing, "field 'progressProcessing'", ProgressBar.class);
    target.progressBarrel = Utils.findRequiredViewAsType(source, R.id.progress_barrel, "field 'progressBarrel'", HorizontalProgressView.class);
    target.progressTank = Utils.findRequiredViewAsType(source, R.id.progress_tank, "field 'progressTank'", HorizontalProgressView.class);
    target.progressBottle = Utils.findRequiredViewAsType(source, R.id.progress_bottle, "field 'progressBottle'", HorizontalProgressView.class);
  }

  @Override
  public void unbind() {
    DataOverviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvYear = null;
    target.llYear = null;
    target.progressGrape = null;
    target.progressFertilizer = null;
    target.progressPestPrevention = null;
    target.progressPestTreatment = null;
    target.tvCurrentProcessingTotal = null;
    target.progressProcessing = null;
    target.progressBarrel = null;
    target.progressTank = null;
    target.progressBottle = null;

    // The anonymous listener holds the activity as target, so removing it stops the row from
    // keeping a reference to the activity.
    llYearView.setOnClickListener(null);
    llYearView = null;

    super.unbind();
  }
}
