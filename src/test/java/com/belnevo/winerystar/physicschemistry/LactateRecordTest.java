/*
 * Tests the lactic-acid test list and add form against the Backend fake. The list test picks a pot
 * and a start date with the picker, checks the ids and dates sent, and checks that an end date
 * before the start date sends nothing. The add test checks the pot, volume and nonzero lactic-acid
 * rules, then fills the form. Lactic acid is posted as its own number and the second item as a
 * test row.
 */
package com.belnevo.winerystar.physicschemistry;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord.LactateRecordActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.lactaterecord.LactateRecordAddActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Lactic-acid tests: the list by pot and dates, and the add form. */
public class LactateRecordTest extends LabScreens {

    private static final String LIST = "api/v1/chemical/lactic-acid-test-list";

    @Test
    public void listFiltersByPotAndDatesAndOpensAdd() {
        login();
        LactateRecordActivity activity = start(LactateRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        waitRows(list, 2);
        String shown = text(list);
        // Each record's values are shown with their units, after a label and a line break.
        assertTrue(shown, shown.contains("3#") && shown.contains("乳酸: \n0.3mmol/L") && shown.contains("苹果酸: \n1.2g/L"));

        waitField(activity, "mPotsArray");
        choose(activity.findViewById(R.id.tv_select_pot), 2);
        assertEquals("3#", text(activity, R.id.tv_select_pot));
        click(activity, R.id.layout_start_time);
        // The picker starts on today, so only the start date is set; the end date stays empty and
        // is sent as "".
        confirmPicker();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(activity, R.id.tv_start_time));
        Map<String, String> before = Backend.lastQuery(LIST);
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(LIST) != before);
        // The pot chosen at entry 2 is sent by its id, not its label "3#".
        assertEquals("103", Backend.lastQuery(LIST).get("potId"));
        assertEquals(today, Backend.lastQuery(LIST).get("startTime"));
        assertEquals("", Backend.lastQuery(LIST).get("endTime"));

        // 结束早于开始：不发请求
        Map<String, String> last = Backend.lastQuery(LIST);
        type(activity, R.id.tv_end_time, "2020-01-01");
        click(activity, R.id.btn_search);
        assertEquals(activity.getString(R.string.time_range), toast());
        // The same map object means Backend recorded no new request.
        assertTrue(last == Backend.lastQuery(LIST));

        click(activity, R.id.base_title_iv_right);
        assertEquals(LactateRecordAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addNeedsPotVolumeAndLacticAcidThenSaves() {
        login();
        LactateRecordAddActivity add = start(LactateRecordAddActivity.class);
        waitField(add, "mPotsArray");
        waitField(add, "mChemicalFiledArray");
        assertEquals("4", Backend.lastQuery("api/v1/chemical/filed-list").get("type"));

        // Opening the second item's chooser before a pot is chosen is refused.
        click(add, R.id.tv_choose_two);
        assertEquals(add.getString(R.string.lactate_record_please_choose_pot), toast());
        choose(add.findViewById(R.id.tv_choose_pot), 1);
        click(add, R.id.btn_confirm);
        assertEquals(add.getString(R.string.grape_wine_record_please_input_num), toast());
        type(add, R.id.et_num, "500");
        // A lactic-acid result of 0 is refused with its own toast.
        type(add, R.id.et_add_one, "0");
        click(add, R.id.btn_confirm);
        assertEquals("乳酸结果不能为0", toast());

        type(add, R.id.et_add_one, "1.6");
        choose(add.findViewById(R.id.tv_choose_two), 1);
        assertEquals("g/L", text(add, R.id.tv_add_two_unit));
        type(add, R.id.et_add_two, "0.3");
        type(add, R.id.et_log, "苹乳发酵");
        click(add, R.id.btn_confirm);
        JSONObject body = waitForPost("api/v1/chemical/save-lactic-acid-test").body();
        assertEquals("F202", body.getString("fermentorId"));
        assertEquals(500, body.getDoubleValue("num"), 0);
        // lacticAcid is sent as a top-level number, while the second item goes into testRelList
        // with its id and result.
        assertEquals(1.6, body.getDoubleValue("lacticAcid"), 0);
        assertEquals("苹乳发酵", body.getString("log"));
        JSONObject item = body.getJSONArray("testRelList").getJSONObject(0);
        assertEquals("31", item.getString("testInde"));
        assertEquals("0.3", item.getString("testResult"));
        waitFor(add::isFinishing);
    }
}
