package com.belnevo.winerystar.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.belnevo.winerystar.R;

/**
 * 手写的 BaseFragment 绑定（BaseFragment 不经 butterknife-compiler 处理）：只有资源绑定 mStrNetRequestError。
 * 子类的绑定类以 super(target, source.getContext()) 调用它。
 */
public class BaseFragment_ViewBinding implements Unbinder {
  /**
   * @deprecated Use {@link #BaseFragment_ViewBinding(BaseFragment, Context)} for direct creation.
   *     Only present for runtime invocation through {@code ButterKnife.bind()}.
   */
  @Deprecated
  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    // Only the view's context is used, so this delegates to the Context constructor.
    this(target, source.getContext());
  }

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, Context context) {
    // This binds a single string resource and no views.
    target.mStrNetRequestError = context.getResources().getString(R.string.net_request_error);
  }

  /**
   * Nothing is held, so there is nothing to release.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
