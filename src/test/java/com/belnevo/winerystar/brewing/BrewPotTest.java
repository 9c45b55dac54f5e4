/*
 * Covers the pot overview list, feeding an empty or partly filled pot, and the pot detail whose
 * nine buttons open the operation screens. Pots come from the BrewScreens pot(index) list, passed
 * as a parcelable extra, the way the overview passes them. The feed tests check how each chosen
 * batch raises the liquid level up to the 100% cap, then the JSON body posted. The detail test
 * checks the loaded fields and that every button starts its own screen with the pot's ids.
 */
package com.belnevo.winerystar.brewing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.Switch;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew.BrewHandleActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew.BrewPotDetailActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew.BrewPotFeedActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.AddIngredientActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.ChangePotActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.CoolingActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.EndFermentationActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.FilterActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.FiningActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.LoopActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.PassiveCoolingActivity;
import com.belnevo.winerystar.modules.business.brewing.handle_brew_pot.ProportionActivity;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotList;
import com.belnevo.winerystar.modules.business.brewing.record_process.BrewProcessRecordActivity;
import com.belnevo.winerystar.util.DateUtils;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pot overview, feeding and the pot detail with the screens its buttons open. */
public class BrewPotTest extends BrewScreens {

    /**
     * Screens read the pot from this single parcelable key, so this is the only extra they need.
     */
    private static Bundle potExtra(int index) throws Exception {
        Bundle extras = new Bundle();
        extras.putParcelable("FermentationPotList", pot(index));
        return extras;
    }

    @Test
    public void overviewShowsCountsAndOpensFeedOrDetail() {
        login();
        BrewHandleActivity activity = start(BrewHandleActivity.class);
        RecyclerView pots = activity.findViewById(R.id.recyclerView);
        RecyclerView counts = activity.findViewById(R.id.rv_count);
        // Both lists load asynchronously: there are four pots, and six count rows, the last of
        // them the total.
        waitFor(() -> count(pots) == 4 && count(counts) == 6);
        assertTrue(text(row(counts, 0)).contains("空罐1罐"));
        assertTrue(text(row(counts, 5)).contains("共计：4罐"));
        String empty = text(row(pots, 0));
        assertTrue(empty.contains("1#") && empty.contains("空罐") && empty.contains("20吨"));
        String full = text(row(pots, 2));
        assertTrue(full.contains("80%") && full.contains("24.0吨") && full.contains("梅洛") && full.contains("2026"));

        // Tapping an empty pot opens feeding, and tapping a filled one opens the detail.
        click(row(pots, 0).findViewById(R.id.layout_item));
        Intent feed = started(BrewPotFeedActivity.class);
        assertEquals("101", ((FermentationPotList) feed.getParcelableExtra("FermentationPotList")).getPotId());
        click(row(pots, 2).findViewById(R.id.layout_item));
        started(BrewPotDetailActivity.class);
    }

    @Test
    public void overviewReportsLoginAndTransportErrors() {
        // Without a login the list request is answered with the expired-login message, and the app
        // sends the user to the login screen.
        start(BrewHandleActivity.class);
        waitForToast("登录已过期，请重新登录");
        started(LoginActivity.class);

        login();
        // Backend.fail makes the list request fail at transport level, which gives the generic
        // network error instead of a status message.
        Backend.fail("api/v1/brew/list");
        BrewHandleActivity activity = start(BrewHandleActivity.class);
        waitForToast(activity.getString(R.string.net_request_error));
    }

