package com.belnevo.winerystar.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the mine tests share: taps past ClickUtil, the filter popup, list rows. */
abstract class MineScreens extends AppTest {

    /** Taps a view the way a user does, after ClickUtil's 400 ms double-click window. */
    static void tap(View view) {
        try {
            // 450 ms clears ClickUtil's 400 ms window after the previous tap.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks an item of the PopListViewMatch popup shown last. */
    static void pickPopup(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.list_pop);
        // No row view is passed, and the position doubles as the item id.
        list.performItemClick(null, position, position);
        idle();
    }

    /** Number of data rows of a BRVAH list (no footer or empty view). */
    static int rows(RecyclerView list) {
        // The adapter must be a BaseQuickAdapter, or the cast throws. The footer and empty view
        // are not counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The laid-out view of a list row. */
    static View row(RecyclerView list, int position) {
        // Flushes pending updates first, so the position exists in the adapter.
        idle();
        list.scrollToPosition(position);
        // Forces a 1080 × 1920 layout right away, so the holder for the scrolled-to position
        // exists without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The holder is null when the position is not laid out or not in the adapter.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The next activity the app started, waiting for it. */
    static Intent next() {
        Intent[] next = {null};
        // The assignment inside the condition keeps the intent the successful poll returned.
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
