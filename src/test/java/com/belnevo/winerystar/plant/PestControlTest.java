/*
 * Exercises the two-step pest control form. The first step needs a date and control objects before
 * btn_next_step reveals the drug step. The drug step checks each row's name and dosage and lets a
 * row attach an album photo that is uploaded, then the form posts add-pest and opens the pest
 * record. The second test checks the six-row limit, the close icons and the explanation shown when
 * photo permissions are denied. The activity field is set at the start of each test and is read by
 * the drugs, text and clickAddPhotoOf helpers.
 */
package com.belnevo.winerystar.plant;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.PestControlActivity;
import com.belnevo.winerystar.modules.business.plantrecord.pestrecord.PestRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 病虫防控: purpose, date, objects, log; then drug rows with dosage, remarks and a photo. */
public class PestControlTest extends PlantBase {

    /**
     * Granted up front in the first test and all denied in the second, in this same order, so the
     * result array lines up with them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PestControlActivity activity;

    private RecyclerView drugs() {
        return activity.findViewById(R.id.rv_drug_content);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void clickAddPhotoOf(int drug, int source) {
        RecyclerView images = item(drugs(), drug, R.id.rv_image_content);
        // The add tile is always the last image item, so adapter count minus one selects it: with
        // no photo yet the count is 1 and index 0 is the tile.
        click(item(images, images.getAdapter().getItemCount() - 1, R.id.iv_image));
        // source picks the album entry (tv_photo) or the camera entry (tv_camera) in the chooser
        // dialog.
        clickInDialog(source);
    }

    @Test
    public void savesPestControlWithDrugAndPhotoThenOpensRecord() throws Exception {
        activity = start(PestControlActivity.class, operationExtras("111", "112"));
        click(activity.findViewById(R.id.btn_next_step));
        // Without a date, step one stops at the date hint.
        assertEquals(activity.getString(R.string.date_selection_hint), toast());
        click(activity.findViewById(R.id.tv_medication_date));
        confirmDate();
        click(activity.findViewById(R.id.btn_next_step));
        // Once a date is set, the next missing field is the control objects.
        assertEquals(activity.getString(R.string.control_object_hint1), toast());

        click(activity.findViewById(R.id.tv_multiple_selection));
        // The objects dialog counts as ready only once its cb_all exists.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.cb_all) != null);
        RecyclerView objects = dialog().findViewById(R.id.recyclerView);
        click(item(objects, 0, R.id.cb_item));
        click(item(objects, 1, R.id.cb_item));
        clickInDialog(R.id.btn_confirm);
        // The summary shows how many objects were chosen, here 2.
        assertEquals("已选 2个对象", text(R.id.tv_multiple_selection));
        // The treatment radio is what later shows up as aim 2 in the request.
        click(activity.findViewById(R.id.rb_treatment));
        ((EditText) activity.findViewById(R.id.et_log)).setText("发现霜霉病");
        click(activity.findViewById(R.id.btn_next_step));
        // Step one passed, so the drug section is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_content_two).getVisibility());

        click(activity.findViewById(R.id.btn_confirm));
        // The drug name is checked before the dosage.
        assertEquals("请选择药品名称", toast());
        click(item(drugs(), 0, R.id.tv_drug_name));
        // The drug picker is recognised by its tv_hint view, which the objects dialog's check does
        // not look for.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_hint) != null);
        assertEquals("选择药品", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        click(row(dialog().findViewById(R.id.recyclerView), 0));
        clickInDialog(R.id.btn_confirm);
        // Choosing the first drug fills that row's unit.
        assertEquals("升", ((TextView) item(drugs(), 0, R.id.tv_unit)).getText().toString());
        click(activity.findViewById(R.id.btn_confirm));
        // The message numbers drug rows from 1.
        assertEquals("药品1请输入用量", toast());
        ((EditText) item(drugs(), 0, R.id.et_drug_dosage)).setText("1.5");
        ((EditText) item(drugs(), 0, R.id.et_remarks)).setText("200倍液");

        // a photo from the album: permissions, picker, Luban, upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        clickAddPhotoOf(0, R.id.tv_photo);
        // The album is opened with an ACTION_PICK intent, which the test answers itself below.
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(activity.getCacheDir(), "leaf.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picked file is returned as a file Uri through receiveResult, just as the picker
        // would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the upload the row holds the photo plus the add tile, so 2 items.
        waitFor(() -> Backend.lastPost("api/v1/file/upload") != null
                && ((RecyclerView) item(drugs(), 0, R.id.rv_image_content)).getAdapter().getItemCount() == 2);

        click(activity.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/plant/add-pest").body();
        JSONObject pest = body.getJSONObject("pest");
        assertEquals("11", pest.getString("vineyardId"));
        assertEquals("111,112", pest.getString("massifId"));
        // The posted date is exactly the text the date picker left in the field.
        assertEquals(text(R.id.tv_medication_date), pest.getString("date"));
        assertEquals(2, pest.getIntValue("aim"));
        assertEquals("发现霜霉病", pest.getString("log"));
        // pestObjRel keeps the chosen objects in order, so index 1 is the second one ticked.
        assertEquals("白粉病", body.getJSONArray("pestObjRel").getJSONObject(1).getString("obj"));
        JSONObject drug = body.getJSONArray("pestDrugRel").getJSONObject(0);
        assertEquals("p1", drug.getString("name"));
        assertEquals("1.5", drug.getString("total"));
        assertEquals("200倍液", drug.getString("remarks"));
        // The url is passed as the assertion message so a failure shows what was sent.
        assertTrue(drug.getString("pictureUrl"), drug.getString("pictureUrl").startsWith("https://backend.example/upload/"));
        assertEquals("11", started(PestRecordActivity.class).getStringExtra("vineyardId"));
    }

    @Test
    public void drugRowsStopAtSixAndDeniedPermissionExplains() {
        activity = start(PestControlActivity.class, operationExtras("111"));
        ((TextView) activity.findViewById(R.id.tv_medication_date)).setText("2026-12-01");
        ((TextView) activity.findViewById(R.id.tv_multiple_selection)).setText("已选 1个对象");
        click(activity.findViewById(R.id.btn_next_step));
        // The single row shows no close icon, so at least one drug row always remains.
        assertEquals(View.GONE, item(drugs(), 0, R.id.iv_close).getVisibility());
        // Five taps on top of the first row give six rows, the limit.
        for (int i = 0; i < 5; i++) {
            click(activity.findViewById(R.id.btn_add_drug));
        }
        assertEquals(6, drugs().getAdapter().getItemCount());
        // At six rows the add button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_add_drug).getVisibility());
        // Closing the sixth row brings the count back to five and the add button back with it.
        click(item(drugs(), 5, R.id.iv_close));
        assertEquals(5, drugs().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add_drug).getVisibility());

        clickAddPhotoOf(0, R.id.tv_camera);
        // The request code is read from the shadow so that the simulated result answers this same
        // request.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        int denied = PackageManager.PERMISSION_DENIED;
        // All three permissions are reported as denied.
        activity.onRequestPermissionsResult(requestCode, PERMISSIONS, new int[]{denied, denied, denied});
        idle();
        // Denial shows a dialog containing the notifyMsg text, and nothing is posted.
        assertTrue(text(dialog().getWindow().getDecorView()).contains(activity.getString(R.string.notifyMsg)));
        assertNull(Backend.lastPost("api/v1/plant/add-pest"));
    }
}
