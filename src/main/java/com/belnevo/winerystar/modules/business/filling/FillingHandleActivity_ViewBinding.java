/*
 * Butter Knife binding for the filling screen. It looks up each annotated view by id in the given
 * root view and stores it in the activity's fields. It attaches a debouncing click listener to the
 * three pickers and the confirm button, and each listener forwards to the activity's onClick.
 * unbind reverses all of this once: it nulls the fields, detaches the listeners and then lets the
 * base binding clean up.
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

public class FillingHandleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind can clear the activity's fields. A null value marks the binding as already
   * released.
   */
  private FillingHandleActivity target;

  /**
   * The clickable views are kept separately so their listeners can be removed even after the
   * activity's fields are nulled.
   */
  private View tvChooseFillingBatchNumView;
  private View tvChooseFillingClassesView;
  private View tvChooseSaveCellerView;
  private View btnConfirmView;

  @UiThread
  public FillingHandleActivity_ViewBinding(FillingHandleActivity target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillingHandleActivity_ViewBinding(final FillingHandleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup: a missing id fails at bind time with this description, rather than later
    // as a null field.
    view = Utils.findRequiredView(source, R.id.tv_choose_filling_batch_num, "field 'tvChooseFillingBatchNum' and method 'onClick'");
    target.tvChooseFillingBatchNum = Utils.castView(view, R.id.tv_choose_filling_batch_num, "field 'tvChooseFillingBatchNum'", TextView.class);
    tvChooseFillingBatchNumView = view;
    // The debounced listener suppresses rapid repeat clicks, and the activity's own double-click
    // check adds a second guard on top.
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
    view = Utils.findRequiredView(source, R.id.tv_choose_filling_classes, "field 'tvChooseFillingClasses' and method 'onClick'");
    target.tvChooseFillingClasses = Utils.castView(view, R.id.tv_choose_filling_classes, "field 'tvChooseFillingClasses'", TextView.class);
    tvChooseFillingClassesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNumberOfFilling = Utils.findRequiredViewAsType(source, R.id.et_number_of_filling, "field 'etNumberOfFilling'", EditText.class);
    target.etNumberOfFillingWorkers = Utils.findRequiredViewAsType(source, R.id.et_number_of_filling_workers, "field 'etNumberOfFillingWorkers'", EditText.class);
    target.etNumberOfFillingLosssNum = Utils.findRequiredViewAsType(source, R.id.et_number_of_filling_losss_num, "field 'etNumberOfFillingLosssNum'", EditText.class);
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_save_celler, "field 'tvChooseSaveCeller' and method 'onClick'");
    target.tvChooseSaveCeller = Utils.castView(view, R.id.tv_choose_save_celler, "field 'tvChooseSaveCeller'", TextView.class);
    tvChooseSaveCellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button has no field, only a click handler, so only its listener reference is
    // kept.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillingHandleActivity target = this.target;
    // A second unbind fails loudly instead of silently nulling things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseFillingBatchNum = null;
    target.tvFillingVariety = null;
    target.tvFillingYear = null;
    target.tvFillingWorkNum = null;
    target.layoutChooseOneClass = null;
    target.tvChooseFillingClasses = null;
    target.etNumberOfFilling = null;
    target.etNumberOfFillingWorkers = null;
    target.etNumberOfFillingLosssNum = null;
    target.etLog = null;
    target.tvChooseSaveCeller = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it.
    tvChooseFillingBatchNumView.setOnClickListener(null);
    tvChooseFillingBatchNumView = null;
    tvChooseFillingClassesView.setOnClickListener(null);
    tvChooseFillingClassesView = null;
    tvChooseSaveCellerView.setOnClickListener(null);
    tvChooseSaveCellerView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // The base class releases its own bindings last, after this screen's fields and listeners.
    super.unbind();
  }
}
