/*
 * Connects BeiDongJiangWenActivity to its layout. The constructor finds the four temperature
 * EditTexts by id and assigns them to the activity's fields, then wires the confirm button to the
 * activity's onClick through a debouncing listener. unbind clears those fields and the listener;
 * it works once, and a second call throws IllegalStateException.
 */
package com.belnevo.winerystar.modules.business.store.operation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;

public class BeiDongJiangWenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BeiDongJiangWenActivity target;

  private View view2131689665;

  @UiThread
  public BeiDongJiangWenActivity_ViewBinding(BeiDongJiangWenActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeiDongJiangWenActivity_ViewBinding(final BeiDongJiangWenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPinWen = Utils.findRequiredViewAsType(source, R.id.et_pin_wen, "field 'etPinWen'", EditText.class);
    target.etRequireTemp = Utils.findRequiredViewAsType(source, R.id.et_require_temp, "field 'etRequireTemp'", EditText.class);
    target.etTempOut = Utils.findRequiredViewAsType(source, R.id.et_temp_out, "field 'etTempOut'", EditText.class);
    target.etTempIn = Utils.findRequiredViewAsType(source, R.id.et_in_temp, "field 'etTempIn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131689665 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, in addition to the ClickUtil check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BeiDongJiangWenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a repeat call fails at the check above.
    this.target = null;

    target.etPinWen = null;
    target.etRequireTemp = null;
    target.etTempOut = null;
    target.etTempIn = null;

    // The button view is kept only so its listener can be removed here, which stops that listener
    // from holding on to the activity.
    view2131689665.setOnClickListener(null);
    view2131689665 = null;

    super.unbind();
  }
}
