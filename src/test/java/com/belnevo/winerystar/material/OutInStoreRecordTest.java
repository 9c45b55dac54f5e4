/*
 * Checks the stock in/out record screen: expandable cards for each material type, search by date
 * range or category, and paging by ten. The tall screen qualifier keeps every card laid out, so
 * getChildAt reaches each one. open waits for three cards, and searches are read back from
 * Backend.lastQuery on one endpoint. putTwelveRecords supplies twelve records so that a second
 * page exists. The last test makes page two fail and asks for it again through the footer.
 */
package com.belnevo.winerystar.material;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.material.activity.OutInStoreRecordActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Backend;

import static com.belnevo.winerystar.material.StockListTest.click;
import static com.belnevo.winerystar.material.StockListTest.pickPop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Stock in/out records: expandable cards of all material types, searched by date range or category. */
@Config(qualifiers = "w360dp-h1600dp") // all cards on one screen
public class OutInStoreRecordTest extends AppTest {

    private static final String PATH = "api/v1/user/use";

    private OutInStoreRecordActivity open() {
        login();
        OutInStoreRecordActivity activity = start(OutInStoreRecordActivity.class);
        // At least three children are needed because tests read cards 0, 1 and 2 directly.
        waitFor(() -> rows(activity).getChildCount() >= 3);
        return activity;
    }

    private static RecyclerView rows(OutInStoreRecordActivity activity) {
        return activity.findViewById(R.id.m_recycler_view);
    }

    @Test
    public void recordsOfEachMaterialShowAsCardsAndOnlyTheFirstIsOpen() {
        OutInStoreRecordActivity activity = open();
        // The first load asks for type 1.
        assertEquals("1", Backend.lastQuery(PATH).get("type"));
        View fertilizer = rows(activity).getChildAt(0);
        View oak = rows(activity).getChildAt(1);
        View raw = rows(activity).getChildAt(2);
        // The first card opens with its details; the closed oak card hides its bucket code.
        assertTrue(text(fertilizer).contains("肥料进货\n张三"));
        assertTrue(text(fertilizer).contains("生物有机肥\n进货数量\n20袋"));
        assertFalse(text(oak).contains("OAK-0012"));

        // The arrow opens a card; raw material shows a batch number that oak lacks.
        click(oak.findViewById(R.id.layout_click_arrow));
        assertTrue(text(oak).contains("橡木桶出库"));
        assertTrue(text(oak).contains("木桶编号\nOAK-0012"));
        assertTrue(text(oak).contains("品牌\n金橡\n规格\n225L"));
        assertFalse(text(oak).contains("原料批次号"));
        click(raw.findViewById(R.id.layout_click_arrow));
        assertTrue(text(raw).contains("原料批次号\nYL20251201"));
        assertTrue(text(raw).contains("一号葡萄园\n出库数量\n2吨"));

        // A second tap on the first card's arrow closes it and hides its product.
        click(fertilizer.findViewById(R.id.layout_click_arrow));
        assertFalse(text(fertilizer).contains("生物有机肥"));
    }

    @Test
    public void searchByDateRangeChecksTheDatesAndByCategorySendsTheText() {
        OutInStoreRecordActivity activity = open();
        TextView start = activity.findViewById(R.id.tv_start_time);
        TextView end = activity.findViewById(R.id.tv_end_time);
        click(activity.findViewById(R.id.tv_select_condition));
        // Entry 1 of the condition popup is the date search.
        pickPop(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_select_time).getVisibility());

        click(activity.findViewById(R.id.btn_search));
        assertEquals(activity.getString(R.string.please_choose_time), toast());

        // the picker offers the last year and opens on today
        click(activity.findViewById(R.id.layout_start_time));
        // Confirming the date picker unchanged writes today's date as yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, start.getText().toString());

        // A January-to-June range is refused with time_range, while January to March is sent.
        start.setText("2025-01-01");
        end.setText("2025-06-01");
        click(activity.findViewById(R.id.btn_search));
        assertEquals(activity.getString(R.string.time_range), toast());

        end.setText("2025-03-01");
        click(activity.findViewById(R.id.btn_search));
        waitFor(() -> "2025-03-01".equals(Backend.lastQuery(PATH).get("endTime")));
        assertEquals("2025-01-01", Backend.lastQuery(PATH).get("startTime"));
        // A date search sends an empty category.
        assertEquals("", Backend.lastQuery(PATH).get("category"));

        click(activity.findViewById(R.id.tv_select_condition));
        pickPop(2);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_select_time).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search)).setText(" 橡木桶 ");
        click(activity.findViewById(R.id.btn_search));
        waitFor(() -> "橡木桶".equals(Backend.lastQuery(PATH).get("category")));
        Map<String, String> query = Backend.lastQuery(PATH);
        assertEquals("", query.get("startTime"));
        assertEquals("1", query.get("pageNum"));
    }

    /**
     * Builds twelve fertilizer records (materialType 1, type 3, num 0 to 11) and stores them as
     * the answer for type 1.
     */
    private static void putTwelveRecords() {
        StringBuilder records = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            records.append(i == 0 ? "" : ",").append("{\"materialType\":1,\"type\":3,\"num\":\"").append(i)
                    .append("\",\"operTime\":1765584000000,\"otherParam\":{\"name\":\"尿素\",\"unit\":\"袋\"}}");
        }
        Backend.put("user_use@type=1", records.append("]").toString());
    }

    @Test
    public void recordsPageByTen() {
        putTwelveRecords();
        OutInStoreRecordActivity activity = open();
        RecyclerView rv = rows(activity);
        waitFor(() -> rv.getAdapter().getItemCount() == 11); // 10 cards and the load-more footer
        // Scrolling to the footer at position 10 asks for page 2, which adds the last two of
        // twelve: 12 cards plus footer make 13.
        rv.scrollToPosition(10);
        waitFor(() -> "2".equals(Backend.lastQuery(PATH).get("pageNum")) && rv.getAdapter().getItemCount() == 13);
        // Records of type 3 show as 肥料领用.
        assertTrue(text(rv.getChildAt(0)).contains("肥料领用"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the footer starts off screen
    public void aFailedPageKeepsTheListAndIsAskedForAgain() {
        putTwelveRecords();
        OutInStoreRecordActivity activity = open();
        RecyclerView rv = rows(activity);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // The first page loads, then only page 2 fails.
        Backend.fail(PATH);
        rv.scrollToPosition(10);
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
        rv.scrollToPosition(10); // lays the changed footer out
        idle();
        assertTrue(rv.isShown());
        // After the failure the list stays shown and the footer reads 加载失败.
        assertTrue(text(rv).contains("加载失败"));

        // reset drops the failure and the login, so records and login are both put back.
        Backend.reset();
        putTwelveRecords();
        login();
        // Clicking the failed footer, the last child, asks for page 2 again.
        click(rv.getChildAt(rv.getChildCount() - 1));
        rv.scrollToPosition(10);
        idle();
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("2", Backend.lastQuery(PATH).get("pageNum"));
    }
}
