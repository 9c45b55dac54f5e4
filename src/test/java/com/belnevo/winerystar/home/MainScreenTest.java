/*
 * Checks MainActivity itself under Robolectric: tab switching with its titles, the service licence
 * banner and the unread dot on the mine tab, picking and switching the winery from a popup list,
 * recreation, a failing winery list, the weather card with its seven-day panel, and the double
 * back press. main logs in, starts the activity and waits for both the yard list and the winery
 * title. The static helpers title, shown and tap are shared with HomeTabsTest.
 * MyApplication.sWineryYardList is a static field, so it is cleared before each test.
 */
package com.belnevo.winerystar.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.home.activity.MainActivity;
import com.belnevo.winerystar.util.ClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity: tabs, licence banner, winery switch, weather card. */
public class MainScreenTest extends AppTest {

    /**
     * These winery names are expected in the title and the popup. WINERY2 is item 1 in the default
     * winery list.
     */
    static final String WINERY1 = "贺兰山东麓酒庄";
    static final String WINERY2 = "蓬莱海岸酒庄";

    @Before
    public void forgetYards() {
        // Without this reset, the wait in main() could pass on a list left by an earlier test.
        MyApplication.sWineryYardList = null;
    }

    /** Logs in, starts the main screen as login does and waits until a winery is chosen. */
    private MainActivity main() {
        login();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> MyApplication.sWineryYardList != null && title(main, R.id.base_title_tv_left).length() > 0);
        return main;
    }

    /** The text of a TextView of the screen. */
    static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A tap that ClickUtil does not drop as a double click. */
    static void tap(View view) {
        try {
            // ClickUtil keeps the last click time in a static long, as the null receiver shows.
            // Setting it to 0 makes the next click look far from the previous one, so it is not
            // dropped as a double click.
            Field last = ClickUtil.class.getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        // Runs the work the click posted before the caller makes its assertions.
        idle();
    }

    @Test
    public void tabsSetTitleAndSelectorWithLicenceBannerAndMineDot() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vp_home);
        int[] tabs = {R.id.rbBusiness, R.id.rbNews, R.id.rbData, R.id.rbMine};
        String[] titles = {"业务", "资讯", "数据", "我的"};
        // Tabs are visited from last to first, so the business tab is clicked after the pager has
        // left it. The left title is expected to show only on the business tab, where i is 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], title(main, R.id.base_title_tv));
            assertEquals(i == 0, shown(main, R.id.base_title_tv_left));
        }
        // 服务授权：替身总是答复已过期（authState 3）：提示条，无停用蒙层，业务页显示续费提示
        waitFor(() -> shown(main, R.id.layout_need_money_tips) && shown(main, R.id.layout_need_money));
        assertEquals("亲，服务授权已过期，请您尽快续费。", title(main, R.id.tv_need_money_tips));
        assertFalse(shown(main, R.id.layout_stop));
        // 未读 1 + 2 + 0 > 0
        waitFor(() -> shown(main, R.id.pot_mine));

        // a user with nothing unread: no dot
        finishBackgroundWork(); // the first user's answers still on their way
        // Gives a second account's token straight to the app without going through login(), so the
        // next MainActivity loads that user's profile.
        MyApplication.authorization = Backend.login("13800000002", "654321");
        MainActivity other = start(MainActivity.class);
        waitFor(() -> "李四".equals(UserInfo.getInstance().getName()));
        assertFalse(shown(other, R.id.pot_mine));
    }

    private static ListView popList() {
        // Fails at once if the latest popup is not showing, then returns the list inside it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView().findViewById(R.id.list_pop);
    }

    @Test
    public void wineryIsKeptOrSwitchedAndPickedFromTheList() {
        // Winery 1 is already the user's winery, so main() must keep it and send no winery-change
        // request.
        UserInfo.getInstance().setWineryId("1");
        MainActivity main = main();
        assertEquals(WINERY1, title(main, R.id.base_title_tv_left));
        assertNull(Backend.lastQuery("api/v1/user/winery-change"));
        assertEquals("11", MyApplication.sWineryYardList.get(0).getId());

        // 选另一个酒庄：切换后重新拿庄园、菜单（只有 001001）和天气
        Backend.put("user_menu", "[{\"code\":\"001\",\"child\":[{\"code\":\"001001\"}]}]");
        Backend.put("common_weather", "{\"now\":{\"cond_code\":\"100\",\"tmp\":\"25\",\"cond_txt\":\"晴\"},\"week\":[]}");
        tap(main.findViewById(R.id.base_title_tv_left));
        ListView list = popList();
        assertEquals(WINERY2, list.getAdapter().getItem(1));
        // Position 1 with id 1 selects WINERY2, the second entry.
        list.performItemClick(list, 1, 1);
        // 25° comes from the weather seeded just above, and a single yard comes from the new
        // winery's yard list. The wait therefore ends only once both reloads are done.
        waitFor(() -> "25°".equals(title(main, R.id.tv_weather_temp)) && MyApplication.sWineryYardList.size() == 1);
        assertEquals("2", Backend.lastQuery("api/v1/user/winery-change").get("wineryId"));
        assertEquals(WINERY2, title(main, R.id.base_title_tv_left));
        assertEquals("21", MyApplication.sWineryYardList.get(0).getId());
        assertEquals("2", UserInfo.getInstance().getWineryId()); // what the next screens read
        ViewGroup sections = main.findViewById(R.id.layout_business_all);
        // Only menu code 001001 is seeded now, so only the first business section may stay
        // visible.
        waitFor(() -> sections.getChildAt(0).getVisibility() == View.VISIBLE
                && sections.getChildAt(1).getVisibility() == View.GONE);

        // a refused switch closes the loading dialog and goes back to login
        MyApplication.authorization = "expired-token";
        tap(main.findViewById(R.id.base_title_tv_left));
        ListView again = popList();
        again.performItemClick(again, 0, 0);
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The loading dialog shown during the switch must be closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecreatedScreenShowsTheMenuOnTheRestoredBusinessPage() {
        login();
        Backend.put("user_menu", "[{\"code\":\"001\",\"child\":[{\"code\":\"001001\"}]}]");
        // setup runs the activity through create, start and resume, and idle lets the first loads
        // finish before the screen is recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.recreate(); // as after a rotation
        // After recreate, controller.get() returns the new instance, so the sections are read from
        // it.
        ViewGroup sections = controller.get().findViewById(R.id.layout_business_all);
        waitFor(() -> sections.getChildAt(0).getVisibility() == View.VISIBLE
                && sections.getChildAt(1).getVisibility() == View.GONE);
    }

    @Test
    public void aWineryNoLongerListedSwitchesToTheFirst() {
        // Only winery 2 is listed while the user's stored winery is 9, so the screen must switch
        // to the first listed winery.
        Backend.put("common_winery-list", "[{\"id\":\"2\",\"name\":\"" + WINERY2 + "\"}]");
        UserInfo.getInstance().setWineryId("9");
        MainActivity main = main();
        assertEquals("2", Backend.lastQuery("api/v1/user/winery-change").get("wineryId"));
        assertEquals(WINERY2, title(main, R.id.base_title_tv_left));
        assertEquals("21", MyApplication.sWineryYardList.get(0).getId());
    }

    @Test
    public void wineryListTransportErrorShowsErrorView() {
        login();
        Backend.fail("api/v1/common/winery-list");
        start(MainActivity.class);
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.net_request_error).equals(toast()));
        // After the failure, no yard list may be cached.
        assertNull(MyApplication.sWineryYardList);
    }

    @Test
    public void weatherCardOpensSevenDayPanelAndErrorRetries() {
        login();
        Backend.fail("api/v1/common/weather");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> shown(main, R.id.layout_weather_error));

        // the error layout retries
        Backend.reset();
        login();
        tap(main.findViewById(R.id.layout_weather_error));
        waitFor(() -> !shown(main, R.id.layout_weather_error));
        // These values come from the default weather data: temperature with °, low and high as
        // a/b°, wind scale and rainfall with one decimal.
        assertEquals("18°", title(main, R.id.tv_weather_temp));
        assertEquals("多云", title(main, R.id.tv_weather_desc));
        assertEquals("2°/12°", title(main, R.id.tv_weather_max));
        assertEquals("3级", title(main, R.id.tv_weather_wind_sc));
        assertEquals("0.0mm", title(main, R.id.tv_weather_water));

        // the card opens the panel; a row closes it, so does the panel itself
        tap(main.findViewById(R.id.layout_weather));
        assertTrue(shown(main, R.id.layout_weather_detail));
        RecyclerView week = main.findViewById(R.id.recycle_weather_week);
        // Gives the main looper 50 ms so the panel's adapter receives the week before its count is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(7, week.getAdapter().getItemCount());
        // A RecyclerView creates row children only during layout, so it gets a fixed size before
        // the rows are read.
        week.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        week.layout(0, 0, 720, 2000); // lays the rows out
        View row0 = week.getChildAt(0);
        assertEquals("今天", ((TextView) row0.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("12/13", ((TextView) row0.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("明天", ((TextView) week.getChildAt(1).findViewById(R.id.tv_day)).getText().toString());
        assertEquals("周二", ((TextView) week.getChildAt(2).findViewById(R.id.tv_day)).getText().toString());
        // The first row, today, is drawn in common_red.
        assertEquals(main.getResources().getColor(R.color.common_red),
                ((TextView) row0.findViewById(R.id.tv_day)).getCurrentTextColor());
        // Clicking any row hides the panel.
        week.getChildAt(2).performClick();
        assertFalse(shown(main, R.id.layout_weather_detail));
        tap(main.findViewById(R.id.layout_weather));
        tap(main.findViewById(R.id.layout_weather_detail));
        assertFalse(shown(main, R.id.layout_weather_detail));
    }

    @Test
    public void backOnceShowsHintTwiceLeaves() {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // System.exit would stop the test JVM, so this manager turns checkExit into an exception
        // that the test catches as proof of exit. All other permission checks pass.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        boolean exited = false;
        try {
            // The second press finishes the activity and calls System.exit.
            main.onBackPressed();
        } catch (SecurityException e) {
            exited = true;
        } finally {
            // The old manager is restored in finally, so later tests exit normally even if the
            // assertion fails.
            System.setSecurityManager(old);
        }
        assertTrue(exited);
        assertTrue(main.isFinishing());
    }
}
