/*
 * Covers the pot grid, the pot detail and the seven operation screens reached from it, and
 * supplies the UI helpers the other store tests import statically. The helpers pace taps, retry
 * popup lists that load off the main thread, set text directly and wait for the next started
 * activity. Each operation test confirms with something missing or out of range and checks the
 * refusal toast, then fills the fields, confirms again and reads the posted JSON body and the
 * screen opened next. Backend answers are replaced per test with Backend.put or made to fail with
 * Backend.fail.
 */
package com.belnevo.winerystar.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.store.StoreHandleActivity;
import com.belnevo.winerystar.modules.business.store.StorePotDetailActivity;
import com.belnevo.winerystar.modules.business.store.operation.BeiDongJiangWenActivity;
import com.belnevo.winerystar.modules.business.store.operation.DaoGuanActivity;
import com.belnevo.winerystar.modules.business.store.operation.GuanZhuangActivity;
import com.belnevo.winerystar.modules.business.store.operation.GuoLvActivity;
import com.belnevo.winerystar.modules.business.store.operation.LengDongActivity;
import com.belnevo.winerystar.modules.business.store.operation.RuTongActivity;
import com.belnevo.winerystar.modules.business.store.operation.XiaJiaoActivity;
import com.belnevo.winerystar.modules.business.store.record_cool.StoreCoolDetailActivity;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Storage pots: the pot grid, the pot detail and its seven operations. */
public class StorePotsTest extends AppTest {

