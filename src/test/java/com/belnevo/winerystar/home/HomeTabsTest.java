/*
 * Drives the main screen's four bottom tabs under Robolectric and checks what each tab shows and
 * which activity each tap starts. The main helper builds a user menu from menu codes, logs in,
 * starts MainActivity, waits for the winery title and the menu request, and then clicks a tab.
 * open drains the intents started earlier before it taps, so the intent it returns belongs to that
 * tap. screen reduces an intent to the simple class name that the tests compare. The tap, title
 * and shown helpers come from MainScreenTest, and login, start, waitFor, idle and nextStarted are
 * inherited from AppTest.
 */
package com.belnevo.winerystar.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.ApiIp;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.home.activity.MainActivity;
import com.belnevo.winerystar.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.Backend;

import static com.belnevo.winerystar.home.MainScreenTest.shown;
import static com.belnevo.winerystar.home.MainScreenTest.tap;
import static com.belnevo.winerystar.home.MainScreenTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four tabs of the main screen: business grid, news, data tiles, mine and sign out. */
public class HomeTabsTest extends AppTest {

    /** Starts the main screen with a menu of these codes and shows a tab. */
    private MainActivity main(int tab, String... codes) {
        // Codes starting with 001 go under the business parent 001 and all others under the data
        // parent 002. Each code becomes an object holding only its code, and List.toString
        // supplies the brackets and separators. For example, codes 001002 and 002001 give b =
        // [{"code":"001002"}] and d = [{"code":"002001"}].
        List<String> b = new ArrayList<>(), d = new ArrayList<>();
        for (String code : codes) {
            (code.startsWith("001") ? b : d).add("{\"code\":\"" + code + "\"}");
        }
        // With no codes, both child lists print as [], so the menu has two parents with no
        // children.
        Backend.put("user_menu", "[{\"code\":\"001\",\"child\":" + b + "},{\"code\":\"002\",\"child\":" + d + "}]");
        login();
        MainActivity main = start(MainActivity.class);
        // Waits until the winery name fills the left title and the menu has been requested, so the
        // tab clicked next already has the seeded menu to show.
        waitFor(() -> title(main, R.id.base_title_tv_left).length() > 0 && Backend.lastQuery("api/v1/user/menu") != null);
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    /** Taps a view and returns the intent it started, after the started ones before it. */
    private static Intent open(View view) {
        // The loop body is empty because nextStarted itself takes each queued intent. The loop
        // stops at null, so the wait below only sees what this tap starts.
        while (nextStarted() != null) {
            // drop older ones
        }
        tap(view);
        // A one-element array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /**
     * Keeps the text after the last dot of the component class, e.g. a.b.LatestNewsActivity gives
     * LatestNewsActivity. An implicit intent has no component and would fail here, so the dial
     * intent is checked by its action instead.
     */
    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Indexes of the visible children of a section list. */
    private static List<Integer> visible(ViewGroup all) {
        // The indexes are child positions in the layout, so the expected lists in the tests depend
        // on the order of sections in that layout.
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < all.getChildCount(); i++) {
            if (all.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(i);
            }
        }
        return shown;
    }

    @Test
    public void businessGridShowsGrantedSectionsAndEachTileOpensItsScreen() {
        // With business codes 001002 and 001008, the wait below expects exactly children 1 and 5
        // of the section list to be visible. The data code 002001 goes under the other parent and
        // adds no business section.
        MainActivity main = main(R.id.rbBusiness, "001002", "001008", "002001");
        ViewGroup sections = main.findViewById(R.id.layout_business_all);
        waitFor(() -> visible(sections).equals(Arrays.asList(1, 5)));

        // Rows follow grid_module_1 to grid_module_9 and columns follow adapter positions, so each
        // name is the activity that the tile at that position must start.
        String[][] screens = {
                {"BlockHandleActivity", "FarmingRecordActivity", "WaterFertolizerRecordActivity", "PestRecordActivity", "PickRecordActivity"},
                {"BrewHandleActivity", "BrewProcessRecordActivity", "FermentationTrackingRecordActivity", "BrewLactateRecordActivity", "BrewCoolRecordActivity"},
                {"StoreHandleActivity", "BarrelHandleActivity", "StoreRecordActivity", "BottledStockRecordActivity", "StoreCoolRecordActivity"},
                {"FillingHandleActivity", "LabelingHandleActivity", "FillingRecordActivity"},
                {"SoilRecordActivity", "GrapeRecordActivity", "GrapeWineRecordActivity", "LactateRecordActivity"},
                {"ProductListActivity", "ProductRootListActivity"},
                {"OutInHandleActivity", "FertilizerStockActivity", "PesticidesStockActivity", "AdditiveStockActivity", "OakStockActivity",
                        "LaboratoryReagentActivity", "CannedMaterialActivity", "RawMaterialsStockActivity", "OutInStoreRecordActivity"},
                {"ReleaseMessageActivity", "AnnouncementRecordActivity", "NotificationRecordActivity", "TaskRecordActivity"},
                {"MaintenanceActivity", "CleaningDisinfectionActivity", "MaintainRecordActivity"}};
        int[] grids = {R.id.grid_module_1, R.id.grid_module_2, R.id.grid_module_3, R.id.grid_module_4, R.id.grid_module_5,
                R.id.grid_module_6, R.id.grid_module_7, R.id.grid_module_8, R.id.grid_module_9};
        // All nine grids are checked, including those in hidden sections, because each tile is
        // built through the adapter rather than found among the visible views.
        for (int g = 0; g < grids.length; g++) {
            GridView grid = main.findViewById(grids[g]);
            assertEquals(screens[g].length, grid.getAdapter().getCount());
            for (int i = 0; i < screens[g].length; i++) {
                // getView with no view to reuse builds a fresh tile, so its button can be clicked
                // without the grid being laid out.
                View tile = grid.getAdapter().getView(i, null, grid);
                Intent intent = open(tile.findViewById(R.id.layout_btn));
                assertEquals(screens[g][i], screen(intent));
                // Grid tiles start their screens with no extras at all.
                assertNull(intent.getExtras());
            }
        }
    }

    @Test
    public void newsBannerPlaysAndOpensLinksAndTilesOpenTheirPages() {
        // The first ad has an explicit link and the second has an empty one. The test later
        // expects the second ad to open a URL built from BASE_URL and its id 2.
        Backend.put("info_ad-list", "[{\"id\":\"1\",\"title\":\"葡萄园冬季修剪要点\",\"path\":\"\",\"link\":\"https://backend.example/html/info.html?type=1&id=9\"},"
                + "{\"id\":\"2\",\"title\":\"新酿季开始\",\"path\":\"\",\"link\":\"\"}]");
        MainActivity main = main(R.id.rbNews);
        View banner = main.findViewById(R.id.banner);
        waitFor(() -> text(banner).contains("葡萄园冬季修剪要点"));
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // Advances the main looper clock by 3.1 seconds, which the assertion expects to be enough
        // for the banner to move from page 0 to page 1 on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(text(banner).contains("新酿季开始"));

        // A set, so the check depends only on which URLs the pages open, not on the order or
        // number of page children.
        HashSet<String> urls = new HashSet<>();
        // Exact 720 by 400 specs give the pager a real size before layout.
        pages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 720, 400); // the pager adds its pages when laid out
        for (int i = 0; i < pages.getChildCount(); i++) {
            Intent intent = open(pages.getChildAt(i));
            assertEquals("LatestNewsActivity", screen(intent));
            assertEquals("最新资讯", intent.getStringExtra("from"));
            urls.add(intent.getStringExtra("url"));
        }
        // Because the second ad's link is empty, its URL is built as BASE_URL +
        // html/info.html?type=1&id= followed by the ad id.
        assertEquals(new HashSet<>(Arrays.asList("https://backend.example/html/info.html?type=1&id=9",
                ApiIp.BASE_URL + "html/info.html?type=1&id=2")), urls);

        // ll_item1 is checked only by its target class, and ll_item2 only by its extras. ll_item2
        // and ll_item3 carry the info page with type 2 and type 3.
        assertEquals("PestDatabaseActivity", screen(open(main.findViewById(R.id.ll_item1))));
        Intent soil = open(main.findViewById(R.id.ll_item2));
        assertEquals("土壤数据资讯", soil.getStringExtra("from"));
        assertEquals(ApiIp.BASE_URL + "html/info.html?type=2", soil.getStringExtra("url"));
        Intent devices = open(main.findViewById(R.id.ll_item3));
        assertEquals("LatestNewsActivity", screen(devices));
        assertEquals("发现智能装备", devices.getStringExtra("from"));
        assertEquals(ApiIp.BASE_URL + "html/info.html?type=3", devices.getStringExtra("url"));
    }

