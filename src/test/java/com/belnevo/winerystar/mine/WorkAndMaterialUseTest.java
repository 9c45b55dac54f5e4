/*
 * Drives the work log and material use screens against the Backend fake, reading the query each
 * list request sent and the rows each list shows. The first test checks that only the first work
 * card starts expanded, that tapping an arrow expands another, and what the nested lists of used
 * items show. The second test walks through the search checks, a search with dates picked in the
 * dialog, and a failed request. The third checks the material list's default query and a search by
 * typed dates. Rows come from row, which lays the list out, so a card is fetched again after any
 * tap that changes it.
 */
package com.belnevo.winerystar.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.mine.activity.MaterialUseActivity;
import com.belnevo.winerystar.modules.mine.activity.MyWorkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My work log (expandable cards per operation type) and my material requisitions, by date range. */
public class WorkAndMaterialUseTest extends MineScreens {

    /**
     * Paths used as keys into Backend's recorded queries and for Backend.fail.
     */
    private static final String WORK = "api/v1/user/work";
    private static final String USE = "api/v1/user/use";

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.m_recycler_view);
    }

    /** Picks a date with the screen's picker (it starts on today) and confirms. */
    private static void pickToday(Activity screen, int field) {
        // Tapping the field opens the picker dialog; confirming without moving the wheels sets
        // today, which the range test compares with a date in yyyy-MM-dd form.
        tap(screen, field);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private static boolean detailShown(View card) {
        return card.findViewById(R.id.layout_record_detail).getVisibility() == View.VISIBLE;
    }

    @Test
    public void workCardsPerOperationTypeExpandWithNestedLists() {
        login();
        MyWorkActivity screen = start(MyWorkActivity.class);
        RecyclerView list = list(screen);
        // The first load sends an empty startTime, so the list opens with no date range.
        waitFor(() -> rows(list) == 4);
        assertEquals("", Backend.lastQuery(WORK).get("startTime"));

        View feeding = row(list, 0);
        // Only the first card starts expanded; its text must put the batch numbers on separate
        // lines and show the additive's type, name and amount together.
        assertTrue(detailShown(feeding));
        String text = text(feeding);
        assertTrue(text, text.contains("入料") && text.contains("5 #") && text.contains("赤霞珠")
                && text.contains("12.5 吨") && text.contains("CX2026-01\nCX2026-02")
                && text.contains("酵母  活性干酵母 : 2kg"));

        View fertilizing = row(list, 1);
        assertFalse(detailShown(fertilizing));
        tap(fertilizing.findViewById(R.id.layout_click_arrow));
        // Fetched again after the tap so the visibility check reads the row as laid out after the
        // change.
        fertilizing = row(list, 1);
        assertTrue(detailShown(fertilizing));
        // An expanded card holds its own RecyclerView, read with the same rows and row helpers as
        // the outer list.
        RecyclerView manure = fertilizing.findViewById(R.id.recycle_list);
        assertEquals(2, rows(manure));
        text = text(row(manure, 1));
        assertTrue(text, text.contains("肥料名称-2") && text.contains("有机肥") && text.contains("200kg"));
        // Block names in a card are joined with "、".
        assertTrue(text(fertilizing).contains("A1地块、A2地块"));

        tap(row(list, 2).findViewById(R.id.layout_click_arrow));
        View spraying = row(list, 2);
        text = text(row(spraying.findViewById(R.id.recycle_list), 0));
        assertTrue(text, text.contains("使用药品-1") && text.contains("波尔多液") && text.contains("20L"));
        assertTrue(text(spraying).contains("预防病害"));
        assertTrue(text(row(list, 3)).contains("灌装"));
    }

    @Test
    public void workDateRangeRulesAndTransportError() {
        login();
        MyWorkActivity screen = start(MyWorkActivity.class);
        waitFor(() -> rows(list(screen)) == 4);
        // Searching with both dates empty only shows a toast.
        tap(screen, R.id.tv_search);
        assertEquals(screen.getString(R.string.please_choose_time), toast());

        // Setting the text skips the picker. A range from January 1 to December 12 is refused with
        // time_range, while the material test's December 1 to 12 is accepted.
        setText(screen, R.id.tv_start_time, "2026-01-01");
        setText(screen, R.id.tv_end_time, "2026-12-12");
        tap(screen, R.id.tv_search);
        assertEquals(screen.getString(R.string.time_range), toast());

        pickToday(screen, R.id.layout_start_time);
        pickToday(screen, R.id.layout_end_time);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tap(screen, R.id.tv_search);
        // A new search sends pageNum 1, so results start again from the first page.
        waitFor(() -> today.equals(Backend.lastQuery(WORK).get("startTime")));
        Map<String, String> query = Backend.lastQuery(WORK);
        assertEquals(today, query.get("endTime"));
        assertEquals("1", query.get("pageNum"));

        // Backend.fail makes the next request on this path fail; the screen must show
        // net_request_error and hide the list.
        Backend.fail(WORK);
        tap(screen, R.id.tv_search);
        waitFor(() -> screen.getString(R.string.net_request_error).equals(toast()));
        assertFalse(list(screen).isShown());
    }

    @Test
    public void materialUseListsRequisitionsByDateRange() {
        login();
        MaterialUseActivity screen = start(MaterialUseActivity.class);
        RecyclerView list = list(screen);
        waitFor(() -> rows(list) == 3);
        Map<String, String> query = Backend.lastQuery(USE);
        // The first load asks with type 2 and an empty category.
        assertEquals("2", query.get("type"));
        assertEquals("", query.get("category"));
        String text = text(row(list, 0));
        assertTrue(text, text.contains("肥料领用") && text.contains("复合肥") && text.contains("50kg"));
        assertTrue(text(row(list, 2)).contains("添加剂退还"));

        tap(screen, R.id.tv_search);
        assertEquals(screen.getString(R.string.please_choose_time), toast());
        // An eleven-day range passes the range check, and both dates are sent exactly as typed.
        setText(screen, R.id.tv_start_time, "2026-12-01");
        setText(screen, R.id.tv_end_time, "2026-12-12");
        tap(screen, R.id.tv_search);
        waitFor(() -> "2026-12-01".equals(Backend.lastQuery(USE).get("startTime")));
        assertEquals("2026-12-12", Backend.lastQuery(USE).get("endTime"));
    }
}
