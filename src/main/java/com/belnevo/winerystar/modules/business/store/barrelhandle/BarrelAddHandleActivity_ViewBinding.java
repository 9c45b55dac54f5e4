/*
 * Wires the activity's views to its fields by id and sends clicks on the two pot choosers and the
 * confirm button to its onClick, each through a DebouncingOnClickListener. unbind clears those
 * fields and listeners, and a second call throws.
 */
package com.belnevo.winerystar.modules.business.store.barrelhandle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class BarrelAddHandleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BarrelAddHandleActivity target;

  private View viewChooseAddPot;

  private View viewChooseOutPot;

  private View viewConfirm;

  @UiThread
  public BarrelAddHandleActivity_ViewBinding(BarrelAddHandleActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarrelAddHandleActivity_ViewBinding(final BarrelAddHandleActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails when the id is missing from the layout, instead of leaving the field
    // null.
    target.rgBarrelHandle = Utils.findRequiredViewAsType(source, R.id.rg_barrel_handle, "field 'rgBarrelHandle'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.tv_choose_add_pot, "field 'tvChooseAddPot' and method 'onClick'");
    target.tvChooseAddPot = Utils.castView(view, R.id.tv_choose_add_pot, "field 'tvChooseAddPot'", TextView.class);
    // The clickable view is kept so unbind can remove its listener later.
    viewChooseAddPot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etAddNum = Utils.findRequiredViewAsType(source, R.id.et_add_num, "field 'etAddNum'", EditText.class);
    target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_out_pot, "field 'tvChooseOutPot' and method 'onClick'");
    target.tvChooseOutPot = Utils.castView(view, R.id.tv_choose_out_pot, "field 'tvChooseOutPot'", TextView.class);
    viewChooseOutPot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvOutNum = Utils.findRequiredViewAsType(source, R.id.tv_out_num, "field 'tvOutNum'", TextView.class);
    target.layoutOut = Utils.findRequiredViewAsType(source, R.id.layout_out, "field 'layoutOut'", LinearLayout.class);
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    target.mRecyclePots = Utils.findRequiredViewAsType(source, R.id.recycle_pots, "field 'mRecyclePots'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BarrelAddHandleActivity target = this.target;
    // The target being null marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes later access to the views fail, rather than using views from a
    // torn-down layout.
    target.rgBarrelHandle = null;
    target.tvChooseAddPot = null;
    target.etAddNum = null;
    target.layoutAdd = null;
    target.tvChooseOutPot = null;
    target.tvOutNum = null;
    target.layoutOut = null;
    target.etLog = null;
    target.mRecyclePots = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    viewChooseAddPot.setOnClickListener(null);
    viewChooseAddPot = null;
    viewChooseOutPot.setOnClickListener(null);
    viewChooseOutPot = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The base class clears its own bindings after these.
    super.unbind();
  }
}
