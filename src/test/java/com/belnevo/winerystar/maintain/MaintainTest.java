/*
 * Drives the repair, cleaning-and-disinfection and maintenance-record screens as a user would, and
 * checks what they send to the maintain endpoints through Backend. Each test logs in, starts a
 * screen and waits for its workspace field and the four method rows to load before acting. The
 * registration tests then pick type, workshop and device with chooseDevice, tick method rows with
 * tick, and read the saved body through waitForPost. The record test reads paging and filter
 * parameters from Backend.lastQuery. chooseDevice needs a chosen type and workshop before the
 * device list exists, so it waits on mDeviceArray between those picks.
 */
package com.belnevo.winerystar.maintain;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.maintain.activity.CleaningDisinfectionActivity;
import com.belnevo.winerystar.modules.business.maintain.activity.MaintainRecordActivity;
import com.belnevo.winerystar.modules.business.maintain.activity.MaintenanceActivity;
import com.belnevo.winerystar.physicschemistry.LabScreens;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Repair and cleaning registration, and the maintenance records. */
public class MaintainTest extends LabScreens {

    /**
     * Both registration tests wait for a post here, and assertNull on it shows that a failed check
     * sent nothing.
     */
    private static final String SAVE = "api/v1/maintain/save-maintain";
    private static final String LIST = "api/v1/maintain/maintain-list";

