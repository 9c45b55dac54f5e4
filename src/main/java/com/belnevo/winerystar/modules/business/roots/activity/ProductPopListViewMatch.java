/*
 * Shows a dropdown list of ParamBean items under an anchor view in an inner PopupWindow, which is
 * shown as soon as either constructor runs. Each row shows the item's toString() text. Tapping a
 * row passes its position to the optional PopListItemClick callback and then dismisses the popup.
 * The full-width constructor also dims the host activity window while the popup is open and
 * restores it on dismiss; the width constructor leaves the window as it is.
 */
package com.belnevo.winerystar.modules.business.roots.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.roots.bean.ParamBean;
import com.belnevo.winerystar.util.ScreenUtils;

import java.util.List;

public class ProductPopListViewMatch extends PopupWindow {
    /**
     * This inner window is the one actually shown and dismissed.
     */
    private final PopupWindow mPopupWindow;
    Activity mActivity;
    /**
     * May be null; the row click handler checks before calling it.
     */
    PopListItemClick mPopListItemClick;
    public interface PopListItemClick {
        void onPopItemClick(int pos);
    }

    public ProductPopListViewMatch(Activity activity, View anchor, List<ParamBean> strArray, PopListItemClick popListItemClick) {
        this.mActivity = activity;
        mPopListItemClick = popListItemClick;

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_width_list, null,false);
        initPopContentView(contentView,strArray);
        // The initial height of a quarter of the screen (1920 px gives 480) is replaced by
        // WRAP_CONTENT on the next line, so the list sizes to its rows.
        mPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight()/4,true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with outside touchability, lets a tap outside the
        // popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_pop);
        mPopupWindow.showAsDropDown(anchor, 0, 0);
        // Dims the window after the popup is shown; the dismiss listener resets alpha to 1.
        showWindowAlpha(0.75f);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                showWindowAlpha(1f);
            }
        });
    }

    /**
     * Takes the width in pixels from the caller and sets no dim and no dismiss listener, so window
     * alpha is never changed.
     */
    public ProductPopListViewMatch(Activity activity, View anchor, List<ParamBean> strArray,int width, PopListItemClick popListItemClick) {
        this.mActivity = activity;
        mPopListItemClick = popListItemClick;

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_width_list, null,false);
        initPopContentView(contentView,strArray);
        mPopupWindow = new PopupWindow(contentView, width,ScreenUtils.getScreenHeight()/4,true);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_pop);
        mPopupWindow.showAsDropDown(anchor, 0, 0);
    }
    /**
     * 设置窗口透明度
     */
    private void showWindowAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window; FLAG_DIM_BEHIND is added on every call
        // and never cleared.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }
    private void initPopContentView(View contentView, List<ParamBean> strArray) {
        ListView popListView = (ListView) contentView.findViewById(R.id.list_pop);
        initListAdapter(strArray,popListView);

        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mPopListItemClick!=null){
                    mPopListItemClick.onPopItemClick(position);
                }
                // The listener is built before mPopupWindow is assigned, but it runs only on a
                // tap, after the constructor has set it.
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Subclasses can override this to bind a different adapter.
     */
    protected void initListAdapter(List<ParamBean> strArray, ListView popListView) {
        ArrayAdapter<ParamBean> arrayAdapter = new ArrayAdapter<ParamBean>(mActivity, R.layout.item_pop_list_textview, strArray);
        popListView.setAdapter(arrayAdapter);
    }
}
