/*
 * Drives each operation screen that the pot detail opens, giving every one the same extras for pot
 * 3#. Each test first confirms with missing or out-of-range input and checks the refusal toast,
 * then fixes the input, waits for the POST that Backend records, and checks its JSON body field by
 * field. Last, it checks which screen the app started next and, where it matters, the extras
 * carried on. Values are entered through the BrewScreens helpers type, pick, pickTime and click,
 * and the checks read them back with textOf, row and count.
 */
package com.belnevo.winerystar.brewing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.AddIngredientActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.ChangePotActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.CoolingActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.EndFermentationActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.FilterActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.FiningActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.LoopActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.PassiveCoolingActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.ProportionActivity;
import com.belnevo.winerystar.modules.business.brewing.record_cooling.BrewCoolDetailActivity;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.modules.business.brewing.record_specgravity.FermentationTrackingRecordActivity;
import com.belnevo.winerystar.util.DateUtils;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The nine operations the pot detail opens, on pot 3# (fermentation F203, 24 t). */
public class BrewPotOperationsTest extends BrewScreens {

    /** Starts an operation with the extras BrewPotDetailActivity passes for pot 3#. */
    private <T extends Activity> T open(Class<T> cls, String fermentorId) {
        // login first lets any answers still on their way arrive, so a late answer from an earlier
        // test cannot clear this login.
        login();
        Bundle extras = new Bundle();
        extras.putString("FermentorId", fermentorId);
        extras.putString("PotId", "103");
        extras.putString("PotCode", "3");
        // 24.0 is the pot's stored amount that the transfer checks compare against: further down,
        // a transfer of 20 plus 3 of residue is refused, and 20 plus 4 is accepted.
        extras.putDouble("Volume", 24.0);
        return start(cls, extras);
    }

    /**
     * Looks the id up inside one row, because every row of the list reuses the same ids.
     */
    private static View cell(RecyclerView rows, int position, int id) {
        return row(rows, position).findViewById(id);
    }

    @Test
    public void addIngredientPostsEveryRow() {
        AddIngredientActivity activity = open(AddIngredientActivity.class, "F203");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Confirming with an untouched first row is refused before any other check runs.
        click(activity, R.id.btn_confirm);
        assertEquals("请选择辅料类型", toast());
        // The second-level choice depends on the first, so opening it before a type is chosen only
        // shows a toast.
        click(cell(rows, 0, R.id.tv_kind));
        assertEquals("请先选择辅料类型", toast());

        pick(cell(rows, 0, R.id.tv_name), 1);
        pick(cell(rows, 0, R.id.tv_kind), 0);
        ((EditText) cell(rows, 0, R.id.et_new)).setText("5");
        // ll_add appends a row, so the list goes from one row to two and the second row can be
        // filled the same way.
        click(cell(rows, 0, R.id.ll_add));
        assertEquals(2, count(rows));
        pick(cell(rows, 1, R.id.tv_name), 2);
        pick(cell(rows, 1, R.id.tv_kind), 0);
        // The unit follows the chosen additive, so it is filled in by the pick and never typed.
        assertEquals("g", ((android.widget.TextView) cell(rows, 1, R.id.tv_unit)).getText().toString());
        ((EditText) cell(rows, 1, R.id.et_new)).setText("0");
        click(activity, R.id.btn_confirm);
        // A dosage of 0 is refused, and the message names the additive and its unit.
        assertEquals("磷酸氢二铵用量必须大于0g", toast());
        ((EditText) cell(rows, 1, R.id.et_new)).setText("30");
        type(activity, R.id.et_log, "补加营养");
        click(activity, R.id.btn_confirm);

        // The post is sent off the main thread, so the test waits for Backend to record it instead
        // of reading it at once.
        JSONObject body = waitForPost("api/v1/brew/add_accessory").body();
        assertEquals("F203", body.getString("fermentorId"));
        assertEquals("103", body.getString("potNo"));
        assertEquals("补加营养", body.getString("log"));
        JSONArray rowsSent = body.getJSONArray("accessory");
        // Rows are sent in list order as category, name, unit and dosage; the typed 5 comes back
        // as the double 5.0.
        assertEquals("SO2 亚硫酸 L 5.0", line(rowsSent.getJSONObject(0)));
        assertEquals("营养盐 磷酸氢二铵 g 30.0", line(rowsSent.getJSONObject(1)));
        started(BrewProcessRecordActivity.class);
    }

    private static String line(JSONObject row) {
        return row.getString("category") + " " + row.getString("name") + " " + row.getString("unit") + " " + row.getDouble("dosage");
    }

