/*
 * Fills BaseActivity's status bar view, title bar views and network-error string from a given root
 * view, and unbind sets the six view fields back to null. BaseActivity.onCreate creates one
 * against the decor view when ButterKnife.bind returns a binder of another type.
 */
package com.belnevo.winerystar.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevo.winerystar.R;

/**
 * 手写的 BaseActivity 绑定（BaseActivity 不经 butterknife-compiler 处理）：
 * 绑定基类布局 activity_base 中的状态栏与标题栏视图，以及 mStrNetRequestError。
 * 子类的绑定类以 super(target, source) 调用它。
 */
public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the quoted field name appears in that
    // error message.
    target.mStatusBar = Utils.findRequiredView(source, R.id.base_status_bar, "field 'mStatusBar'");
    target.mTitleLayout = Utils.findRequiredView(source, R.id.base_title_layout, "field 'mTitleLayout'");
    target.mTitleIvLeft = Utils.findRequiredViewAsType(source, R.id.base_title_iv_left, "field 'mTitleIvLeft'", ImageView.class);
    target.mTitleTvLeft = Utils.findRequiredViewAsType(source, R.id.base_title_tv_left, "field 'mTitleTvLeft'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.base_title_tv, "field 'mTvTitle'", TextView.class);
    target.mTitleIvRight = Utils.findRequiredViewAsType(source, R.id.base_title_iv_right, "field 'mTitleIvRight'", ImageView.class);

    // Taken from the resources of the source view's context.
    target.mStrNetRequestError = source.getContext().getResources().getString(R.string.net_request_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws.
    this.target = null;

    // The string field keeps its value; only the views are released.
    target.mStatusBar = null;
    target.mTitleLayout = null;
    target.mTitleIvLeft = null;
    target.mTitleTvLeft = null;
    target.mTvTitle = null;
    target.mTitleIvRight = null;
  }
}
