/*
 * Tests the grape test list and its add form against the Backend fake. The list test checks the
 * record text, that the block list is asked for with type 1, a keyword search, and the add button.
 * The add test runs the form's checks in order: vineyard before block, then block, count, at least
 * one item, a finished item before adding another, no repeated item, and a result for every item.
 * No save may be posted until then. It then fills the form and checks the posted JSON, including
 * the order of the item rows.
 */
package com.belnevo.winerystar.physicschemistry;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.physicschemistry.graperecord.GrapeRecordActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.graperecord.GrapeRecordAddActivity;

import org.junit.Test;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Grape tests: the list and the add form with its 1–4 test items. */
public class GrapeRecordTest extends LabScreens {

    private static final String LIST = "api/v1/chemical/grape-test-list";
    private static final String SAVE = "api/v1/chemical/save-grape-test";

    @Test
    public void listShowsRecordsSearchesByKeywordAndOpensAdd() {
        login();
        GrapeRecordActivity activity = start(GrapeRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        waitRows(list, 2);
        String shown = text(list);
        assertTrue(shown, shown.contains("东坡") && shown.contains("100粒") && shown.contains("含糖量: \n210.5g/L"));
        assertEquals("1", Backend.lastQuery("api/v1/common/massif-list").get("type"));

        // before keeps the last query map; waiting for a different map object detects that a new
        // request was recorded even if its values matched.
        Map<String, String> before = Backend.lastQuery(LIST);
        type(activity, R.id.et_search, "李四");
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(LIST) != before);
        assertEquals("李四", Backend.lastQuery(LIST).get("inputStr"));
        // A keyword search sends no start date.
        assertEquals("", Backend.lastQuery(LIST).get("startTime"));

        click(activity, R.id.base_title_iv_right);
        assertEquals(GrapeRecordAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addNeedsBlockCountAndAnItemThenSaves() {
        login();
        GrapeRecordAddActivity add = start(GrapeRecordAddActivity.class);
        waitField(add, "mVineyardArray");
        waitField(add, "mChemicalFiledArray");
        assertEquals("2", Backend.lastQuery("api/v1/chemical/filed-list").get("type"));

        // Opening the block chooser before a vineyard is chosen is refused with a toast.
        click(add, R.id.tv_choose_block);
        assertEquals(add.getString(R.string.soil_record_please_choose_vineyard), toast());
        choose(add.findViewById(R.id.tv_choose_add_vineyard), 1);
        choose(add.findViewById(R.id.tv_choose_block), 2);
        // Changing the vineyard clears the chosen block, so confirming afterwards asks for a block
        // again.
        choose(add.findViewById(R.id.tv_choose_add_vineyard), 2);
        assertEquals("", text(add, R.id.tv_choose_block));
        click(add, R.id.btn_confirm);
        assertEquals(add.getString(R.string.soil_record_please_choose_block), toast());

        choose(add.findViewById(R.id.tv_choose_block), 1);
        click(add, R.id.btn_confirm);
        assertEquals(add.getString(R.string.soil_record_please_input_num), toast());
        type(add, R.id.et_num, "100");
        click(add, R.id.btn_confirm);
        assertEquals("请完成化验项目", toast());
        click(add, R.id.layout_add_btn);
        assertEquals("请先完成上一个项目", toast());

        choose(add.findViewById(R.id.tv_choose_one), 1);
        // Choosing an item fills its unit label.
        assertEquals("g/L", text(add, R.id.tv_add_one_unit));
        // Entry 1 on the second row repeats the first row's item, which confirm rejects.
        choose(add.findViewById(R.id.tv_choose_two), 1);
        type(add, R.id.et_add_one, "210.5");
        type(add, R.id.et_add_two, "6.8");
        click(add, R.id.btn_confirm);
        assertEquals("化验项不能重复", toast());
        choose(add.findViewById(R.id.tv_choose_two), 2);
        click(add, R.id.layout_add_btn);
        // The third row has an item but no result, so the save is refused and nothing is posted.
        choose(add.findViewById(R.id.tv_choose_add_three), 3);
        click(add, R.id.btn_confirm);
        assertEquals("请输入化验结果", toast());
        assertNull(Backend.lastPost(SAVE));

        type(add, R.id.et_add_three, "3.4");
        type(add, R.id.et_log, "转色期");
        click(add, R.id.btn_confirm);
        JSONObject body = waitForPost(SAVE).body();
        // The ids sent are those of the entries picked from the vineyard and block popups.
        // testRelList keeps the rows in order, each carrying the id of its chosen item.
        assertEquals("12", body.getString("vineyardId"));
        assertEquals("121", body.getString("massifId"));
        assertEquals(100, body.getIntValue("num"));
        assertEquals("转色期", body.getString("log"));
        JSONArray items = body.getJSONArray("testRelList");
        assertEquals(3, items.size());
        assertEquals("11", items.getJSONObject(0).getString("testInde"));
        assertEquals("210.5", items.getJSONObject(0).getString("testResult"));
        assertEquals("12", items.getJSONObject(1).getString("testInde"));
        assertEquals("13", items.getJSONObject(2).getString("testInde"));
        // The screen closes itself after a successful save.
        waitFor(add::isFinishing);
    }
}
