/*
 * Drives the farm operation form opened for two blocks, from the operation picker dialog through
 * the date and number fields to the add-farm POST. It then checks the request body and the record
 * screen started afterwards. open() sets the activity field that the text, set and operations
 * helpers read, so each test calls it first. The second test walks the checks in the order the
 * screen applies them (operations, date, workers, outsourcing cost) and shows that outsourcing
 * replaces the workers and cost in the request.
 */
package com.belnevo.winerystar.plant;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationActivity;
import com.belnevo.winerystar.modules.business.plantrecord.farmingrecord.FarmingRecordActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 农事操作 on two blocks of 一号葡萄园. */
public class FarmOperationTest extends PlantBase {

    /**
     * Null until open() runs, and then shared by every helper in the test.
     */
    private FarmOperationActivity activity;

    private void open() {
        activity = start(FarmOperationActivity.class, operationExtras("111", "112"));
        // The infancy period radio becoming checked means the default period is in place, which
        // matters because the operations dialog lists that period's items.
        waitFor(() -> ((RadioButton) activity.findViewById(R.id.rb_infancy_period)).isChecked());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void set(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Opens the operations dialog of the checked period and waits for its items. */
    private RecyclerView operations() {
        click(activity.findViewById(R.id.tv_farming_operation_selection));
        // The dialog is ready only once cb_all exists, so the list is not read from a half-built
        // dialog.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.cb_all) != null);
        return dialog().findViewById(R.id.recyclerView);
    }

    @Test
    public void savesFarmOperationAndOpensRecord() {
        open();
        // Two block ids were passed in, so the block count reads 2.
        assertEquals("2个地块", text(R.id.tv_plot_size));
        RecyclerView items = operations();
        // The dialog title follows the checked period, here the default infancy period.
        assertEquals("萌芽期农事操作", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        // cb_all checks every item, including the one at position 2.
        click(dialog().findViewById(R.id.cb_all));
        assertTrue(((CheckBox) item(items, 2, R.id.cb_item)).isChecked());
        // btn_reset clears those checks, so only items 0 and 2 end up chosen below.
        clickInDialog(R.id.btn_reset);
        click(item(items, 0, R.id.cb_item));
        click(item(items, 2, R.id.cb_item));
        clickInDialog(R.id.btn_confirm);
        // The summary shows the count of chosen operations, 2.
        assertEquals("已选 2项操作", text(R.id.tv_farming_operation_selection));

        click(activity.findViewById(R.id.tv_date_selection));
        confirmDate();
        // confirmDate accepts the picker's default, today, formatted with the same pattern the
        // screen uses.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(R.id.tv_date_selection));
        set(R.id.et_weather, "晴");
        set(R.id.et_temperature, "18.5");
        set(R.id.et_rainfall, "3");
        set(R.id.et_number_of_workers, "6");
        set(R.id.et_cost, "600");
        set(R.id.et_log, "雨后抹芽");
        click(activity.findViewById(R.id.btn_confirm));

        JSONObject body = waitForPost("api/v1/plant/add-farm").body();
        JSONObject farm = body.getJSONObject("farm");
        assertEquals("11", farm.getString("vineyardId"));
        assertEquals("1", farm.getString("wineryId"));
        // The block ids are joined by commas in the order they were passed to operationExtras.
        assertEquals("111,112", farm.getString("massifId"));
        // Stage 1 matches the infancy period that is checked by default.
        assertEquals("1", farm.getString("stage"));
        assertEquals(today, farm.getString("date"));
        // The outsourcing switch was never touched, so isOutsource is 0.
        assertEquals("0", farm.getString("isOutsource"));
        assertEquals("6", farm.getString("workersNum"));
        assertEquals("18.5", farm.getString("temperature"));
        assertEquals("雨后抹芽", farm.getString("log"));
        // farmRel holds one entry per chosen operation in list order, items 0 and 2.
        assertEquals("抹芽", body.getJSONArray("farmRel").getJSONObject(0).getString("data"));
        assertEquals("绑蔓", body.getJSONArray("farmRel").getJSONObject(1).getString("data"));
        // On success the record screen starts with the same vineyard id and the form finishes.
        assertEquals("11", started(FarmingRecordActivity.class).getStringExtra("vineyardId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksOperationsDateWorkersAndOutsourcing() {
        open();
        // The checks stop at the first failure, so with nothing chosen only the operations hint
        // appears.
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals(activity.getString(R.string.farming_operation_selection_hint), toast());

        operations();
        click(dialog().findViewById(R.id.cb_all));
        clickInDialog(R.id.btn_confirm);
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals(activity.getString(R.string.date_selection_hint), toast());

        ((TextView) activity.findViewById(R.id.tv_date_selection)).setText("2026-12-01");
        set(R.id.et_number_of_workers, "0");
        set(R.id.et_cost, "300");
        click(activity.findViewById(R.id.btn_confirm));
        // Zero workers is rejected even though a cost is given.
        assertEquals("用工人数不能为0", toast());

        // Once outsourcing is on, the zero workers no longer block the save and the outsourcing
        // cost becomes required.
        click(activity.findViewById(R.id.switchCompat));
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals(activity.getString(R.string.outsourcing_cost_hint), toast());
        // None of the rejected attempts sent a request.
        assertNull(Backend.lastPost("api/v1/plant/add-farm"));

        set(R.id.et_outsourcing_cost, "1500");
        click(activity.findViewById(R.id.btn_confirm));
        JSONObject farm = waitForPost("api/v1/plant/add-farm").body().getJSONObject("farm");
        assertEquals("1", farm.getString("isOutsource"));
        assertEquals("1500", farm.getString("outsourcedCost"));
        assertEquals("", farm.getString("workersNum")); // the hidden workers and cost are not sent
        assertEquals("", farm.getString("cost"));

        // another period drops the chosen operations
        click(activity.findViewById(R.id.rb_flowering_period));
        assertEquals("", text(R.id.tv_farming_operation_selection));
    }
}
