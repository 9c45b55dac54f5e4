/*
 * Checks that each entry on the mine tab of the main screen starts its own screen. The test logs
 * in and starts the main screen once. For every entry, opens reselects the tab, taps the entry,
 * then waits for a started intent that names the expected screen class.
 */
package com.belnevo.winerystar.mine;

import android.app.Activity;
import android.content.Intent;

import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.MainActivity;
import com.belnevo.winerystar.modules.mine.activity.MaterialUseActivity;
import com.belnevo.winerystar.modules.mine.activity.MyAnnouncementRecordActivity;
import com.belnevo.winerystar.modules.mine.activity.MyNotificationRecordActivity;
import com.belnevo.winerystar.modules.mine.activity.MyTaskActivity;
import com.belnevo.winerystar.modules.mine.activity.MyWorkActivity;
import com.belnevo.winerystar.modules.mine.activity.UserInfoActivity;

import org.junit.Test;

/** The mine tab opens each of the module's screens. */
public class MineTabTest extends MineScreens {

    private static void opens(Activity main, int entry, Class<?> screen) {
        // Reselects the tab before every entry, so each call starts the same way whatever the
        // previous call left open.
        tap(main, R.id.rbMine);
        tap(main, entry);
        Intent[] next = {null};
        // waitFor keeps calling nextStarted, so intents for other screens are read and dropped;
        // the wait ends only when one intent's component class equals the expected screen.
        waitFor(() -> (next[0] = nextStarted()) != null && screen.getName().equals(screen(next[0])));
    }

    @Test
    public void mineTabEntriesOpenTheirScreens() {
        login();
        MainActivity main = start(MainActivity.class);
        opens(main, R.id.ll_user_info, UserInfoActivity.class);
        opens(main, R.id.ll_announcement, MyAnnouncementRecordActivity.class);
        opens(main, R.id.ll_notification, MyNotificationRecordActivity.class);
        opens(main, R.id.tv_my_task, MyTaskActivity.class);
        opens(main, R.id.tv_my_job, MyWorkActivity.class);
        opens(main, R.id.tv_material_use, MaterialUseActivity.class);
    }
}
