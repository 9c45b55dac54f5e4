/*
 * Binds the lactate record add screen's widgets to LactateRecordAddActivity's fields and sends the
 * screen's clicks to its onClick method. The two-argument constructor runs the base class bindings
 * first, then finds each view by id and assigns it to a target field. Clickable views also get a
 * debouncing listener that calls target.onClick, and they are kept in private fields. unbind
 * undoes this in reverse: it nulls the target's fields, removes every listener and then clears the
 * base bindings. unbind may be called only once per binding.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord;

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

public class LactateRecordAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null at the start of unbind; that null is how a second unbind call is detected and
   * rejected.
   */
  private LactateRecordAddActivity target;

  /**
   * Every view that gets a click listener is kept here, so unbind can remove the listeners without
   * looking the views up again.
   */
  private View tvChoosePotView;
  private View tvChooseTwoView;
  private View tvChooseAddThreeView;
  private View ibDeleteThreeView;
  private View tvChooseAddFourView;
  private View ibDeleteFourView;
  private View layoutAddBtnView;
  private View btnConfirmView;

  @UiThread
  public LactateRecordAddActivity_ViewBinding(LactateRecordAddActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LactateRecordAddActivity_ViewBinding(final LactateRecordAddActivity target, View source) {
    // The base class bindings are made before this class's own, and unbind clears them after this
    // class's own, so the order is mirrored.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_choose_pot, "field 'tvChoosePot' and method 'onClick'");
    target.tvChoosePot = Utils.castView(view, R.id.tv_choose_pot, "field 'tvChoosePot'", TextView.class);
    tvChoosePotView = view;
    // The debouncing listener keeps rapid repeat taps from reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable views call the same target.onClick, which must tell them apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    // These views take no click listener, so one lookup-and-cast call is enough and no private
    // view field is kept for them.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etAddOne = Utils.findRequiredViewAsType(source, R.id.et_add_one, "field 'etAddOne'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_two, "field 'tvChooseTwo' and method 'onClick'");
    target.tvChooseTwo = Utils.castView(view, R.id.tv_choose_two, "field 'tvChooseTwo'", TextView.class);
    tvChooseTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddTwo = Utils.findRequiredViewAsType(source, R.id.et_add_two, "field 'etAddTwo'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.ib_delete_three, "field 'ibDeleteThree' and method 'onClick'");
    target.ibDeleteThree = Utils.castView(view, R.id.ib_delete_three, "field 'ibDeleteThree'", ImageButton.class);
    ibDeleteThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutAddThree = Utils.findRequiredViewAsType(source, R.id.layout_add_three, "field 'layoutAddThree'", FrameLayout.class);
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
    view = Utils.findRequiredView(source, R.id.ib_delete_four, "field 'ibDeleteFour' and method 'onClick'");
    target.ibDeleteFour = Utils.castView(view, R.id.ib_delete_four, "field 'ibDeleteFour'", ImageButton.class);
    ibDeleteFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutAddFour = Utils.findRequiredViewAsType(source, R.id.layout_add_four, "field 'layoutAddFour'", FrameLayout.class);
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
    target.tvAddTwoUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_two_unit, "field 'tvAddTwoUnit'", TextView.class);
    target.tvAddThreeUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_three_unit, "field 'tvAddThreeUnit'", TextView.class);
    target.tvAddFourUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_four_unit, "field 'tvAddFourUnit'", TextView.class);
    // The confirm button only has its click bound and gets no target field; it is reachable only
    // through btnConfirmView.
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
    LactateRecordAddActivity target = this.target;
    // A second call to unbind fails here instead of dereferencing the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the activity from holding references to its views after
    // unbind.
    target.tvChoosePot = null;
    target.etNum = null;
    target.etAddOne = null;
    target.tvChooseTwo = null;
    target.etAddTwo = null;
    target.tvChooseAddThree = null;
    target.etAddThree = null;
    target.ibDeleteThree = null;
    target.layoutAddThree = null;
    target.tvChooseAddFour = null;
    target.etAddFour = null;
    target.ibDeleteFour = null;
    target.layoutAddFour = null;
    target.layoutAddBtn = null;
    target.etLog = null;
    target.tvAddTwoUnit = null;
    target.tvAddThreeUnit = null;
    target.tvAddFourUnit = null;

    // The anonymous listeners hold the target, so removing them releases the activity from the
    // views.
    tvChoosePotView.setOnClickListener(null);
    tvChoosePotView = null;
    tvChooseTwoView.setOnClickListener(null);
    tvChooseTwoView = null;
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

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
