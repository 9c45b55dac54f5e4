/*
 * Connects the activity's annotated fields to views in the layout. Clicks on the time label and on
 * the two arrow buttons are routed to the activity's onClick through debouncing listeners. The
 * constructor must run on the UI thread once the layout is set. unbind reverses the binding once,
 * clearing the fields and listeners, and throws if it is called again.
 */
package com.belnevo.winerystar.modules.data.data05_filling;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class DataFillingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Tells whether the bindings are still live. unbind nulls it, so a second unbind throws.
   */
  private DataFillingActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View chooseTimeView;
  private View leftButtonView;
  private View rightButtonView;

  @UiThread
  public DataFillingActivity_ViewBinding(DataFillingActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataFillingActivity_ViewBinding(final DataFillingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups fail when an id is missing or its view has another type; the quoted
    // text names the field or method in the error.
    target.rbWeekFilling = Utils.findRequiredViewAsType(source, R.id.rb_week_filling, "field 'rbWeekFilling'", RadioButton.class);
    target.rgFilling = Utils.findRequiredViewAsType(source, R.id.rg_filling, "field 'rgFilling'", RadioGroup.class);
    // The time label is both a bound field and a click target, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_choose_filling_time, "field 'tvChooseTime' and method 'onClick'");
    target.tvChooseTime = Utils.castView(view, R.id.tv_choose_filling_time, "field 'tvChooseTime'", TextView.class);
    chooseTimeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // posted frame, on top of the activity's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFillingWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_filling_work_num, "field 'tvFillingWorkNum'", TextView.class);
    target.tvLabelingWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_labeling_work_num, "field 'tvLabelingWorkNum'", TextView.class);
    target.tvFillingNum = Utils.findRequiredViewAsType(source, R.id.tv_filling_num, "field 'tvFillingNum'", TextView.class);
    target.tvLabelingNum = Utils.findRequiredViewAsType(source, R.id.tv_labeling_num, "field 'tvLabelingNum'", TextView.class);
    target.tvFillingWorkerNum = Utils.findRequiredViewAsType(source, R.id.tv_filling_worker_num, "field 'tvFillingWorkerNum'", TextView.class);
    target.tvLabelingWorkerNum = Utils.findRequiredViewAsType(source, R.id.tv_labeling_worker_num, "field 'tvLabelingWorkerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_left_filling, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_filling, "method 'onClick'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataFillingActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails at once instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbWeekFilling = null;
    target.rgFilling = null;
    target.tvChooseTime = null;
    target.tvFillingWorkNum = null;
    target.tvLabelingWorkNum = null;
    target.tvFillingNum = null;
    target.tvLabelingNum = null;
    target.tvFillingWorkerNum = null;
    target.tvLabelingWorkerNum = null;

    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
