/*
 * Drives the block-handling screen against the fixture backend. It checks the area summary, the
 * block cards for each vineyard tab, and the operation sheet for one block and for several. It
 * also checks that an empty block is handed to planting, and the toasts for missing data and
 * network errors. open() starts the activity and waits until the list holds three blocks, so later
 * row positions assume vineyard 11's three blocks. Extras passed on are read from the Intent that
 * started() takes off the started-activity queue and checks against the expected class.
 */
package com.belnevo.winerystar.plant;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.modules.business.plant.blockhandle.BlockHandleActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.PlantActivity;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.DirtBlock;
import com.belnevo.winerystar.modules.business.planthandle.farminghandle.FarmOperationActivity;
import com.belnevo.winerystar.modules.business.planthandle.waterfertilizerhandle.WaterFertilizerOperationActivity;

import org.junit.Test;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 地块操作: vineyard tabs, area grid, block cards, the operation sheet and planting an empty block. */
public class BlockHandleTest extends PlantBase {

    /**
     * Set by open() or directly in the error test; blocks() reads through it, so it must be
     * assigned first.
     */
    private BlockHandleActivity activity;

    /**
     * Looked up on each call; it can be null before the content is inflated, which is why the
     * waits check for null before reading the adapter.
     */
    private RecyclerView blocks() {
        return activity.findViewById(R.id.recyclerView);
    }

    private BlockHandleActivity open() {
        activity = start(BlockHandleActivity.class);
        // Waiting on the adapter count rather than the view means the block data has arrived, not
        // just an empty list.
        waitFor(() -> blocks() != null && blocks().getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void showsAreasAndBlocksPerVineyardTab() {
        open();
        // The area grid can fill after the block list, so its total gets its own wait.
        waitFor(() -> text(activity.findViewById(R.id.rvArea)).contains("共计:35.5亩"));
        String areas = text(activity.findViewById(R.id.rvArea));
        assertTrue(areas, areas.contains("赤霞珠\n20.5亩") && areas.contains("共计:35.5亩"));
        String cards = text(row(blocks(), 0));
        assertTrue(cards, cards.contains("东坡") && cards.contains("40行") && cards.contains("2015"));
        // The first tab is vineyard 11, so the block query must carry that id.
        assertEquals("11", Backend.lastQuery("api/v1/plant/massif-list").get("vineyardId"));

        ((TabLayout) activity.findViewById(R.id.common_tablayout)).getTabAt(1).select();
        // One row after the tab switch means the second vineyard's blocks replaced the first
        // vineyard's three rather than being added to them.
        waitFor(() -> blocks() != null && blocks().getAdapter().getItemCount() == 1);
        assertTrue(text(row(blocks(), 0)).contains("南坡"));
        // The screen's current vineyard follows the selected tab, here id 12.
        assertEquals("12", activity.getWineryYard().getId());
        // The content frame keeps a single child across tab switches instead of stacking one per
        // tab.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.flContent)).getChildCount());
    }

    @Test
    public void tappingPlantedBlockOpensSheetAndOperationWithItsExtras() {
        open();
        // Row 0 is a planted block, so a tap opens the operation sheet; with a single block chosen
        // the pick action is visible.
        click(row(blocks(), 0));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btnPickOperation).getVisibility());
        clickInDialog(R.id.btnFarmOperation);
        Intent intent = started(FarmOperationActivity.class);
        CommonWineryYardListResult.DataBean yard = intent.getExtras().getParcelable("wineryYard");
        ArrayList<DirtBlock> chosen = intent.getExtras().getParcelableArrayList("dirtBlockList");
        assertEquals("11", yard.getId());
        assertEquals("111", chosen.get(0).getMassifId());
        // A single tap chooses exactly that block, so the list passed on has one entry.
        assertEquals(1, chosen.size());
    }

    @Test
    public void multiSelectNeedsABlockAndHidesPick() {
        open();
        // Enters multi-select mode; confirming with nothing ticked gives a toast instead of the
        // sheet.
        click(activity.findViewById(R.id.btnMultiOption));
        click(activity.findViewById(R.id.btnConfirm));
        assertEquals("请选择地块", toast());

        click(activity.findViewById(R.id.btnSelectAll));
        click(activity.findViewById(R.id.btnConfirm));
        // With several blocks chosen the pick action is GONE from the sheet.
        assertEquals(View.GONE, dialog().findViewById(R.id.btnPickOperation).getVisibility());
        clickInDialog(R.id.btnWaterFertilizerOperation);
        ArrayList<DirtBlock> chosen = started(WaterFertilizerOperationActivity.class).getExtras().getParcelableArrayList("dirtBlockList");
        assertEquals(2, chosen.size()); // the empty block 北坡 is left out
    }

    @Test
    public void emptyBlockOpensPlantingAndReloadsOnResult() {
        open();
        // Row 2 is the empty block, so the tap starts planting with its id, code, free line count
        // and area as extras instead of opening the sheet.
        click(row(blocks(), 2));
        Intent intent = started(PlantActivity.class);
        assertEquals("113", intent.getStringExtra("ID"));
        assertEquals("A03", intent.getStringExtra("Code"));
        assertEquals(24, intent.getIntExtra("LineNum", 0));
        assertEquals(12.0, intent.getDoubleExtra("Area", 0), 0.001);

        // Rewrites the served fixture so the block reports 20 lines; the replace only matches the
        // exact spacing "lineNum": 0, and if it matches nothing the wait below times out.
        Backend.put("plant_massif-list@vineyardId=11", data("plant_massif-list@vineyardId=11").replace("\"lineNum\": 0", "\"lineNum\": 20"));
        // Feeding RESULT_OK back through the shadow runs the activity's result handling, which has
        // to refetch the block list.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        // Ends once row 2 is drawn with view type 0, the type the refetched data is expected to
        // give it.
        waitFor(() -> blocks().getAdapter().getItemViewType(2) == 0);
    }

    @Test
    public void noYardsOrTransportErrorShowToasts() {
        // With no cached vineyard list the screen only shows a toast.
        MyApplication.sWineryYardList = null;
        start(BlockHandleActivity.class);
        assertEquals("暂未获取到地块数据，请稍后再试", toast());

        // Restores the login and vineyard list that the @Before hook set, because the first start
        // ran with them cleared.
        loginWithYards();
        // Makes the block-list request fail at transport level, so the generic network error
        // string is shown.
        Backend.fail("api/v1/plant/massif-list");
        activity = start(BlockHandleActivity.class);
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
    }
}
