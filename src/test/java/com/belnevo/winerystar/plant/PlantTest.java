/*
 * Tests the planting screen with the extras the block screen sends for the empty block 北坡: id 113,
 * code A03, 24 free lines and area 12.0. The first test picks a variety and keeps the picker's
 * year, then expects add-plant to be posted and the screen to finish with RESULT_OK. The second
 * test steps through the validation messages in order and checks that a failed request leaves the
 * screen open.
 */
package com.belnevo.winerystar.plant;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.plant.blockhandle.PlantActivity;

import org.junit.Test;

import java.util.Calendar;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 种植: planting the empty block 北坡 as the block screen opens it. */
public class PlantTest extends PlantBase {

    private PlantActivity activity;

    private PlantActivity open() {
        Bundle extras = new Bundle();
        extras.putString("ID", "113");
        extras.putString("Code", "A03");
        extras.putString("Name", "北坡");
        // Empty because the block has no planting year yet; it is picked on screen.
        extras.putString("Year", "");
        extras.putInt("LineNum", 24);
        extras.putDouble("Area", 12.0);
        activity = start(PlantActivity.class, extras);
        // Waits until the variety list has been requested and the code label is shown, so the form
        // is filled from the extras before any input.
        waitFor(() -> Backend.lastQuery("api/v1/plant/variety-list") != null && activity.findViewById(R.id.tv_code).isShown());
        return activity;
    }

    /**
     * Sets only the line count before confirming; other fields keep earlier values.
     */
    private void confirm(String lines) {
        ((EditText) activity.findViewById(R.id.et_lines)).setText(lines);
        click(activity.findViewById(R.id.btn_confirm));
    }

    @Test
    public void plantsTheBlockAndReturnsOk() {
        open();
        assertEquals("地块编号：A03", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        // The hint shows the LineNum extra, which is also the upper bound checked on confirm.
        assertEquals("本地块还有24行可种植", ((EditText) activity.findViewById(R.id.et_lines)).getHint().toString());
        click(activity.findViewById(R.id.tv_kind));
        // Popup item 1 is sent as variety "2".
        choosePop(1);
        click(activity.findViewById(R.id.tv_year));
        // The picker opens on the current date and the label keeps only its year.
        confirmDate();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertEquals(year, ((TextView) activity.findViewById(R.id.tv_year)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_count)).setText("1200");
        confirm("20");

        JSONObject body = waitForPost("api/v1/plant/add-plant").body();
        assertEquals("113", body.getString("massifId"));
        assertEquals("北坡", body.getString("massifName"));
        assertEquals("2", body.getString("variety"));
        assertEquals(year, body.getString("year"));
        assertEquals(1200, body.getIntValue("plantNum"));
        assertEquals(20, body.getIntValue("lineNum"));
        // The area is not typed; it is passed through from the Area extra.
        assertEquals(12.0, body.getDoubleValue("area"), 0.001);
        // Finishing with RESULT_OK is what the block screen receives to reload its list.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void checksFieldsAndFreeRows() {
        open();
        ((EditText) activity.findViewById(R.id.et_name)).setText("");
        // Name is checked before variety.
        confirm("10");
        assertEquals("请输入地块名称", toast());
        ((EditText) activity.findViewById(R.id.et_name)).setText("北坡");
        confirm("10");
        assertEquals("请选择葡萄品种", toast());

        click(activity.findViewById(R.id.tv_kind));
        choosePop(0);
        ((TextView) activity.findViewById(R.id.tv_year)).setText("2020");
        // 25 is over the 24 free lines from LineNum, so the toast states the maximum.
        confirm("25");
        assertEquals("本地块最多可以种24行", toast());
        // 99999999999 is beyond int range and gets the invalid-count message, not the over-limit
        // one.
        confirm("99999999999");
        assertEquals("请输入正确的种植行数", toast());
        ((EditText) activity.findViewById(R.id.et_count)).setText("99999999999");
        // The same out-of-range value in the plant count has its own message.
        confirm("10");
        assertEquals("请输入正确的种植株数", toast());
        ((EditText) activity.findViewById(R.id.et_count)).setText("");
        // None of the refused confirms posted anything.
        assertNull(Backend.lastPost("api/v1/plant/add-plant"));

        Backend.fail("api/v1/plant/add-plant");
        // 24 equals the free line count and the plant count was cleared, so the request goes out
        // and hits the forced failure.
        confirm("24");
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
        // After a failed request the screen stays open for another try.
        assertFalse(activity.isFinishing());
    }
}