    @Test
    public void feedingAnEmptyPotPostsVarietyBatchesAndAdditives() throws Exception {
        login();
        BrewPotFeedActivity activity = start(BrewPotFeedActivity.class, potExtra(0));
        assertEquals(DateUtils.getCurrentYear() + "年", textOf(activity, R.id.tvYear));
        // An empty pot starts at a level of 0%.
        assertEquals("0%", textOf(activity, R.id.tvLiquidLevel));
        Switch end = activity.findViewById(R.id.swEnd);
        end.setChecked(true);
        assertEquals("没有入料, 不能结束", toast());
        // Ending a feed with nothing fed is refused, and the switch is turned back off.
        assertFalse(end.isChecked());
        click(activity, R.id.btnConfirm);
        assertEquals("请选择品种", toast());

        waitFor(() -> Backend.lastQuery("api/v1/common/variety") != null);
        String startTime = "2026-09-01 08:00";
        // The start time is typed before the variety is picked, so the assertion below checks that
        // the pick keeps it.
        type(activity, R.id.tvStartTime, startTime);
        pick(activity, R.id.tvKind, 0);
        assertEquals("赤霞珠", textOf(activity, R.id.tvKind));
        assertEquals(startTime, textOf(activity, R.id.tvStartTime));
        RecyclerView batches = activity.findViewById(R.id.recycle_batch);
        waitFor(() -> count(batches) == 3);
        click(row(batches, 0).findViewById(R.id.tv));
        // The first batch brings the empty 20 t pot to 15%: 3 t is 15% of 20, leaving 17.0 t.
        assertEquals("15%", textOf(activity, R.id.tvLiquidLevel));
        assertEquals("剩余容量17.0吨", textOf(activity, R.id.tvLeft));
        pick(activity, R.id.tvSO2Kind, 0);
        assertEquals("L", textOf(activity, R.id.tvSO2Unit));
        type(activity, R.id.etSO2, "5");
        click(activity, R.id.btnConfirm);

        JSONObject body = waitForPost("api/v1/brew/feeding").body();
        assertEquals("101", body.getString("potNo"));
        assertEquals("1", body.getString("variety"));
        assertEquals("CZ2026090101", body.getString("batchNo"));
        // The level is sent as its displayed text with the percent sign.
        assertEquals("15%", body.getString("level"));
        assertEquals(String.valueOf(DateUtils.getCurrentYear()), body.getString("year"));
        assertEquals(DateUtils.yMdHm2long(startTime), body.getLongValue("startFeedDate"));
        // The end switch was never turned on, so no end date is sent.
        assertNull(body.get("endFeedDate"));
        JSONObject so2 = body.getJSONArray("otherAccess").getJSONObject(0);
        assertEquals("SO2 亚硫酸 5 L", so2.getString("category") + " " + so2.getString("name") + " " + so2.getString("dosage") + " " + so2.getString("unit"));
        started(BrewProcessRecordActivity.class);
    }

    @Test
    public void feedingAFilledPotCapsAtCapacityAndEndsTheFeed() throws Exception {
        login();
        BrewPotFeedActivity activity = start(BrewPotFeedActivity.class, potExtra(1));
        assertEquals("赤霞珠", textOf(activity, R.id.tvKind));
        // This pot is already partly filled, so variety and level load from the extra.
        assertEquals("75%", textOf(activity, R.id.tvLiquidLevel));
        RecyclerView batches = activity.findViewById(R.id.recycle_batch);
        waitFor(() -> count(batches) == 3);
        click(row(batches, 1).findViewById(R.id.tv));
        assertEquals("95%", textOf(activity, R.id.tvLiquidLevel));
        click(row(batches, 2).findViewById(R.id.tv));
        // The third batch would pass full, so the level stops at 100% and only the 5.0 that still
        // fits is counted.
        assertEquals("100%", textOf(activity, R.id.tvLiquidLevel));
        assertEquals("5.0", textOf(activity, R.id.tvPutMaterialNum_));
        click(row(batches, 0).findViewById(R.id.tv));
        // Once the pot is full, any further batch is refused.
        assertEquals("已满", toast());

        click(activity, R.id.tvAdd);
        click(activity, R.id.tvNewKind);
        // Like the operation screens, the additive name waits for its type.
        assertEquals("请先选择辅料类型", toast());
        pick(activity, R.id.tvSelect, 2);
        // The name list is fetched after the type is chosen, so the test waits for that query.
        waitFor(() -> Backend.lastQuery("api/v1/common/additive-level-two") != null);
        pick(activity, R.id.tvNewKind, 0);
        assertEquals("g", textOf(activity, R.id.tvNewUnit));
        type(activity, R.id.etNew, "30");
        click(activity, R.id.btnConfirm);

        JSONObject body = waitForPost("api/v1/brew/feeding").body();
        assertEquals("F202", body.getString("fermentorId"));
        // Only the batches that were accepted are sent, comma-joined in the order they were
        // tapped.
        assertEquals("CZ2026090102,YL2026090101", body.getString("batchNo"));
        assertEquals("100%", body.getString("level"));
        // Reaching 100% sets an end date even though the end switch was never touched.
        assertNotNull(body.get("endFeedDate"));
        JSONArray access = body.getJSONArray("otherAccess");
        // No SO2 was chosen, so the added additive is the only entry.
        assertEquals(1, access.size());
        assertEquals("营养盐", access.getJSONObject(0).getString("category"));
        assertEquals("磷酸氢二铵", access.getJSONObject(0).getString("name"));
    }

