/*
 * Connects PassiveCoolingActivity to its layout through ButterKnife. The constructor looks up the
 * four temperature EditTexts by id, assigns them to the activity's fields, and attaches a
 * debouncing listener to the confirm button that calls onClick. unbind clears the same references
 * and the listener.
 */
package com.belnevo.winerystar.modules.business.brewing.handle_brew_pot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class PassiveCoolingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PassiveCoolingActivity target;

  private View view2131689665;

  @UiThread
  public PassiveCoolingActivity_ViewBinding(PassiveCoolingActivity target) {
    // Without an explicit root, the lookups search the activity's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassiveCoolingActivity_ViewBinding(final PassiveCoolingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.etTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'etTemperature'", EditText.class);
    target.etTemperatureRequire = Utils.findRequiredViewAsType(source, R.id.et_temperature_require, "field 'etTemperatureRequire'", EditText.class);
    target.etTemperatureOut = Utils.findRequiredViewAsType(source, R.id.et_temperature_out, "field 'etTemperatureOut'", EditText.class);
    target.etTemperatureIn = Utils.findRequiredViewAsType(source, R.id.et_temperature_in, "field 'etTemperatureIn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    // The button is kept so that unbind can detach its listener.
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
    PassiveCoolingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first; super.unbind runs only after
    // this class's own references are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTemperature = null;
    target.etTemperatureRequire = null;
    target.etTemperatureOut = null;
    target.etTemperatureIn = null;

    view2131689665.setOnClickListener(null);
    view2131689665 = null;

    super.unbind();
  }
}
