/*
 * Walks the two-step water-fertilizer operation for block 111. Step one needs at least one type
 * and a date; step two needs a fertilizer name and amounts on each use row. Add-water is then
 * posted with a waterFertilizer header and one waterFertilizerRel entry per row, and the record
 * list opens for the vineyard. Use rows differ by type: row 0 takes only a dosage, while row 1
 * also takes a total and a three-part ratio.
 */
package com.belnevo.winerystar.plant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle.WaterFertilizerOperationActivity;
import com.belnevo.winerystar.modules.business.plantrecord.waterfertilizerrecord.WaterFertolizerRecordActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 水肥操作: step 1 types and date, step 2 a fertilizer and dosage per type. */
public class WaterFertilizerTest extends PlantBase {

    private WaterFertilizerOperationActivity activity;

    /**
     * Both steps keep their lists in the same activity, so each is looked up by id.
     */
    private RecyclerView rv(int id) {
        return activity.findViewById(id);
    }

    private void confirm() {
        click(activity.findViewById(R.id.btn_confirm));
    }

    /** Picks the first fertilizer of the name dialog for a use row. */
    private void pickName(int position) {
        // Tapping a row's name field opens a dialog whose list loads separately; the wait covers
        // the dialog and its hint view appearing.
        click(item(rv(R.id.rv_water_fertilizer_use), position, R.id.tv_fertilizer_name));
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tv_hint) != null);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_hint).getVisibility());
        RecyclerView names = dialog().findViewById(R.id.recyclerView);
        // Choosing the first name shows its check mark, and confirm writes the choice back to the
        // row.
        click(row(names, 0));
        assertEquals(View.VISIBLE, item(names, 0, R.id.iv_check).getVisibility());
        clickInDialog(R.id.btn_confirm);
    }

    /**
     * row() scrolls the use row into view before its EditText is set.
     */
    private void set(int position, int id, String value) {
        ((EditText) item(rv(R.id.rv_water_fertilizer_use), position, id)).setText(value);
    }

    @Test
    public void savesTwoFertilizersAndOpensRecord() {
        activity = start(WaterFertilizerOperationActivity.class, operationExtras("111"));
        // The type list has loaded once it offers three types.
        waitFor(() -> rv(R.id.rv_water_fertilizer_types).getAdapter().getItemCount() == 3);
        // Next with no type ticked gives the types hint; with types but no date it gives the date
        // hint.
        click(activity.findViewById(R.id.btn_next_step));
        assertEquals(activity.getString(R.string.water_fertilizer_types_hint), toast());
        // The two ticked types become the two use rows of step two.
        click(item(rv(R.id.rv_water_fertilizer_types), 1, R.id.cb_item));
        click(item(rv(R.id.rv_water_fertilizer_types), 2, R.id.cb_item));
        click(activity.findViewById(R.id.btn_next_step));
        assertEquals(activity.getString(R.string.water_fertilizer_date_hint), toast());
        click(activity.findViewById(R.id.tv_water_fertilizer_date));
        confirmDate();
        String date = ((TextView) activity.findViewById(R.id.tv_water_fertilizer_date)).getText().toString();
        click(activity.findViewById(R.id.btn_next_step));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_operation_two).getVisibility());
        // Only row 1 shows the second content block, so the total and ratio fields apply to the
        // second type alone.
        assertEquals(View.GONE, item(rv(R.id.rv_water_fertilizer_use), 0, R.id.ll_content_two).getVisibility());
        assertEquals(View.VISIBLE, item(rv(R.id.rv_water_fertilizer_use), 1, R.id.ll_content_two).getVisibility());

        // Confirm first rejects the row with no fertilizer name.
        confirm();
        assertEquals("请选择肥料名称", toast());
        pickName(0);
        set(0, R.id.et_fertilizer_dosage, "2.5");
        // The name and unit shown on the row come from the fertilizer chosen in the dialog.
        assertEquals("羊粪", ((TextView) item(rv(R.id.rv_water_fertilizer_use), 0, R.id.tv_fertilizer_name)).getText().toString());
        assertEquals("吨", ((TextView) item(rv(R.id.rv_water_fertilizer_use), 0, R.id.tv_unit)).getText().toString());
        pickName(1);
        set(1, R.id.et_fertilizer_dosage, "50");
        confirm();
        // Row 1 also needs a total; with only two of the three ratio parts filled the ratio
        // message follows.
        assertEquals("请输入肥料总量", toast());
        set(1, R.id.et_total_amount, "45");
        set(1, R.id.et_one, "15");
        set(1, R.id.et_two, "15");
        confirm();
        assertEquals("请输入肥料比例", toast());
        set(1, R.id.et_three, "15");
        // Nothing is posted while any row is incomplete.
        assertNull(Backend.lastPost("api/v1/plant/add-water"));
        confirm();

        JSONObject body = waitForPost("api/v1/plant/add-water").body();
        JSONObject head = body.getJSONObject("waterFertilizer");
        assertEquals("111", head.getString("massifId"));
        assertEquals("11", head.getString("vineyardId"));
        assertEquals(date, head.getString("date"));
        // One entry per use row, in row order; the three ratio parts are joined with commas,
        // giving "15,15,15".
        JSONArray rel = body.getJSONArray("waterFertilizerRel");
        assertEquals("2", rel.getJSONObject(0).getString("data"));
        assertEquals("m1", rel.getJSONObject(0).getString("name"));
        assertEquals(2.5, rel.getJSONObject(0).getDoubleValue("dosage"), 0.001);
        assertEquals("n1", rel.getJSONObject(1).getString("name"));
        assertEquals(45, rel.getJSONObject(1).getIntValue("nkpTotal"));
        assertEquals("15,15,15", rel.getJSONObject(1).getString("nkpRatio"));
        // A successful save opens the water-fertilizer record list for vineyard 11.
        assertEquals("11", started(WaterFertolizerRecordActivity.class).getStringExtra("vineyardId"));
    }
}
