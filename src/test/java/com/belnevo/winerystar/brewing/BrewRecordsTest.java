/*
 * Drives the brewing record screens through Robolectric against the Backend class: the process
 * log, fermentation tracking and its gravity chart, the lactate picture and result tabs, and the
 * cooling list with its detail tables. Most tests log in, start a screen and wait until a list has
 * the expected rows. They then check the texts shown and the parameters of the last request, which
 * query() reads for a path under "api/v1/". Filters are checked by picking a pot, typing text or
 * dates, pressing search and waiting for the matching parameter. The two picture tests share
 * addPicture().
 */
package com.belnevo.winerystar.brewing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingList;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolDetailActivity;
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolRecordActivity;
import com.belnevo.winerystar.modules.business.brewing.record_lactate.BrewLactateRecordActivity;
import com.belnevo.winerystar.modules.business.brewing.record_lactate.LactateFermentationRecordResultFragment;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.modules.business.brewing.record_specgravity.BrewSgLineChartActivity;
import com.belnevo.winerystar.modules.business.brewing.record_specgravity.FermentationTrackingRecordActivity;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.BigImagePagerActivity;
import com.belnevo.winerystar.util.DateUtils;
import com.belnevo.winerystar.util.SpUtils;
import com.belnevo.winerystar.views.chart.MyLineChart;
import com.belnevo.winerystar.views.commontablayout.CommonTabLayout;
import com.belnevo.winerystar.views.viewpagers.NoSlideViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Process log, fermentation tracking and its chart, lactate records and cooling records. */
public class BrewRecordsTest extends BrewScreens {

    /** Lays the whole screen out, so that pagers make their pages and lists their rows. */
    private static void layout(Activity activity) {
        // Exact 1080 by 1920 specs make the layout independent of the emulated display size.
        // idle() then runs the work that the layout pass posted.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /**
     * Returns the parameters of the last request to that path; tests wait for it to become
     * non-null before reading it.
     */
    private static Map<String, String> query(String path) {
        return Backend.lastQuery("api/v1/" + path);
    }

    /** Checks the date-range condition (index 1) of a record list: both dates, at most three months. */
    private static void checkDateCondition(Activity activity) {
        // Condition index 1 shows the date row. Searching with no dates must toast
        // please_choose_time, and an eight-month span must toast time_range, since it is over
        // three months. The check leaves a one-month range in the form without searching; callers
        // press search and check the dates sent.
        pick(activity, R.id.tv_select_condition, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_select_time).getVisibility());
        click(activity, R.id.btn_search);
        assertEquals(activity.getString(R.string.please_choose_time), toast());
        type(activity, R.id.tv_start_time, "2026-01-01");
        type(activity, R.id.tv_end_time, "2026-09-01");
        click(activity, R.id.btn_search);
        assertEquals(activity.getString(R.string.time_range), toast());
        // This start date lies one month before the end, inside the three-month limit.
        type(activity, R.id.tv_start_time, "2026-08-01");
    }

