/*
 * Drives the pest database screen against the Backend fake, where choosing an item in one level's
 * list sends a col-list query whose parentId is that item's id and fills the next level's list.
 * The helpers space out each tap, wait until a list holds enough rows, and then wait until both
 * the last query and the next list's first name match what the test expects. The first test walks
 * incidence point, then description, then symptom into the info page, and checks checked states
 * and section visibility along the way. The second test covers an empty level, a failed request
 * and an expired login.
 */
package com.belnevo.winerystar.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnevo.winerystar.AppTest;
import com.belnevo.winerystar.R;
import com.belnevo.winerystar.home.activity.LoginActivity;
import com.belnevo.winerystar.modules.news.activity.LatestNewsActivity;
import com.belnevo.winerystar.modules.news.activity.PestDatabaseActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pest database: incidence points, disease descriptions, symptoms, and the info page they open. */
public class PestDatabaseTest extends AppTest {

    /**
     * Every level is loaded from this one endpoint, so the tests tell the levels apart only by the
     * parentId of the last query.
     */
    private static final String PATH = "api/v1/info/col-list";

    private static void click(View view) {
        try {
            // An interrupted sleep is rethrown unchecked, so the test fails instead of tapping too
            // early and having the tap dropped.
            Thread.sleep(450); // ClickUtil ignores a second tap within 400 ms
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // idle() follows the tap so that callers can assert on its effects straight away.
        view.performClick();
        idle();
    }

    private static CheckBox item(PestDatabaseActivity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // Rows are bound after the data arrives, and getChildAt returns null until the list has
        // more than position children, so this waits first. getChildAt counts laid-out children,
        // so position only works for rows on screen.
        waitFor(() -> rv.getChildCount() > position);
        return rv.getChildAt(position).findViewById(R.id.cb_item);
    }

    private static int visibility(PestDatabaseActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Waits until the level asked for the parent arrived and its list shows the name first. */
    private static void choose(PestDatabaseActivity activity, int list, int position, String parentId, int nextList, String first) {
        click(item(activity, list, position));
        // Both conditions are needed: the parentId alone can match before the reply is bound, and
        // the first name alone could match a list left from an earlier choice.
        waitFor(() -> parentId.equals(Backend.lastQuery(PATH).get("parentId"))
                && first.equals(item(activity, nextList, 0).getText().toString()));
    }

    @Test
    public void drillsDownThreeLevelsToTheInfoPage() {
        login();
        PestDatabaseActivity activity = start(PestDatabaseActivity.class);
        assertEquals("叶片", item(activity, R.id.rv_incidence_point, 0).getText().toString());
        // No description section is shown until an incidence point is chosen.
        assertEquals(View.GONE, visibility(activity, R.id.ll_disease_description));

        choose(activity, R.id.rv_incidence_point, 0, "1", R.id.rv_disease_description, "霜霉病");
        // The chosen point stays checked after its level loads.
        assertTrue(item(activity, R.id.rv_incidence_point, 0).isChecked());
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_disease_description));
        choose(activity, R.id.rv_disease_description, 0, "11", R.id.rv_disease_symptoms, "叶面黄色油渍状斑");
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_disease_symptoms));

        // The second symptom has no level below it, so tapping it starts the info page instead of
        // sending another query.
        click(item(activity, R.id.rv_disease_symptoms, 1));
        Intent page = nextStarted();
        assertEquals("叶背白色霜状霉层", page.getStringExtra("from"));
        // In the fake data the ids nest as 1, then 11, then 112, and the page url carries type=4
        // with the leaf's id.
        assertEquals("https://backend.example/html/info.html?type=4&id=112", page.getStringExtra("url"));
        // The news screen is started with the same extras, to check that it uses "from" as its
        // title and loads "url" in its WebView.
        LatestNewsActivity news = start(LatestNewsActivity.class, page.getExtras());
        assertEquals("叶背白色霜状霉层", ((TextView) news.findViewById(R.id.base_title_tv)).getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadedUrl());

        // a description without a child level opens its page at once
        click(item(activity, R.id.rv_disease_description, 1));
        // Description 12 has no child level, so the tap opens its page with id 12 at once.
        assertEquals("https://backend.example/html/info.html?type=4&id=12", nextStarted().getStringExtra("url"));
        // Tapping the leaf description clears the check on the description chosen before it.
        assertFalse(item(activity, R.id.rv_disease_description, 0).isChecked());

        // a new incidence point replaces the descriptions and hides the old symptoms
        choose(activity, R.id.rv_incidence_point, 1, "2", R.id.rv_disease_description, "灰霉病");
        // Incidence points are single choice: choosing the second one unchecks the first.
        assertFalse(item(activity, R.id.rv_incidence_point, 0).isChecked());
        // The symptoms belonged to the old description, so their section is hidden.
        assertEquals(View.GONE, visibility(activity, R.id.ll_disease_symptoms));
    }

    @Test
    public void anEmptyLevelHidesTheLevelsBelowOnlyAndErrorsAreReported() {
        login();
        PestDatabaseActivity activity = start(PestDatabaseActivity.class);
        choose(activity, R.id.rv_incidence_point, 0, "1", R.id.rv_disease_description, "霜霉病");
        click(item(activity, R.id.rv_incidence_point, 2));
        // The third point returns an empty level, so the description section is hidden while the
        // incidence list stays visible.
        waitFor(() -> "3".equals(Backend.lastQuery(PATH).get("parentId")) && visibility(activity, R.id.ll_disease_description) == View.GONE);
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_incidence_point));

        // Backend.fail makes the next col-list request fail, and the screen reports it with the
        // net_request_error toast.
        Backend.fail(PATH);
        click(item(activity, R.id.rv_incidence_point, 0));
        waitFor(() -> activity.getString(R.string.net_request_error).equals(toast()));

        // After Backend.reset() a freshly started screen toasts that the login expired and
        // launches LoginActivity.
        Backend.reset();
        start(PestDatabaseActivity.class);
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
