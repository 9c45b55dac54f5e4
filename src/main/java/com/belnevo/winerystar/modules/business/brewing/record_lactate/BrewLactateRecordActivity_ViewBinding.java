/*
 * Binds the activity's tab bar and pager. The constructor looks up R.id.common_tablayout and
 * R.id.vp_content in the source view, which defaults to the window's decor view, and fails if
 * either is missing or has the wrong type. unbind clears both fields, then the base bindings.
 */
package com.belnevo.winerystar.modules.business.brewing.record_lactate;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.commontablayout.CommonTabLayout;
import com.belnevo.winerystar.views.viewpagers.NoSlideViewPager;

public class BrewLactateRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrewLactateRecordActivity target;

  @UiThread
  public BrewLactateRecordActivity_ViewBinding(BrewLactateRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrewLactateRecordActivity_ViewBinding(BrewLactateRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.common_tablayout, "field 'mTablayout'", CommonTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewpager'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    BrewLactateRecordActivity target = this.target;
    // The target is set to null first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewpager = null;

    super.unbind();
  }
}
