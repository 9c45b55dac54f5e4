/*
 * Tests the planting dashboard: output bars with their total, the fertilizing, prevention and
 * repair lists, and how each card's period controls change the request dates. bars and ymd are
 * shared helpers that DataBrewTest also imports. query reads the latest request of a data-plant
 * path. open logs in and waits until all three lists and the output chart show data.
 */
package com.belnevo.winerystar.data;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.data.data02_plant.DataPlantActivity;
import com.belnevo.winerystar.views.chart.MyBarChart;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.belnevo.winerystar.data.DataOverviewTest.pickFirst;
import static com.belnevo.winerystar.data.DataOverviewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Planting dashboard: output bars and total, fertilizing / prevention / repair grids, periods. */
public class DataPlantTest extends AppTest {

    /** The x labels and the bar heights of a chart, as "label=value". */
    static List<String> bars(MyBarChart chart) {
        // No chart data gives an empty list. Otherwise each entry of the first data set adds one
        // item, labeled by the x axis formatter at that index; entries 12.5 and 8.25 under 赤霞珠 and
        // 梅洛 give "赤霞珠=12.5" and "梅洛=8.25".
        List<String> bars = new ArrayList<>();
        if (chart.getData() != null) {
            for (int i = 0; i < chart.getData().getDataSetByIndex(0).getEntryCount(); i++) {
                bars.add(chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()) + "="
                        + chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getY());
            }
        }
        return bars;
    }

    /**
     * Request dates are compared in this yyyy-MM-dd form.
     */
    static String ymd(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static Map<String, String> query(String path) {
        return Backend.lastQuery("api/v1/data-plant/" + path);
    }

    private DataPlantActivity open() {
        login();
        DataPlantActivity a = start(DataPlantActivity.class);
        RecyclerView cure = a.findViewById(R.id.recycle_pestcure);
        waitFor(() -> text(cure).contains("2.5千克") && text(a.findViewById(R.id.recycle_water)).contains("6人次")
                && text(a.findViewById(R.id.recycle_pest)).contains("12升")
                && !bars(a.findViewById(R.id.bar_chart_output)).isEmpty());
        return a;
    }

    @Test
    public void showsOutputBarsTotalAndThreeGrids() {
        DataPlantActivity a = open();
        MyBarChart chart = a.findViewById(R.id.bar_chart_output);
        assertEquals("[赤霞珠=12.5, 梅洛=8.25, 霞多丽=4.0]", bars(chart).toString());
        // The total is the sum of the bars: 12.5 + 8.25 + 4.0 = 24.75.
        assertEquals("葡萄总产量: 24.75吨", ((TextView) a.findViewById(R.id.tv_total_num_output)).getText().toString());
        assertEquals("有机肥\n120千克\n复合肥\n80千克\n人工除草\n6人次\n", text(a.findViewById(R.id.recycle_water)));
        assertEquals("波尔多液\n30升\n石硫合剂\n12升\n", text(a.findViewById(R.id.recycle_pest)));
        assertEquals("嘧菌酯\n2.5千克\n", text(a.findViewById(R.id.recycle_pestcure)));
        // the week card asks up to today
        assertEquals(ymd(Calendar.getInstance()), query("remedy-total").get("endDate"));
    }

    @Test
    public void monthArrowsAndYearPickerChangeThePeriod() {
        DataPlantActivity a = open();
        TextView label = a.findViewById(R.id.tv_choose_water_time);
        Calendar month = Calendar.getInstance();
        // The month period starts on the first day of the current month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        tap(a.findViewById(R.id.rb_month_water));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), label.getText().toString());
        waitFor(() -> ymd(month).equals(query("manure-total").get("startDate")));

        tap(a.findViewById(R.id.ib_left_water));
        // last is taken before month moves back, so it is the day before this month's first, which
        // is the last day of the previous month and the new end date.
        Calendar last = (Calendar) month.clone();
        last.add(Calendar.DAY_OF_MONTH, -1);
        month.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), label.getText().toString());
        waitFor(() -> ymd(month).equals(query("manure-total").get("startDate"))
                && ymd(last).equals(query("manure-total").get("endDate")));

        // Two right taps from the previous month reach the current month and stay there.
        tap(a.findViewById(R.id.ib_right_water));
        tap(a.findViewById(R.id.ib_right_water)); // the current month has no next one
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(Calendar.getInstance().getTime()), label.getText().toString());

        tap(a.findViewById(R.id.rb_year_output));
        tap(a.findViewById(R.id.tv_choose_output_time));
        pickFirst(R.id.year);
        // The year picker's first entry is five years back, and the request covers the whole of
        // that year.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 5;
        assertEquals(year + "年", ((TextView) a.findViewById(R.id.tv_choose_output_time)).getText().toString());
        waitFor(() -> (year + "-01-01").equals(query("variety-total").get("startDate"))
                && (year + "-12-31").equals(query("variety-total").get("endDate")));
    }

    @Test
    public void emptyPeriodClearsTheCardAndErrorsToast() {
        DataPlantActivity a = open();
        // An empty variety-total response clears both the chart data and the total text.
        Backend.put("data-plant_variety-total", "[]");
        tap(a.findViewById(R.id.rb_month_output));
        MyBarChart chart = a.findViewById(R.id.bar_chart_output);
        waitFor(() -> chart.getData() == null);
        assertEquals("", ((TextView) a.findViewById(R.id.tv_total_num_output)).getText().toString());

        // The failed prevent-total request empties only the prevention list and toasts. The output
        // chart stays empty from the step before, and the fertilizing list keeps its rows.
        Backend.fail("api/v1/data-plant/prevent-total");
        tap(a.findViewById(R.id.rb_year_pest));
        waitFor(() -> a.getString(R.string.net_request_error).equals(toast()));
        waitFor(() -> text(a.findViewById(R.id.recycle_pest)).isEmpty());
        assertNull(chart.getData());
        assertTrue(text(a.findViewById(R.id.recycle_water)).contains("有机肥"));
    }
}
