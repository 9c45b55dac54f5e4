/*
 * Tests the wine test list, filtered by pot, and the three-tab add form against the Backend fake.
 * The list test checks record text, that pots are asked for with type -1, and that picking a pot
 * sends its code. The add test finds each ViewPager page by its fragment tag and waits for that
 * page's own pot and item arrays. It uses the barrel page to check the pot batch chooser, then
 * fills and saves on the fermentation page and checks the posted JSON.
 */
package com.belnevo.winerystar.physicschemistry;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord.GrapeWineRecordActivity;
import com.belnevo.winerystar.modules.business.physicschemistry.grapewinerecord.GrapeWineRecordAddActivity;

import org.junit.Test;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wine tests: the list by pot and the three-tab add form. */
public class GrapeWineRecordTest extends LabScreens {

    private static final String LIST = "api/v1/chemical/wine-test-list";

    @Test
    public void listFiltersByPotAndOpensAdd() {
        login();
        GrapeWineRecordActivity activity = start(GrapeWineRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.m_recycler_view);
        waitRows(list, 2);
        String shown = text(list);
        assertTrue(shown, shown.contains("F01#") && shown.contains("赤霞珠") && shown.contains("5000L")
                && shown.contains("酒精度: \n12.5%vol"));
        assertEquals("-1", Backend.lastQuery("api/v1/common/pot").get("type"));

        waitField(activity, "mPotsArray");
        choose(activity.findViewById(R.id.tv_select_pot), 1);
        // Pot entry 1 shows as "2#" and is sent as potCode "2".
        assertEquals("2#", text(activity, R.id.tv_select_pot));
        Map<String, String> before = Backend.lastQuery(LIST);
        click(activity, R.id.btn_search);
        waitFor(() -> Backend.lastQuery(LIST) != before);
        assertEquals("2", Backend.lastQuery(LIST).get("potCode"));

        click(activity, R.id.base_title_iv_right);
        assertEquals(GrapeWineRecordAddActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Pages are found by the "android:switcher:<pager id>:<position>" tag that
     * FragmentPagerAdapter gives them. Here position 2 is reached by rb_barrel and position 0 by
     * rb_fermentation.
     */
    private static View tab(GrapeWineRecordAddActivity add, int position) {
        Fragment page = add.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_grape_wine_record_add + ":" + position);
        // Each page loads its own pot and item arrays, so the wait is per page.
        waitField(page, "mPotsArray");
        waitField(page, "mChemicalFiledArray");
        return page.getView();
    }

    /**
     * Reads from a page's view rather than the activity, because several pages use the same ids
     * such as tv_choose_pot and tv_type_title.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void addTabsCheckPotAndVolumeThenSaveFermentationTest() {
        login();
        GrapeWineRecordAddActivity add = start(GrapeWineRecordAddActivity.class);

        click(add, R.id.rb_barrel);
        View barrel = tab(add, 2);
        // The barrel page titles its chooser for pot batches, and its confirm asks for a batch;
        // entry 1 shows a batch code.
        assertEquals(add.getString(R.string.grape_wine_record_add_pot_batch), text(barrel, R.id.tv_type_title));
        click(barrel.findViewById(R.id.btn_confirm));
        assertEquals(add.getString(R.string.grape_wine_record_please_choose_pot_batch), toast());
        choose(barrel.findViewById(R.id.tv_choose_pot), 1);
        assertEquals("B2026-001", text(barrel, R.id.tv_choose_pot));

        click(add, R.id.rb_fermentation);
        View pot = tab(add, 0);
        assertEquals(add.getString(R.string.grape_wine_record_add_pot), text(pot, R.id.tv_type_title));
        choose(pot.findViewById(R.id.tv_choose_pot), 2);
        assertEquals("3#", text(pot, R.id.tv_choose_pot));
        // Confirm on the fermentation page asks for the volume first, then for a test item.
        click(pot.findViewById(R.id.btn_confirm));
        assertEquals(add.getString(R.string.grape_wine_record_please_input_num), toast());
        ((TextView) pot.findViewById(R.id.et_num)).setText("500");
        click(pot.findViewById(R.id.btn_confirm));
        assertEquals("请完成化验项目", toast());

        choose(pot.findViewById(R.id.tv_choose_one), 1);
        // The unit label is filled by the item choice and is posted with the item.
        assertEquals("%vol", text(pot, R.id.tv_add_one_unit));
        ((TextView) pot.findViewById(R.id.et_add_one)).setText("12.5");
        ((TextView) pot.findViewById(R.id.et_log)).setText("主发酵");
        click(pot.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/chemical/save-wine-test").body();
        // A save from the fermentation page is posted with type 1; num is read as a double.
        assertEquals(1, body.getIntValue("type"));
        assertEquals("F203", body.getString("relId"));
        assertEquals(500, body.getDoubleValue("num"), 0);
        assertEquals("主发酵", body.getString("log"));
        JSONObject item = body.getJSONArray("testRelList").getJSONObject(0);
        assertEquals("21", item.getString("testInde"));
        assertEquals("12.5", item.getString("testResult"));
        assertEquals("%vol", item.getString("unit"));
        waitFor(add::isFinishing);
    }
}