    @Test
    public void dataTabShowsGrantedTilesAndEachOpensItsDashboard() {
        // 001001 is a business code. Data codes 002001, 002004 and 002008 are expected to show
        // tiles 0, 3 and 7.
        MainActivity main = main(R.id.rbData, "001001", "002001", "002004", "002008");
        ViewGroup tiles = main.findViewById(R.id.layout_data_all);
        waitFor(() -> visible(tiles).equals(Arrays.asList(0, 3, 7)));
        String[] screens = {"DataOverviewActivity", "DataPlantActivity", "DataBrewActivity", "DataStoreActivity",
                "DataFillingActivity", "DataMaterialsActivity", "DataSoilActivity", "DataWineActivity"};
        int[] ids = {R.id.layout_data_module_1, R.id.layout_data_module_2, R.id.layout_data_module_3, R.id.layout_data_module_4,
                R.id.layout_data_module_5, R.id.layout_data_module_6, R.id.layout_data_module_7, R.id.layout_data_module_8};
        // All eight tiles are clicked, hidden ones included, because performClick runs a view's
        // listener whatever its visibility.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], screen(open(main.findViewById(ids[i]))));
        }
    }

    @Test
    public void mineShowsProfileAndBadgesAndRowsOpenTheirScreens() {
        // 通知 150 条（显示 ···），公告 0 条（隐藏），有新任务（红点）
        Backend.put("users", "[{\"phone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\",\"info\":{\"id\":\"1\",\"name\":\"张三\","
                + "\"wineryId\":\"1\",\"roleName\":\"酿酒师\",\"headUrl\":\"\",\"informNewCount\":150,\"noticeNewCount\":0,"
                + "\"taskNewCount\":3,\"customerPhone\":\"4000000000\"}}]");
        // Waits for both the name and the task badge, since both come from the profile returned
        // for this login.
        MainActivity main = main(R.id.rbMine);
        waitFor(() -> "张三".equals(title(main, R.id.tv_name)) && shown(main, R.id.tv_task_message));
        assertEquals("酿酒师", title(main, R.id.tv_role));
        assertEquals("···", title(main, R.id.tv_notification));
        assertTrue(shown(main, R.id.tv_notification));
        assertTrue(!shown(main, R.id.tv_announcement));

        // rows and screens are parallel arrays: index i of one must match index i of the other.
        int[] rows = {R.id.ll_user_info, R.id.ll_announcement, R.id.ll_notification, R.id.tv_my_task, R.id.tv_my_job, R.id.tv_material_use};
        String[] screens = {"UserInfoActivity", "MyAnnouncementRecordActivity", "MyNotificationRecordActivity", "MyTaskActivity",
                "MyWorkActivity", "MaterialUseActivity"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], screen(open(main.findViewById(rows[i]))));
        }
        Intent help = open(main.findViewById(R.id.tv_help));
        assertEquals("LatestNewsActivity", screen(help));
        assertEquals("帮助", help.getStringExtra("from"));
        assertEquals(ApiIp.BASE_URL + "html/help.html", help.getStringExtra("url"));
        // Contact us starts an implicit ACTION_DIAL intent with a tel: URI built from
        // customerPhone, so it is checked by action and data rather than by screen.
        Intent dial = open(main.findViewById(R.id.tv_contact_us));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void signOutConfirmsThenLogsOutAndClearsTheSession() {
        MainActivity main = main(R.id.rbMine);
        // Waits for the yard list and the cached name to be filled, so the checks below can show
        // that signing out clears both.
        waitFor(() -> MyApplication.sWineryYardList != null && "张三".equals(UserInfo.getInstance().getName()));
        tap(main.findViewById(R.id.tv_sign_out));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出登录吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Because open drains older intents first, the intent returned is the login start caused
        // by confirming.
        Intent login = open(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("LoginActivity", screen(login));
        // Signing out must call the logout API, empty the token both in memory and in SpUtils,
        // drop the cached yards and user name, and finish the main screen.
        assertTrue(Backend.lastQuery("api/v1/logout") != null);
        assertEquals("", MyApplication.authorization);
        assertEquals("", SpUtils.getInstance().getToken());
        assertNull(MyApplication.sWineryYardList);
        assertNull(UserInfo.getInstance().getName());
        assertTrue(main.isFinishing());
    }
}
