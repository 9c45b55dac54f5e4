package com.belnevo.winerystar.brewing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.modules.business.brewing.models.FermentationPotList;
import com.belnevo.winerystar.util.FastjsonUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the brewing tests: taps, list popups, list rows and the stand-in's sample pots. */
abstract class BrewScreens extends AppTest {

    /** The pots of data/brew_list.json as the overview hands them on (1 empty, 2 feeding, 3 and 4 fermenting). */
    static FermentationPotList pot(int index) throws Exception {
        // Reads the same pot list file the overview request returns, so a pot here matches an
        // overview row.
        String json = new String(Files.readAllBytes(Paths.get(Backend.BASE_DIR, "data", "brew_list.json")), StandardCharsets.UTF_8);
        return FastjsonUtil.toObjectList(json, FermentationPotList.class).get(index);
    }

    /** A tap that ClickUtil does not drop as a double click. */
    static void click(View view) {
        try {
            // ClickUtil drops taps that come too soon after the last one, so every tap waits
            // first; an interrupt fails the test instead of tapping early.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the anchor, waits for the list popup it opens (maybe after a request) and picks a row. */
    static void pick(View anchor, int position) {
        // The latest popup is compared by identity, so one left from an earlier pick does not
        // count as opened.
        PopupWindow before = popup();
        // a tap before the list has loaded only asks for it, so tap again until the popup shows
        for (int tries = 0; tries < 5 && popup() == before; tries++) {
            click(anchor);
            long end = System.currentTimeMillis() + 1500;
            while (popup() == before && System.currentTimeMillis() < end) {
                idle();
            }
        }
        waitFor(() -> popup() != before && popup().isShowing());
        ListView list = popup().getContentView().findViewById(R.id.list_pop);
        // The row view is built from the adapter so the item click carries a real row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void pick(Activity activity, int anchorId, int position) {
        pick(activity.findViewById(anchorId), position);
    }

    /** Confirms the time picker that the tap opened, on its preselected time (now). */
    static void pickTime(Activity activity, int id) {
        click(activity, id);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The row view at a position, after laying the list out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // The list is laid out 20000 px tall so every row is bound; otherwise off-screen rows come
        // back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The next screen the app started, which must be of the class. */
    static Intent started(Class<?> cls) {
        Intent[] next = {null};
        // The intent is kept in an array because the lambda cannot assign a local; each started
        // intent is taken once.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
