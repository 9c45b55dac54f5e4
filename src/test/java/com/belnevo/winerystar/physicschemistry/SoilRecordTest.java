/*
 * Tests the soil test list and add form against the Backend fake. The list test covers paging by
 * 10, that a typed but unsearched keyword does not change the next page's query, a block and
 * keyword search, and searching by date with the two-date and range checks. The add test runs the
 * form's checks, including that changing the vineyard clears the block and that items may not
 * repeat. It then saves and expects the screen to close and the open list to ask again. The last
 * test covers a request made without login and a failed request.
 */
package com.belnevo.winerystar.physicschemistry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.soilrecord.SoilRecordActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.soilrecord.SoilRecordAddActivity;

import org.junit.Test;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Soil tests: the paged, filtered list and the add form. */
public class SoilRecordTest extends LabScreens {

    private static final String LIST = "api/v1/chemical/soil-test-list";

    @Test
    public void listPagesFiltersByBlockKeywordAndDatesAndOpensAdd() {
        login();
        SoilRecordActivity activity = start(SoilRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        // The first page asks for 10 rows, starting at page 1.
        waitRows(list, 10);
        String shown = text(list);
        assertTrue(shown, shown.contains("一号葡萄园") && shown.contains("第1次取样") && shown.contains("20 cm"));
        assertTrue(shown, shown.contains("有效磷: \n35.6mg/kg"));
        assertEquals("1", Backend.lastQuery(LIST).get("pageNum"));
        assertEquals("10", Backend.lastQuery(LIST).get("pageSize"));

        type(activity, R.id.et_search, "张三"); // typed, not searched: the next page is of the search shown
        // Scrolling to the load-more footer asks for page 2, which adds two rows; inputStr stays
        // empty because the keyword was only typed.
        scrollToEnd(list);
        waitRows(list, 12);
        assertEquals("2", Backend.lastQuery(LIST).get("pageNum"));
        assertEquals("", Backend.lastQuery(LIST).get("inputStr"));

        waitField(activity, "mBlocksArray");
        choose(activity.findViewById(R.id.tv_select_block), 2);
        assertEquals("西坡 A02", text(activity, R.id.tv_select_block));
        type(activity, R.id.et_search, "张三");
        click(activity, R.id.btn_search);
        // A search starts again at page 1 and sends the block id and the keyword.
        waitFor(() -> "1".equals(Backend.lastQuery(LIST).get("pageNum")));
        assertEquals("112", Backend.lastQuery(LIST).get("massifId"));
        assertEquals("张三", Backend.lastQuery(LIST).get("inputStr"));

        // 按时间查询：两个日期都要有，且不超过三个月，关键字不再发送
        choose(activity.findViewById(R.id.tv_select_condition), 1);
        // Choosing condition 1 shows the date fields.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_select_time).getVisibility());
        Map<String, String> before = Backend.lastQuery(LIST);
        click(activity, R.id.btn_search);
        assertEquals(activity.getString(R.string.please_choose_time), toast());
        type(activity, R.id.tv_start_time, "2026-01-01");
        type(activity, R.id.tv_end_time, "2026-06-30");
        click(activity, R.id.btn_search);
        // January 1 to June 30 is refused with time_range; September 1 to October 15 is accepted.
        assertEquals(activity.getString(R.string.time_range), toast());
        // assertEquals compares the maps by content, unlike the identity checks used elsewhere.
        assertEquals(before, Backend.lastQuery(LIST));
        type(activity, R.id.tv_start_time, "2026-09-01");
        type(activity, R.id.tv_end_time, "2026-10-15");
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(LIST) != before);
        assertEquals("2026-09-01", Backend.lastQuery(LIST).get("startTime"));
        assertEquals("2026-10-15", Backend.lastQuery(LIST).get("endTime"));
        // In date mode the keyword is sent empty even though "张三" is still in the field.
        assertEquals("", Backend.lastQuery(LIST).get("inputStr"));

        click(activity, R.id.base_title_iv_right);
        assertEquals(SoilRecordAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addChecksTheFormSavesAndReloadsTheList() {
        login();
        // The list is started first so the test can see it ask again after the save.
        SoilRecordActivity records = start(SoilRecordActivity.class);
        waitRows(records.findViewById(R.id.m_recycler_view), 10);
        SoilRecordAddActivity add = start(SoilRecordAddActivity.class);
        waitField(add, "mVineyardArray");
        waitField(add, "mChemicalFiledArray");

        click(add, R.id.btn_confirm);
        assertEquals(add.getString(R.string.soil_record_please_choose_vineyard), toast());

        // 换园后地块清空，需重新选择
        choose(add.findViewById(R.id.tv_choose_add_vineyard), 1);
        choose(add.findViewById(R.id.tv_choose_add_address), 2);
        // Block entry 2 shows as "西坡 A02"; switching to another vineyard then empties it.
        assertEquals("西坡 A02", text(add, R.id.tv_choose_add_address));
        choose(add.findViewById(R.id.tv_choose_add_vineyard), 2);
        assertEquals("", text(add, R.id.tv_choose_add_address));
        type(add, R.id.et_add_soil_organic_matter, "12.5");
        type(add, R.id.et_add_nitrogen, "1.2");
        click(add, R.id.btn_confirm);
        assertEquals(add.getString(R.string.soil_record_please_choose_address), toast());

        choose(add.findViewById(R.id.tv_choose_add_address), 1);
        choose(add.findViewById(R.id.tv_choose_add_deep), 1);
        // The add button shows the third item row, and choosing its item fills the unit.
        click(add, R.id.layout_add_btn);
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_add_three).getVisibility());
        choose(add.findViewById(R.id.tv_choose_add_three), 2);
        assertEquals("mg/kg", text(add, R.id.tv_add_three_unit));
        click(add, R.id.layout_add_btn);
        choose(add.findViewById(R.id.tv_choose_add_four), 2);
        type(add, R.id.et_add_three, "120");
        type(add, R.id.et_add_four, "80");
        click(add, R.id.btn_confirm);
        // Rows three and four hold the same item, so confirm is refused and nothing is posted.
        assertEquals("化验项不能重复", toast());
        assertNull(Backend.lastPost("api/v1/chemical/save-soil-test"));

        // Deleting row four leaves one item row to send.
        click(add, R.id.ib_delete_four);
        type(add, R.id.et_log, "春季取样");
        Map<String, String> before = Backend.lastQuery(LIST);
        click(add, R.id.btn_confirm);
        JSONObject body = waitForPost("api/v1/chemical/save-soil-test").body();
        assertEquals("12", body.getString("vineyardId"));
        assertEquals("121", body.getString("massifId"));
        // depth comes from deep entry 1, and the organic matter and nitrogen fields are sent as
        // numbers.
        assertEquals(20, body.getIntValue("depth"));
        assertEquals(12.5, body.getDoubleValue("organicMatter"), 0);
        assertEquals(1.2, body.getDoubleValue("nitrogen"), 0);
        assertEquals("春季取样", body.getString("log"));
        assertEquals(1, body.getJSONArray("testRelList").size());
        JSONObject item = body.getJSONArray("testRelList").getJSONObject(0);
        assertEquals("2", item.getString("testInde"));
        assertEquals("120", item.getString("testResult"));
        assertEquals("mg/kg", item.getString("unit"));
        waitFor(add::isFinishing);
        // After the save, the list screen started earlier sends a new list query.
        waitFor(() -> Backend.lastQuery(LIST) != before);
    }

    @Test
    public void listWithoutTokenGoesToLoginAndTransportErrorShowsToast() {
        // Without login, the list screen starts LoginActivity and shows the expired-login toast;
        // nextStartedIs reads started intents until it finds that one.
        start(SoilRecordActivity.class);
        waitFor(() -> nextStartedIs(LoginActivity.class));
        assertEquals("登录已过期，请重新登录", toast());

        login();
        // After logging in, a failed list request shows net_request_error.
        Backend.fail(LIST);
        SoilRecordActivity activity = start(SoilRecordActivity.class);
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
    }
}
