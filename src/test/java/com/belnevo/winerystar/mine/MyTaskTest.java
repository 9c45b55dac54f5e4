/*
 * Checks the mine section's task list and task details screens. details logs in, starts
 * MyTaskDetailsActivity with a TaskId extra and waits for the title. The tests then use the
 * accept, refuse, expired and send buttons and read the body posted to the task-state endpoint,
 * where oper is 1 for accept, 2 for refuse and 3 for feedback. confirmDialog taps the confirm
 * button of the latest dialog, so each call acts on whatever dialog the previous tap opened. The
 * list test checks order, status text, day headers, opening details and the time filter query.
 */
package com.belnevo.winerystar.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.mine.activity.MyTaskActivity;
import com.belnevo.winerystar.modules.mine.activity.MyTaskDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tasks: the list grouped by day and the task details with accept, refuse and feedback. */
public class MyTaskTest extends MineScreens {

    /**
     * Accepting, refusing and feedback all post here, and the tests tell them apart by the oper
     * field.
     */
    private static final String STATE = "api/v1/user/task-state";

    /**
     * Ids 1 to 4 are used below as a new, an in-progress, a finished and an expired task.
     */
    private MyTaskDetailsActivity details(String taskId) {
        login();
        Bundle extras = new Bundle();
        extras.putString("TaskId", taskId);
        MyTaskDetailsActivity screen = start(MyTaskDetailsActivity.class, extras);
        waitFor(() -> text(screen, R.id.tv_title).length() > 0);
        return screen;
    }

