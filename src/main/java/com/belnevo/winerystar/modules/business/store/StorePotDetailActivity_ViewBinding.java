/*
 * Binds the store pot detail screen's views to fields on StorePotDetailActivity and sends taps on
 * seven buttons to the activity's single onClick method. The constructor looks up each view by id
 * under a source view, which is the window's decor view by default, and fails at once if an id is
 * missing or has the wrong type. The button views are also kept in this object so unbind can
 * detach their listeners after the activity's fields are cleared. unbind may run only once per
 * binding, since it clears the target and throws if that is already null.
 */
package com.belnevo.winerystar.modules.business.store;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.gridviews.NoScrollGridView;

public class StorePotDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; a null value here is how a second unbind call is
   * detected.
   */
  private StorePotDetailActivity target;

  /**
   * The button views are kept separately from the activity's fields because unbind nulls those
   * fields first and still needs these views to remove their click listeners.
   */
  private View btnDaoGuanView;
  private View btnGuanZhuangView;
  private View btnFilterView;
  private View btnXiaJiaoView;
  private View btnCoolingView;
  private View btnPassiveCoolingView;
  private View btnRuTongView;

  @UiThread
  public StorePotDetailActivity_ViewBinding(StorePotDetailActivity target) {
    // Uses the decor view as the search root so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorePotDetailActivity_ViewBinding(final StorePotDetailActivity target, View source) {
    // The base binding binds its own views before this class binds the screen-specific ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view cannot be cast to
    // the class given; the quoted text only feeds that error message.
    target.tvKind = Utils.findRequiredViewAsType(source, R.id.tvKind, "field 'tvKind'", TextView.class);
    target.gvBatchNums = Utils.findRequiredViewAsType(source, R.id.gvBatchNums, "field 'gvBatchNums'", NoScrollGridView.class);
    target.llSwitchPotRecord = Utils.findRequiredViewAsType(source, R.id.llSwitchPotRecord, "field 'llSwitchPotRecord'", LinearLayout.class);
    target.tvPutMaterialNum = Utils.findRequiredViewAsType(source, R.id.tvPutMaterialNum, "field 'tvPutMaterialNum'", TextView.class);
    target.tvLiquidLevel = Utils.findRequiredViewAsType(source, R.id.tvLiquidLevel, "field 'tvLiquidLevel'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvAssayHint = Utils.findRequiredViewAsType(source, R.id.tv_assay_hint, "field 'tvAssayHint'", TextView.class);
    target.rvAssay = Utils.findRequiredViewAsType(source, R.id.rv_assay, "field 'rvAssay'", RecyclerView.class);
    target.llTest = Utils.findRequiredViewAsType(source, R.id.llTest, "field 'llTest'", LinearLayout.class);
    // One local is reused for each button: it is found, cast into the activity field, stored for
    // unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnDaoGuan, "field 'btnDaoGuan' and method 'onClick'");
    target.btnDaoGuan = Utils.castView(view, R.id.btnDaoGuan, "field 'btnDaoGuan'", Button.class);
    btnDaoGuanView = view;
    // All seven buttons call the same target.onClick, so that method must tell them apart by the
    // view passed in; the debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGuanZhuang, "field 'btnGuanZhuang' and method 'onClick'");
    target.btnGuanZhuang = Utils.castView(view, R.id.btnGuanZhuang, "field 'btnGuanZhuang'", Button.class);
    btnGuanZhuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'onClick'");
    target.btnFilter = Utils.castView(view, R.id.btnFilter, "field 'btnFilter'", Button.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnXiaJiao, "field 'btnXiaJiao' and method 'onClick'");
    target.btnXiaJiao = Utils.castView(view, R.id.btnXiaJiao, "field 'btnXiaJiao'", Button.class);
    btnXiaJiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCooling, "field 'btnCooling' and method 'onClick'");
    target.btnCooling = Utils.castView(view, R.id.btnCooling, "field 'btnCooling'", Button.class);
    btnCoolingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPassiveCooling, "field 'btnPassiveCooling' and method 'onClick'");
    target.btnPassiveCooling = Utils.castView(view, R.id.btnPassiveCooling, "field 'btnPassiveCooling'", Button.class);
    btnPassiveCoolingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRuTong, "field 'btnRuTong' and method 'onClick'");
    target.btnRuTong = Utils.castView(view, R.id.btnRuTong, "field 'btnRuTong'", Button.class);
    btnRuTongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StorePotDetailActivity target = this.target;
    // Calling unbind a second time is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so later calls see the binding as
    // already cleared.
    this.target = null;

    target.tvKind = null;
    target.gvBatchNums = null;
    target.llSwitchPotRecord = null;
    target.tvPutMaterialNum = null;
    target.tvLiquidLevel = null;
    target.tvStartTime = null;
    target.tvAssayHint = null;
    target.rvAssay = null;
    target.llTest = null;
    target.btnDaoGuan = null;
    target.btnGuanZhuang = null;
    target.btnFilter = null;
    target.btnXiaJiao = null;
    target.btnCooling = null;
    target.btnPassiveCooling = null;
    target.btnRuTong = null;

    // Removing each listener drops the anonymous listener's reference to the activity so the views
    // no longer keep it reachable.
    btnDaoGuanView.setOnClickListener(null);
    btnDaoGuanView = null;
    btnGuanZhuangView.setOnClickListener(null);
    btnGuanZhuangView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnXiaJiaoView.setOnClickListener(null);
    btnXiaJiaoView = null;
    btnCoolingView.setOnClickListener(null);
    btnCoolingView = null;
    btnPassiveCoolingView.setOnClickListener(null);
    btnPassiveCoolingView = null;
    btnRuTongView.setOnClickListener(null);
    btnRuTongView = null;

    // The base class clears its own bindings last, after this class's fields and listeners.
    super.unbind();
  }
}
