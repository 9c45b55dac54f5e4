/*
 * Checks the storage dashboard. open() logs in and waits until the total label and both legend
 * lists have text. One test then compares the wine total, the bar values, both pie legends and
 * selected slice values. The other swaps in an empty bucket-wine response and a failing
 * bottle-wine request, and checks that each pie card hides. Bar values are read with
 * DataPlantTest.bars and taps go through DataOverviewTest.tap. Legends are compared as two-decimal
 * percentage strings, and slices as floats within 0.01.
 */
package com.belnevo.winerystar.data;

import android.view.View;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.data.data04_store.DataStoreActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;

import java.util.Calendar;

import backend.Backend;

import static com.belnevo.winerystar.data.DataOverviewTest.tap;
import static com.belnevo.winerystar.data.DataPlantTest.bars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Storage dashboard: wine total with bars, oak-barrel and bottle pies with legends. */
public class DataStoreTest extends AppTest {

    private static String label(DataStoreActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the y value of entry i in the chart's first data set. It throws if the chart has no
     * data yet, so call it only after open() has waited.
     */
    private static float slice(DataStoreActivity a, int chartId, int i) {
        return ((PieChart) a.findViewById(chartId)).getData().getDataSetByIndex(0).getEntryForIndex(i).getY();
    }

    private DataStoreActivity open() {
        login();
        DataStoreActivity a = start(DataStoreActivity.class);
        // All three views are awaited because the total, oak and bottle figures can arrive at
        // different times.
        waitFor(() -> label(a, R.id.tv_total_store).length() > 0 && text(a.findViewById(R.id.recycle_oak)).length() > 0
                && text(a.findViewById(R.id.recycle_vase)).length() > 0);
        return a;
    }

    @Test
    public void showsTotalBarsAndPiesWithLegends() {
        DataStoreActivity a = open();
        assertEquals("储酒总量: 35.50 吨", label(a, R.id.tv_total_store));
        assertEquals("[赤霞珠=20.0, 梅洛=10.5, 霞多丽=5.0]", bars(a.findViewById(R.id.bar_chart_store)).toString());

        assertEquals("木桶酒存量: 40桶", label(a, R.id.tv_total_oak));
        // The legend prints shares with two decimals; the matching slice holds the raw 75.
        assertEquals("赤霞珠：75.00%\n梅洛：25.00%\n", text(a.findViewById(R.id.recycle_oak)));
        assertEquals(75f, slice(a, R.id.oakPieChart, 0), 0.01f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_oak).getVisibility());

        assertEquals("瓶装酒存量: 1200瓶", label(a, R.id.tv_vase_total));
        // Shares of one half, one third and one sixth print with two decimals, so one third shows
        // as 33.33 and slice 2 is about 16.67.
        assertEquals("干红：50.00%\n干白：33.33%\n桃红：16.67%\n", text(a.findViewById(R.id.recycle_vase)));
        assertEquals(16.67f, slice(a, R.id.vasePieChart, 2), 0.01f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_vase).getVisibility());
    }

    @Test
    public void emptyPeriodHidesThePieCardAndErrorsToast() {
        DataStoreActivity a = open();
        // The override must be in place before the tap, since the tap sends the next bucket-wine
        // request.
        Backend.put("storage_data_bucket_wine", "{\"count\":0,\"list\":[]}");
        tap(a.findViewById(R.id.rb_year_oak));
        waitFor(() -> a.findViewById(R.id.fl_oak).getVisibility() == View.GONE);
        assertEquals("木桶酒存量: 0桶", label(a, R.id.tv_total_oak));
        Calendar jan1 = Calendar.getInstance();
        // Sets local midnight of January 1 of the current year. The millisecond field is left as
        // it was, so both sides below are divided by 1000 to compare whole seconds.
        jan1.set(jan1.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        assertEquals(jan1.getTimeInMillis() / 1000, Long.parseLong(Backend.lastQuery("api/v1/storage_data/bucket_wine").get("startTime")) / 1000);
        // An empty list leaves the chart with no data at all, not an empty data set.
        assertNull(((PieChart) a.findViewById(R.id.oakPieChart)).getData());

        // The failure is registered before tapping the month button, so that request fails, the
        // vase card hides and the error toast appears.
        Backend.fail("api/v1/storage_data/bottle_wine");
        tap(a.findViewById(R.id.rb_month_vase));
        waitFor(() -> a.findViewById(R.id.fl_vase).getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.net_request_error), toast());
    }
}