    @Test
    public void detailShowsThePotAndItsButtonsOpenTheOperations() throws Exception {
        login();
        BrewPotDetailActivity activity = start(BrewPotDetailActivity.class, potExtra(2));
        // The test waits on the dosage field, which fills from the pot info answer along with the
        // fields checked next.
        waitFor(() -> "35mg/L".equals(textOf(activity, R.id.tvNum2)));
        assertEquals("3#罐操作", textOf(activity, R.id.base_title_tv));
        assertEquals("梅洛", textOf(activity, R.id.tvKind));
        assertEquals("24.0吨", textOf(activity, R.id.tvPutMaterialNum));
        assertEquals(2, ((GridView) activity.findViewById(R.id.gvBatchNums)).getAdapter().getCount());
        // The transfer record lists each pot code the wine has been in, one per line.
        assertEquals("3#\n7#\n", text(activity.findViewById(R.id.llSwitchPotRecord)));
        assertEquals("5L", textOf(activity, R.id.tvNum1));
        assertEquals("营养盐 磷酸氢二铵", textOf(activity, R.id.tvName7));
        assertEquals("3.5", textOf(activity, R.id.tvNum8));

        int[] buttons = {R.id.btnAddIngredient, R.id.btnProportion, R.id.btnLoop, R.id.btnChangePot, R.id.btnFining,
                R.id.btnFilter, R.id.btnCooling, R.id.btnPassiveCooling, R.id.btnEndFermentation};
        Class<?>[] screens = {AddIngredientActivity.class, ProportionActivity.class, LoopActivity.class, ChangePotActivity.class,
                FiningActivity.class, FilterActivity.class, CoolingActivity.class, PassiveCoolingActivity.class, EndFermentationActivity.class};
        // Buttons and screens are matched by index, so both arrays must keep the same order.
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            Intent intent = started(screens[i]);
            assertEquals("F203", intent.getStringExtra("FermentorId"));
            assertEquals("103", intent.getStringExtra("PotId"));
        }

        BrewPotDetailActivity unmoved = start(BrewPotDetailActivity.class, potExtra(3));
        // The first detail's query for F203 is recorded under the same path, so the wait matches
        // F204 before checking the grid.
        waitFor(() -> Backend.lastQuery("api/v1/brew/pot_info").get("fermentorId").equals("F204"));
        waitFor(() -> ((GridView) unmoved.findViewById(R.id.gvBatchNums)).getAdapter() != null);
        click(unmoved, R.id.btnEndFermentation);
        assertEquals("当前罐没有倒罐记录, 不能结束发酵", toast());
        // The refusal starts no screen; all the earlier started screens were taken from the queue
        // by the loop.
        assertNull(nextStarted());
    }
}
