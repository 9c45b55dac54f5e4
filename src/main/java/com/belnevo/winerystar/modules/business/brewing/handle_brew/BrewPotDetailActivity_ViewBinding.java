/*
 * Binds the fields of BrewPotDetailActivity to views found by id under a source view, and sends
 * clicks on nine buttons to the activity's single onClick method. The bindings last until unbind
 * clears them. Every lookup goes through Butter Knife's Utils.findRequiredView calls, which throw
 * if an id is absent or has the wrong type, so the layout must already be in place when the
 * constructor runs. The superclass binds its own views first and is cleared last, so its bindings
 * outlive this class's during teardown. unbind works only once; a second call throws.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

public class BrewPotDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity that receives the bound fields; unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private BrewPotDetailActivity target;

  /**
   * Holds a clicked button only so unbind can detach its listener, because this binding sets no
   * activity field for any of the nine buttons.
   */
  private View view2131689738;

  private View view2131689737;

  private View view2131689739;

  private View view2131689740;

  private View view2131689745;

  private View view2131689742;

  private View view2131689741;

  private View view2131689743;

  private View view2131689744;

  /**
   * Searches from the window's decor view, so every id must lie in the activity's own content
   * hierarchy and the content must be set before this runs.
   */
  @UiThread
  public BrewPotDetailActivity_ViewBinding(BrewPotDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrewPotDetailActivity_ViewBinding(BrewPotDetailActivity target, View source) {
    // Superclass bindings are made before this class's, matching the reverse order used in unbind.
    super(target, source);

    this.target = target;

    // Each lookup casts to the declared type; a missing id or a view of another class throws with
    // the quoted field name in the message, so layout ids and field types must stay in step.
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tvKind, "field 'tvKind'", TextView.class);
    target.gvBatchNums = Utils.findRequiredViewAsType(source, R.id.gvBatchNums, "field 'gvBatchNums'", NoScrollGridView.class);
    target.tvPutMaterialNum = Utils.findRequiredViewAsType(source, R.id.tvPutMaterialNum, "field 'tvPutMaterialNum'", TextView.class);
    target.tvLiquidLevel = Utils.findRequiredViewAsType(source, R.id.tvLiquidLevel, "field 'tvLiquidLevel'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.llSwitchPotRecord = Utils.findRequiredViewAsType(source, R.id.llSwitchPotRecord, "field 'llSwitchPotRecord'", LinearLayout.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tvNum1, "field 'tvNum1'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tvNum2, "field 'tvNum2'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll12 = Utils.findRequiredViewAsType(source, R.id.ll12, "field 'll12'", LinearLayout.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tvName3, "field 'tvName3'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tvNum3, "field 'tvNum3'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tvName4, "field 'tvName4'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tvNum4, "field 'tvNum4'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    target.ll34 = Utils.findRequiredViewAsType(source, R.id.ll34, "field 'll34'", LinearLayout.class);
    // The line fields are bound as plain View, so any widget class is accepted under these ids.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvName5 = Utils.findRequiredViewAsType(source, R.id.tvName5, "field 'tvName5'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tvNum5, "field 'tvNum5'", TextView.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    target.tvName6 = Utils.findRequiredViewAsType(source, R.id.tvName6, "field 'tvName6'", TextView.class);
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tvNum6, "field 'tvNum6'", TextView.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
    target.ll56 = Utils.findRequiredViewAsType(source, R.id.ll56, "field 'll56'", LinearLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvName7 = Utils.findRequiredViewAsType(source, R.id.tvName7, "field 'tvName7'", TextView.class);
    target.tvNum7 = Utils.findRequiredViewAsType(source, R.id.tvNum7, "field 'tvNum7'", TextView.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'll7'", LinearLayout.class);
    target.tvName8 = Utils.findRequiredViewAsType(source, R.id.tvName8, "field 'tvName8'", TextView.class);
    target.tvNum8 = Utils.findRequiredViewAsType(source, R.id.tvNum8, "field 'tvNum8'", TextView.class);
    target.ll8 = Utils.findRequiredViewAsType(source, R.id.ll8, "field 'll8'", LinearLayout.class);
    target.ll78 = Utils.findRequiredViewAsType(source, R.id.ll78, "field 'll78'", LinearLayout.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.llTest = Utils.findRequiredViewAsType(source, R.id.llTest, "field 'llTest'", LinearLayout.class);
    // Buttons get only a click handler and no activity field; the quoted text names the method so
    // a missing id reports which binding failed.
    View view = Utils.findRequiredView(source, R.id.btnProportion, "method 'onClick'");
    view2131689738 = view;
    // Butter Knife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until the main thread re-enables them, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself; all nine buttons share this one handler, so the activity
        // must branch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddIngredient, "method 'onClick'");
    view2131689737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoop, "method 'onClick'");
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangePot, "method 'onClick'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEndFermentation, "method 'onClick'");
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilter, "method 'onClick'");
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFining, "method 'onClick'");
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCooling, "method 'onClick'");
    view2131689743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPassiveCooling, "method 'onClick'");
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local and nulls it before clearing anything, so the guard catches any
    // later call even if clearing is interrupted.
    BrewPotDetailActivity target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on the already-null button
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null, so nothing may touch bound
    // views after unbind.
    target.tvKind = null;
    target.gvBatchNums = null;
    target.tvPutMaterialNum = null;
    target.tvLiquidLevel = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llSwitchPotRecord = null;
    target.tvName1 = null;
    target.tvNum1 = null;
    target.ll1 = null;
    target.tvName2 = null;
    target.tvNum2 = null;
    target.ll2 = null;
    target.ll12 = null;
    target.tvName3 = null;
    target.tvNum3 = null;
    target.ll3 = null;
    target.tvName4 = null;
    target.tvNum4 = null;
    target.ll4 = null;
    target.ll34 = null;
    target.line1 = null;
    target.tvName5 = null;
    target.tvNum5 = null;
    target.ll5 = null;
    target.tvName6 = null;
    target.tvNum6 = null;
    target.ll6 = null;
    target.ll56 = null;
    target.line2 = null;
    target.tvName7 = null;
    target.tvNum7 = null;
    target.ll7 = null;
    target.tvName8 = null;
    target.tvNum8 = null;
    target.ll8 = null;
    target.ll78 = null;
    target.line3 = null;
    target.llTest = null;

    // The listener is removed before the reference is dropped, because this field is the only
    // handle on each button held here.
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689743.setOnClickListener(null);
    view2131689743 = null;
    view2131689744.setOnClickListener(null);
    view2131689744 = null;

    // Superclass teardown runs last, mirroring the constructor where it was bound first.
    super.unbind();
  }
}
