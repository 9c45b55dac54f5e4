/*
 * Connects LabelingHandleActivity's annotated fields to the views in its layout and routes clicks
 * on the category field, the batch field and the confirm button to target.onClick. The constructor
 * looks each view up by id, casts it and stores it in the target, keeping the three clickable
 * views so unbind can detach their listeners. unbind reverses this and calls the base unbind last;
 * a second call throws.
 */
package com.belnevo.winerystar.modules.business.filling;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class LabelingHandleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LabelingHandleActivity target;

  /**
   * view2131689964 keeps the category field so unbind can remove its click listener;
   * view2131689966 and view2131689665 do the same for the batch field and the confirm button.
   */
  private View view2131689964;

  private View view2131689966;

  private View view2131689665;

  @UiThread
  public LabelingHandleActivity_ViewBinding(LabelingHandleActivity target) {
    // Without an explicit root, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelingHandleActivity_ViewBinding(final LabelingHandleActivity target, View source) {
    // The base class binds its own views before this class binds the screen's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the description names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_choose_filling_classes, "field 'tvChooseFillingClasses' and method 'onClick'");
    target.tvChooseFillingClasses = Utils.castView(view, R.id.tv_choose_filling_classes, "field 'tvChooseFillingClasses'", TextView.class);
    view2131689964 = view;
    // DebouncingOnClickListener passes the tap on to target.onClick, which dispatches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_filling_batch_num, "field 'tvChooseFillingBatchNum' and method 'onClick'");
    target.tvChooseFillingBatchNum = Utils.castView(view, R.id.tv_choose_filling_batch_num, "field 'tvChooseFillingBatchNum'", TextView.class);
    view2131689966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFillingVariety = Utils.findRequiredViewAsType(source, R.id.tv_filling_variety, "field 'tvFillingVariety'", TextView.class);
    target.tvFillingYear = Utils.findRequiredViewAsType(source, R.id.tv_filling_year, "field 'tvFillingYear'", TextView.class);
    target.tvFillingWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_filling_work_num, "field 'tvFillingWorkNum'", TextView.class);
    target.layoutChooseOneClass = Utils.findRequiredViewAsType(source, R.id.layout_choose_one_class, "field 'layoutChooseOneClass'", LinearLayout.class);
    target.etNumberOfFilling = Utils.findRequiredViewAsType(source, R.id.et_number_of_filling, "field 'etNumberOfFilling'", EditText.class);
    target.etNumberOfFillingWorkers = Utils.findRequiredViewAsType(source, R.id.et_number_of_filling_workers, "field 'etNumberOfFillingWorkers'", EditText.class);
    target.etNumberOfFillingLosssNum = Utils.findRequiredViewAsType(source, R.id.et_number_of_filling_losss_num, "field 'etNumberOfFillingLosssNum'", EditText.class);
    target.tvLabelingBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_labeling_batch_num, "field 'tvLabelingBatchNum'", TextView.class);
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    // The confirm button is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131689665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LabelingHandleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.tvChooseFillingClasses = null;
    target.tvChooseFillingBatchNum = null;
    target.tvFillingVariety = null;
    target.tvFillingYear = null;
    target.tvFillingWorkNum = null;
    target.layoutChooseOneClass = null;
    target.etNumberOfFilling = null;
    target.etNumberOfFillingWorkers = null;
    target.etNumberOfFillingLosssNum = null;
    target.tvLabelingBatchNum = null;
    target.etLog = null;

    // Listeners are detached before the references are cleared, so the views no longer call back
    // into the activity.
    view2131689964.setOnClickListener(null);
    view2131689964 = null;
    view2131689966.setOnClickListener(null);
    view2131689966 = null;
    view2131689665.setOnClickListener(null);
    view2131689665 = null;

    super.unbind();
  }
}
