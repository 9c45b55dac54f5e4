/*
 * Covers the record screens: the paged storage log with expandable cards, bottled stock by cellar,
 * the paged cooling records and the cooling detail table for passive cooling or freezing. Each
 * list test waits for the first load, then drives the search bar and checks the query parameters
 * Backend received. The storage log, bottled stock and cooling records all refuse a time-range
 * search with no dates, and the first two also refuse a rejected range. The last test covers a
 * missing login, missing extras and failed requests on these screens.
 */
package com.belnevo.winerystar.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.store.bottledstock.BottledStockRecordActivity;
import com.belnevo.winerystar.modules.business.store.record_cool.StoreCoolDetailActivity;
import com.belnevo.winerystar.modules.business.store.record_cool.StoreCoolRecordActivity;
import com.belnevo.winerystar.modules.business.store.storerecord.StoreRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static com.belnevo.winerystar.store.StorePotsTest.choose;
import static com.belnevo.winerystar.store.StorePotsTest.click;
import static com.belnevo.winerystar.store.StorePotsTest.extras;
import static com.belnevo.winerystar.store.StorePotsTest.started;
import static com.belnevo.winerystar.store.StorePotsTest.textOf;
import static com.belnevo.winerystar.store.StorePotsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Storage records: storage log, bottled stock, cooling records and the cooling detail. */
public class StoreRecordsTest extends AppTest {

