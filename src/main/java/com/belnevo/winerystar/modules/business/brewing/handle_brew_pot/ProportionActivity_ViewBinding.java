/*
 * Binds ProportionActivity's temperature, gravity and log EditTexts and its confirm button through
 * ButterKnife. Button clicks pass through a debouncing listener to onClick, and unbind releases
 * all of them.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class ProportionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProportionActivity target;

  private View view2131689665;

  @UiThread
  public ProportionActivity_ViewBinding(ProportionActivity target) {
    // The lookups search the activity's decor view when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProportionActivity_ViewBinding(final ProportionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, and the quoted text
    // names the field in that message.
    target.etTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'etTemperature'", EditText.class);
    target.etProportion = Utils.findRequiredViewAsType(source, R.id.et_proportion, "field 'etProportion'", EditText.class);
    target.etLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'etLog'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    // The button is kept so that unbind can remove its click listener.
    view2131689665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProportionActivity target = this.target;
    // Calling unbind twice throws, because target is nulled the first time; super.unbind runs
    // last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTemperature = null;
    target.etProportion = null;
    target.etLog = null;

    view2131689665.setOnClickListener(null);
    view2131689665 = null;

    super.unbind();
  }
}
