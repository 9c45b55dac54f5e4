/*
 * Checks the user info screen and the password change screen it opens. save fills the old, new and
 * confirm fields and taps save, so each call is one attempt. The tests check the toasts for
 * rejected input, the update-password post, and that a successful save finishes both screens. The
 * avatar test first refuses the permissions, then grants them and returns a picked file as the
 * activity result. It expects an upload and an update-headurl post whose URL ends up in UserInfo.
 */
package com.belnevo.winerystar.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.api.bean.cache.UserInfo;
import com.belnevo.winerystar.modules.mine.activity.ChangePasswordActivity;
import com.belnevo.winerystar.modules.mine.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user info screen (avatar change) and the password change it opens. */
public class UserInfoTest extends MineScreens {

    /**
     * These are the permissions asked for before the photo picker, and the denied result is passed
     * back in this same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void save(Activity screen, String old, String newPassword, String confirm) {
        setText(screen, R.id.et_old_password, old);
        setText(screen, R.id.et_new_password, newPassword);
        setText(screen, R.id.et_confirm_password, confirm);
        tap(screen, R.id.btn_save);
    }

    @Test
    public void showsUserThenChangesPasswordAndClosesBothScreens() {
        login();
        UserInfoActivity info = start(UserInfoActivity.class);
        waitFor(() -> PHONE.equals(text(info, R.id.tv_phone)));
        assertEquals("张三", text(info, R.id.tv_name));
        assertEquals("酿酒师", text(info, R.id.tv_role));
        tap(info, R.id.tv_change_password);
        // Only the started intent is checked here; the change screen is then started separately
        // for the rest of the test.
        assertEquals(ChangePasswordActivity.class.getName(), screen(next()));

        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        save(change, PASSWORD, "abc123", "abc123");
        Backend.Post post = waitForPost("api/v1/user/update-password");
        assertEquals(PASSWORD, post.body().getString("oldPassword"));
        assertEquals("abc123", post.body().getString("newPassword"));
        // A successful save must finish the info screen as well as the change screen.
        waitFor(() -> change.isFinishing() && info.isFinishing());
    }

    @Test
    public void passwordRulesAndTransportError() {
        login();
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // Three rejections follow: an empty old password, a five-character new password, and a
        // mismatched confirmation, each with its own hint.
        save(change, "", "abc123", "abc123");
        assertEquals(change.getString(R.string.old_password_hint), toast());
        save(change, PASSWORD, "abc12", "abc12");
        assertEquals(change.getString(R.string.password_hint), toast());
        save(change, PASSWORD, "abc123", "abc124");
        assertEquals(change.getString(R.string.password_hint2), toast());
        // None of the three rejected attempts reached the server.
        assertNull(Backend.lastPost("api/v1/user/update-password"));

        Backend.fail("api/v1/user/update-password");
        save(change, PASSWORD, "abc123", "abc123");
        waitFor(() -> change.getString(R.string.net_request_error).equals(toast()));
        // After a transport error the screen stays open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void avatarFromGalleryIsUploadedAndSaved() throws Exception {
        login();
        UserInfoActivity info = start(UserInfoActivity.class);
        tap(info, R.id.ll_avatar);
        // without the permissions the app asks for them, a refusal shows the settings hint
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        // Returns a denial of all three permissions to the screen, using the request code the
        // screen itself asked with.
        info.onRequestPermissionsResult(shadowOf(info).getLastRequestedPermission().requestCode, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // The refusal shows a support AlertDialog, the settings hint.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        tap(info, R.id.ll_avatar);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The posted headUrl must be an uploaded file URL, and the upload itself must have been
        // posted.
        String headUrl = waitForPost("api/v1/user/update-headurl").body().getString("headUrl");
        assertTrue(headUrl.startsWith("https://backend.example/upload/"));
        assertNotNull(Backend.lastPost("api/v1/file/upload"));
        // UserInfo takes the new URL only after the post, so the test waits until it matches.
        waitFor(() -> headUrl.equals(UserInfo.getInstance().getHeadUrl()));
    }
}
