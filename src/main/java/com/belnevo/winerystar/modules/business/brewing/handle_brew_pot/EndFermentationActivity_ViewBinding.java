/*
 * Connects EndFermentationActivity to its layout. The constructor looks up each view in the source
 * view and stores it in the activity's fields. It also routes taps on tvTarget, tvBatch, tvKind
 * and btn_confirm to the activity's onClick through debouncing listeners. unbind reverses this and
 * can succeed only once.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class EndFermentationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EndFermentationActivity target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View view2131690096;

  private View view2131690097;

  private View view2131690088;

  private View view2131689665;

  @UiThread
  public EndFermentationActivity_ViewBinding(EndFermentationActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndFermentationActivity_ViewBinding(final EndFermentationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view, or one of another type, raises an error that names the field.
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    target.tvPotCode = Utils.findRequiredViewAsType(source, R.id.tv_pot_code, "field 'tvPotCode'", TextView.class);
    // One lookup serves both the field and the click listener, so they share the same view object.
    view = Utils.findRequiredView(source, R.id.tv_target, "field 'tvTarget' and method 'onClick'");
    target.tvTarget = Utils.castView(view, R.id.tv_target, "field 'tvTarget'", TextView.class);
    view2131690096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch, "field 'tvBatch' and method 'onClick'");
    target.tvBatch = Utils.castView(view, R.id.tv_batch, "field 'tvBatch'", TextView.class);
    view2131690097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kind, "field 'tvKind' and method 'onClick'");
    target.tvKind = Utils.castView(view, R.id.tv_kind, "field 'tvKind'", TextView.class);
    view2131690088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    // The confirm button gets a listener but no field in the activity.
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
    EndFermentationActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLog = null;
    target.tvPotCode = null;
    target.tvTarget = null;
    target.tvBatch = null;
    target.tvKind = null;
    target.etCount = null;

    // Removing the listeners stops the views from calling back into the finished activity.
    view2131690096.setOnClickListener(null);
    view2131690096 = null;
    view2131690097.setOnClickListener(null);
    view2131690097 = null;
    view2131690088.setOnClickListener(null);
    view2131690088 = null;
    view2131689665.setOnClickListener(null);
    view2131689665 = null;

    // The parent binding is released last, after this class's own views.
    super.unbind();
  }
}
