/*
 * Checks the seven warehouse stock lists and provides the click, pickPop and choose helpers that
 * the other material tests use. click spaces taps out and idles the main looper so posted work
 * runs. choose opens a popup and polls until the list offers the item, then picks it by position.
 * checkList takes one list through its first row and each search condition in turn. The remaining
 * tests cover paging, an empty result, an expired login and a failing request.
 */
package com.belnevo.winerystar.material;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.material.activity.AdditiveStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.CannedMaterialActivity;
import com.belnevo.winerystar.modules.business.material.activity.FertilizerStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.LaboratoryReagentActivity;
import com.belnevo.winerystar.modules.business.material.activity.OakStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.PesticidesStockActivity;
import com.belnevo.winerystar.modules.business.material.activity.RawMaterialsStockActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seven stock lists of the warehouse grid: rows, search conditions, paging and errors. */
public class StockListTest extends AppTest {

    /**
     * Package-private static so other material tests can import it.
     */
    static void click(View view) {
        try {
            Thread.sleep(450); // ClickUtil ignores a second tap within 400 ms
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        // Runs the work the click posted before the caller asserts.
        idle();
    }

    /** Picks an entry of the popup list the last click opened. */
    static void pickPop(int position) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.list_pop);
        // Clicks with no item view and the position as id, which the popup's listener receives.
        list.performItemClick(null, position, position);
        idle();
    }

    /** Clicks the anchor, waits for its popup list to offer the item and picks it. */
    static void choose(View anchor, String item) {
        click(anchor);
        // A one-element array, because the lambda cannot assign a local variable.
        int[] index = {-1};
        waitFor(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup may not exist or show yet while its list loads, so the wait continues.
            if (pop == null || !pop.isShowing()) {
                return false;
            }
            ListView list = pop.getContentView().findViewById(R.id.list_pop);
            // Compares each entry's string form and keeps the last match; no match keeps -1 and
            // the wait goes on.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    index[0] = i;
                }
            }
            return index[0] >= 0;
        });
        pickPop(index[0]);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Starts a stock list, checks its first row, then searches with each condition (1..n) and checks that
     * the text goes to that condition's query parameter only.
     */
    private void checkList(Class<? extends Activity> cls, String path, String firstRow, String... params) {
        Activity activity = start(cls);
        waitFor(() -> list(activity).getChildCount() > 0);
        assertEquals(firstRow, text(list(activity).getChildAt(0)));
        for (int condition = 1; condition <= params.length; condition++) {
            // Each condition searches a different word, 词1, 词2 and so on, so each wait sees a new
            // query.
            String word = "词" + condition;
            String param = params[condition - 1];
            click(activity.findViewById(R.id.tv_select_block));
            // Popup positions 1 to n match the conditions.
            pickPop(condition);
            ((EditText) activity.findViewById(R.id.et_search)).setText(word);
            click(activity.findViewById(R.id.btn_search));
            waitFor(() -> word.equals(Backend.lastQuery("api/v1/invertory/" + path).get(param)));
            Map<String, String> query = Backend.lastQuery("api/v1/invertory/" + path);
            assertEquals("1", query.get("pageNum"));
            assertEquals("10", query.get("pageSize"));
            for (int i = 0; i < params.length; i++) {
                // For oak with params brand and spec, condition 2 must send spec 词2 and an empty
                // brand.
                assertEquals(i == condition - 1 ? word : "", query.get(params[i]));
            }
        }
    }

    @Test
    public void eachStockListShowsRowsAndSearchesByItsConditions() {
        login();
        // The first row's text is its views' texts, each ending with a newline.
        checkList(FertilizerStockActivity.class, "manure-list", "有机肥\n生物有机肥\n绿源肥业\n10袋\n", "type", "name");
        checkList(PesticidesStockActivity.class, "pesticide-list", "杀菌剂\n波尔多液\n丰禾农化\n20kg\n", "type", "name");
        checkList(AdditiveStockActivity.class, "additive-list", "酶制剂\n果胶酶\n酿宝生物\n2kg\n", "name", "manufactor");
        checkList(OakStockActivity.class, "oak-list", "法国橡木桶\n金橡\n远山制桶厂\n225升\n6只\n30只\n", "brand", "spec");
        checkList(LaboratoryReagentActivity.class, "reagents-list", "滴定试剂\n氢氧化钠标准溶液\n华测试剂\n3瓶\n", "type", "name");
        checkList(CannedMaterialActivity.class, "filling-list", "软木塞\n森塞包装\n24×45mm\n5000个\n", "name", "spec");
        checkList(RawMaterialsStockActivity.class, "material-list", "葡萄原酒\n赤霞珠原酒\n一号葡萄园\n12吨\n", "type", "name", "supplier");
    }

    @Test
    public void listPagesByTenAndAnEmptyResultShowsTheEmptyView() {
        login();
        FertilizerStockActivity activity = start(FertilizerStockActivity.class);
        RecyclerView rv = list(activity);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        waitFor(() -> adapter.getItemCount() == 11); // 10 rows and the load-more footer
        rv.scrollToPosition(10);
        // Page 2 adds two rows: 12 rows plus the footer make 13.
        waitFor(() -> "2".equals(Backend.lastQuery("api/v1/invertory/manure-list").get("pageNum")) && adapter.getItemCount() == 13);
        rv.scrollToPosition(12);
        idle();
        // At the end the footer reads 没有更多数据了.
        assertTrue(text(rv).contains("没有更多数据了"));

        // An empty answer makes a new search reload from page 1 and leaves only the empty item.
        Backend.put("invertory_manure-list", "[]");
        click(activity.findViewById(R.id.btn_search));
        waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("1", Backend.lastQuery("api/v1/invertory/manure-list").get("pageNum"));
        idle();
        assertTrue(text(rv).contains("暂无数据"));
    }

    @Test
    public void expiredTokenOpensLoginAndTransportErrorShowsTheErrorPage() {
        // Without login, the first list request toasts the expired login and starts LoginActivity.
        OakStockActivity activity = start(OakStockActivity.class);
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login();
        Backend.fail("api/v1/invertory/oak-list");
        click(activity.findViewById(R.id.btn_search));
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));
        // After a failing request the ViewAnimator shows child 3, the error page.
        assertEquals(3, ((ViewAnimator) activity.findViewById(R.id.home)).getDisplayedChild());
    }
}
