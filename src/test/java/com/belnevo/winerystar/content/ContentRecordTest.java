/*
 * Drives the announcement, notification and task record screens against Backend and checks both
 * what they show and what they ask for. Each test logs in, starts a screen and waits for its
 * RecyclerView rows, then taps search, condition choices or rows. The queries a screen sends are
 * read back with Backend.lastQuery. Rows are opened through open, and the intent it returns is
 * handed, with its extras, to a details screen started directly by the test.
 */
package com.belnevo.winerystar.content;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.activity.AnnouncementRecordActivity;
import com.belnevo.winerystar.modules.business.content.activity.NotificationDetailsActivity;
import com.belnevo.winerystar.modules.business.content.activity.NotificationRecordActivity;
import com.belnevo.winerystar.modules.business.content.activity.TaskDetailsActivity;
import com.belnevo.winerystar.modules.business.content.activity.TaskRecordActivity;
import com.belnevo.winerystar.physicschemistry.LabScreens;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.BigImagePagerActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Announcement, notification and task records, and the notification and task details. */
public class ContentRecordTest extends LabScreens {

    /**
     * The search waits compare these paths' query maps by reference, so a wait ends only once a
     * later request for the path has been recorded.
     */
    private static final String NOTICES = "api/v1/content/notice-list";
    private static final String TASKS = "api/v1/content/task-list";

    /** Taps the row's ll_item and returns the intent it started. */
    private static Intent open(RecyclerView list, int position) {
        // The intent is taken right after the tap, so it belongs to this row only if nothing else
        // was started in between.
        click(row(list, position).findViewById(R.id.ll_item));
        return nextStarted();
    }