    @Test
    public void proportionChecksRangesThenOpensTheTrackingRecord() {
        ProportionActivity activity = open(ProportionActivity.class, "F203");
        type(activity, R.id.et_temperature, "4");
        // The temperature is checked first: 4 is below the lower bound of 5, so the specific
        // gravity field is not looked at yet.
        click(activity, R.id.btn_confirm);
        assertEquals("温度不能低于5℃", toast());
        type(activity, R.id.et_temperature, "18.5");
        type(activity, R.id.et_proportion, "899");
        click(activity, R.id.btn_confirm);
        // With the temperature valid at 18.5, 899 fails the specific gravity floor of 900, and
        // 1050 then passes.
        assertEquals("比重不能小于900", toast());
        type(activity, R.id.et_proportion, "1050");
        type(activity, R.id.et_log, "正常");
        click(activity, R.id.btn_confirm);

        JSONObject body = waitForPost("api/v1/brew/add_proportion").body();
        assertEquals("F203", body.getString("fermentorId"));
        // The temperature is sent as a number, not text, so it is compared exactly with a delta of
        // 0.
        assertEquals(18.5, body.getDoubleValue("temp"), 0);
        assertEquals(1050, body.getIntValue("proportion"));
        Intent next = started(FermentationTrackingRecordActivity.class);
        // The next screen gets the pot id and pot code under different keys from the ones this
        // screen received.
        assertEquals("103", next.getStringExtra("mPotId"));
        assertEquals("3", next.getStringExtra("mPotCode"));
    }

    @Test
    public void loopPostsTypeCodeAndDurationText() {
        LoopActivity activity = open(LoopActivity.class, "F203");
        pick(activity, R.id.tv_type, 1);
        pick(activity, R.id.tv_time, 2);
        click(activity, R.id.btn_confirm);
        JSONObject body = waitForPost("api/v1/brew/add_loop").body();
        // The chosen type is sent as a number, but the duration is sent as its displayed text.
        assertEquals(1, body.getIntValue("loopType"));
        assertEquals("30分钟", body.getString("duration"));
        started(BrewProcessRecordActivity.class);
    }

    @Test
    public void changePotNeedsAmountsThatAddUpToTheVolume() {
        ChangePotActivity activity = open(ChangePotActivity.class, "F203");
        // The pot code from the extras is shown with a "#" appended.
        assertEquals("3#", textOf(activity, R.id.tv_pot_code));
        click(activity, R.id.btn_confirm);
        assertEquals("请选择目标罐", toast());
        pick(activity, R.id.tv_transfer_pot, 1);
        // The second target shows 10.0 t left, so the transfer of 20 typed next is refused against
        // that capacity.
        assertEquals("8#  剩余容量10.0吨", textOf(activity, R.id.tv_transfer_pot));
        type(activity, R.id.et_dao_guan_liang, "20");
        click(activity, R.id.btn_confirm);
        assertEquals("倒罐量大于目标罐容量，请重新选择目标罐", toast());
        pick(activity, R.id.tv_transfer_pot, 0);
        type(activity, R.id.et_chu_zha_liang, "3");
        click(activity, R.id.btn_confirm);
        // With the first target, 20 plus 3 makes 23, which is not the 24 t stored, so the sum
        // check refuses it; the residue of 4 below makes 24 and passes.
        assertTrue(toast().startsWith("倒罐量和出渣量/损耗量之和必须等于原始罐存量"));
        type(activity, R.id.et_chu_zha_liang, "4");
        click(activity, R.id.btn_confirm);

        JSONObject body = waitForPost("api/v1/brew/transfer_bot").body();
        // The target and original pots are sent as ids, not as the codes shown on screen.
        assertEquals("107", body.getString("targetPot"));
        assertEquals("103", body.getString("originalPot"));
        assertEquals(20.0, body.getDoubleValue("num"), 0);
        assertEquals(4.0, body.getDoubleValue("deslaggingNum"), 0);
        started(BrewProcessRecordActivity.class);
    }

    @Test
    public void finingPostsTheAgentAndDosage() {
        FiningActivity activity = open(FiningActivity.class, "F203");
        click(activity, R.id.btn_confirm);
        assertEquals("请选择下胶剂", toast());
        pick(activity, R.id.tv_xia_jiao_ji, 0);
        // Choosing the agent fills its unit.
        assertEquals("g", textOf(activity, R.id.tv_unit));
        type(activity, R.id.et_count, "0");
        click(activity, R.id.btn_confirm);
        // 0 falls outside the allowed range, and the message states that range.
        assertEquals("使用量0~1000", toast());
        type(activity, R.id.et_count, "50");
        click(activity, R.id.btn_confirm);

        JSONObject body = waitForPost("api/v1/brew/gelling").body();
        assertEquals("801", body.getString("gelling"));
        assertEquals(50.0, body.getDoubleValue("dosage"), 0);
        started(BrewProcessRecordActivity.class);
    }