    @Test
    public void processRecordPagesExpandsTheFirstCardAndFilters() {
        login();
        BrewProcessRecordActivity activity = start(BrewProcessRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        // The first load brings at least ten rows. The wait below then needs the screen to request
        // page 2 and its adapter to hold twelve items in all.
        waitFor(() -> count(list) >= 10);
        View first = row(list, 0);
        // The first card is checked open on arrival.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_record_detail).getVisibility());
        // The expected strings show the row's texts one per line.
        assertTrue(text(first).contains("CZ2026090101\nYL2026090101"));
        assertTrue(text(first).contains("SO2  亚硫酸 : 5.0L"));
        StringBuilder titles = new StringBuilder();
        // The titles of the first seven rows are joined in list order, one per line, and must
        // match seven record kinds.
        for (int i = 0; i < 7; i++) {
            titles.append(text(row(list, i).findViewById(R.id.tv_record_title)));
        }
        assertEquals("入料\n辅料添加\n倒罐\n结束发酵\n循环\n过滤\n下胶\n", titles.toString());
        waitFor(() -> "2".equals(query("common/brew-process").get("pageNum"))
                && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 12);

        // Pot entry 2 is sent as potNo "3". A new search restarts at pageNum "1" although page 2
        // was already loaded.
        pick(activity, R.id.tv_select_pot, 2);
        type(activity, R.id.et_search, "梅洛");
        click(activity, R.id.btn_search);
        waitFor(() -> "梅洛".equals(query("common/brew-process").get("inputStr")));
        assertEquals("3", query("common/brew-process").get("potNo"));
        assertEquals("1", query("common/brew-process").get("pageNum"));

        // Once the date condition is chosen, the search sends an empty inputStr even though text
        // was typed earlier.
        checkDateCondition(activity);
        click(activity, R.id.btn_search);
        waitFor(() -> "2026-08-01".equals(query("common/brew-process").get("startTime")));
        assertEquals("2026-09-01", query("common/brew-process").get("endTime"));
        assertEquals("", query("common/brew-process").get("inputStr"));
    }

    @Test
    public void recordListsReportTransportErrorsAndExpiredLogins() {
        login();
        // Backend.fail makes requests to this path fail in transport, which must show the
        // net_request_error toast.
        Backend.fail("api/v1/common/brew-process");
        BrewProcessRecordActivity activity = start(BrewProcessRecordActivity.class);
        waitForToast(activity.getString(R.string.net_request_error));

        // Clearing both the in-memory authorization and the stored token removes the session. A
        // different list screen must then toast the expired-login text and start LoginActivity.
        MyApplication.authorization = "";
        SpUtils.getInstance().setToken("");
        start(BrewCoolRecordActivity.class);
        waitForToast("登录已过期，请重新登录");
        started(LoginActivity.class);
    }

    @Test
    public void trackingRecordShowsRowsLogsAndOpensTheChart() {
        login();
        FermentationTrackingRecordActivity activity = start(FermentationTrackingRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        // The header comes from the pot; its year and variety are shown with labels.
        waitFor(() -> count(list) == 3);
        assertEquals("3#罐 发酵跟踪记录", textOf(activity, R.id.base_title_tv));
        assertEquals("年份 2026年", textOf(activity, R.id.tv_year));
        assertEquals("品种 梅洛", textOf(activity, R.id.tv_class));
        // Only some rows carry a log button; the second row's button is GONE, while the first
        // row's opens a dialog with that record's log text.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ib_btn_dialog).getVisibility());
        assertTrue(text(row(list, 0)).contains("16.0°\n1010"));
        click(row(list, 0).findViewById(R.id.ib_btn_dialog));
        Dialog log = ShadowDialog.getLatestDialog();
        assertTrue(log.isShowing());
        assertTrue(text(log.getWindow().getDecorView()).contains("皮渣下沉"));
        log.dismiss();

        click(activity, R.id.tv_btn_show_chart);
        // The chart receives the rows through the "DataList" extra. The value the list shows
        // first, 1010, is the chart's third entry, while its first entry is 1080.
        ArrayList<BrewTrackingList> chart = started(BrewSgLineChartActivity.class).getParcelableArrayListExtra("DataList");
        assertEquals(1080, chart.get(0).getProportion());
        assertEquals(1010, chart.get(2).getProportion());

        // Waiting for the pot list and then idling gives the selector options before the pick.
        waitFor(() -> query("common/pot") != null);
        idle();
        // Pot entry 1 is sent as potId "102", and the header changes to that pot.
        pick(activity, R.id.tv_select_pot, 1);
        waitFor(() -> count(list) == 1);
        assertEquals("102", query("brew/tracking").get("potId"));
        assertEquals("2#罐 发酵跟踪记录", textOf(activity, R.id.base_title_tv));
    }

    @Test
    public void chartDrawsGravityAndTemperatureOrClosesWithoutData() {
        // The three rows are one day (86400000 ms) apart, with temperatures 20, 19, 18 and
        // gravities 1080, 1050, 1020. Entry 2 is therefore 1020 in data set 0 (gravity) and 18 in
        // data set 1 (temperature).
        ArrayList<BrewTrackingList> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BrewTrackingList row = new BrewTrackingList();
            row.setTime(1788570000000L + i * 86400000L);
            row.setTemp(20 - i);
            row.setProportion(1080 - i * 30);
            rows.add(row);
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("DataList", rows);
        login();
        BrewSgLineChartActivity activity = start(BrewSgLineChartActivity.class, extras);
        MyLineChart chart = activity.findViewById(R.id.line_chart);
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(1020f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0);
        assertEquals(18f, chart.getData().getDataSetByIndex(1).getEntryForIndex(2).getY(), 0);
        // The list button closes the chart instead of starting another screen.
        click(activity, R.id.tv_show_list);
        assertTrue(activity.isFinishing());

        // Without "DataList" the chart toasts the no-data text and finishes at once.
        BrewSgLineChartActivity empty = start(BrewSgLineChartActivity.class);
        assertEquals("暂无数据", toast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void lactateRecordAddsAPictureForAPotAndReloadsTheChart() throws Exception {
        login();
        BrewLactateRecordActivity activity = start(BrewLactateRecordActivity.class);
        layout(activity);
        RecyclerView pictures = activity.findViewById(R.id.m_recycler_view);
        // The adapter is set later than the view exists, so it is checked for null before the rows
        // are counted.
        waitFor(() -> pictures.getAdapter() != null && count(pictures) == 2);
        click(row(pictures, 0));
        Intent viewer = started(BigImagePagerActivity.class);
        // Tapping a picture opens the pager with the picture addresses in "image_urls".
        assertEquals("https://backend.example/upload/lactic1.jpg", viewer.getStringArrayListExtra("image_urls").get(0));

        Dialog add = addPicture(activity);

        waitFor(() -> Backend.lastPost("api/v1/brew/lactic") != null);
        // Pot entry 2 sends fermentorId "F203". The pic field holds the address that the upload
        // returned, and the file upload request must also have been made.
        assertEquals("F203", Backend.lastPost("api/v1/brew/lactic").body().getString("fermentorId"));
        assertTrue(Backend.lastPost("api/v1/brew/lactic").body().getString("pic").startsWith("https://backend.example/upload/"));
        assertTrue(Backend.lastPost("api/v1/file/upload") != null);

        // a new dialog asks for the pot again instead of reusing the last one
        click(activity.findViewById(R.id.base_title_iv_right));
        // Waits for a dialog other than the earlier one that has a confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog() != add && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        // Confirming at once toasts the missing-pot text again, so the pot chosen in the last
        // dialog is not kept.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals(activity.getString(R.string.lactate_record_please_choose_pot), toast());
    }

    /** Opens the add dialog, which first asks for a pot, picks the second pot, takes a picture from the album and confirms. */
    private static Dialog addPicture(Activity activity) throws Exception {
        click(activity.findViewById(R.id.base_title_iv_right));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog add = ShadowDialog.getLatestDialog();
        // Confirming before a pot is chosen toasts and leaves the dialog open.
        click(add.findViewById(R.id.btn_confirm));
        assertEquals(activity.getString(R.string.lactate_record_please_choose_pot), toast());
        pick(add.findViewById(R.id.tv_choose_pot), 2);

        // Granting these permissions lets the album picker start with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add.findViewById(R.id.iv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        // The album choice starts an activity for result, which the test answers with RESULT_OK
        // and a temporary file's URI.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("lactic", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The close icon becomes visible once the picture is attached; confirming earlier would
        // save without one.
        waitFor(() -> add.findViewById(R.id.iv_close_pic).getVisibility() == View.VISIBLE);
        click(add.findViewById(R.id.btn_confirm));
        return add;
    }

    @Test
    public void afterARotationAPictureReloadsTheShownChart() throws Exception {
        login();
        // recreate() destroys the activity and builds a new instance, as a configuration change
        // does. controller.get() then returns the new instance, which is the one the test uses.
        ActivityController<BrewLactateRecordActivity> controller = Robolectric.buildActivity(BrewLactateRecordActivity.class).setup();
        idle();
        controller.recreate(); // as after a rotation
        BrewLactateRecordActivity activity = controller.get();
        layout(activity);
        RecyclerView pictures = activity.findViewById(R.id.m_recycler_view);
        waitFor(() -> pictures.getAdapter() != null && count(pictures) == 2);
        // Later lactic list loads return an empty array. After the add, the shown page's two rows
        // become just its empty view, one child.
        Backend.put("brew_lactic", "[]");
        addPicture(activity);
        // the shown chart page reloads: only its empty view is left
        waitFor(() -> Backend.lastPost("api/v1/brew/lactic") != null && count(pictures) == 1);
    }

    @Test
    public void lactateTabsFilterPicturesAndShowResults() {
        login();
        BrewLactateRecordActivity activity = start(BrewLactateRecordActivity.class);
        layout(activity);
        // Both first loads must finish so that the pot selector has options.
        waitFor(() -> query("brew/lactic") != null && query("common/pot") != null);
        // A start date after the end date must toast and send no search.
        type(activity, R.id.tv_start_time, "2026-09-08");
        type(activity, R.id.tv_end_time, "2026-09-01");
        click(activity, R.id.btn_search);
        assertEquals("开始时间不能大于结束时间", toast());
        type(activity, R.id.tv_start_time, "2026-08-01");
        pick(activity, R.id.tv_select_pot, 2);
        click(activity, R.id.btn_search);
        waitFor(() -> "103".equals(query("brew/lactic").get("potId")));
        // Here startTime is sent as the millisecond value from DateUtils.yMd2long, whereas the
        // process log sends the date text as typed.
        assertEquals(String.valueOf(DateUtils.yMd2long("2026-08-01")), query("brew/lactic").get("startTime"));

        ((CommonTabLayout) activity.findViewById(R.id.common_tablayout)).getTabAt(1).select();
        assertEquals(1, ((NoSlideViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        Fragment results = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LactateFermentationRecordResultFragment) {
                results = f;
            }
        }
        assertNotNull(results);
        RecyclerView list = results.getView().findViewById(R.id.m_recycler_view);
        waitFor(() -> count(list) == 2);
        View first = row(list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_record_detail).getVisibility());
        assertTrue(text(first).contains("苹乳发酵进行中"));
    }

    @Test
    public void coolRecordFiltersAndOpensTheDetail() {
        login();
        BrewCoolRecordActivity activity = start(BrewCoolRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        // A cooling row shows pot code, variety and year, one per line.
        waitFor(() -> count(list) == 2);
        assertEquals("3#\n梅洛\n2026年\n", text(row(list, 0)));
        click(row(list, 0));
        // The row opens the detail with the fermentor id, the pot code and COOL_TYPE 1.
        Intent detail = started(BrewCoolDetailActivity.class);
        assertEquals("F203", detail.getStringExtra("FermentorId"));
        assertEquals("3", detail.getStringExtra("POT_CODE"));
        assertEquals(1, detail.getIntExtra("COOL_TYPE", 0));

        waitFor(() -> query("common/pot") != null);
        idle();
        // Pot entry 3 is sent as potId "104"; the typed text travels as "value" on this screen.
        pick(activity, R.id.tv_select_pot, 3);
        type(activity, R.id.et_search, "赤霞珠");
        click(activity, R.id.btn_search);
        waitFor(() -> "赤霞珠".equals(query("brew/cooling_record").get("value")));
        assertEquals("104", query("brew/cooling_record").get("potId"));

        checkDateCondition(activity);
        click(activity, R.id.btn_search);
        // As on the lactate screen, startTime is sent as milliseconds; the date condition empties
        // "value".
        waitFor(() -> String.valueOf(DateUtils.yMd2long("2026-08-01")).equals(query("brew/cooling_record").get("startTime")));
        assertEquals("", query("brew/cooling_record").get("value"));
    }

    /**
     * Gives the detail the same extras that the cooling list passes. Type 1 is passive cooling, 2
     * is active cooling, and 0 must toast that there is no data.
     */
    private BrewCoolDetailActivity detail(int type) {
        Bundle extras = new Bundle();
        extras.putString("FermentorId", "F203");
        extras.putString("POT_CODE", "3");
        extras.putInt("COOL_TYPE", type);
        return start(BrewCoolDetailActivity.class, extras);
    }

    @Test
    public void coolDetailShowsThePassiveOrTheActiveTable() {
        login();
        // The passive table shows product and required temperatures and inlet-temperature columns.
        BrewCoolDetailActivity passive = detail(1);
        RecyclerView rows = passive.findViewById(R.id.m_recycler_view);
        waitFor(() -> rows.getAdapter() != null && count(rows) == 2);
        assertEquals("3# 罐 被动降温记录", textOf(passive, R.id.base_title_tv));
        assertEquals("品温  12.5℃", textOf(passive, R.id.tv_temperature));
        assertEquals("要求冷冻温度  -4.0℃", textOf(passive, R.id.tv_temperature_allow));
        assertEquals("进口温度", textOf(passive, R.id.tv_th_1));
        assertTrue(text(row(rows, 0)).startsWith("10.2 ℃\n6.5 ℃\n"));

        BrewCoolDetailActivity active = detail(2);
        RecyclerView activeRows = active.findViewById(R.id.m_recycler_view);
        waitFor(() -> activeRows.getAdapter() != null && count(activeRows) == 1);
        assertEquals("3# 罐 降温记录", textOf(active, R.id.base_title_tv));
        // The active table hides the product temperature and shows a quantity and start-time
        // column instead.
        assertEquals(View.GONE, active.findViewById(R.id.tv_temperature).getVisibility());
        assertEquals("开始时间", textOf(active, R.id.tv_th_2));
        assertEquals("数量  18.0吨", textOf(active, R.id.tv_num));

        // COOL_TYPE 0 matches neither table and gives the same no-data toast as the chart.
        detail(0);
        assertEquals("暂无数据", toast());
    }
}