    /**
     * A copy of the visibility check, since MainScreenTest.shown is package-private and this class
     * is in another package.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    @Test
    public void tasksGroupedByDaySortedByStatusOpenDetails() {
        login();
        MyTaskActivity screen = start(MyTaskActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 5);
        String[] titles = {"清洗5#发酵罐", "巡查1号葡萄园", "整理化验记录", "更换过滤棉", "补录灌装数据"};
        String[] states = {"未接收", "任务中", "已完成", "已过期", "已拒绝"};
        // Rows 0, 2 and 4 start a new day, so only they show the date header.
        boolean[] dayHeader = {true, false, true, false, true};
        for (int i = 0; i < titles.length; i++) {
            View row = row(list, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(states[i], ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
            assertEquals(dayHeader[i], row.findViewById(R.id.tv_date).getVisibility() == View.VISIBLE);
        }
        assertEquals("2026年12月12日", ((TextView) row(list, 0).findViewById(R.id.tv_date)).getText().toString());
        // An unaccepted task's status is drawn in textColorRed.
        assertEquals(ContextCompat.getColor(screen, R.color.textColorRed),
                ((TextView) row(list, 0).findViewById(R.id.tv_status)).getCurrentTextColor());

        // Row 2 is the task with id 3, which is passed on as the TaskId extra.
        tap(row(list, 2).findViewById(R.id.ll_item));
        Intent intent = next();
        assertEquals(MyTaskDetailsActivity.class.getName(), screen(intent));
        assertEquals("3", intent.getStringExtra("TaskId"));

        // filtering by time uses the popup's own label
        tap(screen, R.id.tv_select_block);
        // Picks the first entry of the time popup before the dates are typed.
        pickPopup(0);
        setText(screen, R.id.tv_start_time, "2026-12-11");
        setText(screen, R.id.tv_end_time, "2026-12-12");
        tap(screen, R.id.btn_search);
        // The wait ends once the list is requested with the typed start date as startTime.
        waitFor(() -> "2026-12-11".equals(Backend.lastQuery("api/v1/user/task-list").get("startTime")));
    }

    @Test
    public void newTaskIsAcceptedOrRefusedWithAReason() throws Exception {
        MyTaskDetailsActivity screen = details("1");
        assertEquals("清洗5#发酵罐", text(screen, R.id.tv_title));
        assertEquals("发布人：王经理", text(screen, R.id.tv_publisher));
        assertTrue(shown(screen, R.id.btn_accept) && shown(screen, R.id.btn_refuse));
        assertTrue(!shown(screen, R.id.btn_send) && shown(screen, R.id.rv_image_description));

        // The first confirm, with no reason typed, only shows the refuse_hint toast and leaves the
        // reason dialog open. The second confirm sends the typed reason.
        tap(screen, R.id.btn_refuse);
        confirmDialog();
        assertEquals(screen.getString(R.string.refuse_hint), toast());
        Dialog refuse = ShadowDialog.getLatestDialog();
        ((TextView) refuse.findViewById(R.id.et_content)).setText("设备检修中");
        confirmDialog();
        JSONObject body = waitForPost(STATE).body();
        assertEquals("1", body.getString("id"));
        assertEquals(2, body.getIntValue("oper"));
        assertEquals("设备检修中", body.getString("submitContent"));

        // accepting reloads the task, which the stand-in now has in progress
        JSONObject inProgress = JSON.parseObject(new String(Files.readAllBytes(
                Paths.get(Backend.BASE_DIR, "data", "user_taskDetail@id=1.json")), StandardCharsets.UTF_8));
        inProgress.put("status", "2");
        Backend.put("user_taskDetail@id=1", inProgress.toJSONString());
        tap(screen, R.id.btn_accept);
        confirmDialog();
        // Reads the latest post, because the refusal has already posted to the same endpoint and
        // only oper tells the two apart.
        waitFor(() -> Backend.lastPost(STATE).body().getIntValue("oper") == 1);
        waitFor(() -> shown(screen, R.id.btn_send));
        assertTrue(!shown(screen, R.id.btn_accept));
    }

    @Test
    public void expiredTaskCanStillBeAccepted() {
        MyTaskDetailsActivity screen = details("4");
        // An expired task shows btn_expired instead of accept, and confirming it posts oper 1, the
        // same as accepting.
        assertTrue(shown(screen, R.id.btn_expired) && !shown(screen, R.id.btn_accept));
        tap(screen, R.id.btn_expired);
        confirmDialog();
        JSONObject body = waitForPost(STATE).body();
        assertEquals("4", body.getString("id"));
        assertEquals(1, body.getIntValue("oper"));
    }

    @Test
    public void feedbackWithAPictureFromTheGallery() throws Exception {
        MyTaskDetailsActivity screen = details("2");
        assertTrue(shown(screen, R.id.btn_send) && shown(screen, R.id.et_content));
        tap(screen, R.id.btn_send);
        // Empty feedback is refused with a toast and nothing is posted.
        assertEquals("请输入反馈内容", toast());
        assertNull(Backend.lastPost(STATE));

        // The permissions are granted first, so choosing a photo goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = screen.findViewById(R.id.rv_image_content);
        tap(row(images, 0).findViewById(R.id.iv_image));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File picture = File.createTempFile("feedback", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Returns a three-byte temporary file as the picked image, after which the image grid is
        // expected to grow from one cell to two.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> rows(images) == 2);
        // Item 0 of the adapter's data is taken as the uploaded picture's URL, and submitPicture
        // must carry exactly that value.
        String url = (String) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) images.getAdapter()).getData().get(0);

        setText(screen, R.id.et_content, "已巡查完毕，长势良好");
        tap(screen, R.id.btn_send);
        JSONObject body = waitForPost(STATE).body();
        assertEquals(3, body.getIntValue("oper"));
        assertEquals("2", body.getString("id"));
        assertEquals("已巡查完毕，长势良好", body.getString("submitContent"));
        assertEquals(url, body.getString("submitPicture"));
        assertTrue(url.startsWith("https://backend.example/upload/"));
    }

    @Test
    public void finishedTaskShowsFeedbackAndErrorsAreReported() {
        MyTaskDetailsActivity screen = details("3");
        assertEquals("已完成", text(screen, R.id.tv_status));
        assertTrue(shown(screen, R.id.ll_complete_time) && shown(screen, R.id.tv_log));
        assertEquals("已整理完毕并归档。", text(screen, R.id.tv_log));
        assertEquals(2, rows(screen.findViewById(R.id.rv_image_feedback)));
        assertTrue(!shown(screen, R.id.btn_send) && !shown(screen, R.id.btn_accept));

        Backend.fail("api/v1/user/taskDetail");
        Bundle extras = new Bundle();
        extras.putString("TaskId", "3");
        // Started directly rather than through details(), because with the detail request failing
        // the title never fills and that wait would not end.
        MyTaskDetailsActivity failed = start(MyTaskDetailsActivity.class, extras);
        waitFor(() -> failed.getString(R.string.net_request_error).equals(toast()));
    }
}
