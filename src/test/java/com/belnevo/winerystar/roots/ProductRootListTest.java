/*
 * Tests the trace record list. Rows expand on tap, the preview button opens the trace page in the
 * news WebView screen, and the edit button opens the record editor with the record in its extras.
 * The search bar sends productName, traceCode or a start and end date, depending on the condition
 * picked from a popup, and checks the fields in a fixed order. click and pickPop are package-level
 * statics that ProductTest imports. The last test fails the list request to reach the error page.
 */
package com.belnevo.winerystar.roots;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.roots.activity.ProductRootInfoActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductRootListActivity;
import com.belnevo.winerystar.modules.business.roots.bean.ProductRootInfoBean;
import com.belnevo.winerystar.modules.news.activity.LatestNewsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trace records: expandable rows, preview page, edit, and the search by time / name / code. */
@Config(qualifiers = "w360dp-h1600dp") // both records on one screen
public class ProductRootListTest extends AppTest {

    /**
     * The list endpoint whose last query the search test inspects.
     */
    private static final String PATH = "api/v1/trace/trace-list";

    /**
     * Package-private and static so ProductTest can share the same tap spacing.
     */
    static void click(View view) {
        try {
            Thread.sleep(450); // ClickUtil ignores a second tap within 400 ms
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        idle();
    }

    static void pickPop(int position) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.list_pop)).performItemClick(null, position, position);
        idle();
    }

    private ProductRootListActivity startList() {
        ProductRootListActivity activity = start(ProductRootListActivity.class);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Both records must be bound before the tests read children 0 and 1.
        waitFor(() -> rows.getChildCount() >= 2);
        return activity;
    }

    @Test
    public void recordsExpandAndOpenThePreviewPageAndTheEditor() {
        login();
        ProductRootListActivity activity = startList();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        View first = rows.getChildAt(0);
        View second = rows.getChildAt(1);
        // The first record is already expanded, so its status, batch and operator text are shown.
        assertTrue(text(first).contains("赤霞珠干红2023\n2025-12-10 09:30"));
        assertTrue(text(first).contains("2023年\n状态\n启用\n产品批号\nGZ20251201\n溯源词条\n品种、产区、采摘日期\n操作人\n张三"));
        // The second record starts collapsed, so its status text is absent until its content is
        // tapped.
        assertFalse(text(second).contains("停用"));
        click(second.findViewById(R.id.ll_content));
        assertTrue(text(second).contains("2024年\n状态\n停用"));

        click(first.findViewById(R.id.btn_preview));
        Intent preview = nextStarted();
        // The preview url carries the record id 301.
        assertEquals("https://backend.example/html/trace.html?id=301", preview.getStringExtra("url"));
        LatestNewsActivity page = start(LatestNewsActivity.class, preview.getExtras());
        assertEquals("预览", ((TextView) page.findViewById(R.id.base_title_tv)).getText().toString());
        assertEquals(preview.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        click(first.findViewById(R.id.btn_amend));
        Intent next = nextStarted();
        assertEquals(ProductRootInfoActivity.class.getName(), next.getComponent().getClassName());
        Bundle edit = next.getExtras();
        // The editor is told from=1 and receives the record's bean with id 301.
        assertEquals(1, edit.getInt("from"));
        assertEquals("301", ((ProductRootInfoBean) edit.getParcelable("ProductRootInfoBean")).getId());
    }

    @Test
    public void searchSendsTheKeywordAsNameOrCodeOrTheCheckedDateRange() {
        login();
        ProductRootListActivity activity = startList();
        EditText keyword = activity.findViewById(R.id.et_search);
        TextView start = activity.findViewById(R.id.tv_start_time);
        TextView end = activity.findViewById(R.id.tv_end_time);
        View search = activity.findViewById(R.id.btn_search);
        View condition = activity.findViewById(R.id.tv_select_block);
        click(search);
        // With no condition picked, the search stops at the condition toast.
        assertEquals("请选择查询条件", toast());

        click(condition);
        // Popup index 1 searches by name, 2 by trace code and 0 by time range, as the asserts
        // below show.
        pickPop(1);
        click(search);
        // An empty keyword is rejected for the name condition.
        assertEquals("请输入关键字", toast());
        keyword.setText("赤霞珠");
        click(search);
        waitFor(() -> "赤霞珠".equals(Backend.lastQuery(PATH).get("productName")));
        // Only the field for the current condition is sent: productName here and no traceCode.
        assertNull(Backend.lastQuery(PATH).get("traceCode"));

        click(condition);
        pickPop(2);
        keyword.setText("TR301");
        click(search);
        waitFor(() -> "TR301".equals(Backend.lastQuery(PATH).get("traceCode")));
        assertNull(Backend.lastQuery(PATH).get("productName"));

        click(condition);
        pickPop(0);
        // The time condition hides the keyword box (INVISIBLE, so it keeps its space) while the
        // keyword text stays.
        assertEquals(View.INVISIBLE, keyword.getVisibility());
        click(search);
        assertEquals("请输入开始时间", toast());
        click(start);
        // Confirming the date dialog without changes puts today into the start field.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), start.getText().toString());
        click(search);
        assertEquals("请输入结束时间", toast());
        start.setText("2025-06-01");
        end.setText("2025-05-01");
        click(search);
        // A start after the end is rejected before the range length is checked.
        assertEquals("开始时间不能大于结束时间", toast());
        end.setText("2025-10-01");
        click(search);
        // 2025-06-01 to 2025-10-01 is too long a range, while 2025-06-01 to 2025-07-01 below is
        // accepted.
        assertEquals(activity.getString(R.string.time_range), toast());
        end.setText("2025-07-01");
        click(search);
        waitFor(() -> "2025-07-01".equals(Backend.lastQuery(PATH).get("endTime")));
        Map<String, String> query = Backend.lastQuery(PATH);
        assertEquals("2025-06-01", query.get("startTime"));
        // A time search sends neither name nor code, even though the keyword box still holds
        // TR301.
        assertNull(query.get("productName"));
        assertNull(query.get("traceCode"));
    }

    @Test
    public void transportErrorShowsTheErrorPage() {
        login();
        // The failure is set before the screen starts so its first load fails.
        Backend.fail(PATH);
        ProductRootListActivity activity = start(ProductRootListActivity.class);
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
        // The home animator switches to its child at index 3, the error page.
        assertEquals(3, ((ViewAnimator) activity.findViewById(R.id.home)).getDisplayedChild());
    }
}
