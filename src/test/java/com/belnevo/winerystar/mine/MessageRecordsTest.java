/*
 * Drives the announcement and notification record lists through the MineScreens helpers and checks
 * what they show and ask for. Tests check the unread red dot, paging through the load-more footer,
 * and the query parameters the list endpoints receive. They also follow each prompt of the time
 * and title filters. A details screen is started with the extras of the intent its list row fired,
 * to show that the title and content arrive. The last test covers a failing request and a missing
 * login.
 */
package com.belnevo.winerystar.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.mine.activity.MyAnnouncementDetailsActivity;
import com.belnevo.winerystar.modules.mine.activity.MyAnnouncementRecordActivity;
import com.belnevo.winerystar.modules.mine.activity.MyNotificationDetailsActivity;
import com.belnevo.winerystar.modules.mine.activity.MyNotificationRecordActivity;

import org.junit.Test;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My announcements and my notifications: paged lists with the unread dot, filters, details. */
public class MessageRecordsTest extends MineScreens {

    /**
     * Announcements use notice-list and notifications use inform-list.
     */
    private static final String NOTICES = "api/v1/user/notice-list";
    private static final String INFORMS = "api/v1/user/inform-list";

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** Chooses the filter mode (0 time, 1 title) from the popup. */
    private static void mode(Activity screen, int position) {
        tap(screen, R.id.tv_select_block);
        pickPopup(position);
    }

    /**
     * Taps search and expects exactly this toast; used where a check stops the search.
     */
    private static void searchGives(Activity screen, String toast) {
        tap(screen, R.id.btn_search);
        assertEquals(toast, toast());
    }

    @Test
    public void announcementsPageShowUnreadDotAndOpenDetails() {
        login();
        MyAnnouncementRecordActivity screen = start(MyAnnouncementRecordActivity.class);
        RecyclerView list = list(screen);
        waitFor(() -> rows(list) == 10);
        View first = row(list, 0);
        assertTrue(text(first).contains("冬季修剪安排"));
        // The first announcement is unread and shows the red dot; row 2 is read and hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_red_point).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.iv_red_point).getVisibility());

        row(list, 10); // the load-more footer asks for page 2
        waitFor(() -> rows(list) == 12);
        // Page 2 adds two rows, making twelve.
        assertEquals("2", Backend.lastQuery(NOTICES).get("pageNum"));

        tap(row(list, 0).findViewById(R.id.ll_item));
        // next gives the intent the row click started; its extras feed the details screen.
        Intent intent = next();
        assertEquals(MyAnnouncementDetailsActivity.class.getName(), screen(intent));
        MyAnnouncementDetailsActivity details = start(MyAnnouncementDetailsActivity.class, intent.getExtras());
        assertEquals("冬季修剪安排", text(details, R.id.tv_title));
        assertEquals("冬季修剪安排，请各部门按时落实。", text(details, R.id.tv_content));
    }

    @Test
    public void announcementFiltersByTimeOrTitleWithTheirChecks() {
        login();
        MyAnnouncementRecordActivity screen = start(MyAnnouncementRecordActivity.class);
        waitFor(() -> rows(list(screen)) == 10);
        // Searching before a mode is chosen asks for a condition.
        searchGives(screen, "请选择查询条件");

        mode(screen, 0);
        assertEquals("按时间查询", text(screen, R.id.tv_select_block));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_start_time).getVisibility());
        // Prompts come in order: start, end, start after end, then a June-to-December range too
        // wide.
        searchGives(screen, "请输入开始时间");
        setText(screen, R.id.tv_start_time, "2026-12-10");
        searchGives(screen, "请输入结束时间");
        setText(screen, R.id.tv_end_time, "2026-12-01");
        searchGives(screen, "开始时间不能大于结束时间");
        setText(screen, R.id.tv_start_time, "2026-06-01");
        setText(screen, R.id.tv_end_time, "2026-12-12");
        searchGives(screen, screen.getString(R.string.time_range));
        setText(screen, R.id.tv_start_time, "2026-12-01");
        tap(screen, R.id.btn_search);
        waitFor(() -> "2026-12-01".equals(Backend.lastQuery(NOTICES).get("startTime")));
        Map<String, String> query = Backend.lastQuery(NOTICES);
        assertEquals("2026-12-12", query.get("endTime"));
        // A time search leaves title out rather than sending it empty.
        assertNull(query.get("title"));

        mode(screen, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_start_time).getVisibility());
        searchGives(screen, "请输入关键字");
        setText(screen, R.id.et_search, "灌装");
        tap(screen, R.id.btn_search);
        waitFor(() -> "灌装".equals(Backend.lastQuery(NOTICES).get("title")));
        // A title search leaves the start time out.
        assertNull(Backend.lastQuery(NOTICES).get("startTime"));
    }

    @Test
    public void notificationsListFilterAndDetails() {
        login();
        MyNotificationRecordActivity screen = start(MyNotificationRecordActivity.class);
        RecyclerView list = list(screen);
        waitFor(() -> rows(list) == 3);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_red_point).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_red_point).getVisibility());

        mode(screen, 0);
        setText(screen, R.id.tv_start_time, "2026-12-10");
        // A start equal to the end passes the checks.
        setText(screen, R.id.tv_end_time, "2026-12-10");
        tap(screen, R.id.btn_search);
        waitFor(() -> "2026-12-10".equals(Backend.lastQuery(INFORMS).get("endTime")));

        tap(row(list, 1).findViewById(R.id.ll_item));
        Intent intent = next();
        assertEquals(MyNotificationDetailsActivity.class.getName(), screen(intent));
        MyNotificationDetailsActivity details = start(MyNotificationDetailsActivity.class, intent.getExtras());
        assertEquals("农药入库提醒", text(details, R.id.tv_title));
    }

    @Test
    public void transportErrorAndExpiredLogin() {
        login();
        Backend.fail(NOTICES);
        MyAnnouncementRecordActivity screen = start(MyAnnouncementRecordActivity.class);
        waitFor(() -> screen.getString(R.string.net_request_error).equals(toast()));
        // After the failure the search button stays enabled and the list is hidden.
        assertTrue(screen.findViewById(R.id.btn_search).isEnabled());
        assertFalse(screen.findViewById(R.id.recyclerView).isShown());

        Backend.reset(); // token gone: the stand-in answers "log in again"
        // Without a login, opening notifications leads to LoginActivity.
        start(MyNotificationRecordActivity.class);
        assertEquals(LoginActivity.class.getName(), screen(next()));
    }
}
