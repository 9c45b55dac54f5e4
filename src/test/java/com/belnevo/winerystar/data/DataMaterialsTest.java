/*
 * Tests the materials dashboard: four consumable lists, each with its own period controls, and the
 * oak barrel table. The list cards share the data-inventory/type path and differ in its type
 * parameter; the tests here use 1, 2 and 3 for the first three lists. query returns only the
 * latest of these requests, so every wait also matches the type to know which card asked. rows
 * gives a list's text with one field per line.
 */
package com.belnevo.winerystar.data;

import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.data.data06_materials.DataMaterialsActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import backend.Backend;

import static com.belnevo.winerystar.data.DataOverviewTest.pickFirst;
import static com.belnevo.winerystar.data.DataOverviewTest.tap;
import static org.junit.Assert.assertEquals;

/** Materials dashboard: four consumable lists per month/year and the oak barrel table. */
public class DataMaterialsTest extends AppTest {

    private static String rows(DataMaterialsActivity a, int id) {
        return text(a.findViewById(id));
    }

    private static Map<String, String> query() {
        return Backend.lastQuery("api/v1/data-inventory/type");
    }

    private DataMaterialsActivity open() {
        login();
        DataMaterialsActivity a = start(DataMaterialsActivity.class);
        // Waits until each of the five lists has text, so no test starts on a half-filled screen.
        waitFor(() -> rows(a, R.id.recycle_feiliao).length() > 0 && rows(a, R.id.recycle_nongyao).length() > 0
                && rows(a, R.id.recycle_tianjiaji).length() > 0 && rows(a, R.id.recycle_huayanshiji).length() > 0
                && rows(a, R.id.recycle_xiangmutong).length() > 0);
        return a;
    }

    @Test
    public void showsFourListsAndTheOakTable() {
        DataMaterialsActivity a = open();
        assertEquals("有机肥\n500千克\n120千克\n复合肥\n300千克\n80千克\n", rows(a, R.id.recycle_feiliao));
        assertEquals("波尔多液\n60升\n30升\n", rows(a, R.id.recycle_nongyao));
        assertEquals("偏重亚硫酸钾\n20千克\n4千克\n", rows(a, R.id.recycle_tianjiaji));
        assertEquals("氢氧化钠标准液\n10瓶\n2瓶\n", rows(a, R.id.recycle_huayanshiji));
        // In each oak row the last number equals the sum of the two before it (20 + 12 = 32, 8 + 4
        // = 12).
        assertEquals("烟台桶厂\n225升\n20\n12\n32\n宁夏木桶厂\n300升\n8\n4\n12\n", rows(a, R.id.recycle_xiangmutong));
    }

    @Test
    public void yearArrowsAndMonthPickerChangeThePeriod() {
        DataMaterialsActivity a = open();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year period of list type 1 starts on January 1 of this year; the left arrow moves it
        // back one year, to January 1 through December 31.
        tap(a.findViewById(R.id.rb_year_feiliao));
        waitFor(() -> "1".equals(query().get("type")) && (year + "-01-01").equals(query().get("startDate")));
        tap(a.findViewById(R.id.ib_left_feiliao));
        assertEquals((year - 1) + "年", ((TextView) a.findViewById(R.id.tv_choose_time_feiliao)).getText().toString());
        waitFor(() -> ((year - 1) + "-01-01").equals(query().get("startDate"))
                && ((year - 1) + "-12-31").equals(query().get("endDate")));

        // The month picker's first year entry lands five years back in the current month, and the
        // request then starts on the first of that month.
        tap(a.findViewById(R.id.tv_choose_time_nongyao));
        pickFirst(R.id.year);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.YEAR, -5);
        String month = new SimpleDateFormat("yyyy年MM月").format(first.getTime());
        assertEquals(month, ((TextView) a.findViewById(R.id.tv_choose_time_nongyao)).getText().toString());
        String start = new SimpleDateFormat("yyyy-MM").format(first.getTime()) + "-01";
        waitFor(() -> "2".equals(query().get("type")) && start.equals(query().get("startDate")));
    }

    @Test
    public void emptyPeriodEmptiesItsListAndErrorsToast() {
        login();
        // Only the oak path fails, so the error toast shows and the table stays empty while the
        // other lists still fill.
        Backend.fail("api/v1/data-inventory/oak");
        DataMaterialsActivity a = start(DataMaterialsActivity.class);
        waitFor(() -> a.getString(R.string.net_request_error).equals(toast()));
        waitFor(() -> rows(a, R.id.recycle_tianjiaji).length() > 0);
        assertEquals("", rows(a, R.id.recycle_xiangmutong));

        // The response keyed with type=3 empties only the third list, and the type-2 list keeps
        // its rows.
        Backend.put("data-inventory_type@type=3", "[]");
        tap(a.findViewById(R.id.ib_left_tianjiaji));
        waitFor(() -> rows(a, R.id.recycle_tianjiaji).isEmpty());
        assertEquals("波尔多液\n60升\n30升\n", rows(a, R.id.recycle_nongyao));
    }
}
