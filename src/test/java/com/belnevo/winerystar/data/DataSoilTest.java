/*
 * Drives the soil-analysis list and detail screens against Backend. The first test logs in and
 * waits for the first page of ten rows. It then scrolls to the end until the page-2 request
 * appears, opens the first row, and checks the dates and text the detail screen shows from the
 * intent extras. The second test seeds an empty list and then a failing request, and checks which
 * ViewAnimator child is displayed and the error toast.
 */
package com.belnevo.winerystar.data;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.data.data07_soil.DataSoilActivity;
import com.belnevo.winerystar.modules.data.data07_soil.DataSoilDetailActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** Soil analysis list with paging and its detail screen. */
public class DataSoilTest extends AppTest {

    /**
     * Formats epoch milliseconds as year-month-day in the JVM default time zone, the form the list
     * and detail are compared against; for example 0 in a UTC zone gives 1970-01-01.
     */
    private static String ymd(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * Reads the text of the view with this id; the id must belong to a TextView or the cast
     * throws.
     */
    private static String shown(DataSoilDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesAndOpensTheDetail() {
        login();
        DataSoilActivity a = start(DataSoilActivity.class);
        RecyclerView list = a.findViewById(R.id.recycle_data_soil);
        // Waits until the first page has arrived; its size is ten, as the pageSize check below
        // confirms.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // the second page comes when the end of the list shows
        waitFor(() -> {
            // Scrolling is repeated on every poll because rows can arrive between polls. The
            // condition holds only once the backend has seen pageNum 2 and there are at least 12
            // rows: the first page's 10 plus some of the second.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return "2".equals(Backend.lastQuery("api/v1/data-soil/soil-list").get("pageNum"))
                    && list.getAdapter().getItemCount() >= 12;
        });
        // The last recorded query is the page-2 request, so this checks the page size the paging
        // uses.
        assertEquals("10", Backend.lastQuery("api/v1/data-soil/soil-list").get("pageSize"));

        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(DataSoilDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The row's trimmed text must equal the operTime extra formatted as a date. A missing
        // extra falls back to 0, which formats as the epoch day and would not match the row.
        assertEquals(text(list.findViewHolderForAdapterPosition(0).itemView).trim(), ymd(intent.getLongExtra("operTime", 0)));

        // Starts the detail with exactly the extras the list produced, so the three dates below
        // come from the same sampleDate, analysisDate and operTime values.
        DataSoilDetailActivity d = start(DataSoilDetailActivity.class, intent.getExtras());
        assertEquals(ymd(intent.getLongExtra("sampleDate", 0)), shown(d, R.id.tv_sample_time));
        assertEquals(ymd(intent.getLongExtra("analysisDate", 0)), shown(d, R.id.tv_test_time));
        assertEquals(ymd(intent.getLongExtra("operTime", 0)), shown(d, R.id.tv_report_time));
        assertEquals("宁夏农业检测中心", shown(d, R.id.tv_companyName));
        assertEquals("一号园", shown(d, R.id.tv_address));
        assertEquals("土壤偏碱性，建议增施有机肥", shown(d, R.id.tv_conclusion));
        // the path holds two pictures joined by '|'
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recycle_data_soil_pic)).getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsTheEmptyViewAndErrorsTheErrorPage() {
        login();
        Backend.put("data-soil_soil-list", "[]");
        DataSoilActivity a = start(DataSoilActivity.class);
        RecyclerView list = a.findViewById(R.id.recycle_data_soil);
        ViewAnimator states = a.findViewById(R.id.home);
        // Child 1 is the state for an empty list, and the list's only text is the empty hint
        // followed by the newline that text() appends.
        waitFor(() -> states.getDisplayedChild() == 1 && "暂无数据\n".equals(text(list)));

        Backend.fail("api/v1/data-soil/soil-list");
        DataSoilActivity b = start(DataSoilActivity.class);
        // Child 3 is the state shown after the list request fails.
        waitFor(() -> ((ViewAnimator) b.findViewById(R.id.home)).getDisplayedChild() == 3);
        assertEquals(b.getString(R.string.net_request_error), toast());
    }
}
