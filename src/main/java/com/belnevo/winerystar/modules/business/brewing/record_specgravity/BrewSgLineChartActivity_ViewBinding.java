/*
 * Wires BrewSgLineChartActivity's views from a source view. It looks up the required line chart
 * into the activity's field and puts a debounced click listener on tv_show_list that calls the
 * activity's onClick. It keeps that view so unbind can detach the listener.
 */
package com.belnevo.winerystar.modules.business.brewing.record_specgravity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.chart.MyLineChart;

public class BrewSgLineChartActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrewSgLineChartActivity target;

  private View view2131689785;

  @UiThread
  public BrewSgLineChartActivity_ViewBinding(BrewSgLineChartActivity target) {
    // With no separate source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrewSgLineChartActivity_ViewBinding(final BrewSgLineChartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", MyLineChart.class);
    view = Utils.findRequiredView(source, R.id.tv_show_list, "method 'onClick'");
    view2131689785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BrewSgLineChartActivity target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;

    // Detaching the listener drops its reference to the activity before the view field is cleared.
    view2131689785.setOnClickListener(null);
    view2131689785 = null;

    super.unbind();
  }
}