    /**
     * Waits 450 ms before each tap, 50 ms past the repeat-tap window, and rethrows an interruption
     * unchecked so callers need no throws clause.
     */
    static void click(View view) {
        try {
            Thread.sleep(450); // ClickUtil ignores a second tap within 400 ms
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // idle() follows the tap so its effects are in place before the caller asserts.
        view.performClick();
        idle();
    }

    /**
     * Returns the latest popup the application has shown, or null if none; choose compares these
     * by identity.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the anchor until a new popup list with the item shows (lists load on other threads), then picks it. */
    static String choose(View anchor, int position) {
        // The popup showing before the tap is remembered so an old list is never mistaken for the
        // new one.
        PopupWindow before = popup();
        // At most 20 taps, each delayed 450 ms by click, so a list that never appears fails after
        // roughly nine seconds.
        for (int i = 0; i < 20; i++) {
            click(anchor);
            PopupWindow now = popup();
            if (now != null && now != before && now.isShowing()) {
                ListView list = now.getContentView().findViewById(R.id.list_pop);
                // A list still too short for the position is dismissed and the anchor tapped
                // again, since its items may still be arriving.
                if (list.getAdapter().getCount() > position) {
                    // The item is read before the click, so the returned text is what the list
                    // held at that position.
                    String item = String.valueOf(list.getAdapter().getItem(position));
                    list.performItemClick(null, position, position);
                    idle();
                    return item;
                }
                now.dismiss();
            }
        }
        throw new AssertionError("no popup list from " + anchor);
    }

    /**
     * Sets the text directly on any TextView, including the time fields the tests fill this way.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the screen the activity starts next and checks it is of the class. */
    static Intent started(Class<?> cls) {
        // A one-slot array lets the lambda keep the intent it polled, since a local captured by a
        // lambda must be effectively final.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Only the class name is compared; extras are left to the caller through the returned
        // intent.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Takes key, value pairs of strings, and an odd count throws ArrayIndexOutOfBoundsException on
     * the last key. Worked: extras("StorageId", "301", "PotId", "201") gives a Bundle with two
     * string entries.
     */
    static Bundle extras(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }

    /**
     * Taps confirm and asserts the latest toast, for checks that must refuse before anything is
     * posted.
     */
    private void confirmExpecting(Activity a, String toast) {
        click(a.findViewById(R.id.btn_confirm));
        assertEquals(toast, toast());
    }

    @Test
    public void potGridOpensDetailWhichOpensItsSevenOperations() {
        login();
        // The controller is kept so pause and resume can be driven below.
        ActivityController<StoreHandleActivity> c = Robolectric.buildActivity(StoreHandleActivity.class).setup();
        StoreHandleActivity a = c.get();
        RecyclerView pots = a.findViewById(R.id.recyclerView);
        RecyclerView counts = a.findViewById(R.id.rv_count);
        // Three pots and six count rows mean both requests have been answered.
        waitFor(() -> pots.getChildCount() == 3 && counts.getChildCount() == 6);
        assertTrue(text(counts).contains("干红1罐") && text(counts).contains("共计：3罐"));
        assertTrue(text(pots).contains("5#\n储酒中\n12.5吨\n干红\n2026"));

        // Replacing the list answer with one pot proves that resume really fetched again and did
        // not reuse the old list.
        Backend.put("storage_list", "[{\"storageId\":\"309\",\"potCode\":\"9\",\"volume\":1.0}]");
        c.pause().resume(); // reloads on resume
        waitFor(() -> pots.getChildCount() == 1 && text(pots).startsWith("9#"));
        // Reset is followed by a new login before the next resume, which must again show three
        // pots.
        Backend.reset();
        login();
        c.pause().resume();
        waitFor(() -> pots.getChildCount() == 3);

        click(pots.getChildAt(0));
        // The detail is started by hand with the extras the grid put in its intent, because
        // Robolectric records a started intent without launching it.
        Bundle potExtras = started(StorePotDetailActivity.class).getExtras();
        StorePotDetailActivity d = start(StorePotDetailActivity.class, potExtras);
        RecyclerView assay = d.findViewById(R.id.rv_assay);
        waitFor(() -> assay.getChildCount() == 2);
        // The storageId sent, 301, must come from the extras of the tapped first pot.
        assertEquals("301", Backend.lastQuery("api/v1/storage/pot_detail").get("storageId"));
        assertEquals("5#罐操作", textOf(d, R.id.base_title_tv));
        String shown = text(d.getWindow().getDecorView());
        for (String s : new String[]{"干红", "12.5吨", "85%", "PC2026001", "PC2026002", "3#", "5#", "酒精度", "13.5", "%vol"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals(View.GONE, d.findViewById(R.id.tv_assay_hint).getVisibility());

        // The four arrays run in parallel, index by index: the button, the screen it opens, one
        // extra key and its expected value. All four must keep seven entries in the same order.
        int[] buttons = {R.id.btnFilter, R.id.btnXiaJiao, R.id.btnCooling, R.id.btnPassiveCooling, R.id.btnDaoGuan, R.id.btnGuanZhuang, R.id.btnRuTong};
        Class<?>[] screens = {GuoLvActivity.class, XiaJiaoActivity.class, LengDongActivity.class, BeiDongJiangWenActivity.class,
                DaoGuanActivity.class, GuanZhuangActivity.class, RuTongActivity.class};
        String[] keys = {"PotId", "PotId", "PotCode", "PotCode", "CategoryId", "Category", "Volume"};
        // 12.5 is a Double, so the Volume extra must be put as a double for equals to hold; the
        // other extras are strings.
        Object[] values = {"201", "201", "5", "5", "1", "干红", 12.5};
        for (int i = 0; i < buttons.length; i++) {
            click(d.findViewById(buttons[i]));
            Intent intent = started(screens[i]);
            // Every operation screen receives StorageId 301 as well as its own extra.
            assertEquals("301", intent.getStringExtra("StorageId"));
            assertEquals(values[i], intent.getExtras().get(keys[i]));
        }

        // no assay results: the hint instead of the table
        Backend.put("storage_pot_detail", "{\"volume\":\"3.2\",\"level\":\"30%\",\"testData\":[]}");
        // A new detail screen with the same extras picks up the replaced answer with empty
        // testData.
        StorePotDetailActivity empty = start(StorePotDetailActivity.class, potExtras);
        waitFor(() -> empty.findViewById(R.id.tv_assay_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_assay).getVisibility());
    }

    @Test
    public void detailWithoutPotAndScreensOnExpiredTokenOrTransportError() {
        start(StoreHandleActivity.class); // not logged in: the stand-in answers 401
        started(LoginActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() == 2); // counts and list both answered
        assertEquals("登录已过期，请重新登录", toast());

        login();
        // Started with no extras, the detail has no pot to load, so it finishes at once and shows
        // the network error toast.
        StorePotDetailActivity d = start(StorePotDetailActivity.class);
        assertTrue(d.isFinishing());
        assertEquals(d.getString(R.string.net_request_error), toast());

        // Failing only the list request must still produce the error toast and hide the grid.
        Backend.fail("api/v1/storage/list");
        StoreHandleActivity a = start(StoreHandleActivity.class);
        waitFor(() -> a.getString(R.string.net_request_error).equals(toast()));
        assertFalse(a.findViewById(R.id.recyclerView).isShown()); // the error view instead
    }

    @Test
    public void filterChecksDeviceThenPostsAndOpensStorageLog() {
        login();
        GuoLvActivity a = start(GuoLvActivity.class, extras("StorageId", "301", "PotId", "201"));
        // The device is checked first, and nothing is posted while it is empty.
        confirmExpecting(a, "请选择过滤设备");
        assertEquals("硅藻土过滤机", choose(a.findViewById(R.id.tv_filter_device), 0));
        type(a, R.id.et_filter_mode, "粗滤");
        type(a, R.id.tv_time, "2026-12-01 10:00");
        type(a, R.id.et_log, "过滤正常");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/filter").body();
        assertEquals("301", body.getString("storageId"));
        assertEquals("201", body.getString("potNo"));
        // Device 1 is the id of the list item at index 0.
        assertEquals("1", body.getString("device"));
        assertEquals("粗滤", body.getString("mode"));
        assertEquals("过滤正常", body.getString("log"));
        // A positive time shows the typed text was parsed into epoch milliseconds.
        assertTrue(body.getLongValue("time") > 0);
        started(StoreRecordActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void freezeChecksTimeOrderThenPostsAndOpensCoolingDetail() {
        login();
        LengDongActivity a = start(LengDongActivity.class, extras("StorageId", "302", "PotCode", "6"));
        type(a, R.id.et_pin_wen, "-4.5");
        type(a, R.id.tv_start_time, "2026-12-02 10:00");
        type(a, R.id.tv_end_time, "2026-12-01 10:00");
        // A start later than the end is refused before posting.
        confirmExpecting(a, "开始时间不能大于结束时间");
        type(a, R.id.tv_end_time, "2026-12-03 10:00");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/cooling").body();
        // The cooling body sends the StorageId extra as id.
        assertEquals("302", body.getString("id"));
        assertEquals(-4.5, body.getDoubleValue("productTemp"), 0.001);
        // The typed start and end are one day apart, 86,400,000 ms, so both times are parsed the
        // same way.
        assertEquals(86400000L, body.getLongValue("endTime") - body.getLongValue("startTime"));
        Intent next = started(StoreCoolDetailActivity.class);
        // COOL_TYPE 2 opens the freeze table, while the passive screen passes 1.
        assertEquals(2, next.getIntExtra("COOL_TYPE", 0));
        assertEquals("6", next.getStringExtra("POT_CODE"));
    }

    @Test
    public void passiveCoolingLocksFirstRecordThenPostsAndOpensCoolingDetail() {
        login();
        BeiDongJiangWenActivity fresh = start(BeiDongJiangWenActivity.class, extras("StorageId", "301", "PotCode", "5"));
        // Storage 301 has no first record, so once its query has returned, the product temperature
        // stays editable.
        waitFor(() -> Backend.lastQuery("api/v1/storage/passiveCoolingFirst") != null);
        assertTrue(fresh.findViewById(R.id.et_pin_wen).isEnabled());
        confirmExpecting(fresh, "请输入品温");
        // A lone minus sign gets the same refusal as an empty field.
        type(fresh, R.id.et_pin_wen, "-");
        confirmExpecting(fresh, "请输入品温");

        BeiDongJiangWenActivity a = start(BeiDongJiangWenActivity.class, extras("StorageId", "302", "PotCode", "6"));
        EditText product = a.findViewById(R.id.et_pin_wen);
        // Storage 302 has a first record, so its product and required temperatures arrive filled
        // in and locked.
        waitFor(() -> !product.isEnabled());
        assertEquals("12.5", product.getText().toString());
        assertEquals("-4.0", textOf(a, R.id.et_require_temp));
        type(a, R.id.et_in_temp, "-2.5");
        // An inlet temperature without an outlet temperature is refused.
        confirmExpecting(a, "请输入出口温度");
        type(a, R.id.et_temp_out, "1.5");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/passive_cooling").body();
        assertEquals("302", body.getString("id"));
        // coolingId 901 comes from the passiveCoolingFirst answer, not from any field on the
        // screen.
        assertEquals("901", body.getString("coolingId"));
        assertEquals(-2.5, body.getDoubleValue("importTemp"), 0.001);
        assertEquals(1.5, body.getDoubleValue("exportTemp"), 0.001);
        assertEquals(12.5, body.getDoubleValue("productTemp"), 0.001);
        assertEquals(-4.0, body.getDoubleValue("requireTemp"), 0.001);
        assertEquals(1, started(StoreCoolDetailActivity.class).getIntExtra("COOL_TYPE", 0));
    }

    @Test
    public void transferChecksTargetCapacityThenPostsWithAccessory() {
        login();
        Bundle b = extras("StorageId", "301", "PotCode", "5", "PotId", "201", "CategoryId", "1", "VarietyId", "1");
        b.putDouble("Volume", 12.5);
        DaoGuanActivity a = start(DaoGuanActivity.class, b);
        // PotCode 5 is shown with a # suffix.
        assertEquals("5#", textOf(a, R.id.tv_pot_code));
        // Without a target pot the transfer is refused.
        confirmExpecting(a, "请选择目标罐");

        click(a.findViewById(R.id.rb_fa_jiao_guan));
        assertEquals("3#  剩余容量5.0吨", choose(a.findViewById(R.id.tv_selected_guan), 0));
        // Switching the target kind clears the pot chosen under the other kind, so the choice must
        // be made again.
        click(a.findViewById(R.id.rb_chu_jiu_guan));
        assertEquals("", textOf(a, R.id.tv_selected_guan));
        assertEquals("6#  剩余容量7.0吨", choose(a.findViewById(R.id.tv_selected_guan), 0));
        type(a, R.id.et_dao_guan_liang, "8");
        // Worked: 8 tonnes exceed the 7.0 tonnes of room in 6#, so this toast appears; the 5 typed
        // next fits.
        confirmExpecting(a, "倒罐量大于目标罐容量，请重新选择目标罐");
        type(a, R.id.et_dao_guan_liang, "5");

        RecyclerView rows = a.findViewById(R.id.recyclerView);
        // The category is chosen before the kind, and the kind at index 0 then fills the unit with
        // g.
        assertEquals("下胶剂", choose(rows.getChildAt(0).findViewById(R.id.tv_name), 4));
        assertEquals("皂土", choose(rows.getChildAt(0).findViewById(R.id.tv_kind), 0));
        assertEquals("g", textOf(a, R.id.tv_unit));
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_new)).setText("20");
        type(a, R.id.et_log, "倒罐正常");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/transfer_bot").body();
        // num is the typed amount, sent as a string.
        assertEquals("5", body.getString("num"));
        assertEquals("201", body.getString("originalPot"));
        assertEquals("202", body.getString("targetPot"));
        assertEquals("301", body.getString("storageId"));
        assertEquals("1", body.getString("type"));
        assertEquals("倒罐正常", body.getString("log"));
        JSONObject acc = body.getJSONArray("accessories").getJSONObject(0);
        // Each accessory carries the chosen category, the kind as name, the filled unit and the
        // typed dosage.
        assertEquals("下胶剂/皂土/g/20", acc.getString("category") + "/" + acc.getString("name") + "/" + acc.getString("unit") + "/" + acc.getString("dosage"));
        started(StoreRecordActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void bottlingFetchesBatchChecksVolumeThenPosts() {
        login();
        Bundle b = extras("StorageId", "301", "Category", "干红");
        b.putDouble("Volume", 12.5);
        GuanZhuangActivity a = start(GuanZhuangActivity.class, b);
        // The batch arrives from a request, so the test waits for it before confirming.
        waitFor(() -> "GZ20261213001".equals(textOf(a, R.id.tv_batch)));
        assertEquals("干红", textOf(a, R.id.tv_kind));
        type(a, R.id.et_guan_zhuang_liang, "13");
        // The limit is the Volume extra, 12.5, so 13 is refused and 2.5 is accepted.
        confirmExpecting(a, "罐装量不能大于当前储量: 12.5吨");
        type(a, R.id.et_guan_zhuang_liang, "2.5");
        type(a, R.id.et_log, "灌装完成");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/filling").body();
        assertEquals("301/GZ20261213001/2.5/灌装完成", body.getString("storageId") + "/" + body.getString("batch") + "/"
                + body.getDoubleValue("fillingNum") + "/" + body.getString("log"));
        started(StoreRecordActivity.class);
    }

    @Test
    public void finingPicksAgentWithUnitThenPosts() {
        login();
        XiaJiaoActivity a = start(XiaJiaoActivity.class, extras("StorageId", "301", "PotId", "201"));
        // The agent must be picked before anything is posted.
        confirmExpecting(a, "请选择下胶剂");
        assertEquals("明胶", choose(a.findViewById(R.id.tv_xia_jiao_ji), 1));
        assertEquals("g", textOf(a, R.id.tv_unit));
        type(a, R.id.et_shi_yong_liang, "20");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/gelling").body();
        // gelling 802 is the id of the agent at index 1.
        assertEquals("301/201/802/20", body.getString("id") + "/" + body.getString("potNo") + "/"
                + body.getString("gelling") + "/" + body.getString("dosage"));
        started(StoreRecordActivity.class);
    }

    @Test
    public void barrelFillPicksCellarBrandSpecAndCodesThenPosts() {
        login();
        Bundle b = extras("StorageId", "301");
        b.putDouble("Volume", 12.5);
        RuTongActivity a = start(RuTongActivity.class, b);
        // The batch code comes from a request, as in bottling, so the test waits for it first.
        waitFor(() -> "RT20261213001".equals(textOf(a, R.id.tv_batch)));
        // The cellar is the first field checked.
        confirmExpecting(a, "请选择酒窖");
        assertEquals("一号酒窖", choose(a.findViewById(R.id.tv_select_jiu_jiao), 0));

        RecyclerView rows = a.findViewById(R.id.layout_list);
        assertEquals("法国橡木", choose(rows.getChildAt(0).findViewById(R.id.tv_pin_pai_item), 0));
        // The brand choice loads its specs behind a dialog, so the spec popup is opened only after
        // that dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // specs of the brand loaded
        assertEquals("225L", choose(rows.getChildAt(0).findViewById(R.id.tv_gui_ge_item), 0));
        // Picking the spec loads three barrel codes into the row's inner list.
        waitFor(() -> codeList(rows).getChildCount() == 3);
        assertEquals("A01\nA02\nA03\n", text(codeList(rows)));
        // Codes are tapped with performClick rather than click, so there is no 450 ms pause
        // between them.
        codeList(rows).getChildAt(0).findViewById(R.id.tvName).performClick();
        idle();
        codeList(rows).getChildAt(1).findViewById(R.id.tvName).performClick();
        idle();
        assertTrue(codeList(rows).getChildAt(1).findViewById(R.id.tvName).isSelected());
        // 450 / 995 is 0.452..., shown as 0.45; the amount may not exceed it, so 0.5 is refused
        // and 0.4 accepted.
        assertEquals("0.45", textOf(a, R.id.et_dang_qian_liang)); // 2 x 225 L / 995
        type(a, R.id.et_guan_zhuang_liang, "0.5");
        confirmExpecting(a, "罐装量不能超过当前量");
        type(a, R.id.et_guan_zhuang_liang, "0.4");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/bucket").body();
        // oakIds joins the ids of the two selected codes, 601 and 602, and workspaceId 1 is the
        // cellar at index 0.
        assertEquals("301/1/RT20261213001/601,602", body.getString("storageId") + "/" + body.getString("workspaceId") + "/"
                + body.getString("batch") + "/" + body.getString("oakIds"));
        assertEquals(0.4, body.getDoubleValue("num"), 0.001);
        assertEquals("法国橡木", Backend.lastQuery("api/v1/storage/oak_spec").get("brand"));
        // The spec query sends 225 without the L shown in the list.
        assertEquals("225", Backend.lastQuery("api/v1/storage/spec_code").get("spec"));
        started(StoreRecordActivity.class);
    }

    /**
     * Returns the inner code list of the first barrel row, the only row these tests use.
     */
    private static RecyclerView codeList(RecyclerView rows) {
        return rows.getChildAt(0).findViewById(R.id.recyclerview_item);
    }
}
