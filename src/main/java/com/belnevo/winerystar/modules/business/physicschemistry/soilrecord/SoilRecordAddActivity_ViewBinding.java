/*
 * Binds the soil record add screen's views into SoilRecordAddActivity fields through ButterKnife
 * lookups, and sends every clickable view's clicks to the activity's single onClick, which must
 * branch on the clicked view. The two-argument constructor does all the lookups after the base
 * binding has run. unbind later reverses it, nulling the activity's fields and removing each
 * listener it attached. The private View fields exist only so unbind can reach the views that got
 * listeners, including the confirm button, which has no activity field.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.soilrecord;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class SoilRecordAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which sets it to null; a second unbind detects this
   * and throws.
   */
  private SoilRecordAddActivity target;

  /**
   * Each of these View fields holds the same object that was cast into the matching activity
   * field. It is kept here so unbind can clear its click listener after the activity's reference
   * is nulled.
   */
  private View tvChooseAddVineyardView;

  private View tvChooseAddAddressView;

  private View tvChooseAddDeepView;

  private View tvChooseAddThreeView;

  private View ibDeleteThreeView;

  private View tvChooseAddFourView;

  private View ibDeleteFourView;

  private View layoutAddBtnView;

  private View btnConfirmView;

  @UiThread
  public SoilRecordAddActivity_ViewBinding(SoilRecordAddActivity target) {
    // Binding against the window's decor view lets the lookups reach every view in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoilRecordAddActivity_ViewBinding(final SoilRecordAddActivity target, View source) {
    // The base class binds its own views first, so fields declared in the base activity are filled
    // before this class's lookups run.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // missing from the layout. A layout change that drops any of these ids therefore fails at bind
    // time rather than with a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.tv_choose_add_vineyard, "field 'tvChooseAddVineyard' and method 'onClick'");
    target.tvChooseAddVineyard = Utils.castView(view, R.id.tv_choose_add_vineyard, "field 'tvChooseAddVineyard'", TextView.class);
    tvChooseAddVineyardView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one has been
    // let through, so a quick double tap reaches onClick once. Each listener passes the clicked
    // view, so onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_add_address, "field 'tvChooseAddAddress' and method 'onClick'");
    target.tvChooseAddAddress = Utils.castView(view, R.id.tv_choose_add_address, "field 'tvChooseAddAddress'", TextView.class);
    tvChooseAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_add_deep, "field 'tvChooseAddDeep' and method 'onClick'");
    target.tvChooseAddDeep = Utils.castView(view, R.id.tv_choose_add_deep, "field 'tvChooseAddDeep'", TextView.class);
    tvChooseAddDeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step, with no listener and no
    // private View field.
    target.etAddSoilOrganicMatter = Utils.findRequiredViewAsType(source, R.id.et_add_soil_organic_matter, "field 'etAddSoilOrganicMatter'", EditText.class);
    target.etAddNitrogen = Utils.findRequiredViewAsType(source, R.id.et_add_nitrogen, "field 'etAddNitrogen'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_add_three, "field 'tvChooseAddThree' and method 'onClick'");
    target.tvChooseAddThree = Utils.castView(view, R.id.tv_choose_add_three, "field 'tvChooseAddThree'", TextView.class);
    tvChooseAddThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddThree = Utils.findRequiredViewAsType(source, R.id.et_add_three, "field 'etAddThree'", EditText.class);
    target.tvAddThreeUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_three_unit, "field 'tvAddThreeUnit'", TextView.class);
    target.layoutAddThree = Utils.findRequiredViewAsType(source, R.id.layout_add_three, "field 'layoutAddThree'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_delete_three, "field 'ibDeleteThree' and method 'onClick'");
    target.ibDeleteThree = Utils.castView(view, R.id.ib_delete_three, "field 'ibDeleteThree'", ImageButton.class);
    ibDeleteThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_add_four, "field 'tvChooseAddFour' and method 'onClick'");
    target.tvChooseAddFour = Utils.castView(view, R.id.tv_choose_add_four, "field 'tvChooseAddFour'", TextView.class);
    tvChooseAddFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddFour = Utils.findRequiredViewAsType(source, R.id.et_add_four, "field 'etAddFour'", EditText.class);
    target.tvAddFourUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_four_unit, "field 'tvAddFourUnit'", TextView.class);
    target.layoutAddFour = Utils.findRequiredViewAsType(source, R.id.layout_add_four, "field 'layoutAddFour'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_delete_four, "field 'ibDeleteFour' and method 'onClick'");
    target.ibDeleteFour = Utils.castView(view, R.id.ib_delete_four, "field 'ibDeleteFour'", ImageButton.class);
    ibDeleteFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_btn, "field 'layoutAddBtn' and method 'onClick'");
    target.layoutAddBtn = Utils.castView(view, R.id.layout_add_btn, "field 'layoutAddBtn'", FrameLayout.class);
    layoutAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    // The confirm button is only a click source and is not stored in the activity, so
    // btnConfirmView is the only way unbind can reach its listener.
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
    SoilRecordAddActivity target = this.target;
    // Clearing target before anything else makes any repeated call throw here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the bindings are
    // cleared.
    target.tvChooseAddVineyard = null;
    target.tvChooseAddAddress = null;
    target.tvChooseAddDeep = null;
    target.etAddSoilOrganicMatter = null;
    target.etAddNitrogen = null;
    target.tvChooseAddThree = null;
    target.etAddThree = null;
    target.tvAddThreeUnit = null;
    target.layoutAddThree = null;
    target.ibDeleteThree = null;
    target.tvChooseAddFour = null;
    target.etAddFour = null;
    target.tvAddFourUnit = null;
    target.layoutAddFour = null;
    target.ibDeleteFour = null;
    target.layoutAddBtn = null;
    target.etLog = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    tvChooseAddVineyardView.setOnClickListener(null);
    tvChooseAddVineyardView = null;
    tvChooseAddAddressView.setOnClickListener(null);
    tvChooseAddAddressView = null;
    tvChooseAddDeepView.setOnClickListener(null);
    tvChooseAddDeepView = null;
    tvChooseAddThreeView.setOnClickListener(null);
    tvChooseAddThreeView = null;
    ibDeleteThreeView.setOnClickListener(null);
    ibDeleteThreeView = null;
    tvChooseAddFourView.setOnClickListener(null);
    tvChooseAddFourView = null;
    ibDeleteFourView.setOnClickListener(null);
    ibDeleteFourView = null;
    layoutAddBtnView.setOnClickListener(null);
    layoutAddBtnView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // The base class's bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
