/*
 * Checks three shared widgets through the screens that host them. The year-week picker is opened
 * from the plant data screen, the log dialog from the fermentation tracking record list, and the
 * custom tab layout from the block handling screen. Picker wheels are moved with synthetic touch
 * events to their first or last row. The record list is laid out at a fixed size so a row button
 * can be tapped. The tab layout is built from MyApplication.sWineryYardList, which the last test
 * sets and then resets to null.
 */
package com.belnevo.winerystar.home;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.modules.business.brewing.record_specgravity.FermentationTrackingRecordActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.BlockHandleActivity;
import com.belnevo.winerystar.modules.data.data02_plant.DataPlantActivity;
import com.belnevo.winerystar.views.commontablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.belnevo.winerystar.home.MainScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared week picker, close dialog and tab layout, on the screens that use them. */
public class SharedViewsTest extends AppTest {

    /** Taps a picker wheel far above (first row) or below (last row) its centre. */
    private static void wheelTo(Dialog dialog, int wheelId, boolean last) {
        View wheel = dialog.findViewById(wheelId);
        // The same y is used for down and up so the gesture is a tap, not a drag; its sign picks
        // the end of the wheel.
        float y = last ? 10000 : -10000;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void weekPickerOffersSixYearsUpToTheCurrentWeek() {
        login();
        DataPlantActivity a = start(DataPlantActivity.class);
        TextView label = a.findViewById(R.id.tv_choose_output_time);
        Calendar now = Calendar.getInstance();

        // it opens on the current week
        tap(label);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The label is built from the default calendar's YEAR and WEEK_OF_YEAR, so the expected
        // week follows the JVM's locale week rules.
        assertEquals(now.get(Calendar.YEAR) + "年第" + now.get(Calendar.WEEK_OF_YEAR) + "周", label.getText().toString());

        // the first year is five years back, and its last week is the last week that year has
        tap(label);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year wheel at its first row selects the earliest year, five back; the week wheel at
        // its last row then selects that year's final week.
        wheelTo(picker, R.id.options1, false);
        wheelTo(picker, R.id.options2, true);
        tap(picker.findViewById(R.id.tv_confirm));
        Calendar old = Calendar.getInstance();
        old.add(Calendar.YEAR, -5);
        // getActualMaximum gives 52 or 53 depending on the year, the number of weeks the picker
        // must offer for it.
        assertEquals(old.get(Calendar.YEAR) + "年第" + old.getActualMaximum(Calendar.WEEK_OF_YEAR) + "周", label.getText().toString());

        // cancel keeps the label
        tap(label);
        picker = ShadowDialog.getLatestDialog();
        // The year wheel is moved before cancelling to show that an unconfirmed change is
        // discarded.
        wheelTo(picker, R.id.options1, true);
        tap(picker.findViewById(R.id.tv_cancel));
        assertFalse(picker.isShowing());
        assertEquals(old.get(Calendar.YEAR) + "年第" + old.getActualMaximum(Calendar.WEEK_OF_YEAR) + "周", label.getText().toString());
    }

    @Test
    public void logDialogIsFourFifthsWideAndCloses() {
        login();
        FermentationTrackingRecordActivity a = start(FermentationTrackingRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The list is measured and laid out at 1080 by 20000 pixels so row 0 has a view. Without
        // layout, findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ib_btn_dialog));
        Dialog log = ShadowDialog.getLatestDialog();
        assertTrue(log.isShowing());
        assertEquals("皮渣下沉", ((TextView) log.findViewById(R.id.tv_content)).getText().toString());
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The width is the screen width times 0.8, truncated; for example 1080 gives 864.
        assertEquals((int) (screen * 0.8), log.getWindow().getAttributes().width);
        tap(log.findViewById(R.id.ib_btn_close));
        assertFalse(log.isShowing());
    }

    /**
     * Builds yard beans in the order of the given names, with ids "11", "12" and so on; a tenth
     * yard would get "110".
     */
    private static List<CommonWineryYardListResult.DataBean> yards(String... names) {
        List<CommonWineryYardListResult.DataBean> yards = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            CommonWineryYardListResult.DataBean yard = new CommonWineryYardListResult.DataBean();
            yard.setId("1" + (i + 1));
            yard.setName(names[i]);
            yards.add(yard);
        }
        return yards;
    }

    private static boolean underlined(CommonTabLayout tabs, int i) {
        // A tab counts as selected when its custom view's indicator is visible.
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_indicator).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tabLayoutUnderlinesTheSelectedTabAndScrollsFromThreeTabs() {
        login();
        // Must be set before start so the screen builds its tabs from this list.
        MyApplication.sWineryYardList = yards("一号葡萄园", "二号葡萄园");
        BlockHandleActivity a = start(BlockHandleActivity.class);
        CommonTabLayout tabs = a.findViewById(R.id.common_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("二号葡萄园", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_item_text)).getText().toString());
        // Two tabs use fixed mode; the three-tab case below switches to scrollable.
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertTrue(underlined(tabs, 0));
        tabs.getTabAt(1).select();
        idle();
        assertTrue(underlined(tabs, 1));
        assertFalse(underlined(tabs, 0));

        MyApplication.sWineryYardList = yards("一号葡萄园", "二号葡萄园", "三号葡萄园");
        CommonTabLayout three = start(BlockHandleActivity.class).findViewById(R.id.common_tablayout);
        assertEquals(TabLayout.MODE_SCROLLABLE, three.getTabMode());
        // Reset so the static list does not carry over into other tests.
        MyApplication.sWineryYardList = null;
    }
}
