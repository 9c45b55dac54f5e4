/*
 * Checks the pick operation for block 111 (东坡): the batch number and variety it fetches, and the
 * add-pick body after the form is filled. It also checks that the pick record list opens
 * afterwards. The second test covers validation order, an expired login and a transport failure.
 * open() waits for the fetched batch number, so server-filled fields are in place before any
 * input.
 */
package com.belnevo.winerystar.plant;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.planthandle.pickhandle.PickOperationActivity;
import com.belnevo.winerystar.modules.business.plantrecord.pickrecord.PickRecordActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 采摘操作 on 东坡: batch number and variety come from the server. */
public class PickOperationTest extends PlantBase {

    private PickOperationActivity activity;

    private void open() {
        // operationExtras mirrors what the block screen's sheet passes: vineyard 11 and block 111.
        activity = start(PickOperationActivity.class, operationExtras("111"));
        // The batch number comes from a server reply, so seeing it means the lookups have
        // answered.
        waitFor(() -> "CZ20261201001".equals(text(R.id.tv_picking_lot_number)));
    }

    /**
     * Overload taking a view id, resolved against this activity.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets only the total and worker count before tapping confirm; the date and other fields keep
     * whatever earlier steps left.
     */
    private void confirm(String total, String workers) {
        ((EditText) activity.findViewById(R.id.et_picking_total)).setText(total);
        ((EditText) activity.findViewById(R.id.et_number_of_workers)).setText(workers);
        click(activity.findViewById(R.id.btn_confirm));
    }

    @Test
    public void savesPickAndOpensRecord() {
        open();
        assertEquals("东坡", text(R.id.tv_plot_size));
        assertEquals("赤霞珠", text(R.id.tv_grape_variety));
        // The variety lookup is keyed by the chosen block's id.
        assertEquals("111", Backend.lastQuery("api/v1/plant/find-variety").get("massifId"));
        click(activity.findViewById(R.id.tv_date_selection));
        // The picker opens on today, so the date sent later is whatever the label shows after
        // this.
        confirmDate();
        // The mechanical option is sent as mode 1.
        click(activity.findViewById(R.id.rb_mechanical));
        ((EditText) activity.findViewById(R.id.et_log)).setText("机采");
        confirm("12.5", "3");

        JSONObject body = waitForPost("api/v1/plant/add-pick").body();
        assertEquals("11", body.getString("vineyardId"));
        assertEquals("111", body.getString("massifId"));
        assertEquals("1", body.getString("varietyId"));
        assertEquals("CZ20261201001", body.getString("batch"));
        assertEquals(text(R.id.tv_date_selection), body.getString("date"));
        assertEquals(12.5, body.getDoubleValue("total"), 0.001);
        assertEquals(3, body.getIntValue("num"));
        assertEquals(1, body.getIntValue("mode"));
        assertEquals("机采", body.getString("log"));
        // After a successful save the screen opens the pick record list for the same vineyard.
        assertEquals("11", started(PickRecordActivity.class).getStringExtra("vineyardId"));
    }

    @Test
    public void checksFieldsAndHandlesErrors() {
        open();
        // Checks run in order: an empty total, then zero workers, then a missing date; each gives
        // its own toast.
        confirm("", "3");
        assertEquals(activity.getString(R.string.picking_total_hint), toast());
        confirm("12", "0");
        assertEquals("用工人数不能为0", toast());
        confirm("12", "3");
        assertEquals(activity.getString(R.string.date_selection_hint), toast());
        // None of the three refused confirms reached the server.
        assertNull(Backend.lastPost("api/v1/plant/add-pick"));

        ((TextView) activity.findViewById(R.id.tv_date_selection)).setText("2026-12-01");
        // With this token the request is answered as an expired login, so the app shows a toast
        // and starts LoginActivity.
        MyApplication.authorization = "expired";
        confirm("12", "3");
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));
        started(LoginActivity.class);

        // Logs in again so the next error comes from the transport, not from the token.
        login();
        Backend.fail("api/v1/plant/add-pick");
        confirm("12", "3");
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
    }
}
