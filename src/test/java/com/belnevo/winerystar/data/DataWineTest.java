/*
 * Exercises the wine-sample list and its detail. The first test waits for seeded rows, then picks
 * a variety and the current year with DataBrewTest.pick. It taps search and checks the query the
 * backend recorded, then opens the first row and checks the detail fields and its seven compound
 * lists. The second test seeds an empty variety list and a failing list request. It then checks
 * the error page, the toast, and the prompt shown when the variety selector is tapped with nothing
 * to offer.
 */
package com.belnevo.winerystar.data;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.data.data08_wine.DataWineActivity;
import com.belnevo.winerystar.modules.data.data08_wine.DataWineDetailActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.Map;

import backend.Backend;

import static com.belnevo.winerystar.data.DataBrewTest.pick;
import static com.belnevo.winerystar.data.DataOverviewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wine sample list with variety / year filters and its detail. */
public class DataWineTest extends AppTest {

    private static String shown(DataWineDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void filtersTheListAndOpensTheDetail() {
        login();
        DataWineActivity a = start(DataWineActivity.class);
        RecyclerView list = a.findViewById(R.id.recycle_data_wine);
        // Each row renders its variety and then its year with the year suffix, each on its own
        // line as text() joins them.
        waitFor(() -> text(list).startsWith("赤霞珠\n2024年\n"));
        assertTrue(text(list).contains("梅洛\n2023年\n"));

        assertEquals("梅洛", pick(a.findViewById(R.id.tv_select_class), 2));
        // Index 5 of the year picker is expected to hold the current calendar year.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "年";
        assertEquals(year, pick(a.findViewById(R.id.tv_select_year), 5));
        assertEquals("梅洛", ((TextView) a.findViewById(R.id.tv_select_class)).getText().toString());
        tap(a.findViewById(R.id.btn_search));
        // Polls until the latest recorded query carries the chosen variety, which marks the search
        // request as the one being checked.
        waitFor(() -> "梅洛".equals(Backend.lastQuery("api/v1/data-wine/wine-list").get("variety")));
        Map<String, String> query = Backend.lastQuery("api/v1/data-wine/wine-list");
        // The year is sent as the bare number, with the suffix stripped from the picked label.
        assertEquals(year.replace("年", ""), query.get("year"));
        // A new search restarts paging at page 1.
        assertEquals("1", query.get("pageNum"));

        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(DataWineDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail is told which row by adapter position; the -1 default would reveal a missing
        // extra.
        assertEquals(0, intent.getIntExtra("position", -1));

        // The detail fields below are checked against the first seeded sample, even after the
        // search for the other variety.
        DataWineDetailActivity d = start(DataWineDetailActivity.class, intent.getExtras());
        assertEquals("贺兰山东麓", shown(d, R.id.tv_address));
        assertEquals("赤霞珠", shown(d, R.id.tv_class));
        assertEquals("2024年", shown(d, R.id.tv_year));
        assertEquals("乙酸乙酯\n65.2\n乳酸乙酯\n12.1\n", text(d.findViewById(R.id.recycle_ester)));
        assertEquals("异戊醇\n180.5\n", text(d.findViewById(R.id.recycle_alcohol)));
        assertEquals("乙醛\n25.0\n", text(d.findViewById(R.id.recycle_aldehyde)));
        assertEquals("双乙酰\n0.8\n", text(d.findViewById(R.id.recycle_ketone)));
        // A compound with no value shows a not-detected text instead of a number.
        assertEquals("苯醌\n未检出\n", text(d.findViewById(R.id.recycle_quinone)));
        assertEquals("正己烷\n未检出\n", text(d.findViewById(R.id.recycle_alkane)));
        // five acids: at most four columns
        RecyclerView acids = d.findViewById(R.id.recycle_acid);
        // Five acids still give only four columns, so the span is capped at four rather than
        // following the item count.
        assertEquals(4, ((GridLayoutManager) acids.getLayoutManager()).getSpanCount());
        assertEquals(5, acids.getAdapter().getItemCount());
    }

    @Test
    public void noVarietiesPromptsAndListErrorShowsTheErrorPage() {
        login();
        // Seeds an empty variety list for the type=1 request before the screen starts, so the
        // selector has nothing to offer.
        Backend.put("common_variety@type=1", "[]");
        Backend.fail("api/v1/data-wine/wine-list");
        DataWineActivity a = start(DataWineActivity.class);
        // Child 3 is the error page shown after the failed list request.
        waitFor(() -> ((ViewAnimator) a.findViewById(R.id.home)).getDisplayedChild() == 3);
        assertEquals(a.getString(R.string.net_request_error), toast());

        // With no varieties, tapping the selector gives a prompt toast instead of opening a popup.
        tap(a.findViewById(R.id.tv_select_class));
        assertEquals("暂无品种,重新获取", toast());
    }
}
