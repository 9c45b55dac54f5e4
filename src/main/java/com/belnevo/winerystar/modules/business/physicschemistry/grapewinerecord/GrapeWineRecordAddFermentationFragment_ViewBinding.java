/*
 * Connects the fermentation-record fragment to its views. Each field is looked up by id in the
 * source view and assigned to the fragment. Nine clickable views get listeners that all forward to
 * the fragment's single onClick, which must tell them apart by the view passed in. The binder
 * keeps its own reference to each clickable view, so that unbind can remove those listeners after
 * the fragment's fields are cleared. Only the confirm button has a listener but no matching
 * fragment field.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseFragment_ViewBinding;

public class GrapeWineRecordAddFermentationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which uses it to refuse a second call.
   */
  private GrapeWineRecordAddFermentationFragment target;

  /**
   * The clickable views are held here instead of read back from the fragment, because unbind sets
   * the fragment's fields to null before it removes the listeners.
   */
  private View viewTvChoosePot;
  private View viewTvChooseOne;
  private View viewTvChooseTwo;
  private View viewTvChooseAddThree;
  private View viewIbDeleteThree;
  private View viewTvChooseAddFour;
  private View viewIbDeleteFour;
  private View viewLayoutAddBtn;
  private View viewBtnConfirm;

  @UiThread
  public GrapeWineRecordAddFermentationFragment_ViewBinding(GrapeWineRecordAddFermentationFragment target,
      View source) {
    // The parent constructor receives only the source's Context, not the view itself.
    super(target, source.getContext());

    this.target = target;

    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    View view;
    // Lookup and type check are split into findRequiredView and castView, so the same view object
    // can be stored in the field and also given a listener. The description string names both the
    // field and the method for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_choose_pot, "field 'tvChoosePot' and method 'onClick'");
    target.tvChoosePot = Utils.castView(view, R.id.tv_choose_pot, "field 'tvChoosePot'", TextView.class);
    viewTvChoosePot = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it off
    // until a runnable it posts turns it back on. Any click that arrives before then, on this
    // control or any other bound one, is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor argument, not the field, so the listener still reaches
        // the fragment after unbind clears this.target. unbind therefore removes the listeners to
        // cut that link.
        target.onClick(p0);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_one, "field 'tvChooseOne' and method 'onClick'");
    target.tvChooseOne = Utils.castView(view, R.id.tv_choose_one, "field 'tvChooseOne'", TextView.class);
    viewTvChooseOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddOne = Utils.findRequiredViewAsType(source, R.id.et_add_one, "field 'etAddOne'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_two, "field 'tvChooseTwo' and method 'onClick'");
    target.tvChooseTwo = Utils.castView(view, R.id.tv_choose_two, "field 'tvChooseTwo'", TextView.class);
    viewTvChooseTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddTwo = Utils.findRequiredViewAsType(source, R.id.et_add_two, "field 'etAddTwo'", EditText.class);
    // Slots three and four each bind a chooser, a text input, a delete button and a frame. Slots
    // one and two have only a chooser, an input and a unit label.
    view = Utils.findRequiredView(source, R.id.tv_choose_add_three, "field 'tvChooseAddThree' and method 'onClick'");
    target.tvChooseAddThree = Utils.castView(view, R.id.tv_choose_add_three, "field 'tvChooseAddThree'", TextView.class);
    viewTvChooseAddThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddThree = Utils.findRequiredViewAsType(source, R.id.et_add_three, "field 'etAddThree'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_delete_three, "field 'ibDeleteThree' and method 'onClick'");
    target.ibDeleteThree = Utils.castView(view, R.id.ib_delete_three, "field 'ibDeleteThree'", ImageButton.class);
    viewIbDeleteThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutAddThree = Utils.findRequiredViewAsType(source, R.id.layout_add_three, "field 'layoutAddThree'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_add_four, "field 'tvChooseAddFour' and method 'onClick'");
    target.tvChooseAddFour = Utils.castView(view, R.id.tv_choose_add_four, "field 'tvChooseAddFour'", TextView.class);
    viewTvChooseAddFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddFour = Utils.findRequiredViewAsType(source, R.id.et_add_four, "field 'etAddFour'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_delete_four, "field 'ibDeleteFour' and method 'onClick'");
    target.ibDeleteFour = Utils.castView(view, R.id.ib_delete_four, "field 'ibDeleteFour'", ImageButton.class);
    viewIbDeleteFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutAddFour = Utils.findRequiredViewAsType(source, R.id.layout_add_four, "field 'layoutAddFour'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_add_btn, "field 'layoutAddBtn' and method 'onClick'");
    target.layoutAddBtn = Utils.castView(view, R.id.layout_add_btn, "field 'layoutAddBtn'", FrameLayout.class);
    viewLayoutAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    // The four unit labels are plain fields with no listener.
    target.tvAddOneUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_one_unit, "field 'tvAddOneUnit'", TextView.class);
    target.tvAddTwoUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_two_unit, "field 'tvAddTwoUnit'", TextView.class);
    target.tvAddThreeUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_three_unit, "field 'tvAddThreeUnit'", TextView.class);
    target.tvAddFourUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_four_unit, "field 'tvAddFourUnit'", TextView.class);
    // The confirm button is looked up only to attach the listener. The fragment has no field for
    // it, so the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GrapeWineRecordAddFermentationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first. The listeners are then removed through the binder's
    // own view references, which are still set.
    target.tvTypeTitle = null;
    target.tvChoosePot = null;
    target.etNum = null;
    target.tvChooseOne = null;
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
    target.tvAddOneUnit = null;
    target.tvAddTwoUnit = null;
    target.tvAddThreeUnit = null;
    target.tvAddFourUnit = null;

    // Removing each listener means the view no longer holds the fragment through it.
    viewTvChoosePot.setOnClickListener(null);
    viewTvChoosePot = null;
    viewTvChooseOne.setOnClickListener(null);
    viewTvChooseOne = null;
    viewTvChooseTwo.setOnClickListener(null);
    viewTvChooseTwo = null;
    viewTvChooseAddThree.setOnClickListener(null);
    viewTvChooseAddThree = null;
    viewIbDeleteThree.setOnClickListener(null);
    viewIbDeleteThree = null;
    viewTvChooseAddFour.setOnClickListener(null);
    viewTvChooseAddFour = null;
    viewIbDeleteFour.setOnClickListener(null);
    viewIbDeleteFour = null;
    viewLayoutAddBtn.setOnClickListener(null);
    viewLayoutAddBtn = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    // The parent's unbind runs last, after this class has cleared its own state.
    super.unbind();
  }
}
