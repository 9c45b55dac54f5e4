/*
 * Connects MainActivity's annotated fields to views in its layout, after the base class binds its
 * own. The one-argument constructor searches the activity window's decor view. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time instead of leaving a null
 * field, and unbind clears the fields exactly once.
 */
package com.belnevo.winerystar.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.viewpagers.NoSlideViewPager;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each call checks the view's type and throws if the id is absent, naming the field in the
    // message.
    target.layoutNeedMoneyTips = Utils.findRequiredViewAsType(source, R.id.layout_need_money_tips, "field 'layoutNeedMoneyTips'", FrameLayout.class);
    target.tvNeedMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_need_money_tips, "field 'tvNeedMoneyTips'", TextView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", NoSlideViewPager.class);
    target.rgTabs = Utils.findRequiredViewAsType(source, R.id.rgTabs, "field 'rgTabs'", RadioGroup.class);
    target.layoutStop = Utils.findRequiredViewAsType(source, R.id.layout_stop, "field 'layoutStop'", FrameLayout.class);
    target.potMine = Utils.findRequiredView(source, R.id.pot_mine, "field 'potMine'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was already cleared; this class nulls its own fields
    // before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNeedMoneyTips = null;
    target.tvNeedMoneyTips = null;
    target.vpHome = null;
    target.rgTabs = null;
    target.layoutStop = null;
    target.potMine = null;

    super.unbind();
  }
}
