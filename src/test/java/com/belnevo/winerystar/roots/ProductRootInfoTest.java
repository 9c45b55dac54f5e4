/*
 * Tests the trace-record editor when creating and when editing. openAdd reaches it the way the app
 * does: product list row, then details, then the add button, passing each screen's outgoing Intent
 * extras to the next start. Checkboxes in the grouped item list are found by their label through a
 * recursive view search, and a group header is ticked with a real touch sequence. The first test
 * checks the save-trace body and the edit test checks that update-trace carries only the record id
 * and item ids. The last test steps through the save-time validation order.
 */
package com.belnevo.winerystar.roots;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.roots.activity.ProductDetailsActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductListActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductRootInfoActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductRootListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.belnevo.winerystar.roots.ProductRootListTest.click;
import static com.belnevo.winerystar.roots.ProductRootListTest.pickPop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a trace record for a product, and editing one from the trace list. */
public class ProductRootInfoTest extends AppTest {

    /**
     * Depth-first search for a CheckBox whose text equals the label; it returns null if none
     * matches, so a renamed item surfaces as a NullPointerException at the caller.
     */
    private static CheckBox box(View root, String text) {
        if (root instanceof CheckBox && text.equals(((CheckBox) root).getText().toString())) {
            return (CheckBox) root;
        }
        // Children are visited in index order, so with a repeated label the first one in layout
        // order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                CheckBox found = box(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap (the group header reacts to touch, not to a click from code). */
    private static void tap(View view) {
        // Both events share one down time, with the up 50 ms later, so the pair reads as a short
        // tap.
        long now = SystemClock.uptimeMillis();
        // The coordinates (1, 1) are relative to the view, so they fall inside it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Lets the main looper run whatever the touch posted.
        idle();
    }

    /** Waits for the popup a network answer opens and picks an entry. */
    private static void pickWhenShown(int position) {
        // The popup only opens once the network reply arrives, so picking earlier would act on an
        // older popup or none.
        waitFor(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        pickPop(position);
    }

    /**
     * getChildAt(0) is the first attached child, which is the top row while the list is
     * unscrolled.
     */
    private static View firstRow(android.app.Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    /** Opens the editor for a new record the way the app does: product list, details, "add trace". */
    private ProductRootInfoActivity openAdd() {
        login();
        // Robolectric records started activities instead of launching them, so nextStarted()
        // supplies the extras for starting the next screen by hand.
        click(firstRow(start(ProductListActivity.class)).findViewById(R.id.ll_item));
        ProductDetailsActivity details = start(ProductDetailsActivity.class, nextStarted().getExtras());
        click(details.findViewById(R.id.btn_add_root));
        ProductRootInfoActivity activity = start(ProductRootInfoActivity.class, nextStarted().getExtras());
        // Waiting for the save button to be visible gives the editor time to finish loading.
        waitFor(() -> activity.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void newRecordSendsCategoryBatchSingleBottleCountAndTickedItems() {
        ProductRootInfoActivity activity = openAdd();
        assertEquals("赤霞珠干红2023", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());
        click(activity.findViewById(R.id.ll_category));
        pickWhenShown(0);
        assertEquals("干红葡萄酒", ((TextView) activity.findViewById(R.id.tv_category)).getText().toString());
        // The batch list is fetched with the chosen category, here id 2, and its second entry is
        // picked.
        click(activity.findViewById(R.id.ll_batch_number));
        pickWhenShown(1);
        assertEquals("2", Backend.lastQuery("api/v1/trace/labeling-batch-list").get("category"));
        // Single-bottle code reveals the count field; it is sent as mode 2 with num 12.
        click(activity.findViewById(R.id.rb_single_bottle_code));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_product_num).getVisibility());
        ((EditText) activity.findViewById(R.id.et_product_num)).setText("12");

        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        // Single items toggle with performClick, but the group header needs tap(); ticking it also
        // ticks its children 含糖量 and 酸度.
        box(groups, "品种").performClick();
        box(groups, "发酵温度").performClick();
        tap(box(groups, "葡萄品质"));
        assertTrue(box(groups, "含糖量").isChecked());
        assertTrue(box(groups, "酸度").isChecked());
        click(activity.findViewById(R.id.btn_save));

        JSONObject body = waitForPost("api/v1/trace/save-trace").body();
        assertEquals(2, body.getIntValue("mode"));
        assertEquals(12, body.getIntValue("num"));
        assertEquals("GZ20251210", body.getString("labelingBatch"));
        assertEquals("2", body.getString("wineVariety"));
        assertEquals("201", body.getString("product_id"));
        // The ids of all ticked items, joined with commas.
        assertEquals("1,3,4,11", body.getString("traceId"));
        waitFor(activity::isFinishing);
        // After saving, the editor closes and starts the trace list.
        assertEquals(ProductRootListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void editingPrechecksTheSavedItemsAndSendsOnlyIdAndItems() {
        login();
        // The amend button starts the editor with the saved record's extras.
        click(firstRow(start(ProductRootListActivity.class)).findViewById(R.id.btn_amend));
        Intent edit = nextStarted();
        ProductRootInfoActivity activity = start(ProductRootInfoActivity.class, edit.getExtras());
        TextView category = activity.findViewById(R.id.tv_category);
        waitFor(() -> "干红葡萄酒".equals(category.getText().toString()));
        waitFor(() -> activity.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        assertEquals("GZ20251201", ((TextView) activity.findViewById(R.id.tv_batch_number)).getText().toString());
        // In edit mode the single-bottle option is hidden and the saved items arrive pre-ticked.
        assertEquals(View.GONE, activity.findViewById(R.id.rb_single_bottle_code).getVisibility());
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        assertTrue(box(groups, "品种").isChecked());
        assertTrue(box(groups, "含糖量").isChecked());
        assertFalse(box(groups, "产区").isChecked());

        // After unticking 含糖量 and ticking 窖藏时间 the update lists 1,7.
        box(groups, "含糖量").performClick();
        box(groups, "窖藏时间").performClick();
        click(activity.findViewById(R.id.btn_save));
        JSONObject body = waitForPost("api/v1/trace/update-trace").body();
        assertEquals("301", body.getString("id"));
        assertEquals("1,7", body.getString("traceId"));
        // Mode and batch are left out of the update body.
        assertNull(body.get("mode"));
        assertNull(body.get("labelingBatch"));
        waitFor(activity::isFinishing);
    }

    @Test
    public void saveAsksForCategoryBatchAndANonZeroCount() {
        ProductRootInfoActivity activity = openAdd();
        View save = activity.findViewById(R.id.btn_save);
        // With no category both save and the batch field give the category hint, and no batch
        // query is made.
        click(save);
        assertEquals(activity.getString(R.string.product_category_hint), toast());
        click(activity.findViewById(R.id.ll_batch_number));
        assertEquals(activity.getString(R.string.product_category_hint), toast());
        assertNull(Backend.lastQuery("api/v1/trace/labeling-batch-list"));

        click(activity.findViewById(R.id.ll_category));
        pickWhenShown(0);
        // After a category the missing batch is reported; after a batch and single-bottle mode, a
        // missing count, and then a count of 0, each get their own message.
        click(save);
        assertEquals(activity.getString(R.string.product_batch_number_hint), toast());
        click(activity.findViewById(R.id.ll_batch_number));
        pickWhenShown(0);
        click(activity.findViewById(R.id.rb_single_bottle_code));
        click(save);
        assertEquals(activity.getString(R.string.please_input_num), toast());
        ((EditText) activity.findViewById(R.id.et_product_num)).setText("0");
        click(save);
        assertEquals("数量不能为0", toast());
        // None of the refused saves posted.
        assertNull(Backend.lastPost("api/v1/trace/save-trace"));
    }
}
