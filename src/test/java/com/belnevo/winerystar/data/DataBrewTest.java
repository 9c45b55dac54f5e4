/*
 * Tests the brewing data dashboard: the yeast bar chart and the pot panel a bar opens, the pot
 * popup that feeds the craft chart, and what happens when a request fails or no pot is chosen.
 * open logs in and waits until the yeast chart has bars. pick keeps tapping until a list popup
 * shows, then returns the chosen entry's string and clicks it. Requests are checked through
 * Backend.lastQuery on the yeast_pot and oper paths.
 */
package com.belnevo.winerystar.data;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.data.data03_brew.DataBrewActivity;
import com.belnevo.winerystar.views.chart.MyBarChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.belnevo.winerystar.data.DataOverviewTest.tap;
import static com.belnevo.winerystar.data.DataPlantTest.bars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Brewing dashboard: yeast bars with the pot panel, fermentation pot popup and craft bars. */
public class DataBrewTest extends AppTest {

    /**
     * Null both when no popup was opened and when the latest one is closed, so callers can poll
     * it.
     */
    static ListView popList() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop == null || !pop.isShowing() ? null : pop.getContentView().findViewById(R.id.list_pop);
    }

    /** Taps the anchor until its popup shows (the list behind it comes from the stand-in) and picks an entry. */
    static String pick(View anchor, int position) {
        // The tap sits inside the condition, so it is repeated each time the condition is checked,
        // until a tap opens the popup.
        waitFor(() -> {
            tap(anchor);
            return popList() != null;
        });
        ListView list = popList();
        String item = String.valueOf(list.getAdapter().getItem(position));
        // The entry's string is read before the click, while the popup still shows; the click
        // passes a null view and uses the position as the id.
        list.performItemClick(null, position, position);
        idle();
        return item;
    }

    private DataBrewActivity open() {
        login();
        DataBrewActivity a = start(DataBrewActivity.class);
        waitFor(() -> !bars(a.findViewById(R.id.bar_chart_yeast)).isEmpty());
        return a;
    }

    @Test
    public void yeastBarOpensThePotPanel() {
        DataBrewActivity a = open();
        MyBarChart chart = a.findViewById(R.id.bar_chart_yeast);
        assertEquals("[果香酵母=5.0, 红葡萄酒酵母=3.0]", bars(chart).toString());
        View panel = a.findViewById(R.id.layout_mark_view);
        assertEquals(View.GONE, panel.getVisibility());

        // Highlighting x value 1 selects the second bar, so the panel lists that yeast's pots and
        // the request carries its id, y2.
        chart.highlightValue(1f, 0);
        waitFor(() -> panel.getVisibility() == View.VISIBLE && text(panel).contains("4# 使用3次"));
        assertEquals("y2", Backend.lastQuery("api/v1/brew_data/yeast_pot").get("id"));
        tap(a.findViewById(R.id.ib_close_mark_view));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void potPopupDrawsItsCraftBars() {
        DataBrewActivity a = open();
        // the craft card asks for a pot until one is chosen
        assertEquals(a.getString(R.string.please_choose_pot), toast());
        assertNull(Backend.lastQuery("api/v1/brew_data/oper"));
        // Entry 0 is the prompt itself; entry 1 is pot 2#, whose request sends potId 102.
        assertEquals("请选择罐号", pick(a.findViewById(R.id.tv_select_pot), 0));

        assertEquals("2#", pick(a.findViewById(R.id.tv_select_pot), 1));
        assertEquals("2#", ((TextView) a.findViewById(R.id.tv_select_pot)).getText().toString());
        MyBarChart craft = a.findViewById(R.id.bar_chart_craft);
        waitFor(() -> !bars(craft).isEmpty());
        assertEquals("102", Backend.lastQuery("api/v1/brew_data/oper").get("potId"));
        assertEquals("[打循环=6.0, 倒罐=2.0, 测糖=9.0]", bars(craft).toString());
    }

    @Test
    public void yeastErrorClearsTheChartAndMonthWithoutPotPrompts() {
        login();
        // The yeast path fails from the start, so the chart is left with no data at all.
        Backend.fail("api/v1/brew_data/yeast");
        DataBrewActivity a = start(DataBrewActivity.class);
        waitFor(() -> a.getString(R.string.net_request_error).equals(toast()));
        assertNull(((MyBarChart) a.findViewById(R.id.bar_chart_yeast)).getData());

        // With no pot chosen, tapping month on the craft card only prompts and sends no oper
        // request.
        tap(a.findViewById(R.id.rb_month_craft));
        assertEquals(a.getString(R.string.please_choose_pot), toast());
        assertNull(Backend.lastQuery("api/v1/brew_data/oper"));
    }
}