    @Test
    public void filterPostsDeviceModeAndTime() {
        FilterActivity activity = open(FilterActivity.class, "F203");
        // The device list comes from its own query, so picking before it is answered would find no
        // devices.
        waitFor(() -> Backend.lastQuery("api/v1/brew/filter_device") != null);
        pick(activity, R.id.tv_equipment, 1);
        type(activity, R.id.et_mode, "精滤");
        click(activity, R.id.btn_confirm);
        assertEquals("请选择过滤时间", toast());
        // The time has no default; the test reads the shown text back and converts it with the
        // same DateUtils call, so the posted millis must match the displayed minute.
        pickTime(activity, R.id.tv_time);
        String time = textOf(activity, R.id.tv_time);
        click(activity, R.id.btn_confirm);

        JSONObject body = waitForPost("api/v1/brew/filter").body();
        assertEquals("D2", body.getString("equip"));
        assertEquals("精滤", body.getString("mode"));
        assertEquals(DateUtils.yMdHm2long(time), body.getLongValue("time"));
        started(BrewProcessRecordActivity.class);
    }

    @Test
    public void coolingChecksTheTimesThenOpensTheDetail() {
        CoolingActivity activity = open(CoolingActivity.class, "F203");
        click(activity, R.id.btn_confirm);
        // The product temperature is checked before the times.
        assertEquals("请输入品温", toast());
        type(activity, R.id.et_temperature, "-2.5");
        type(activity, R.id.tv_start_time, "2026-09-08 14:00");
        // The times are typed straight into the text views, so the start can be set after the end
        // to trigger the order check.
        type(activity, R.id.tv_end_time, "2026-09-08 10:00");
        click(activity, R.id.btn_confirm);
        assertEquals("开始时间不能大于结束时间", toast());
        type(activity, R.id.tv_start_time, "2026-09-08 10:00");
        pickTime(activity, R.id.tv_end_time);
        click(activity, R.id.btn_confirm);

        JSONObject body = waitForPost("api/v1/brew/cooling").body();
        assertEquals("F203", body.getString("id"));
        // A negative product temperature is accepted and sent as a number.
        assertEquals(-2.5, body.getDoubleValue("productTemp"), 0);
        assertEquals(DateUtils.yMdHm2long("2026-09-08 10:00"), body.getLongValue("startTime"));
        assertEquals(DateUtils.yMdHm2long(textOf(activity, R.id.tv_end_time)), body.getLongValue("endTime"));
        Intent next = started(BrewCoolDetailActivity.class);
        // This screen passes COOL_TYPE 2, while the passive screen passes 1, as the next test
        // checks.
        assertEquals(2, next.getIntExtra("COOL_TYPE", 0));
        assertEquals("3", next.getStringExtra("POT_CODE"));
        assertEquals("F203", next.getStringExtra("FermentorId"));
    }

