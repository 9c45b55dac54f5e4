/*
 * Covers the product screens: list to details to edit or add trace, the add screen's checks and
 * album photo upload, editing an existing product, and the denied permission path. openDetails and
 * openAdd log in and move on by starting the next screen with the extras of the intent the
 * previous screen fired. addPhoto drives the add tile, the chooser dialog, the album result and
 * the upload wait, and needs the permissions granted first. click and pickPop come from
 * ProductRootListTest so taps are spaced the same way.
 */
package com.belnevo.winerystar.roots;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.planthandle.pesthandle.BigImagePagerActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductAddActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductDetailsActivity;
import com.belnevo.winerystar.modules.business.roots.activity.ProductListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;

import static com.belnevo.winerystar.roots.ProductRootListTest.click;
import static com.belnevo.winerystar.roots.ProductRootListTest.pickPop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products: the list, the details, adding a product with a photo and editing one. */
public class ProductTest extends AppTest {

    /**
     * One endpoint saves both new and edited products; an edit also sends the product id.
     */
    private static final String SAVE = "api/v1/trace/save-or-update-product";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static RecyclerView rows(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Product list → first row → details. */
    private ProductDetailsActivity openDetails() {
        login();
        ProductListActivity list = start(ProductListActivity.class);
        // The fake list holds exactly two products, so the wait ends once both rows are bound.
        waitFor(() -> rows(list, R.id.recyclerView).getChildCount() == 2);
        click(rows(list, R.id.recyclerView).getChildAt(0).findViewById(R.id.ll_item));
        // The details screen receives the extras of the intent fired by the row tap.
        return start(ProductDetailsActivity.class, nextStarted().getExtras());
    }

    private ProductAddActivity openAdd() {
        login();
        ProductListActivity list = start(ProductListActivity.class);
        // The right title icon opens the add screen.
        click(list.findViewById(R.id.base_title_iv_right));
        ProductAddActivity activity = start(ProductAddActivity.class, nextStarted().getExtras());
        // The package field showing its loaded value means the parameter lists have arrived before
        // the test taps anything.
        waitFor(() -> text(activity.findViewById(R.id.tv_product_package)).equals("木箱\n"));
        return activity;
    }

    /** Taps the add tile, picks a picture from the album and waits for its upload. */
    private void addPhoto(ProductAddActivity activity) throws IOException {
        RecyclerView images = rows(activity, R.id.rv_image_content);
        // The count is read before the tap so the wait below can expect exactly one more item.
        int count = images.getAdapter().getItemCount();
        click(images.getChildAt(count - 1).findViewById(R.id.iv_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        // The pick intent is taken with its request so that receiveResult can answer that same
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The new item is the photo; the add tile stays last.
        waitFor(() -> Backend.lastPost("api/v1/file/upload") != null && images.getAdapter().getItemCount() == count + 1);
    }

    @Test
    public void listSearchesByNameAndOpensDetailsWithEditAndAddTrace() {
        ProductDetailsActivity details = openDetails();
        // The first list load sends an empty productName.
        assertEquals("", Backend.lastQuery("api/v1/trace/product-list").get("productName"));
        String shown = text(details.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("品牌\n星河\n产品名称\n赤霞珠干红2023"));
        assertTrue(shown, shown.contains("产区\n贺兰山东麓\n"));
        assertTrue(shown, shown.contains("包装\n木箱\n状态\n启用"));

        click(details.findViewById(R.id.btn_edit));
        Intent edit = nextStarted();
        assertEquals(ProductAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("编辑产品", edit.getStringExtra("from"));
        click(details.findViewById(R.id.btn_add_root));
        Intent trace = nextStarted();
        // Adding a trace passes from=0 with the product id 201, whereas editing a record from the
        // trace list passes from=1.
        assertEquals(0, trace.getIntExtra("from", -1));
        assertEquals("201", trace.getStringExtra("productId"));

        ProductListActivity list = start(ProductListActivity.class);
        ((EditText) list.findViewById(R.id.et_search)).setText("霞多丽");
        click(list.findViewById(R.id.btn_search));
        // A search sends the typed text as productName.
        waitFor(() -> "霞多丽".equals(Backend.lastQuery("api/v1/trace/product-list").get("productName")));
    }

    @Test
    public void newProductUploadsAPhotoAndSavesTheChosenParameters() throws IOException {
        ProductAddActivity activity = openAdd();
        assertEquals("新增产品", ((TextView) activity.findViewById(R.id.base_title_tv)).getText().toString());
        // Granting the permissions first lets addPhoto go straight to the album without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ((EditText) activity.findViewById(R.id.et_product_brand)).setText("星河");
        ((EditText) activity.findViewById(R.id.et_product_name)).setText("马瑟兰桃红2025");
        addPhoto(activity);
        RecyclerView images = rows(activity, R.id.rv_image_content);
        // Tapping the photo at index 0, not the add tile, opens the pager with the uploaded url.
        click(images.getChildAt(0).findViewById(R.id.iv_image));
        Intent big = nextStarted();
        assertEquals(BigImagePagerActivity.class.getName(), big.getComponent().getClassName());
        String url = big.getStringArrayListExtra("image_urls").get(0);
        assertTrue(url, url.startsWith("https://backend.example/upload/"));

        click(activity.findViewById(R.id.tv_product_color));
        // Popup index 1 of the colour list is sent as the code W.
        pickPop(1);
        // The switch starts enabled, so one tap disables the product, which shows the toast and
        // sends isEnable 0.
        click(activity.findViewById(R.id.sc_product_switch)); // enabled by default
        assertEquals("此产品已停用", toast());
        click(activity.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost(SAVE).body();
        assertEquals("星河", body.getString("brand"));
        assertEquals("马瑟兰桃红2025", body.getString("name"));
        // The uploaded url from the pager is the one saved under pictrueUrl.
        assertEquals(url, body.getString("pictrueUrl"));
        // The spec and area were never changed, so their default codes are sent.
        assertEquals("S6", body.getString("spec"));
        assertEquals("A1", body.getString("productionArea"));
        assertEquals("W", body.getString("color"));
        assertEquals("0", body.getString("isEnable"));
        // After saving, the add screen finishes and the product list is started again.
        waitFor(activity::isFinishing);
        assertEquals(ProductListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void editingKeepsBrandNameAndPhotoAndSendsParameterCodes() {
        click(openDetails().findViewById(R.id.btn_edit));
        ProductAddActivity activity = start(ProductAddActivity.class, nextStarted().getExtras());
        // The area field showing its value means the product's parameters have loaded into the
        // editor.
        waitFor(() -> text(activity.findViewById(R.id.tv_product_area)).equals("贺兰山东麓\n"));
        // When editing, the brand shows as read-only text instead of the input.
        assertEquals(View.GONE, activity.findViewById(R.id.et_product_brand).getVisibility());
        assertEquals("星河", ((TextView) activity.findViewById(R.id.tv_product_brand)).getText().toString());
        assertEquals(2, rows(activity, R.id.rv_image_content).getAdapter().getItemCount()); // photo + add tile
        click(activity.findViewById(R.id.btn_confirm));
        JSONObject body = waitForPost(SAVE).body();
        // Sending the id makes this save an update of product 201.
        assertEquals("201", body.getString("id"));
        assertEquals("星河", body.getString("brand"));
        assertEquals("赤霞珠干红2023", body.getString("name"));
        assertEquals("https://backend.example/upload/p201.jpg", body.getString("pictrueUrl"));
        assertEquals("A1", body.getString("productionArea"));
        // The package is sent as its code, not the name shown on screen.
        assertEquals("WB", body.getString("packing"));
        assertEquals("1", body.getString("isEnable"));
    }

    @Test
    public void newProductNeedsBrandNameAndPhotoAndADeniedPermissionOffersSettings() throws IOException {
        ProductAddActivity activity = openAdd();
        View confirm = activity.findViewById(R.id.btn_confirm);
        click(confirm);
        // The checks run brand, then name, then photo, one toast at a time.
        assertEquals(activity.getString(R.string.product_brand_hint), toast());
        ((EditText) activity.findViewById(R.id.et_product_brand)).setText("星河");
        click(confirm);
        assertEquals(activity.getString(R.string.product_name_hint), toast());
        ((EditText) activity.findViewById(R.id.et_product_name)).setText("马瑟兰桃红2025");
        click(confirm);
        assertEquals("请上传产品照片", toast());

        RecyclerView images = rows(activity, R.id.rv_image_content);
        // With no photo yet, child 0 is the add tile.
        click(images.getChildAt(0).findViewById(R.id.iv_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // The request code lets the simulated result below answer this request.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Consuming this intent means the next nextStarted() returns the settings intent.
        nextStarted(); // the system's permission screen
        activity.onRequestPermissionsResult(request, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.notifyMsg), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The positive button of the denial dialog opens the app's details settings.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        addPhoto(activity);
        // Deleting the only photo leaves just the add tile, so the count is 1.
        click(images.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(1, images.getAdapter().getItemCount());
        click(confirm);
        assertEquals("请上传产品照片", toast());
        // No save request was ever sent, since every attempt failed a check.
        assertNull(Backend.lastPost(SAVE));
    }
}
