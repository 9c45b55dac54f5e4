/*
 * Drives the filling and labeling entry screens and the filling record list through popups and
 * typed fields. It checks the validation toasts, the request bodies posted to the backend, and
 * that a successful save starts the record screen and finishes the entry screen. click spaces taps
 * past a double-tap guard. choose retries an anchor until a new popup list long enough for the
 * wanted index appears. startedRecord polls for the next started intent. Further tests cover the
 * 401 route to login, request failures, record paging and the three search conditions.
 */
package com.belnevo.winerystar.filling;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.filling.FillingHandleActivity;
import com.belnevo.winerystar.modules.business.filling.FillingRecordActivity;
import com.belnevo.winerystar.modules.business.filling.LabelingHandleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filling: filling, labeling and the filling record. */
public class FillingTest extends AppTest {

    /**
     * Every tap goes through here, so consecutive taps are at least 450 ms apart, and idle() is
     * called before the caller asserts.
     */
    private static void click(View view) {
        try {
            Thread.sleep(450); // ClickUtil ignores a second tap within 400 ms
        } catch (InterruptedException e) {
            // Wraps the interrupt so callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
        view.performClick();
        idle();
    }

    /** Taps the anchor until a new popup list with the item shows (lists load on other threads), then picks it. */
    private static String choose(View anchor, int position) {
        // Remembers the popup shown before tapping, so a stale one is not mistaken for the new
        // list.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Allows up to 20 attempts of at least 450 ms each, about 9 seconds, before failing.
        for (int i = 0; i < 20; i++) {
            click(anchor);
            PopupWindow now = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (now != null && now != before && now.isShowing()) {
                ListView list = now.getContentView().findViewById(R.id.list_pop);
                // A popup whose list is still too short for the wanted index is dismissed and the
                // anchor tapped again. For position 1 the list needs at least two items.
                if (list.getAdapter().getCount() > position) {
                    // The item's string form is returned so the caller can check which label was
                    // picked.
                    String item = String.valueOf(list.getAdapter().getItem(position));
                    // performItemClick with a null view runs the list's item-click listener for
                    // that position, which is how the screen receives the choice.
                    list.performItemClick(null, position, position);
                    idle();
                    return item;
                }
                now.dismiss();
            }
        }
        throw new AssertionError("no popup list from " + anchor);
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps confirm and expects the given toast; used for validation messages.
     */
    private static void confirmExpecting(Activity a, String toast) {
        click(a.findViewById(R.id.btn_confirm));
        assertEquals(toast, toast());
    }

    private static void startedRecord(Activity a) {
        // A one-element array lets the lambda hand the class name back out.
        String[] next = {null};
        waitFor(() -> {
            android.content.Intent i = nextStarted();
            // nextStarted gives null until some activity has been started, so polling continues
            // until one has, and records its class name.
            return i != null && (next[0] = i.getComponent().getClassName()) != null;
        });
        assertEquals(FillingRecordActivity.class.getName(), next[0]);
        // After a save the entry screen must be finishing as well as starting the record screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void fillingPicksCategoryBatchAndCellarThenPosts() {
        login();
        FillingHandleActivity a = start(FillingHandleActivity.class);
        // Confirming before any category gives the category prompt, and the batch block stays
        // hidden until a category is chosen.
        confirmExpecting(a, a.getString(R.string.please_choose_classes));
        assertEquals(View.GONE, a.findViewById(R.id.layout_choose_one_class).getVisibility());
        assertEquals("干红", choose(a.findViewById(R.id.tv_choose_filling_classes), 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_choose_one_class).getVisibility());
        // Choosing a batch fills variety, year and quantity from the storage list requested for
        // the chosen category.
        assertEquals("GZ2026001", choose(a.findViewById(R.id.tv_choose_filling_batch_num), 1));
        assertEquals("赤霞珠|2026年|2.5吨", textOf(a, R.id.tv_filling_variety) + "|" + textOf(a, R.id.tv_filling_year)
                + "|" + textOf(a, R.id.tv_filling_work_num));
        // Index 1 of the category popup is sent as category 1.
        assertEquals("1", Backend.lastQuery("api/v1/filling/storage-list").get("category"));
        type(a, R.id.et_number_of_filling, "3300");
        type(a, R.id.et_number_of_filling_workers, "4");
        type(a, R.id.et_number_of_filling_losss_num, "10");
        type(a, R.id.et_log, "灌装完成");
        // With all numbers typed but no cellar picked, confirm still stops at the cellar prompt.
        confirmExpecting(a, a.getString(R.string.please_choose_save_celler));
        assertEquals("二号酒窖", choose(a.findViewById(R.id.tv_choose_save_celler), 2));
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/filling/save-filling").body();
        // Values from the chosen batch, category and cellar are joined with '/' so one assertion
        // shows which part differs.
        assertEquals("201/2/1/GZ2026001/1/2026/灌装完成", body.getString("potId") + "/" + body.getString("workspaceId") + "/"
                + body.getString("category") + "/" + body.getString("fillingbatch") + "/" + body.getString("variety") + "/"
                + body.getString("year") + "/" + body.getString("log"));
        // fillingNum is the tonnage shown as 2.5, posted as a number without its unit.
        assertEquals(2.5, body.getDoubleValue("fillingNum"), 0.001);
        assertEquals("3300/4/10", body.getIntValue("fillingBottleNum") + "/" + body.getIntValue("workersNum") + "/" + body.getIntValue("wastage"));
        startedRecord(a);
    }

    @Test
    public void labelingFetchesBatchNumberChecksWorkloadThenPosts() {
        login();
        LabelingHandleActivity a = start(LabelingHandleActivity.class);
        // The labeling batch number is fetched on start with module 5 and shown before anything is
        // chosen.
        waitFor(() -> "TB20261213001".equals(textOf(a, R.id.tv_labeling_batch_num)));
        assertEquals("5", Backend.lastQuery("api/v1/common/batch-number").get("module"));
        assertEquals("干白", choose(a.findViewById(R.id.tv_choose_filling_classes), 2));
        confirmExpecting(a, a.getString(R.string.please_choose_batch));
        assertEquals("GZ2026001", choose(a.findViewById(R.id.tv_choose_filling_batch_num), 1));
        assertEquals("1200瓶", textOf(a, R.id.tv_filling_work_num));
        type(a, R.id.et_number_of_filling, "1200");
        type(a, R.id.et_number_of_filling_workers, "4");
        type(a, R.id.et_number_of_filling_losss_num, "10");
        // A labeled count of 1200 against a workload of 1200 is rejected here, while 1000 passes
        // below, so equal to the workload does not pass with these inputs.
        confirmExpecting(a, "贴标量不能大于工作量");
        type(a, R.id.et_number_of_filling, "1000");
        click(a.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost("api/v1/filling/save-labeling").body();
        assertEquals("701/TB20261213001/GZ2026001", body.getString("fillingInfoId") + "/" + body.getString("labelingBatch") + "/"
                + body.getString("fillingBatch"));
        // workload is posted as the batch's 1200 shown on screen, alongside the typed numbers.
        assertEquals("1000/4/10/1200", body.getIntValue("labelingNum") + "/" + body.getIntValue("workersNum") + "/"
                + body.getIntValue("wastage") + "/" + body.getIntValue("workload"));
        startedRecord(a);
    }

    @Test
    public void labelingClosesWhenNoBatchNumberAndScreensOnExpiredToken() {
        // Without login the record request is answered with 401, which starts the login screen.
        start(FillingRecordActivity.class); // not logged in: 401
        waitFor(() -> {
            android.content.Intent i = nextStarted();
            return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        });

        login();
        Backend.fail("api/v1/common/batch-number");
        LabelingHandleActivity a = start(LabelingHandleActivity.class);
        // When the batch-number request fails, the labeling screen finishes itself and shows the
        // network error toast.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.net_request_error), toast());

        Backend.fail("api/v1/filling/filling-labeling-list");
        FillingRecordActivity r = start(FillingRecordActivity.class);
        // A failed record list request is reported with the same network error toast.
        waitFor(() -> r.getString(R.string.net_request_error).equals(toast()));
    }

    @Test
    public void recordPagesFillingAndLabelingCardsAndSearchesByCondition() {
        login();
        FillingRecordActivity a = start(FillingRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.m_recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        // A filling card shows the detail block and hides the labeling block; the second card, a
        // labeling card, shows its labeling block.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_record_detail).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layout_record_labeling).getVisibility());
        String card = text(first);
        assertTrue(card, card.startsWith("灌装\n赤霞珠\n") && card.contains("GZ2026001") && card.contains("2.5吨")
                && card.contains("3300瓶") && card.contains("4人"));
        // The first card starts expanded. After tapping its arrow, a second child is expected to
        // be laid out.
        click(first.findViewById(R.id.layout_click_arrow)); // collapses the first card
        waitFor(() -> list.getChildCount() > 1);
        View second = list.getChildAt(1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.layout_record_labeling).getVisibility());
        assertEquals("TB2026001", ((TextView) second.findViewById(R.id.tv_labeling_batch)).getText().toString());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads page 2; 12 or more items means at least two came from it.
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        assertEquals("2", Backend.lastQuery("api/v1/filling/filling-labeling-list").get("pageNum"));

        // Popup positions 1 to 3 map to these labels and, by index, to the query keys variety,
        // year and type.
        String[] conditions = {"品种", "年份", "批次"};
        String[] keys = {"variety", "year", "type"};
        for (int i = 0; i < 3; i++) {
            assertEquals(conditions[i], choose(a.findViewById(R.id.tv_select_condition), i + 1));
            type(a, R.id.et_search, "x" + i);
            click(a.findViewById(R.id.btn_search));
            String key = keys[i];
            String value = "x" + i;
            waitFor(() -> value.equals(Backend.lastQuery("api/v1/filling/filling-labeling-list").get(key)));
            Map<String, String> q = Backend.lastQuery("api/v1/filling/filling-labeling-list");
            // The three values concatenate to the search text only if the other two keys are
            // present with empty values, since a missing key would add the text null.
            assertEquals(value, q.get("variety") + q.get("year") + q.get("type"));
        }
    }
}