    /** Scrolls to the list's end so the load-more footer asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // An empty adapter would give position -1, so this is called only on lists that are
        // already filled.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    @Test
    public void storageLogPagesExpandableCardsFirstOpen() {
        login();
        StoreRecordActivity a = start(StoreRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        // Only the first card starts expanded.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_record_detail).getVisibility());
        String card = text(first);
        assertTrue(card, card.contains("倒罐\n5 #") && card.contains("张三") && card.contains("干红") && card.contains("6 #") && card.contains("倒罐正常"));
        first.findViewById(R.id.layout_click_arrow).performClick(); // collapses the first card
        waitFor(() -> list.getChildCount() > 1);
        assertEquals(View.GONE, first.findViewById(R.id.layout_record_detail).getVisibility());
        // After the first card is collapsed, both it and the second card must be closed.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.layout_record_detail).getVisibility());
        assertTrue(text(list.getChildAt(1)).startsWith("灌装\nPC2026002"));

        scrollToEnd(list);
        // With pages of ten, twelve or more items means page two was appended.
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        assertEquals("2", Backend.lastQuery("api/v1/common/storage-process").get("pageNum"));
        assertEquals("10", Backend.lastQuery("api/v1/common/storage-process").get("pageSize"));
    }

    @Test
    public void storageLogSearchesByDateRangeAndPot() {
        login();
        StoreRecordActivity a = start(StoreRecordActivity.class);
        // Index 1 switches the condition to a time range, which shows the date row.
        assertEquals("时间段", choose(a.findViewById(R.id.tv_select_condition), 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_select_time).getVisibility());
        click(a.findViewById(R.id.btn_search));
        assertEquals(a.getString(R.string.please_choose_time), toast());
        type(a, R.id.tv_start_time, "2026-01-01");
        type(a, R.id.tv_end_time, "2026-12-10");
        click(a.findViewById(R.id.btn_search));
        // Even with both dates set, this pair gets the time_range toast; the range typed next is
        // accepted.
        assertEquals(a.getString(R.string.time_range), toast());

        // The pot at index 1 is sent as potNo 5.
        assertEquals("5 #", choose(a.findViewById(R.id.tv_select_pot), 1));
        type(a, R.id.et_search, "倒罐");
        type(a, R.id.tv_start_time, "2026-12-01");
        click(a.findViewById(R.id.btn_search));
        waitFor(() -> "5".equals(Backend.lastQuery("api/v1/common/storage-process").get("potNo")));
        Map<String, String> q = Backend.lastQuery("api/v1/common/storage-process");
        // In time-range mode the typed keyword is not sent, so inputStr stays empty, and a new
        // search starts again at page 1.
        assertEquals("2026-12-01/2026-12-10//1", q.get("startTime") + "/" + q.get("endTime") + "/" + q.get("inputStr") + "/" + q.get("pageNum"));
        // The pot list is requested with type 2.
        assertEquals("2", Backend.lastQuery("api/v1/common/pot-list").get("type"));
    }

    @Test
    public void bottledStockByDefaultCellarThenCellarAndVariety() {
        login();
        BottledStockRecordActivity a = start(BottledStockRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycler_view);
        // Two rows mean the default cellar's stock has loaded and the cellar label has been
        // filled.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("一号酒窖", textOf(a, R.id.tv_select_celler));
        assertEquals("酒窖温度: 14℃|酒窖湿度: 70%", textOf(a, R.id.tv_temp) + "|" + textOf(a, R.id.tv_humidity));
        assertTrue(text(list.getChildAt(0)).startsWith("赤霞珠\n2026年\n"));
        assertTrue(text(list.getChildAt(0)).endsWith("1200瓶\nGZ2026001\n"));

        assertEquals("时间段", choose(a.findViewById(R.id.tv_select_condition), 1));
        click(a.findViewById(R.id.btn_search));
        assertEquals(a.getString(R.string.please_choose_time), toast());
        type(a, R.id.tv_start_time, "2026-01-01");
        type(a, R.id.tv_end_time, "2026-12-10");
        click(a.findViewById(R.id.btn_search));
        assertEquals(a.getString(R.string.time_range), toast());

        // Picking the third cellar sends workspaceId 2 and updates the temperature label from that
        // cellar.
        assertEquals("二号酒窖", choose(a.findViewById(R.id.tv_select_celler), 2));
        assertEquals("品种", choose(a.findViewById(R.id.tv_select_condition), 2));
        type(a, R.id.et_search, "梅洛");
        click(a.findViewById(R.id.btn_search));
        waitFor(() -> list.getChildCount() == 1 && text(list).startsWith("梅洛"));
        Map<String, String> q = Backend.lastQuery("api/v1/storage/bottles");
        // Under the variety condition only variety is filled in; year is sent empty and startTime
        // is not sent at all.
        assertEquals("2/梅洛/", q.get("workspaceId") + "/" + q.get("variety") + "/" + q.get("year"));
        assertFalse(q.containsKey("startTime"));
        assertEquals("酒窖温度: 12℃", textOf(a, R.id.tv_temp));
    }

    @Test
    public void coolingRecordsPageSearchAndOpenDetail() {
        login();
        StoreCoolRecordActivity a = start(StoreCoolRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycler_view);
        waitFor(() -> list.getChildCount() > 1);
        // Each row shows the pot code, the variety and the year, in that order.
        assertEquals("5#\n赤霞珠\n2026年\n", text(list.getChildAt(0)));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() >= 12);

        // The pot labelled 5 # is sent by its id, 201, not by its code.
        assertEquals("5 #", choose(a.findViewById(R.id.tv_select_pot), 1));
        type(a, R.id.et_search, "赤霞珠");
        click(a.findViewById(R.id.btn_search));
        // A new search resets pageNum to 1, so the wait ends once the searched page has been
        // requested.
        waitFor(() -> "1".equals(Backend.lastQuery("api/v1/storage/cooling_list").get("pageNum")));
        Map<String, String> q = Backend.lastQuery("api/v1/storage/cooling_list");
        // type 0 and startTime 0 are sent when no time range is chosen.
        assertEquals("0/201/赤霞珠/0", q.get("type") + "/" + q.get("potId") + "/" + q.get("value") + "/" + q.get("startTime"));
        // The cooling pot list is requested with type 2 and state 2.
        assertEquals("2/2", Backend.lastQuery("api/v1/common/pot").get("type") + "/" + Backend.lastQuery("api/v1/common/pot").get("state"));

        list.scrollToPosition(0);
        // After scrolling back, the second row must be bound before it can be tapped.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = started(StoreCoolDetailActivity.class);
        // The second row is storage 302, pot 6, a freeze record with COOL_TYPE 2.
        assertEquals("302/6/2", next.getStringExtra("StorageId") + "/" + next.getStringExtra("POT_CODE") + "/" + next.getIntExtra("COOL_TYPE", 0));

        assertEquals("时间段", choose(a.findViewById(R.id.tv_select_condition), 1));
        click(a.findViewById(R.id.btn_search));
        assertEquals(a.getString(R.string.please_choose_time), toast());
    }

    /**
     * Builds the extras the detail screen reads; type 1 selects the passive table and 2 the freeze
     * table.
     */
    private static Bundle detail(String storageId, String potCode, int type) {
        Bundle b = extras("StorageId", storageId, "POT_CODE", potCode);
        b.putInt("COOL_TYPE", type);
        return b;
    }

