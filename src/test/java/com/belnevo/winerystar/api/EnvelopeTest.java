/*
 * Sends requests through the app's own ApiFactory beans and reads the answers back through
 * BaseResponse. This checks both directions of the encrypted envelope: what Backend recorded as
 * the decrypted POST body, and what getResponseBean decodes from the answer. Each call is made
 * synchronous with blockingFirst, so no looper idling is needed. A successful login's token is put
 * in MyApplication.authorization, which an authorized request then needs. Tokens that are invalid
 * and passwords that are wrong must both come back with a non-zero status rather than an
 * exception.
 */
package com.belnevo.winerystar.api;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.MyApplication;
import com.belnevo.winerystar.api.base.BasePostRequest;
import com.belnevo.winerystar.api.base.BaseResponse;
import com.belnevo.winerystar.api.bean.request.LoginRequestBean;
import com.belnevo.winerystar.api.bean.response.user.LoginResult;
import com.belnevo.winerystar.api.bean.response.user.UserInfoResult;
import com.belnevo.winerystar.util.AESUtils;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The AES envelope through the app's own classes, against the backend stand-in. */
public class EnvelopeTest extends AppTest {

    @Test
    public void postBodyReachesTheBackendDecryptedAndTheAnswerComesBackAsTheBean() {
        // The request bean is wrapped in BasePostRequest, the form the app posts in, so the
        // envelope is applied exactly as on a real screen.
        BaseResponse<LoginResult> response = ApiFactory.getInstance().getUserApi()
                .login(new BasePostRequest<>(new LoginRequestBean(PHONE, PASSWORD, "device-1"))).blockingFirst();

        // Backend records the last POST per path with its body already decrypted, so the three
        // fields can be compared as plain strings.
        Backend.Post post = Backend.lastPost("api/v1/login");
        assertEquals(PHONE, post.body().getString("phone"));
        assertEquals(PASSWORD, post.body().getString("password"));
        assertEquals("device-1", post.body().getString("deviceNo"));
        assertEquals(0, response.getStatus());
        LoginResult bean = response.getResponseBean(LoginResult.class);
        assertNotNull(bean.getData().getAuthorization());

        // Setting the token on the application is what authorizes the next request; the user info
        // call fails without it, as the last test shows.
        MyApplication.authorization = bean.getData().getAuthorization();
        UserInfoResult info = ApiFactory.getInstance().getUserApi().getUserInfo().blockingFirst()
                .getResponseBean(UserInfoResult.class);
        assertEquals("张三", info.getData().getName());
    }

    @Test
    public void emptyArrayAndObjectDataGiveNoBean() {
        // A fresh response has no data; the empty array and empty object strings must give null as
        // well, and only a string made by AESUtils.encrypt yields a bean.
        BaseResponse<LoginResult> response = new BaseResponse<>();
        assertNull(response.getResponseBean(LoginResult.class));
        response.setData("[]");
        assertNull(response.getResponseBean(LoginResult.class));
        response.setData("{}");
        assertNull(response.getResponseBean(LoginResult.class));
        response.setData(AESUtils.encrypt("{\"authorization\":\"t\"}"));
        assertEquals("t", response.getResponseBean(LoginResult.class).getData().getAuthorization());
    }

    @Test
    public void requestWithoutValidTokenGetsNonZeroStatus() {
        // A token the backend never issued must give a non-zero status and not an exception, so
        // screens can react to the status alone.
        MyApplication.authorization = "not-a-token";
        BaseResponse<UserInfoResult> response = ApiFactory.getInstance().getUserApi().getUserInfo().blockingFirst();
        assertNotEquals(0, response.getStatus());

        BaseResponse<LoginResult> wrong = ApiFactory.getInstance().getUserApi()
                .login(new BasePostRequest<>(new LoginRequestBean(PHONE, "wrong", "d"))).blockingFirst();
        assertNotEquals(0, wrong.getStatus());
    }
}
