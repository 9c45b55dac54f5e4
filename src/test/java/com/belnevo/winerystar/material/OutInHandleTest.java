/*
 * Drives the stock-in/out registration screen through its cascading popup pickers and checks the
 * save-inventory request. Picks go through StockListTest.choose and click, which space taps out
 * and wait until the popup offers the wanted entry. Factory and specification fill in only after a
 * product is chosen, so tests wait on the factory text. The storage and outbound buttons open a
 * dialog, read back with ShadowDialog.getLatestDialog, where the amount or the bucket numbers are
 * entered; its confirm posts. Other tests check the order of the prompts and the picker's answers
 * to an expired login, a failing request and an empty list.
 */
package com.belnevo.winerystar.material;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.business.material.activity.OutInHandleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.Backend;

import static com.belnevo.winerystar.material.StockListTest.choose;
import static com.belnevo.winerystar.material.StockListTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Stock-in/out registration: the pickers level by level, the amount or bucket numbers, then save-inventory. */
public class OutInHandleTest extends AppTest {

    private static final String SAVE = "api/v1/invertory/save-inventory";

    /**
     * Logs in before the screen starts, so its first requests carry a login.
     */
    private OutInHandleActivity open() {
        login();
        return start(OutInHandleActivity.class);
    }

    private static TextView tv(OutInHandleActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void fertilizerStorageSendsTheChosenProductAndAmount() {
        OutInHandleActivity activity = open();
        choose(tv(activity, R.id.tv_material_type), "肥料");
        // Fertilizer shows the ll3 row and hides ll4; oak hides ll3.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll4).getVisibility());
        choose(tv(activity, R.id.tv_type), "有机肥");
        choose(tv(activity, R.id.tv_product_name), "生物有机肥");
        // The factory is filled by a later answer after the product pick, hence the wait.
        waitFor(() -> "绿源肥业".equals(tv(activity, R.id.tv_factory).getText().toString()));
        assertEquals("40kg/袋", tv(activity, R.id.tv_specification).getText().toString());

        // Storage opens an amount dialog whose unit 袋 is also the unit sent in the body.
        click(activity.findViewById(R.id.btn_storage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("袋", ((TextView) dialog.findViewById(R.id.tv_unit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_num)).setText("20");
        click(dialog.findViewById(R.id.tv_confirm));
        JSONObject body = waitForPost(SAVE).body();
        // Storage sends operType 1 and outbound sends 3.
        assertEquals(1, body.getIntValue("operType"));
        assertEquals("肥料", body.getString("type"));
        assertEquals("有机肥", body.getString("name"));
        assertEquals("生物有机肥", body.getString("productName"));
        assertEquals("20", body.getString("num"));
        assertEquals("袋", body.getString("unit"));
        // After the save the screen finishes and toasts 保存成功.
        waitFor(activity::isFinishing);
        assertEquals("保存成功", toast());
    }

    @Test
    public void oakOutboundSendsTheBucketNumbers() {
        OutInHandleActivity activity = open();
        choose(tv(activity, R.id.tv_material_type), "橡木桶");
        assertEquals(View.GONE, activity.findViewById(R.id.ll3).getVisibility());
        choose(tv(activity, R.id.tv_type), "法国橡木桶");
        choose(tv(activity, R.id.tv_brand), "金橡");
        choose(tv(activity, R.id.tv_specification_select), "225");
        choose(tv(activity, R.id.tv_degree_baking), "中度烘烤");
        waitFor(() -> "远山制桶厂".equals(tv(activity, R.id.tv_factory).getText().toString()));

        click(activity.findViewById(R.id.btn_outbound));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView buckets = dialog.findViewById(R.id.rv_bucket_number);
        // The bucket dialog starts with one row, so two adds make three and deleting the third
        // leaves two.
        click(dialog.findViewById(R.id.tv_add_bucket));
        click(dialog.findViewById(R.id.tv_add_bucket));
        assertEquals(3, buckets.getChildCount());
        click(buckets.getChildAt(2).findViewById(R.id.iv_bucket_number2));
        assertEquals(2, buckets.getChildCount());
        ((EditText) buckets.getChildAt(0).findViewById(R.id.et_bucket_number2)).setText("OAK-0012");
        ((EditText) buckets.getChildAt(1).findViewById(R.id.et_bucket_number2)).setText("OAK-0013");
        click(dialog.findViewById(R.id.tv_confirm));

        JSONObject body = waitForPost(SAVE).body();
        assertEquals(3, body.getIntValue("operType"));
        assertEquals("橡木桶", body.getString("type"));
        assertEquals("法国橡木桶", body.getString("name"));
        assertEquals("金橡", body.getString("brand"));
        assertEquals("225", body.getString("spec"));
        assertEquals("中度烘烤", body.getString("bake"));
        assertEquals(Arrays.asList("OAK-0012", "OAK-0013"), body.getJSONArray("oakCode").toJavaList(String.class));
        // num is the count of bucket numbers, sent as the string "2".
        assertEquals("2", body.getString("num"));
    }

    @Test
    public void eachStepAsksForTheOneBeforeIt() {
        OutInHandleActivity activity = open();
        // Each button or picker names the first missing choice: material type, then category, then
        // product name.
        click(activity.findViewById(R.id.btn_storage));
        assertEquals("请选择物料类型", toast());
        choose(tv(activity, R.id.tv_material_type), "肥料");
        click(activity.findViewById(R.id.tv_product_name));
        assertEquals("请先选择分类", toast());
        choose(tv(activity, R.id.tv_type), "有机肥");
        click(activity.findViewById(R.id.btn_outbound));
        assertEquals("请选择品名", toast());
        choose(tv(activity, R.id.tv_product_name), "生物有机肥");
        // a new category clears the product chosen under the old one
        choose(tv(activity, R.id.tv_type), "复合肥");
        assertEquals("", tv(activity, R.id.tv_product_name).getText().toString());
        choose(tv(activity, R.id.tv_product_name), "羊粪有机肥");

        // The outbound dialog refuses an empty amount, and nothing is posted.
        click(activity.findViewById(R.id.btn_outbound));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("请输入数量", toast());
        assertNull(Backend.lastPost(SAVE));
    }

    @Test
    public void pickerListErrors() {
        // Started without login, the picker's list request toasts the expired login and starts
        // LoginActivity.
        OutInHandleActivity activity = start(OutInHandleActivity.class);
        click(activity.findViewById(R.id.tv_material_type));
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login();
        // A failing list request shows net_request_error.
        Backend.fail("api/v1/invertory/all-material-list");
        click(activity.findViewById(R.id.tv_material_type));
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));

        // reset also drops the login, so the test logs in again before giving an empty list; the
        // picker toasts 暂无数据 and the field stays empty.
        Backend.reset();
        login();
        Backend.put("invertory_all-material-list", "[]");
        click(activity.findViewById(R.id.tv_material_type));
        waitFor(() -> "暂无数据".equals(toast()));
        assertTrue(tv(activity, R.id.tv_material_type).getText().toString().isEmpty());
    }
}
