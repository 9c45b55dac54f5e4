/*
 * Starts every activity that the app's manifest declares, after logging in, and gathers each
 * failure instead of stopping at the first one. Each launch gets a fresh bundle from extras().
 * That bundle holds string keys, typed numbers and Parcelable beans created from an empty Parcel,
 * so one intent fits all screens. The single assertion passes only when nothing was appended, so a
 * failing run lists every activity that threw, together with its exception.
 */
package com.belnevo.winerystar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.belnevo.winerystar.api.bean.response.busi02brew.BrewTrackingList;
import com.belnevo.winerystar.api.bean.response.common.CommonWineryYardListResult;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotList;
import com.belnevo.winerystar.modules.business.content.bean.AnnouncementRecordBean;
import com.belnevo.winerystar.modules.business.content.bean.NotificationRecordBean;
import com.belnevo.winerystar.modules.business.content.bean.TaskRecordBean;
import com.belnevo.winerystar.modules.business.plant.blockhandle.models.DirtBlock;
import com.belnevo.winerystar.modules.business.roots.bean.ProductInfoBean;
import com.belnevo.winerystar.modules.business.roots.bean.ProductRootInfoBean;
import com.belnevo.winerystar.modules.business.store.models.StoreWinePot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Every activity of the manifest opens with the kind of extras its starters pass. */
public class AllScreensTest extends AppTest {

    /** A bean as a Parcel without values would give it (the starters pass beans from the stand-in). */
    private static <T extends Parcelable> T empty(Parcelable.Creator<T> creator) {
        // A freshly obtained Parcel holds no data, so the creator reads each of its fields from
        // nothing.
        Parcel parcel = Parcel.obtain();
        try {
            return creator.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the Parcel to the pool even when the creator throws.
            parcel.recycle();
        }
    }

    /**
     * One bundle covers the extras of all starters at once; each activity reads only its own keys
     * and leaves the rest alone. A new bundle with new beans is built for every launch.
     */
    private static Bundle extras() {
        Bundle b = new Bundle();
        // Every identifier, code and name key gets the string "1", which also parses as a number.
        for (String key : new String[]{"PotId", "PotCode", "FermentorId", "StorageId", "ID", "Code", "Name",
                "Year", "VarietyId", "CategoryId", "Category", "vineyardId", "POT_CODE", "mPotId", "mPotCode",
                "batch", "TaskId", "conclusion", "path", "companyName", "vineyardName"}) {
            b.putString(key, "1");
        }
        b.putString("from", "最新资讯");
        b.putString("url", "https://backend.example/html/help.html");
        // Numbers are put with their primitive types, because Bundle.getDouble or getInt on a key
        // stored as a string returns the default instead.
        b.putDouble("Volume", 10d);
        b.putDouble("Area", 5d);
        b.putInt("LineNum", 10);
        b.putInt("COOL_TYPE", 1);
        b.putInt("position", 0);
        b.putParcelable("FermentationPotList", empty(FermentationPotList.CREATOR));
        b.putParcelable("StoreWinePot", empty(StoreWinePot.CREATOR));
        b.putParcelable("ProductBean", empty(ProductInfoBean.CREATOR));
        b.putParcelable("ProductRootInfoBean", empty(ProductRootInfoBean.CREATOR));
        // The task bean is the only bean with a field set after creation: its status.
        TaskRecordBean.ListBean task = empty(TaskRecordBean.ListBean.CREATOR);
        task.setStatus("1");
        b.putParcelable("TaskRecordBean", task);
        b.putParcelable("NotificationRecordBean", empty(NotificationRecordBean.ListBean.CREATOR));
        b.putParcelable("MyNotificationRecordBean", empty(NotificationRecordBean.ListBean.CREATOR));
        b.putParcelable("MyAnnouncementRecordBean", empty(AnnouncementRecordBean.ListBean.CREATOR));
        b.putParcelable("wineryYard", empty(CommonWineryYardListResult.DataBean.CREATOR));
        // Each list holds one bean, so no screen receives an empty list.
        ArrayList<DirtBlock> blocks = new ArrayList<>();
        blocks.add(empty(DirtBlock.CREATOR));
        b.putParcelableArrayList("dirtBlockList", blocks);
        ArrayList<BrewTrackingList> tracking = new ArrayList<>();
        tracking.add(empty(BrewTrackingList.CREATOR));
        b.putParcelableArrayList("DataList", tracking);
        return b;
    }

    @Test
    public void everyActivityOpens() throws Exception {
        // Logs in first, so that every screen starts with a session.
        login();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // GET_ACTIVITIES fills the activities array from the manifest of the app under test.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo info : activities) {
            // Catching Throwable also counts errors such as a missing class or a failed assertion,
            // so one broken screen does not hide the others.
            try {
                Intent intent = new Intent().setClassName(app, info.name).putExtras(extras());
                // setup() runs the activity through create, start and resume. idle() follows so
                // that work queued by this launch counts against this activity.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                idle();
            } catch (Throwable e) {
                failures.append(info.name).append(": ").append(e).append('\n');
            }
        }
        // Comparing with the collected text makes the failure message the full list of failing
        // activities.
        assertEquals("", failures.toString());
    }
}
