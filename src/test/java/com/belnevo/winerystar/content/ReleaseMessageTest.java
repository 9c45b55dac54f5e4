/*
 * Fills in and publishes the release form for its three kinds of message and checks the JSON body
 * each one posts. form() starts the screen, waits on its recipient group field, picks the kind by
 * radio button and types the title and content. The announcement test only needs a title and
 * content. The notification test adds recipients through chooseRecipients(). The task test also
 * adds an uploaded picture and a finish time. A successful publish finishes the screen.
 */
package com.belnevo.winerystar.content;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.content.activity.ReleaseMessageActivity;
import com.belnevo.winerystar.physicschemistry.LabScreens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an announcement, a notification or a task. */
public class ReleaseMessageTest extends LabScreens {

    private ReleaseMessageActivity form(int typeId, String title, String content) {
        ReleaseMessageActivity activity = start(ReleaseMessageActivity.class);
        // Clicking the kind comes after the wait, so the form is filled only once the recipient
        // group field is set.
        waitField(activity, "mRecipientGroupList");
        click(activity, typeId);
        type(activity, R.id.et_title, title);
        type(activity, R.id.et_content, content);
        return activity;
    }

    /** Opens the recipient dialog and ticks users by group and place, then confirms. */
    private static void chooseRecipients(ReleaseMessageActivity activity, int[]... users) {
        // Each pair is a group position and a member position inside that group's nested list.
        // idle() first lets the dialog bind its group rows.
        click(activity, R.id.tv_add_recipient);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView groups = dialog.findViewById(R.id.recyclerView);
        idle();
        for (int[] user : users) {
            // findViewHolderForAdapterPosition finds only rows that are laid out, so the positions
            // must be visible in the dialog.
            RecyclerView members = groups.findViewHolderForAdapterPosition(user[0]).itemView.findViewById(R.id.recyclerView);
            members.findViewHolderForAdapterPosition(user[1]).itemView.findViewById(R.id.cb_name).performClick();
        }
        click(dialog.findViewById(R.id.tv_confirm));
    }

    /** Taps the add tile, picks "album" and answers the picker with a small picture file. */
    private static void addPicture(ReleaseMessageActivity activity, RecyclerView pictures) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Row 0 of the picture list is the add tile.
        click(row(pictures, 0).findViewById(R.id.iv_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The album choice must start an ACTION_PICK intent; its result carries a three-byte file
        // from the cache directory.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(activity.getCacheDir(), "vineyard.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    @Test
    public void announcementNeedsTitleAndContentThenPublishes() {
        login();
        ReleaseMessageActivity activity = form(R.id.rb_announcement, "", "");
        // Announcements hide the recipient section.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recipient).getVisibility());
        // Validation checks the title first and the content second; each empty field gives its own
        // toast.
        click(activity, R.id.btn_release);
        assertEquals("请输入标题", toast());
        type(activity, R.id.et_title, "秋季采收安排");
        click(activity, R.id.btn_release);
        assertEquals("请输入内容", toast());
        type(activity, R.id.et_content, "九月十日开始采收");
        click(activity, R.id.btn_release);
        // waitForPost returns the request once it arrives; body() gives the parsed JSON.
        JSONObject body = waitForPost("api/v1/content/save-notice").body();
        assertEquals("秋季采收安排", body.getString("title"));
        assertEquals("九月十日开始采收", body.getString("content"));
        waitFor(activity::isFinishing);
        assertEquals("发布成功", toast());
    }

    @Test
    public void notificationSendsChosenRecipientsAndTaskNeedsDeadlineAndTakesPictures() throws Exception {
        login();
        ReleaseMessageActivity activity = form(R.id.rb_notification, "安全检查", "周五检查");
        click(activity, R.id.btn_release);
        assertEquals("请选择接收人", toast());
        // Chooses member 0 of group 0 and member 0 of group 1. Tapping the first chosen entry
        // removes it and leaves one, which is sent as informUser "3".
        chooseRecipients(activity, new int[]{0, 0}, new int[]{1, 0});
        RecyclerView chosen = activity.findViewById(R.id.rv_recipient);
        waitRows(chosen, 2);
        // The list's text is the failure message, so a wrong choice shows what was chosen.
        assertTrue(text(chosen), text(chosen).contains("张三") && text(chosen).contains("王五"));
        click(chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item));
        waitRows(chosen, 1);
        click(activity, R.id.btn_release);
        JSONObject body = waitForPost("api/v1/content/save-inform").body();
        assertEquals("3", body.getString("informUser"));
        assertEquals("安全检查", body.getString("title"));

        ReleaseMessageActivity task = form(R.id.rb_task, "巡查葡萄园", "检查病虫害");
        // Tasks show the finish-time row that the other kinds lack.
        assertEquals(View.VISIBLE, task.findViewById(R.id.ll_finish_time).getVisibility());
        // Member 1 of group 0 is sent as informUser "2".
        chooseRecipients(task, new int[]{0, 1});
        RecyclerView pictures = task.findViewById(R.id.rv_image);
        addPicture(task, pictures);
        // The picture uploads as soon as it is added, before publishing; the list then has two
        // rows.
        waitForPost("api/v1/file/upload");
        waitRows(pictures, 2);
        click(task, R.id.btn_release);
        // Without a finish time the screen toasts and posts nothing to save-task.
        assertEquals("请选择要求完成时间", toast());
        assertNull(Backend.lastPost("api/v1/content/save-task"));
        click(task, R.id.tv_finish_time);
        // Accepting the picker's preset value gives a finishTime above zero.
        confirmPicker();
        click(task, R.id.btn_release);
        body = waitForPost("api/v1/content/save-task").body();
        assertEquals("2", body.getString("informUser"));
        assertTrue(body.getLongValue("finishTime") > 0);
        // taskPicture must be a single upload address ending in .jpg.
        assertTrue(body.getString("taskPicture"), body.getString("taskPicture").matches("https://backend.example/upload/\\w+\\.jpg"));
        waitFor(task::isFinishing);
    }
}
