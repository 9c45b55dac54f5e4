package com.belnevo.winerystar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.util.ClickUtil;
import com.belnevo.winerystar.util.SpUtils;
import com.belnevo.winerystar.util.pro.ProSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared base of the app's tests: starts the backend stand-in once per JVM, logs a user of its data
 * in, starts screens as the app starts them and waits for the answers of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void resetBackend() {
        // Runs before every test, so each one begins after Backend.reset with no stored token,
        // authorization or user info.
        Backend.reset();
        // the app keeps these in statics, which outlive a test's application
        ProSpUtils.getInstance("shared_data").clear();
        MyApplication.authorization = "";
        UserInfo.getInstance().clearAll();
        try { // ClickUtil ignores a tap within 400 ms of the last one, also of the last test's
            // The field is static, hence the null target. If the field is renamed, every test
            // fails here through the AssertionError.
            java.lang.reflect.Field last = ClickUtil.class.getDeclaredField("mLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets answers still on their way arrive now: posted later, they would run in the next test's setup. */
    @After
    public void finishBackgroundWork() throws InterruptedException {
        // Stops after three rounds in a row with the backend idle (about 90 ms), or after 3 s,
        // whichever comes first.
        long end = System.currentTimeMillis() + 3000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            idle();
            quiet = Backend.busy() ? 0 : quiet + 1;
            Thread.sleep(30);
        }
        // Runs whatever the last round let in.
        idle();
    }

    /**
     * Logs the stand-in's first user in, as LoginActivity leaves it. Answers still on their way are
     * let in first: a late "log in again" answer would clear this login.
     */
    protected void login() {
        try {
            finishBackgroundWork();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        String token = Backend.login(PHONE, PASSWORD);
        // Both the static and the stored token are set, so code reading either one sees the login.
        MyApplication.authorization = token;
        SpUtils.getInstance().setToken(token);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s with a failure instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idles before checking, so callbacks posted from the backend's threads have run when
            // the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Waits until the stand-in received a POST to the path and returns it. */
    protected static Backend.Post waitForPost(String path) {
        waitFor(() -> Backend.lastPost(path) != null);
        // Read again here, so a later POST to the same path may be the one returned.
        return Backend.lastPost(path);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class name of the next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** All visible text of a view tree, one piece per line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A GONE or INVISIBLE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView adds no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