    @Test
    public void coolingDetailShowsPassiveOrFreezeTable() {
        login();
        StoreCoolDetailActivity passive = start(StoreCoolDetailActivity.class, detail("301", "5", 1));
        RecyclerView table = passive.findViewById(R.id.m_recycler_view);
        // Waiting for both the item count and bound children ensures the row texts below exist.
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getItemCount() == 2 && table.getChildCount() > 0);
        assertEquals("5# 罐 被动制冷记录", textOf(passive, R.id.base_title_tv));
        assertEquals("进口温度", textOf(passive, R.id.tv_th_1));
        assertTrue(textOf(passive, R.id.tv_name).endsWith("赤霞珠"));
        assertTrue(textOf(passive, R.id.tv_temperature).contains("12.5"));
        assertTrue(textOf(passive, R.id.tv_temperature_allow).contains("-4.0"));
        // Passive rows begin with the inlet and then the outlet temperature, each with its degree
        // unit.
        assertTrue(text(table.getChildAt(0)).startsWith("-2.5 ℃\n1.5 ℃\n"));

        StoreCoolDetailActivity freeze = start(StoreCoolDetailActivity.class, detail("301", "5", 2));
        RecyclerView table2 = freeze.findViewById(R.id.m_recycler_view);
        waitFor(() -> table2.getAdapter() != null && table2.getChildCount() == 1);
        assertEquals("5# 罐 冷冻记录", textOf(freeze, R.id.base_title_tv));
        assertEquals("品温", textOf(freeze, R.id.tv_th_1));
        // The freeze header hides the product temperature line.
        assertEquals(View.GONE, freeze.findViewById(R.id.tv_temperature).getVisibility());
        assertTrue(text(table2.getChildAt(0)).startsWith("-4.5 ℃\n"));
        assertEquals("2", Backend.lastQuery("api/v1/storage/coolingDetail").get("type"));
    }

    @Test
    public void recordScreensOnMissingIdTransportErrorAndExpiredToken() {
        start(StoreCoolRecordActivity.class); // not logged in: 401
        started(LoginActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() == 2); // pots and list both answered
        assertEquals("登录已过期，请重新登录", toast());

        login();
        // Without extras, the detail shows a toast and no table.
        start(StoreCoolDetailActivity.class);
        assertEquals("暂无数据", toast());

        Backend.fail("api/v1/storage/coolingDetail");
        StoreCoolDetailActivity d = start(StoreCoolDetailActivity.class, detail("301", "5", 1));
        // A failed detail request closes the screen with the network error toast.
        waitFor(d::isFinishing);
        assertEquals(d.getString(R.string.net_request_error), toast());

        Backend.fail("api/v1/common/storage-process");
        StoreRecordActivity r = start(StoreRecordActivity.class);
        waitFor(() -> r.getString(R.string.net_request_error).equals(toast()));
        // The failed log request hides the list in favour of the error view.
        assertFalse(r.findViewById(R.id.m_recycler_view).isShown());
    }
}
