/*
 * Finds the activity's radio group and pager in a view tree, assigns them to the activity's
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root. unbind works only once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.base.BaseActivity_ViewBinding;
import com.belnevo.winerystar.views.viewpagers.NoSlideViewPager;

public class GrapeWineRecordAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GrapeWineRecordAddActivity target;

  @UiThread
  public GrapeWineRecordAddActivity_ViewBinding(GrapeWineRecordAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrapeWineRecordAddActivity_ViewBinding(GrapeWineRecordAddActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in its message.
    target.rpGrapeWineRecordAdd = Utils.findRequiredViewAsType(source, R.id.rp_grape_wine_record_add, "field 'rpGrapeWineRecordAdd'", RadioGroup.class);
    target.vpGrapeWineRecordAdd = Utils.findRequiredViewAsType(source, R.id.vp_grape_wine_record_add, "field 'vpGrapeWineRecordAdd'", NoSlideViewPager.class);
  }

  @Override
  public void unbind() {
    GrapeWineRecordAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rpGrapeWineRecordAdd = null;
    target.vpGrapeWineRecordAdd = null;

    super.unbind();
  }
}
