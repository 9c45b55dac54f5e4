/*
 * Drives the barrel screens end to end against the Backend answers. The barrel overview takes its
 * cellar and batch from the last record or from the user, then hands the chosen batch to the
 * add/take-out screen. That screen either posts an amount added from a pot to the batch, or posts
 * the ticked barrels emptied into a pot whose remaining room must cover them. Each test logs in
 * first and uses StorePotsTest's helpers, which pace taps and wait for popups, so checks run only
 * after the asynchronous loads have finished.
 */
package com.belnevo.winerystar.store;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.store.barrelhandle.BarrelAddHandleActivity;
import com.belnevo.winerystar.modules.business.store.barrelhandle.BarrelHandleActivity;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;

import org.junit.Test;

import backend.Backend;

import static com.belnevo.winerystar.store.StorePotsTest.choose;
import static com.belnevo.winerystar.store.StorePotsTest.click;
import static com.belnevo.winerystar.store.StorePotsTest.extras;
import static com.belnevo.winerystar.store.StorePotsTest.started;
import static com.belnevo.winerystar.store.StorePotsTest.textOf;
import static com.belnevo.winerystar.store.StorePotsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Barrel handling: the barrel list by cellar and batch, adding wine to and taking barrels out. */
public class BarrelTest extends AppTest {

    @Test
    public void lastRecordFillsCellarAndBatchThenAnotherBatchAndAddScreen() {
        login();
        BarrelHandleActivity a = start(BarrelHandleActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycler_view);
        // Two children means the preset cellar and batch have already produced a barrel list, and
        // the label checks below depend on that load having finished.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("一号酒窖", textOf(a, R.id.tv_select_celler));
        assertEquals("RT2026001", textOf(a, R.id.tv_select_condition));
        assertEquals("品种：赤霞珠|温度：14℃|年份：2026年|湿度：70%", textOf(a, R.id.tv_name) + "|" + textOf(a, R.id.tv_temperature)
                + "|" + textOf(a, R.id.tv_year) + "|" + textOf(a, R.id.tv_humidity));
        assertEquals("法国橡木\n225L\n4只\n", text(list.getChildAt(0)));

        // Picking the third batch reloads the list, which must then hold only that batch's single
        // barrel group.
        assertEquals("RT2026002", choose(a.findViewById(R.id.tv_select_condition), 2));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("美国橡木\n300L\n3只\n", text(list.getChildAt(0)));
        // The two endpoints spell the cellar key differently, workSpaceId and workspaceId, and
        // both must carry cellar 1.
        assertEquals("1", Backend.lastQuery("api/v1/storage/bucket_info").get("workSpaceId"));
        assertEquals("1", Backend.lastQuery("api/v1/storage/rt_btach").get("workspaceId"));

        click(a.findViewById(R.id.base_title_iv_right));
        assertEquals("RT2026002", started(BarrelAddHandleActivity.class).getStringExtra("batch"));
    }

    @Test
    public void withoutLastRecordAskForCellarAndBatch() {
        login();
        // A null answer leaves no last record, so neither cellar nor batch is preset.
        Backend.put("storage_bucket_info", "null");
        BarrelHandleActivity a = start(BarrelHandleActivity.class);
        // Waits for the empty variety label so the taps below reach a screen whose load has
        // finished.
        waitFor(() -> Backend.lastQuery("api/v1/storage/bucket_info") != null && "品种：".equals(textOf(a, R.id.tv_name)));
        click(a.findViewById(R.id.base_title_iv_right));
        assertEquals(a.getString(R.string.please_choose_celler), toast());
        assertEquals("一号酒窖", choose(a.findViewById(R.id.tv_select_celler), 1));
        waitFor(() -> Backend.lastQuery("api/v1/storage/rt_btach") != null);
        click(a.findViewById(R.id.layout_btn_search));
        assertEquals(a.getString(R.string.please_choose_batch), toast());
        // Neither refused action may open another screen.
        assertNull(nextStarted());
    }

    /**
     * The add screen needs a batch extra, and three pots means the pot list is ready for choose.
     */
    private BarrelAddHandleActivity addScreen() {
        BarrelAddHandleActivity a = start(BarrelAddHandleActivity.class, extras("batch", "RT2026001"));
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycle_pots)).getAdapter().getItemCount() == 3);
        return a;
    }

    @Test
    public void addWineInLitresToBarrelsOfTheBatch() {
        login();
        BarrelAddHandleActivity a = addScreen();
        click(a.findViewById(R.id.btn_confirm));
        // Confirming before a pot is picked is refused with a toast, and nothing is posted.
        assertEquals(a.getString(R.string.please_choose_pot), toast());
        assertEquals("5#  当前储量12.5吨", choose(a.findViewById(R.id.tv_choose_add_pot), 1));
        type(a, R.id.et_add_num, "200");
        type(a, R.id.et_log, "添桶");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/handle_bucket").body();
        // Type 1 marks adding; potId 201 belongs to the pot at index 1, and the batch comes from
        // the extra.
        assertEquals("1/201/RT2026001/添桶", body.getString("type") + "/" + body.getString("potId") + "/" + body.getString("batch")
                + "/" + body.getString("log"));
        assertEquals(200, body.getDoubleValue("addAmount"), 0.001);
        started(StoreRecordActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void takeTickedBarrelsOutIntoAPotWithRoom() {
        login();
        BarrelAddHandleActivity a = addScreen();
        // Out mode reuses recycle_pots for the batch's barrels, so the wait below is on the same
        // list.
        click(a.findViewById(R.id.rb_out));
        RecyclerView barrels = a.findViewById(R.id.recycle_pots);
        waitFor(() -> barrels.getChildCount() == 3);
        assertEquals("A01\nA02\nA03\n", text(barrels));
        ((CheckBox) barrels.getChildAt(0).findViewById(R.id.cb_item)).setChecked(true);
        ((CheckBox) barrels.getChildAt(2).findViewById(R.id.cb_item)).setChecked(true);
        // Worked: 525 / 995 is 0.5276..., so the expected "0.52" requires the screen to cut the
        // value to two places, not round it.
        assertEquals("0.52", textOf(a, R.id.tv_out_num)); // (225 + 300) L / 995
        // The pot at index 2 has only 0.3 tonnes of room, less than 0.52, so the next confirm must
        // be refused.
        assertEquals("7#  剩余容量0.3吨", choose(a.findViewById(R.id.tv_choose_out_pot), 2));
        click(a.findViewById(R.id.btn_confirm));
        assertEquals("出桶量不能大于剩余容量", toast());
        choose(a.findViewById(R.id.tv_choose_out_pot), 1);
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/storage/handle_bucket").body();
        // Type 2 marks taking out; oakIds joins the ticked first and third barrels, 601 and 603,
        // and pot 202 is the one at index 1.
        assertEquals("2/202/601,603", body.getString("type") + "/" + body.getString("potId") + "/" + body.getString("oakIds"));

        Bundle none = new Bundle();
        assertTrue(start(BarrelAddHandleActivity.class, none).isFinishing()); // no batch
    }
}
