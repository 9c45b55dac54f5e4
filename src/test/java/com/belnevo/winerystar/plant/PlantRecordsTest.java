/*
 * Exercises the four record lists (farming, water-fertilizer, pest and pick) through one open, row
 * and search pattern. open() starts a screen with an optional vineyardId extra and waits until its
 * list query has gone out and the adapter holds more than one item. search() picks a filter
 * condition from the popup, types text and searches. It then waits until that text appears under a
 * given query key, which is how each test shows which server parameter a condition position maps
 * to.
 */
package com.belnevo.winerystar.plant;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.plantrecord.farmingrecord.FarmingRecordActivity;
import com.belnevo.winerystar.modules.business.plantrecord.pestrecord.PestRecordActivity;
import com.belnevo.winerystar.modules.business.plantrecord.pickrecord.PickRecordActivity;
import com.belnevo.winerystar.modules.business.plantrecord.waterfertilizerrecord.WaterFertolizerRecordActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The four record lists: vineyard tabs, block and condition filters, paged expandable rows. */
public class PlantRecordsTest extends PlantBase {

    /**
     * Held as a plain Activity so one set of helpers serves all four screens.
     */
    private Activity activity;

    /**
     * A null vineyardId starts the screen with no extras, leaving it to choose its own vineyard;
     * the farming test shows that default is 11.
     */
    private <T extends Activity> void open(Class<T> cls, String vineyardId, String path) {
        Bundle extras = new Bundle();
        extras.putString("vineyardId", vineyardId);
        activity = start(cls, vineyardId == null ? null : extras);
        // More than one, not zero, because the adapter also counts a footer or empty view: the
        // pick test shows an empty list still counts 1.
        waitFor(() -> Backend.lastQuery(path) != null && list().getAdapter().getItemCount() > 1);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.m_recycler_view);
    }

    /**
     * Flattens a row's visible text so one assertion can check several fields.
     */
    private String row(int position) {
        return text(row(list(), position));
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /** Chooses a condition, types the search text and searches; waits for the text to go out under the key. */
    private void search(String path, int condition, String key, String text) {
        click(view(R.id.tv_select_condition));
        choosePop(condition);
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        click(activity.findViewById(R.id.btn_search));
        // Compares with the latest query, so it passes only after a new request carrying the text
        // has replaced the earlier one.
        waitFor(() -> text.equals(Backend.lastQuery(path).get(key)));
    }

    @Test
    public void farmingRecordPagesExpandsAndFilters() {
        String path = "api/v1/plant/farm-list";
        open(FarmingRecordActivity.class, null, path);
        // With no extra the screen uses vineyard 11 and asks for pages of 10.
        assertEquals("11", Backend.lastQuery(path).get("vineyardId"));
        assertEquals("10", Backend.lastQuery(path).get("pageSize"));
        assertTrue(row(0), row(0).contains("抹芽、除草") && row(0).contains("东坡") && row(0).contains("3人"));
        View second = row(list(), 1);
        // Rows start collapsed; tapping the arrow reveals detail such as the outsourcing cost.
        assertEquals(View.GONE, second.findViewById(R.id.layout_record_detail).getVisibility());
        click(second.findViewById(R.id.layout_click_arrow));
        assertTrue(row(1), row(1).contains("外包费用") && row(1).contains("1500.00元"));

        // Position 10 lies just past the first ten records, so binding it brings up the load-more
        // footer. That requests page 2, and 12 records in all means page 2 held 2.
        row(list(), 10); // the load-more footer asks for page 2
        waitFor(() -> ((BaseQuickAdapter) list().getAdapter()).getData().size() == 12);
        assertEquals("2", Backend.lastQuery(path).get("pageNum"));

        click(view(R.id.tv_select_block));
        // Chooses the third block of the popup; its id, 112, goes out with the later search.
        choosePop(2);
        assertEquals("西坡", view(R.id.tv_select_block).getText().toString());
        click(view(R.id.tv_select_condition));
        // Condition 1 is a time range and reveals the date fields; searching with no dates gives
        // the choose-time toast.
        choosePop(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_select_time).getVisibility());
        click(activity.findViewById(R.id.btn_search));
        assertEquals(activity.getString(R.string.please_choose_time), toast());
        click(activity.findViewById(R.id.layout_end_time));
        confirmDate();
        // The picker opens on today, so the end label must match today in yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, view(R.id.tv_end_time).getText().toString());
        // With a start of 2020-01-01 and an end of today the search is refused with the time-range
        // message; a start equal to today lets it go out.
        view(R.id.tv_start_time).setText("2020-01-01");
        click(activity.findViewById(R.id.btn_search));
        assertEquals(activity.getString(R.string.time_range), toast());
        view(R.id.tv_start_time).setText(today);
        click(activity.findViewById(R.id.btn_search));
        waitFor(() -> today.equals(Backend.lastQuery(path).get("startDate")));
        // The block chosen earlier stays in the query alongside the dates.
        assertEquals("112", Backend.lastQuery(path).get("massifId"));

        // On this screen condition 3 maps to stage and condition 2 to data.
        search(path, 3, "stage", "开花期");
        search(path, 2, "data", "摘心");
    }

    @Test
    public void waterRecordOpensOnGivenVineyardAndFiltersByType() {
        String path = "api/v1/plant/water-list";
        open(WaterFertolizerRecordActivity.class, "12", path);
        assertEquals("12", Backend.lastQuery(path).get("vineyardId"));
        // The vineyard given as an extra drives both the record query and the block filter list.
        assertEquals("12", Backend.lastQuery("api/v1/common/massif-list").get("vineyardId"));
        assertTrue(row(0), row(0).contains("有机肥") && row(0).contains("晴") && row(0).contains("羊粪") && row(0).contains("2.5吨"));
        // On this screen condition 2 maps to type.
        search(path, 2, "type", "有机肥");
    }

    @Test
    public void pestRecordShowsDrugsAndFiltersByAimAndPesticide() {
        String path = "api/v1/plant/pest-list";
        open(PestRecordActivity.class, "11", path);
        assertTrue(row(0), row(0).contains("预防病害") && row(0).contains("霜霉病、白粉病")
                && row(0).contains("波尔多液") && row(0).contains("1.5升"));
        // Condition 2 maps to aimName and condition 3 to pesticedeName.
        search(path, 2, "aimName", "预防");
        search(path, 3, "pesticedeName", "波尔多液");
    }

    @Test
    public void pickRecordShowsBatchFiltersAndHandlesEmptyAndErrors() {
        String path = "api/v1/plant/pick-list";
        open(PickRecordActivity.class, "11", path);
        assertTrue(row(0), row(0).contains("采摘批次号: CZ20261205001") && row(0).contains("12.5 吨")
                && row(0).contains("20 人") && row(0).contains("人工采摘"));
        search(path, 2, "batch", "CZ20261201001");

        // An empty array fixture makes the next search return nothing; the adapter then has no
        // data and one item, the empty view.
        Backend.put("plant_pick-list", "[]");
        click(activity.findViewById(R.id.btn_search));
        waitFor(() -> ((BaseQuickAdapter) list().getAdapter()).getData().isEmpty() && list().getAdapter().getItemCount() == 1);

        // A transport failure on the list request gives the generic network error toast.
        Backend.fail(path);
        click(activity.findViewById(R.id.btn_search));
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
    }
}
