/*
 * Wires the views of BrewPotFeedActivity to its fields and routes clicks to its onClick method,
 * then undoes both in unbind. Most selector and time text views serve as both a field and a click
 * target. Edit texts, switches, unit labels and the recycler view are fields only, and the confirm
 * button is a click target only. All eleven click targets share one handler, so the activity must
 * tell them apart by view id. Lookups throw on a missing id or wrong type, and unbind may run only
 * once.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class BrewPotFeedActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity that receives the bound fields; set to null by unbind, and that null is what makes a
   * second unbind throw.
   */
  private BrewPotFeedActivity target;

  /**
   * Keeps one clickable view so unbind can remove its listener after the matching activity field
   * has been nulled.
   */
  private View view2131689700;

  private View view2131689755;

  private View view2131689759;

  private View view2131689763;

  private View view2131689768;

  private View view2131689769;

  private View view2131689773;

  private View view2131689774;

  private View view2131689705;

  private View view2131689706;

  private View view2131689777;

  @UiThread
  public BrewPotFeedActivity_ViewBinding(BrewPotFeedActivity target) {
    // Uses the decor view as the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrewPotFeedActivity_ViewBinding(BrewPotFeedActivity target, View source) {
    // The base class binds first; unbind below clears it last.
    super(target, source);

    this.target = target;

    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View, so the
    // same instance ends up in the field and gets the listener.
    View view = Utils.findRequiredView(source, R.id.tvKind, "field 'tvKind' and method 'onClick'");
    // castView throws with the field name if the view under this id is not a TextView, even though
    // the lookup itself succeeded.
    target.tvKind = Utils.castView(view, R.id.tvKind, "field 'tvKind'", TextView.class);
    view2131689700 = view;
    // Debounced: after one click, further clicks on any debounced view are dropped until the main
    // thread re-enables them, which guards against double submission from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor's target argument; removing the listener in unbind is what
        // stops later clicks from reaching the activity.
        target.onClick(p0);
      }
    });
    target.tvMaterialAndBatchnum = Utils.findRequiredViewAsType(source, R.id.tvMaterialAndBatchnum, "field 'tvMaterialAndBatchnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSO2Kind, "field 'tvSO2Kind' and method 'onClick'");
    target.tvSO2Kind = Utils.castView(view, R.id.tvSO2Kind, "field 'tvSO2Kind'", TextView.class);
    view2131689755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSO2 = Utils.findRequiredViewAsType(source, R.id.etSO2, "field 'etSO2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPectinaseKind, "field 'tvPectinaseKind' and method 'onClick'");
    target.tvPectinaseKind = Utils.castView(view, R.id.tvPectinaseKind, "field 'tvPectinaseKind'", TextView.class);
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPectinase = Utils.findRequiredViewAsType(source, R.id.etPectinase, "field 'etPectinase'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvYeastKind, "field 'tvYeastKind' and method 'onClick'");
    target.tvYeastKind = Utils.castView(view, R.id.tvYeastKind, "field 'tvYeastKind'", TextView.class);
    view2131689763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etYeast = Utils.findRequiredViewAsType(source, R.id.etYeast, "field 'etYeast'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSelect, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    view2131689768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNewKind, "field 'tvNewKind' and method 'onClick'");
    target.tvNewKind = Utils.castView(view, R.id.tvNewKind, "field 'tvNewKind'", TextView.class);
    view2131689769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNew = Utils.findRequiredViewAsType(source, R.id.etNew, "field 'etNew'", EditText.class);
    // This id is a RelativeLayout, so the whole row is the click target rather than a text view.
    view = Utils.findRequiredView(source, R.id.rlDelete, "field 'rlDelete' and method 'onClick'");
    target.rlDelete = Utils.castView(view, R.id.rlDelete, "field 'rlDelete'", RelativeLayout.class);
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNew = Utils.findRequiredViewAsType(source, R.id.llNew, "field 'llNew'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    view2131689774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvStartTime and tvEndTime are TextViews that take clicks; they have no edit-text field here,
    // so their values are set only through onClick handling.
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Switches get no listener from this binding, so toggling one does not reach onClick; their
    // state has to be read directly.
    target.swAir = Utils.findRequiredViewAsType(source, R.id.swAir, "field 'swAir'", Switch.class);
    target.swEnd = Utils.findRequiredViewAsType(source, R.id.swEnd, "field 'swEnd'", Switch.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvPutMaterialNum_ = Utils.findRequiredViewAsType(source, R.id.tvPutMaterialNum_, "field 'tvPutMaterialNum_'", TextView.class);
    target.tvLiquidLevel = Utils.findRequiredViewAsType(source, R.id.tvLiquidLevel, "field 'tvLiquidLevel'", TextView.class);
    target.tvSO2Unit = Utils.findRequiredViewAsType(source, R.id.tvSO2Unit, "field 'tvSO2Unit'", TextView.class);
    target.tvPectinaseUnit = Utils.findRequiredViewAsType(source, R.id.tvPectinaseUnit, "field 'tvPectinaseUnit'", TextView.class);
    target.tvYeastUnit = Utils.findRequiredViewAsType(source, R.id.tvYeastUnit, "field 'tvYeastUnit'", TextView.class);
    target.tvNewUnit = Utils.findRequiredViewAsType(source, R.id.tvNewUnit, "field 'tvNewUnit'", TextView.class);
    // The layout id recycle_batch differs from the field name recycleBatch, so each must be
    // renamed in its own place.
    target.recycleBatch = Utils.findRequiredViewAsType(source, R.id.recycle_batch, "field 'recycleBatch'", RecyclerView.class);
    // Confirm is bound only for clicks; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view2131689777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrewPotFeedActivity target = this.target;
    // Fails on a second call instead of dereferencing the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field so the activity does not keep the view tree alive; activity code
    // must not use these fields after unbind.
    target.tvYear = null;
    target.tvKind = null;
    target.tvMaterialAndBatchnum = null;
    target.tvSO2Kind = null;
    target.etSO2 = null;
    target.tvPectinaseKind = null;
    target.etPectinase = null;
    target.tvYeastKind = null;
    target.etYeast = null;
    target.tvSelect = null;
    target.tvNewKind = null;
    target.etNew = null;
    target.rlDelete = null;
    target.llNew = null;
    target.tvAdd = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.swAir = null;
    target.swEnd = null;
    target.tvLeft = null;
    target.tvPutMaterialNum_ = null;
    target.tvLiquidLevel = null;
    target.tvSO2Unit = null;
    target.tvPectinaseUnit = null;
    target.tvYeastUnit = null;
    target.tvNewUnit = null;
    target.recycleBatch = null;

    // Each listener is detached before its reference is dropped, because this binding keeps no
    // other handle on these views.
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689759.setOnClickListener(null);
    view2131689759 = null;
    view2131689763.setOnClickListener(null);
    view2131689763 = null;
    view2131689768.setOnClickListener(null);
    view2131689768 = null;
    view2131689769.setOnClickListener(null);
    view2131689769 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689774.setOnClickListener(null);
    view2131689774 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689777.setOnClickListener(null);
    view2131689777 = null;

    // Base bindings are cleared after this class's own, the reverse of the constructor order.
    super.unbind();
  }
}
