/*
 * Checks the main screen's data tab and the year overview dashboard. tap() spaces clicks at least
 * 450 ms apart, and pickFirst() chooses a wheel's top row by a tap far above it. The tests use
 * both for the tab, the tiles and the year picker. The overview tests compare the texts, bars and
 * request year with the current year, then cover an earlier year, a missing session and a failing
 * request.
 */
package com.belnevo.winerystar.data;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.home.activity.MainActivity;
import com.belnevo.winerystar.modules.data.data01_overview.DataOverviewActivity;
import com.belnevo.winerystar.modules.data.data02_plant.DataPlantActivity;
import com.belnevo.winerystar.modules.data.data03_brew.DataBrewActivity;
import com.belnevo.winerystar.modules.data.data04_store.DataStoreActivity;
import com.belnevo.winerystar.modules.data.data05_filling.DataFillingActivity;
import com.belnevo.winerystar.modules.data.data06_materials.DataMaterialsActivity;
import com.belnevo.winerystar.modules.data.data07_soil.DataSoilActivity;
import com.belnevo.winerystar.modules.data.data08_wine.DataWineActivity;
import com.belnevo.winerystar.views.chart.HorizontalProgressView;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The data tab's tiles and the year overview. */
public class DataOverviewTest extends AppTest {

    static void tap(android.view.View view) {
        try {
            // Sleeps 450 ms of wall-clock time, so successive taps are at least that far apart;
            // idle() then runs what the click posted.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
        view.performClick();
        idle();
    }

    /** Taps far above the wheel, which chooses its first (earliest) row, then confirms the picker. */
    static void pickFirst(int wheelId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(wheelId);
        // Down and up at the same point and time make a tap, not a drag, at y -10000, far above
        // any row.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, -10000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -10000, 0));
        tap(dialog.findViewById(R.id.tv_confirm));
    }

    private static int progress(DataOverviewActivity a, int id) {
        return ((HorizontalProgressView) a.findViewById(id)).getProgress();
    }

    @Test
    public void tilesOfTheDataTabOpenTheDashboards() {
        login();
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.rbData));
        // Waiting until the last tile is shown means the tab's content exists before any tile is
        // tapped.
        waitFor(() -> main.findViewById(R.id.layout_data_module_8) != null
                && main.findViewById(R.id.layout_data_module_8).isShown());
        // tiles[i] must open screens[i], so both arrays keep the same order.
        int[] tiles = {R.id.layout_data_module_1, R.id.layout_data_module_2, R.id.layout_data_module_3,
                R.id.layout_data_module_4, R.id.layout_data_module_5, R.id.layout_data_module_6,
                R.id.layout_data_module_7, R.id.layout_data_module_8};
        Class<?>[] screens = {DataOverviewActivity.class, DataPlantActivity.class, DataBrewActivity.class,
                DataStoreActivity.class, DataFillingActivity.class, DataMaterialsActivity.class,
                DataSoilActivity.class, DataWineActivity.class};
        // nextStarted() returns null once the queue is empty; draining it first keeps earlier
        // starts out of the checks below.
        while (nextStarted() != null) {
            // drop what the main screen started by itself
        }
        for (int i = 0; i < tiles.length; i++) {
            tap(main.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void showsTheYearOverviewWithBarsAndValues() {
        login();
        DataOverviewActivity a = start(DataOverviewActivity.class);
        TextView total = a.findViewById(R.id.tv_current_processing_total);
        waitFor(() -> "56.5吨".equals(total.getText().toString()));
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // The request year comes from the device clock at test time, so the test does not fix a
        // year.
        assertEquals(year, Backend.lastQuery("api/v1/overview").get("year"));
        assertEquals(year + "年度数据总览", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(year + "年", ((TextView) a.findViewById(R.id.tv_year)).getText().toString());
        // A total of 56.5 gives progress 56, not 57.
        assertEquals(56, ((ProgressBar) a.findViewById(R.id.progress_processing)).getProgress());
        // above 99 a bar is full: 123.5, 250 and 3600 fill theirs
        assertEquals(100, progress(a, R.id.progress_grape));
        assertEquals(45, progress(a, R.id.progress_fertilizer));
        assertEquals(12, progress(a, R.id.progress_pest_prevention));
        assertEquals(100, progress(a, R.id.progress_pest_treatment));
        assertEquals(48, progress(a, R.id.progress_barrel));
        assertEquals(85, progress(a, R.id.progress_tank));
        assertEquals(100, progress(a, R.id.progress_bottle));
    }

    @Test
    public void yearPickerReloadsTheChosenYear() {
        login();
        DataOverviewActivity a = start(DataOverviewActivity.class);
        waitFor(() -> Backend.lastQuery("api/v1/overview") != null);
        tap(a.findViewById(R.id.ll_year));
        pickFirst(R.id.year);
        // The wheel's first row is five years before the current year.
        String first = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 5);
        waitFor(() -> first.equals(Backend.lastQuery("api/v1/overview").get("year")));
        assertEquals(first + "年", ((TextView) a.findViewById(R.id.tv_year)).getText().toString());
    }

    @Test
    public void expiredTokenOpensLoginAndTransportErrorToasts() {
        // Without login the overview must toast the expired-login text and start LoginActivity.
        start(DataOverviewActivity.class);
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login();
        // After a transport failure the total text stays empty, since no values arrive.
        Backend.fail("api/v1/overview");
        DataOverviewActivity a = start(DataOverviewActivity.class);
        waitFor(() -> a.getString(R.string.net_request_error).equals(toast()));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_current_processing_total)).getText().toString());
    }
}
