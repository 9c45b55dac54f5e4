package com.belnevo.winerystar.plant;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.DirtBlock;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the plant tests share: the vineyards MainActivity keeps, the blocks the block screen passes on, clicks. */
public abstract class PlantBase extends AppTest {

    /**
     * Runs before every plant test, giving it the vineyard list MainActivity would have filled; a
     * test may clear it and call this again.
     */
    @Before
    public void loginWithYards() {
        login();
        MyApplication.sWineryYardList = JSON.parseArray(data("common_wineryyard-list"), CommonWineryYardListResult.DataBean.class);
    }

    /**
     * Reads the same fixture file the stub backend serves, named as path@query. Errors become
     * unchecked so callers need no throws clause.
     */
    static String data(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get(Backend.BASE_DIR, "data", name + ".json")), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The extras the block screen's operation sheet passes: vineyard 11 and the chosen blocks of it. */
    static Bundle operationExtras(String... massifIds) {
        ArrayList<DirtBlock> blocks = new ArrayList<>();
        // Blocks keep the fixture's order, not the order of the arguments; ids not in vineyard
        // 11's list are dropped.
        for (DirtBlock block : JSON.parseArray(data("plant_massif-list@vineyardId=11"), DirtBlock.class)) {
            if (Arrays.asList(massifIds).contains(block.getMassifId())) {
                blocks.add(block);
            }
        }
        Bundle bundle = new Bundle();
        // Vineyard 0 of the fixture is vineyard 11, to match the block list used above.
        bundle.putParcelable("wineryYard", MyApplication.sWineryYardList.get(0));
        bundle.putParcelableArrayList("dirtBlockList", blocks);
        return bundle;
    }

    /** Clicks after the ClickUtil window has passed. */
    static void click(View view) {
        try {
            // A real sleep, because the click window is measured in wall-clock time; every click
            // costs 450 ms.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        // Runs the work the click posted, so its effects can be asserted right after.
        idle();
    }

    static Dialog dialog() {
        // This can be an earlier dialog that is already dismissed, which is why callers also check
        // isShowing.
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickInDialog(int id) {
        click(dialog().findViewById(id));
    }

    /** Confirms the date picker shown last (it opens on today). */
    static void confirmDate() {
        clickInDialog(R.id.tv_confirm);
    }

    /** Chooses an item of the PopListViewMatch shown last. */
    static void choosePop(int position) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.list_pop);
        list.performItemClick(null, position, position);
        idle();
    }

    /** The row view of a RecyclerView at an adapter position, once laid out. */
    static View row(RecyclerView recycler, int position) {
        // The scroll is repeated on every poll, because the view holder exists only once that
        // position has been laid out.
        waitFor(() -> {
            recycler.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets a layout frame run
            return recycler.findViewHolderForAdapterPosition(position) != null;
        });
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view of a row of a RecyclerView. */
    static <V extends View> V item(RecyclerView recycler, int position, int id) {
        return row(recycler, position).findViewById(id);
    }

    static Intent started(Class<?> cls) {
        // A one-element array so the lambda can keep the intent. Each call takes the next started
        // intent, so calls must follow launch order.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
