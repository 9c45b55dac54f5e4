/*
 * Covers start-up routing and login. splashRoute starts the splash, advances the main looper five
 * seconds and returns the class of the next started screen. Its result is compared for a first
 * launch, a later launch without a token, a valid token, an expired token and a failing user-info
 * request. Other tests step the intro pager to its last page, and walk the login form through each
 * validation toast before a wrong and then a correct password.
 */
package com.belnevo.winerystar.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.home.activity.IntroduceActivity;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.home.activity.MainActivity;
import com.belnevo.winerystar.home.activity.SplashActivity;
import com.belnevo.winerystar.util.SharedUtil;
import com.belnevo.winerystar.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing, the intro pages, login and session expiry. */
public class StartAndLoginTest extends AppTest {

    /** Starts the splash, lets its fade finish and returns the screen it routes to. */
    private String splashRoute() {
        start(SplashActivity.class);
        // Advancing the main looper's clock by five seconds runs work delayed on it, so the splash
        // reaches its routing step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent[] next = {null};
        // The route for a stored token depends on the user-info request, so the next started
        // screen is polled rather than read once.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    private void notFirstOpen() {
        SharedUtil.setFirstOpen(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void splashRoutesByFirstOpenAndToken() {
        // A fresh install counts as a first open and goes to the intro pages.
        assertEquals(IntroduceActivity.class.getName(), splashRoute());

        notFirstOpen();
        assertEquals(LoginActivity.class.getName(), splashRoute());

        login();
        // With a valid token the splash loads user info before opening main, so the cached name is
        // set.
        assertEquals(MainActivity.class.getName(), splashRoute());
        assertEquals("张三", UserInfo.getInstance().getName());
    }

    @Test
    public void splashGoesToLoginOnBadTokenOrTransportError() {
        notFirstOpen();
        SpUtils.getInstance().setToken("expired-token");
        // A stored token the backend rejects sends the user to login, as the transport failure
        // below does.
        assertEquals(LoginActivity.class.getName(), splashRoute());

        login();
        Backend.fail("api/v1/user/info");
        assertEquals(LoginActivity.class.getName(), splashRoute());
    }

    @Test
    public void lastIntroPageOpensLoginAndRecordsFirstOpen() {
        IntroduceActivity intro = start(IntroduceActivity.class);
        ViewPager pager = intro.findViewById(R.id.viewPager);
        // Index 2 is the page whose view is clicked below. Passing false skips the smooth-scroll
        // animation.
        pager.setCurrentItem(2, false);
        idle();
        // The pager's last child is taken as the current page's view. Clicking it opens login and
        // clears the first-open flag.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(SharedUtil.isFirstOpen(intro));
    }

    private void tryLogin(LoginActivity activity, String phone, String password) throws InterruptedException {
        // Each attempt waits first so the login tap is not dropped as a repeat.
        Thread.sleep(450); // ClickUtil ignores a second tap within 400 ms
        ((EditText) activity.findViewById(R.id.etPhoneNum)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void loginChecksFieldsThenStoresTokenAndOpensMain() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        EditText phone = activity.findViewById(R.id.etPhoneNum);
        EditText password = activity.findViewById(R.id.etPassword);

        tryLogin(activity, "", PASSWORD);
        // An empty field is animated on the screen as well as toasted.
        assertNotNull(phone.getAnimation());
        assertEquals(activity.getString(R.string.phone_num_empty), toast());
        tryLogin(activity, "12345", PASSWORD);
        assertEquals(activity.getString(R.string.phone_num_error), toast());
        tryLogin(activity, PHONE, "");
        assertNotNull(password.getAnimation());
        assertEquals(activity.getString(R.string.password_empty), toast());
        // A two-character password is rejected as too short. None of the four invalid attempts
        // reaches the login request, as the next line checks.
        tryLogin(activity, PHONE, "12");
        assertEquals(activity.getString(R.string.password_too_short), toast());
        assertNull(Backend.lastPost("api/v1/login"));

        tryLogin(activity, PHONE, "999999");
        // A wrong password does reach the backend, which rejects it; its message is toasted and no
        // screen is started.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertNull(nextStarted());

        tryLogin(activity, PHONE, PASSWORD);
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // After a successful login the in-memory token and the stored token are equal.
        assertEquals(MyApplication.authorization, SpUtils.getInstance().getToken());
        assertEquals("酿酒师", UserInfo.getInstance().getRoleName());
    }
}
