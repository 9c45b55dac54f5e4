/*
 * Logs in, plants an expired token in both the application field and the stored preferences, then
 * opens the main screen and waits until a login screen is started. It then checks that both tokens
 * are emptied, the cached user name is reset to null, and a log-in-again toast is shown.
 */
package com.belnevo.winerystar.home;

import android.content.Intent;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.home.activity.MainActivity;
import com.belnevo.winerystar.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A screen answered with the stand-in's "log in again" status sends the user back to login. */
public class SessionExpiryTest extends AppTest {

    @Test
    public void expiredTokenClearsLoginAndOpensLogin() {
        login();
        // A name is set first so that its reset to null afterwards shows the user cache was
        // cleared.
        UserInfo.getInstance().setName("张三");
        // Both the in-memory and the stored token are replaced, so whichever one the request uses
        // carries the expired value.
        MyApplication.authorization = "expired-token";
        SpUtils.getInstance().setToken("expired-token");

        start(MainActivity.class);
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null
                && LoginActivity.class.getName().equals(next[0].getComponent().getClassName()));

        assertEquals("", MyApplication.authorization);
        assertEquals("", SpUtils.getInstance().getToken());
        assertNull(UserInfo.getInstance().getName());
        assertEquals("登录已过期，请重新登录", toast());
    }
}