    @Test
    public void announcementsPageAndSearchByTitleOrTime() {
        login();
        AnnouncementRecordActivity activity = start(AnnouncementRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page holds ten rows, and scrolling to the end brings the total to twelve.
        waitRows(list, 10);
        assertTrue(text(list), text(list).contains("公告1：秋季采收安排"));
        scrollToEnd(list);
        waitRows(list, 12);

        // With no condition chosen, searching only toasts a prompt; choice 1 in the condition list
        // then searches by title.
        click(activity, R.id.btn_search);
        assertEquals("请选择查询条件", toast());
        choose(activity.findViewById(R.id.tv_select_block), 1);
        type(activity, R.id.et_search, "公告1");
        // The snapshot makes the wait below end only on a new request, and a title search must not
        // carry a start time.
        Map<String, String> before = Backend.lastQuery(NOTICES);
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(NOTICES) != before);
        assertEquals("公告1", Backend.lastQuery(NOTICES).get("title"));
        assertFalse(Backend.lastQuery(NOTICES).containsKey("startTime"));

        // Choice 0 switches to time search, which shows the start-time row and refuses to search
        // until a start time is set.
        choose(activity.findViewById(R.id.tv_select_block), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_start_time).getVisibility());
        click(activity, R.id.btn_search);
        assertEquals("请输入开始时间", toast());
        // Both pickers are confirmed on their preselected value, and the query is expected to
        // carry today's date, in yyyy-MM-dd, for both start and end.
        click(activity, R.id.tv_start_time);
        confirmPicker();
        click(activity, R.id.tv_end_time);
        confirmPicker();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, String> titled = Backend.lastQuery(NOTICES);
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(NOTICES) != titled);
        assertEquals(today, Backend.lastQuery(NOTICES).get("startTime"));
        assertEquals(today, Backend.lastQuery(NOTICES).get("endTime"));
        // Switching to time search drops the title key from the query.
        assertFalse(Backend.lastQuery(NOTICES).containsKey("title"));
    }

    @Test
    public void notificationRowOpensDetailsWithRecipients() {
        login();
        NotificationRecordActivity activity = start(NotificationRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitRows(list, 2);
        Intent details = open(list, 0);
        assertEquals(NotificationDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The details screen gets the row intent's extras, and its whole window text must carry
        // the notice title, its body and all three recipient names.
        NotificationDetailsActivity screen = start(NotificationDetailsActivity.class, details.getExtras());
        String shown = text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("安全检查通知") && shown.contains("周五下午进行车间安全检查"));
        assertTrue(shown, shown.contains("张三") && shown.contains("李四") && shown.contains("王五"));
    }

    @Test
    public void tasksShowStatusSearchByUserOrStatusAndOpenDetails() {
        login();
        TaskRecordActivity activity = start(TaskRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Six rows, one per status, in the order of labels and colors, so each row's status text
        // and its color resource are checked pairwise by index.
        waitRows(list, 6);
        String[] labels = {"未接收", "任务中", "已拒绝", "已完成", "已过期", "延期完成"};
        int[] colors = {R.color.textColorRed, R.color.textColorBlue, R.color.textColorPurple,
                R.color.textColorGreen, R.color.textColorBlack, R.color.textColorYellow};
        for (int i = 0; i < 6; i++) {
            TextView status = row(list, i).findViewById(R.id.tv_status);
            assertEquals(labels[i], status.getText().toString());
            assertEquals(ContextCompat.getColor(activity, colors[i]), status.getCurrentTextColor());
        }
        assertEquals("张三的任务", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        // Choice 1 searches by user name and choice 2 by status, and each search must carry only
        // its own key.
        choose(activity.findViewById(R.id.tv_select_block), 1);
        type(activity, R.id.et_search, "李四");
        Map<String, String> before = Backend.lastQuery(TASKS);
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(TASKS) != before);
        assertEquals("李四", Backend.lastQuery(TASKS).get("userName"));
        assertFalse(Backend.lastQuery(TASKS).containsKey("statusStr"));
        choose(activity.findViewById(R.id.tv_select_block), 2);
        // The status search sends the typed text unchanged in statusStr.
        type(activity, R.id.et_search, "4");
        Map<String, String> byUser = Backend.lastQuery(TASKS);
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(TASKS) != byUser);
        assertEquals("4", Backend.lastQuery(TASKS).get("statusStr"));
        assertFalse(Backend.lastQuery(TASKS).containsKey("userName"));

        // 已完成：完成时间、反馈图片和反馈内容；描述图片点开大图
        Intent done = open(list, 3);
        assertEquals(TaskDetailsActivity.class.getName(), done.getComponent().getClassName());
        TaskDetailsActivity details = start(TaskDetailsActivity.class, done.getExtras());
        assertEquals("已完成", text(details, R.id.tv_status));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_time).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_log).getVisibility());
        assertEquals("已完成巡查", text(details, R.id.tv_log));
        assertEquals(View.GONE, details.findViewById(R.id.tv_denial_reason).getVisibility());
        RecyclerView pictures = details.findViewById(R.id.rv_image_description);
        // The picture list fills after the screen starts, so its first row is awaited before it is
        // tapped.
        waitRows(pictures, 1);
        click(row(pictures, 0).findViewById(R.id.iv_image));
        assertTrue(nextStartedIs(BigImagePagerActivity.class));

        // 已拒绝：只显示拒绝理由
        TaskDetailsActivity refused = start(TaskDetailsActivity.class, open(list, 2).getExtras());
        assertEquals("已拒绝", text(refused, R.id.tv_status));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_denial_reason).getVisibility());
        assertEquals("人手不足", text(refused, R.id.tv_denial_reason));
        // The refused task hides the time row that the finished task shows.
        assertEquals(View.GONE, refused.findViewById(R.id.ll_time).getVisibility());
    }

    @Test
    public void searchIsEnabledAgainAfterTransportError() {
        login();
        // The failure is set before the screen starts, so its first notice-list request fails;
        // once the error toast shows, the search button must be enabled again.
        Backend.fail(NOTICES);
        AnnouncementRecordActivity activity = start(AnnouncementRecordActivity.class);
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
        assertTrue(activity.findViewById(R.id.btn_search).isEnabled());
    }
}
