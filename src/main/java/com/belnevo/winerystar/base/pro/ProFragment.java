/*
 * Base fragment that inflates a subclass's layout, binds it with ButterKnife, and then calls the
 * subclass hooks initView and initData once the host activity is created. Across the lifecycle it
 * logs each callback. It registers itself with the default EventBus from onStart or onResume and
 * unregisters in onDestroyView or onDestroy. When a subclass returns true from activityState, the
 * layout is wrapped in a ViewAnimator with loading, content, empty and error children, and the
 * showBase methods switch between them; a tap on the empty or error child retries the load. It
 * also offers Intent and Toast helpers that use the activity stored in onActivityCreated.
 */
package com.belnevo.winerystar.base.pro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.events.BaseEvent;
import com.belnevo.winerystar.util.MLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ProFragment extends Fragment {

    /**
     * Keeps this value only until onCreate replaces it with the runtime class's simple name, so
     * the onAttach and onCreate log lines still use this default.
     */
    protected String TAG = "mProFragment";

    /**
     * A return of 0 makes initContentView use the empty layout in place of the content.
     */
    protected abstract int getFragmentLayoutId();

    /**
     * Called from onActivityCreated after the view has been bound, so bound fields are ready;
     * initData always follows it.
     */
    protected abstract void initView();

    /**
     * Also called by the retry listener that show attaches to the empty or error child, so it can
     * run more than once per view.
     */
    protected abstract void initData();

    /**
     * Assigned in onActivityCreated and null before that, in which case showToast and
     * showToastLong return without showing anything.
     */
    protected FragmentActivity mActivity;
    protected ProFragment mFragment;
    /**
     * Target of onButtonPressed; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ProFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MLog.d(TAG, "---onAttach---");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.d(TAG, "---onCreate---");
        TAG = getClass().getSimpleName();
    }

    /**
     * The root view handed to the framework: either the ViewAnimator wrapper or the plain content
     * layout.
     */
    View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.d(TAG, "---onCreateView---");
        // The inflater and container arguments go unused; initContentView inflates with the
        // activity's inflater service and no parent.
        mContentView = initContentView();
        // Binding here makes the subclass's annotated views available to initView, which runs
        // later in onActivityCreated.
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLog.d(TAG, "---onActivityCreated---");
        mActivity = getActivity();
        mFragment = this;
        // initView runs before initData, so data loading finds its views already set up.
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.d(TAG, "---onStart---");
        // The isRegistered check stops the second call, from onResume or a later restart, from
        // making EventBus throw for double registration. Registration also needs a Subscribe
        // method in the class, and onProEvent supplies one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.d(TAG, "---onResume---");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.d(TAG, "---onPause---");
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.d(TAG, "---onStop---");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.d(TAG, "---onDestroyView---");
        // The same guarded unregister appears in onDestroy, so whichever runs first does the work
        // and the other does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "---onDestroy---");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MLog.d(TAG, "---onDetach---");
        mListener = null;
    }

    /**
     * Callback for passing interactions in this fragment on to a listener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Forwards the Uri only when a listener is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    private View initContentView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The order of children matters: loading is attached at index 0, content at 1, empty at 2
        // and error at 3, which are exactly the STATE_ values that show uses.
        if (activityState()) {
            mContentView = inflater.inflate(R.layout.pro_viewanimator, null, false);
            mViewAnimator = (ViewAnimator) mContentView.findViewById(R.id.home);
            inflater.inflate(baseLoadingLayoutResID(), mViewAnimator, true);
            // A content id of 0 falls back to the empty layout, so the empty view then fills both
            // slot 1 and slot 2.
            inflater.inflate(getFragmentLayoutId() == 0 ? baseEmptyLayoutResID() : getFragmentLayoutId(), mViewAnimator, true);
            inflater.inflate(baseEmptyLayoutResID(), mViewAnimator, true);
            inflater.inflate(baseErrorLayoutResID(), mViewAnimator, true);
        } else {
            // Without the state mode the content layout is the whole root, and mViewAnimator stays
            // null.
            mContentView = inflater.inflate(getFragmentLayoutId() == 0 ? baseEmptyLayoutResID() : getFragmentLayoutId(), null, false);
        }

        return mContentView;
    }

    /**
     * loading
     */
    public int baseLoadingLayoutResID() {
        // Public and non-final, so a subclass can return its own layout; the same holds for the
        // empty and error ids below.
        return R.layout.base_layout_loading;
    }

    /**
     * empty
     */
    public int baseEmptyLayoutResID() {
        return R.layout.base_layout_empty;
    }

    /**
     * error
     */
    public int baseErrorLayoutResID() {
        return R.layout.base_layout_error;
    }


    /**
     * 是否启用加载状态模式
     */
    public boolean activityState() {
        // Off by default. A subclass returns true to get the four-child ViewAnimator; while this
        // is false, show does nothing.
        return false;
    }

    /**
     * The STATE_ values below are child indices of this animator, not separate flags;
     * showBaseEmpty, for example, passes 2 and displays the third inflated child.
     */
    ViewAnimator mViewAnimator;  //动画器

    /**
     * 主要内容模式
     */
    private static final int STATE_CONTENT = 1;
    /**
     * 加载模式
     */
    private static final int STATE_LOADING = 0;

    /**
     * 空数据模式
     */
    private static final int STATE_EMPTY = 2;
    /**
     * 错误模式
     */
    private static final int STATE_ERROR = 3;

    public void showBaseContent() {
        show(STATE_CONTENT);
    }

    public void showBaseLoading() {
        show(STATE_LOADING);
    }

    public void showBaseEmpty() {
        show(STATE_EMPTY);
    }

    public void showBaseError() {
        show(STATE_ERROR);
    }

    private void show(int showState) {
        if (!activityState()) {
            MLog.d("当前activity没有打开加载状态模式! activityState() = false");
            return;
        }
        if (mViewAnimator == null) {
            MLog.e(TAG, "mViewAnimator == null");
            return;
        }
        // Switching to the child already on screen returns early, which also avoids attaching the
        // retry listener again.
        int displayedChild = mViewAnimator.getDisplayedChild();
        if (displayedChild == showState) { //相同不需要重复切换
            MLog.d(TAG, "displayedChild == showState");
            return;
        }
        mViewAnimator.setDisplayedChild(showState);
        // Example: showBaseError displays child 3. A tap on it calls showBaseLoading, which moves
        // to child 0, and then re-runs initData so the subclass can reload and switch state again.
        if (showState == STATE_EMPTY || showState == STATE_ERROR) {
            mViewAnimator.getCurrentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBaseLoading();
                    initData();
                }
            });
        }
    }

    public void startActivity(Class<?> cls) {
        // Each start helper builds its Intent from mActivity, which is assigned in
        // onActivityCreated.
        Intent intent = new Intent(mActivity, cls);
        startActivity(intent);
    }

    /**
     * 带参跳转
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        // The bundle's entries are copied into the Intent extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 带返回参跳转
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * toast
     */
    public void showToast(String msgStr) {
        // Empty or null text, or an activity not yet set, skips the toast silently.
        if (TextUtils.isEmpty(msgStr) || mActivity == null) {
            return;
        }
        Toast.makeText(mActivity, msgStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * toast
     */
    public void showToastLong(String msgStr) {
        if (TextUtils.isEmpty(msgStr) || mActivity == null) {
            return;
        }
        Toast.makeText(mActivity, msgStr, Toast.LENGTH_LONG).show();
    }

    /**
     * EventBus calls this on the main thread for posted BaseEvent instances, and with its default
     * event inheritance also for subclasses; the body here is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProEvent(BaseEvent event) {

    }
}