    /**
     * Ticks the checkbox of the method row at an adapter position; the row must already be bound,
     * because findViewHolderForAdapterPosition gives null for rows that are not laid out, which is
     * why tests wait for the rows first.
     */
    private static void tick(Activity activity, int position) {
        RecyclerView methods = activity.findViewById(R.id.m_recycler_view);
        click(methods.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_item));
    }

    /** Chooses type, workshop and device as a user does; returns once the device is shown. */
    private static void chooseDevice(Activity activity, int type, int device) {
        choose(activity.findViewById(R.id.tv_equipment_type), type);
        choose(activity.findViewById(R.id.tv_workshop_name), 1);
        // The device list is requested only after a workshop is chosen, so the device picker has
        // no entries until this field is filled.
        waitField(activity, "mDeviceArray");
        choose(activity.findViewById(R.id.tv_device_name), device);
    }

    @Test
    public void repairChecksChoicesThenSavesAndOpensRecords() {
        login();
        MaintenanceActivity activity = start(MaintenanceActivity.class);
        waitField(activity, "mWorkspaceArray");
        waitRows(activity.findViewById(R.id.m_recycler_view), 4);
        // The repair screen asks the type list with type 1 and the cleaning screen with type 2, so
        // one endpoint serves both screens.
        assertEquals("1", Backend.lastQuery("api/v1/maintain/type-list").get("type"));

        // Checks run in order: confirming with nothing chosen asks for a type, and opening the
        // device picker with only a type asks for a workshop.
        click(activity, R.id.btn_confirm);
        assertEquals(activity.getString(R.string.please_choose_type), toast());
        choose(activity.findViewById(R.id.tv_equipment_type), 1);
        click(activity, R.id.tv_device_name);
        assertEquals(activity.getString(R.string.please_choose_workshop), toast());

        chooseDevice(activity, 1, 2);
        // Workshop 1 queries equipment with workspaceId 501, and its second entry is shown by
        // name.
        assertEquals("501", Backend.lastQuery("api/v1/maintain/equipment-list").get("workspaceId"));
        assertEquals("除梗机", text(activity, R.id.tv_device_name));
        click(activity, R.id.btn_confirm);
        assertEquals(activity.getString(R.string.please_choose_method), toast());
        // With a device but no ticked method, confirm only toasts.
        assertNull(Backend.lastPost(SAVE));

        // Ticking rows 0 and 2 sends method "更换零件、润滑": the ticked names joined by "、" in row
        // order.
        tick(activity, 0);
        tick(activity, 2);
        type(activity, R.id.et_log, "压辊磨损");
        click(activity, R.id.btn_confirm);
        JSONObject body = waitForPost(SAVE).body();
        assertEquals(1, body.getIntValue("type"));
        assertEquals("501", body.getString("workspaceId"));
        assertEquals(1, body.getIntValue("equipmentType"));
        assertEquals("602", body.getString("equipmentId"));
        // For a repair the device is equipment, so equipmentId holds 602 and potId is empty;
        // cleaning swaps the two.
        assertEquals("", body.getString("potId"));
        assertEquals("更换零件、润滑", body.getString("method"));
        assertEquals(1, body.getIntValue("count"));
        assertEquals("压辊磨损", body.getString("log"));
        // A successful save opens the record list and finishes the registration screen.
        waitFor(() -> nextStartedIs(MaintainRecordActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleaningOfAPotSendsPotId() {
        login();
        CleaningDisinfectionActivity activity = start(CleaningDisinfectionActivity.class);
        waitField(activity, "mWorkspaceArray");
        waitRows(activity.findViewById(R.id.m_recycler_view), 4);
        assertEquals("2", Backend.lastQuery("api/v1/maintain/type-list").get("type"));

        // On the cleaning screen type 2 lists pots: the second is shown as F02 and sent as potId
        // 202.
        chooseDevice(activity, 2, 2);
        assertEquals("2", Backend.lastQuery("api/v1/maintain/equipment-list").get("type"));
        assertEquals("F02", text(activity, R.id.tv_device_name));
        tick(activity, 1);
        click(activity, R.id.btn_confirm);
        JSONObject body = waitForPost(SAVE).body();
        assertEquals(2, body.getIntValue("type"));
        assertEquals(2, body.getIntValue("equipmentType"));
        assertEquals("202", body.getString("potId"));
        assertEquals("", body.getString("equipmentId"));
        assertEquals("碱洗", body.getString("method"));
        waitFor(() -> nextStartedIs(MaintainRecordActivity.class));
    }

    @Test
    public void recordsPageAndFilterByDatesOrWorkspace() {
        login();
        MaintainRecordActivity activity = start(MaintainRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        // The first page gives ten rows, and scrolling to the end loads page 2 for twelve in all.
        waitRows(list, 10);
        String shown = text(list);
        assertTrue(shown, shown.contains("发酵车间") && shown.contains("维修"));
        assertEquals("清洗消毒", ((TextView) row(list, 1).findViewById(R.id.tv_record_subtitle)).getText().toString());
        assertTrue(shown, shown.contains("维修设备") && shown.contains("润滑、紧固"));
        scrollToEnd(list);
        waitRows(list, 12);
        assertEquals("2", Backend.lastQuery(LIST).get("pageNum"));

        // Condition 1 is the date search: it shows the date layout, and searching without dates
        // only toasts.
        choose(activity.findViewById(R.id.tv_select_condition), 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_select_time).getVisibility());
        click(activity, R.id.btn_search);
        assertEquals(activity.getString(R.string.please_choose_time), toast());
        type(activity, R.id.tv_start_time, "2026-09-01");
        type(activity, R.id.tv_end_time, "2026-10-15");
        // The last query map is kept so the wait below can notice a newer request by object
        // identity.
        Map<String, String> before = Backend.lastQuery(LIST);
        click(activity, R.id.btn_search);
        List<Map<String, String>> search = new ArrayList<>();
        // add always returns true, so only the identity check decides the wait; the new query is
        // stored for the asserts.
        waitFor(() -> Backend.lastQuery(LIST) != before && search.add(Backend.lastQuery(LIST)));
        assertEquals("2026-09-01", search.get(0).get("startDate"));
        // A new search restarts at page 1.
        assertEquals("1", search.get(0).get("pageNum"));

        // Condition 2 sends the workspace text, and startDate goes empty, so the earlier date
        // filter is dropped.
        choose(activity.findViewById(R.id.tv_select_condition), 2);
        type(activity, R.id.et_search, "灌装车间");
        Map<String, String> dated = Backend.lastQuery(LIST);
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(LIST) != dated);
        assertEquals("灌装车间", Backend.lastQuery(LIST).get("workspace"));
        assertEquals("", Backend.lastQuery(LIST).get("startDate"));
    }
}
