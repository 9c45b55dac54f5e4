package com.belnevo.winerystar.physicschemistry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Helpers the lab, maintenance and content screen tests share: taps, list popups, pickers, lists. */
public abstract class LabScreens extends AppTest {

    /** Taps a view after ClickUtil's 400 ms double-tap window. */
    protected static void click(View view) {
        // 450 ms clears ClickUtil's 400 ms double-tap window. Without the wait, taps in a row get
        // dropped.
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Chooses an entry of the PopListViewMatch the last tap opened. */
    protected static void pick(int position) {
        // The latest popup window shown anywhere in the app, so call this right after the tap that
        // opened it.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_pop);
        // The view is null and the id equals the position. The list's click listener must not need
        // either.
        list.performItemClick(null, position, position);
        idle();
    }

    /** Taps the view that opens a popup, then chooses an entry. */
    protected static void choose(View opener, int position) {
        click(opener);
        pick(position);
    }

    /** Confirms the picker dialog the last tap opened (its wheels start on today). */
    protected static void confirmPicker() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }


    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static int rows(RecyclerView list) {
        // Counts adapter data, so off-screen rows count and load-more footers don't. The cast
        // assumes a BaseQuickAdapter.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Waits until the list holds the number of rows. */
    protected static void waitRows(RecyclerView list, int count) {
        waitFor(() -> rows(list) == count);
        // Idle after the wait so the new rows are laid out before they are read.
        idle();
    }

    /** The row at a position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so scroll there
        // first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the load-more footer, which asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        // getItemCount includes the footer, so the last index is the footer itself.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Whether the app started an activity of the class (reads the started ones up to it). */
    protected static boolean nextStartedIs(Class<?> cls) {
        // Uses up the intents it reads. A false result leaves none left to read.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            // Implicit intents have no component and are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits until a screen's field (e.g. an array built from an answer) is set. */
    protected static void waitField(Object screen, String name) {
        waitFor(() -> field(screen, name) != null);
    }

    private static Object field(Object screen, String name) {
        try {
            // getDeclaredField sees only the screen's own class, not its superclasses.
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            // A wrong field name fails the test at once instead of waiting.
            throw new RuntimeException(e);
        }
    }
}
