/*
 * Tests the filling dashboard's six totals, which figures reads as one space-joined string in
 * FIGURES order. open waits until the first figure has loaded. The tests then swap Backend
 * responses and switch periods, checking three cases: an empty object, an object holding only the
 * filling part, and a failed request. A missing figure shows as a dash.
 */
package com.belnevo.winerystar.data;

import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.data.data05_filling.DataFillingActivity;

import org.junit.Test;

import java.util.Calendar;

import backend.Backend;

import static com.belnevo.winerystar.data.DataOverviewTest.pickFirst;
import static com.belnevo.winerystar.data.DataOverviewTest.tap;
import static org.junit.Assert.assertEquals;

/** Filling dashboard: filling and labeling totals per period, "—" when missing. */
public class DataFillingTest extends AppTest {

    /**
     * Filling figures first, then labeling, each as work, count and workers.
     */
    private static final int[] FIGURES = {R.id.tv_filling_work_num, R.id.tv_filling_num, R.id.tv_filling_worker_num,
            R.id.tv_labeling_work_num, R.id.tv_labeling_num, R.id.tv_labeling_worker_num};

    private static String figures(DataFillingActivity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : FIGURES) {
            sb.append(((TextView) a.findViewById(id)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    private DataFillingActivity open() {
        login();
        DataFillingActivity a = start(DataFillingActivity.class);
        waitFor(() -> figures(a).startsWith("12.5吨"));
        return a;
    }

    @Test
    public void showsFillingAndLabelingTotals() {
        DataFillingActivity a = open();
        assertEquals("12.5吨 16000瓶 8人 16000瓶 15800瓶 5人", figures(a));

        tap(a.findViewById(R.id.rb_year_filling));
        tap(a.findViewById(R.id.tv_choose_filling_time));
        pickFirst(R.id.year);
        // The year picker's first entry is five years back, and the year period runs from January
        // 1 to December 31 of that year.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 5;
        assertEquals(year + "年", ((TextView) a.findViewById(R.id.tv_choose_filling_time)).getText().toString());
        waitFor(() -> (year + "-12-31").equals(Backend.lastQuery("api/v1/data-filling/filling").get("endDate")));
        assertEquals(year + "-01-01", Backend.lastQuery("api/v1/data-filling/filling").get("startDate"));
    }

    @Test
    public void missingFiguresShowDashes() {
        DataFillingActivity a = open();
        // An empty object turns every figure into a dash and brings a no-data toast.
        Backend.put("data-filling_filling", "{}");
        tap(a.findViewById(R.id.rb_month_filling));
        waitFor(() -> figures(a).equals("— — — — — —"));
        assertEquals("暂无数据", toast());

        // Only the filling part is given, so the three labeling figures stay dashes, and workload
        // 3 shows as 3吨.
        Backend.put("data-filling_filling", "{\"filling\":{\"workload\":\"3\",\"fillingNum\":4000,\"workersNum\":2}}");
        tap(a.findViewById(R.id.ib_left_filling));
        waitFor(() -> figures(a).equals("3吨 4000瓶 2人 — — —"));

        // After a failed request all six figures fall back to dashes.
        Backend.fail("api/v1/data-filling/filling");
        tap(a.findViewById(R.id.rb_week_filling));
        waitFor(() -> a.getString(R.string.net_request_error).equals(toast()));
        assertEquals("— — — — — —", figures(a));
    }
}