    @Test
    public void passiveCoolingLocksTheFirstRecordsTemperatures() {
        PassiveCoolingActivity activity = open(PassiveCoolingActivity.class, "F203");
        // For F203 a first passive record exists, so its temperatures load into the form; the wait
        // lasts until they show.
        waitFor(() -> "12.5".equals(textOf(activity, R.id.et_temperature)));
        assertEquals("-4.0", textOf(activity, R.id.et_temperature_require));
        // A loaded product temperature is locked, so it cannot be edited.
        assertFalse(activity.findViewById(R.id.et_temperature).isEnabled());
        click(activity, R.id.btn_confirm);
        assertEquals("请输入进口温度", toast());
        type(activity, R.id.et_temperature_in, "10");
        type(activity, R.id.et_temperature_out, "6.5");
        click(activity, R.id.btn_confirm);

        JSONObject body = waitForPost("api/v1/brew/passive_cooling").body();
        // The id of the loaded record goes with the post, along with the loaded temperatures, not
        // retyped ones.
        assertEquals("C1", body.getString("coolingId"));
        assertEquals(12.5, body.getDoubleValue("productTemp"), 0);
        assertEquals(-4.0, body.getDoubleValue("requireTemp"), 0);
        assertEquals(6.5, body.getDoubleValue("exportTemp"), 0);
        assertEquals(1, started(BrewCoolDetailActivity.class).getIntExtra("COOL_TYPE", 0));

        // without a first passive cooling both temperatures are typed and checked
        PassiveCoolingActivity first = open(PassiveCoolingActivity.class, "F204");
        // The earlier screen's query is recorded under the same path, so the wait must match
        // F204's own query; the idle call that follows lets its answer reach the form.
        waitFor(() -> "F204".equals(Backend.lastQuery("api/v1/brew/passiveCoolingFirst").get("fermentorId")));
        idle();
        assertTrue(first.findViewById(R.id.et_temperature).isEnabled());
        click(first, R.id.btn_confirm);
        assertEquals("请输入品温", toast());
        type(first, R.id.et_temperature, "14");
        type(first, R.id.et_temperature_require, "-3");
        type(first, R.id.et_temperature_in, "9");
        type(first, R.id.et_temperature_out, "5");
        click(first, R.id.btn_confirm);
        // lastPost still holds F203's post, so the wait checks for the id of this new one.
        waitFor(() -> "F204".equals(Backend.lastPost("api/v1/brew/passive_cooling").body().getString("id")));
        JSONObject typed = Backend.lastPost("api/v1/brew/passive_cooling").body();
        // Without a loaded record there is no cooling id, and the required temperature is the
        // typed -3.
        assertNull(typed.getString("coolingId"));
        assertEquals(-3.0, typed.getDoubleValue("requireTemp"), 0);
    }

    @Test
    public void endFermentationPostsTargetBatchAndAmount() {
        EndFermentationActivity activity = open(EndFermentationActivity.class, "F203");
        // The batch starts as the pot's own batch, and the test waits for it to load.
        waitFor(() -> "JJ20261213001".equals(textOf(activity, R.id.tv_batch)));
        click(activity, R.id.tv_target);
        // The storage pots depend on the category, so the target cannot be chosen first.
        assertEquals("请先选择品类", toast());
        pick(activity, R.id.tv_kind, 0);
        waitFor(() -> Backend.lastQuery("api/v1/brew/storage_pot") != null);
        pick(activity, R.id.tv_target, 1);
        // Choosing the second target shows that pot's batch in place of the pot's own.
        assertEquals("JJ2026001", textOf(activity, R.id.tv_batch));
        type(activity, R.id.et_count, "12");
        click(activity, R.id.btn_confirm);
        // 12 exceeds the remaining capacity of the second target.
        assertEquals("倒罐量不能大于目标罐的剩余容量", toast());
        pick(activity, R.id.tv_target, 0);
        // Going back to the first target restores the pot's own batch.
        assertEquals("JJ20261213001", textOf(activity, R.id.tv_batch));
        type(activity, R.id.et_count, "24");
        click(activity, R.id.btn_confirm);

        JSONObject body = waitForPost("api/v1/brew/over_fermentation").body();
        // The category and target are sent as ids; the batch is the pot's own, since the first
        // target brings no batch of its own.
        assertEquals("2", body.getString("category"));
        assertEquals("S1", body.getString("targetPot"));
        assertEquals("103", body.getString("originalPot"));
        assertEquals("JJ20261213001", body.getString("storageBatch"));
        assertEquals(1, body.getIntValue("batchType"));
        assertEquals(24.0, body.getDoubleValue("num"), 0);
        started(BrewProcessRecordActivity.class);
    }

    @Test
    public void endFermentationDropsThePotOfThePreviousCategory() {
        // Gives Backend a storage pot list for categoryId 3, so the second category's query has an
        // answer.
        Backend.put("brew_storage_pot@categoryId=3", "[{\"id\":\"S3\",\"code\":\"S3\",\"volume\":30,\"batch\":\"\"}]");
        EndFermentationActivity activity = open(EndFermentationActivity.class, "F203");
        waitFor(() -> "JJ20261213001".equals(textOf(activity, R.id.tv_batch)));
        pick(activity, R.id.tv_kind, 0);
        waitFor(() -> Backend.lastQuery("api/v1/brew/storage_pot") != null);
        pick(activity, R.id.tv_target, 1);
        assertEquals("JJ2026001", textOf(activity, R.id.tv_batch));
        pick(activity, R.id.tv_kind, 1);
        // Changing category empties the target chosen under the previous one and restores the
        // pot's own batch, so confirming needs a new target.
        assertEquals("", textOf(activity, R.id.tv_target));
        assertEquals("JJ20261213001", textOf(activity, R.id.tv_batch));
        type(activity, R.id.et_count, "5");
        click(activity, R.id.btn_confirm);
        assertEquals("请选择目标罐", toast());
    }
}
