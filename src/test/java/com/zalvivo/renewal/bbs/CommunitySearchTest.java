/*
 * Drives the community search screens under Robolectric against the test server's store, seeding
 * data inside synchronized(store) blocks and then polling the main looper with await until the
 * screens show results. The first test submits a query on the query screen in total mode, builds
 * the total search screen from the intent it started, checks that matching post, event and link
 * titles show while a non-matching post does not, then taps the link row and checks the URL the
 * link page loads. The second test searches links by a typed keyword, then opens a new link search
 * screen to check that the keyword is recommended and that tapping it searches again.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.event.LinkDetailActivity;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The total search over posts, events and links, and the link search with its recommended keywords. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySearchTest {

    /**
     * Set in setUp and seeded only inside synchronized blocks on it, the same lock the polling
     * conditions in other tests take when reading it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @Test
    public void totalSearchShowsEachKindAndOpensALinkPage() {
        Store.Member member = BbsTestSupport.login("bbstotal1");
        BbsData.Link link;
        synchronized (store) {
            // Two posts in board "free", and only the first subject contains "humidifier", so the
            // later assertFalse on "first tooth" shows that the results are filtered.
            store.bbs.addPost(member.mNum, "free").subject = "humidifier or not";
            store.bbs.addPost(member.mNum, "free").subject = "first tooth";
            // The event title and the link subject also contain "humidifier", so each of the three
            // kinds has exactly one match to show.
            store.bbs.addEvent("humidifier giveaway", "name_hp_terms");
            link = store.bbs.addLink("link_health", "cleaning a humidifier");
            link.text = "vinegar once a week";
        }

        // the community menu's total search opens the query screen in total mode, which hands the query on
        Bundle appData = new Bundle();
        appData.putString("title", "search");
        // app_data carries the title and an empty default Query bundle under "query", next to the
        // is_total_search flag.
        appData.putBundle("query", new PostCursorAdapter.Query().getBundle());
        Intent total = new Intent(RuntimeEnvironment.getApplication(), PostQueryActivity.class)
                .putExtra("app_data", appData).putExtra("is_total_search", true);
        PostQueryActivity query = Robolectric.buildActivity(PostQueryActivity.class, total).setup().get();
        // Passing true submits the query; the screen's start of another activity is only recorded
        // by the shadow, so the total search screen is built by hand from that intent.
        PostQueryTest.searchView(query.getWindow().getDecorView()).setQuery("humidifier", true);
        Intent search = shadowOf(query).getNextStartedActivity();
        assertEquals(TotalSearchActivity.class.getName(), search.getComponent().getClassName());
        TotalSearchActivity activity = Robolectric.buildActivity(TotalSearchActivity.class, search).setup().get();
        View root = activity.getWindow().getDecorView();
        // Only the link title is awaited; the post and event assertions after it do not wait, so
        // they rely on those results having been drawn by the time the link shows.
        await(() -> BbsTestSupport.shows(root, "cleaning a humidifier"));
        assertTrue(BbsTestSupport.shows(root, "humidifier or not"));
        assertTrue(BbsTestSupport.shows(root, "humidifier giveaway"));
        assertFalse(BbsTestSupport.shows(root, "first tooth"));

        // The link list's first child is taken as the row to tap; only one link was seeded, so it
        // is the row for link.
        View linkRow = activity.findViewById(R.id.linear_link_list_base);
        ((android.view.ViewGroup) linkRow).getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkDetailActivity.class.getName(), next.getComponent().getClassName());
        LinkDetailActivity detail = Robolectric.buildActivity(LinkDetailActivity.class, next).setup().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_link_detail)).getLastLoadedUrl();
        // The URL is also the assertion message, so a failure shows what was loaded; it must carry
        // linkIdx with the link's id and a token parameter.
        assertTrue(url, url.contains("linkIdx=" + link.id) && url.contains("token="));
    }

    @Test
    public void linkSearchListsMatchesAndRecommendsSearchedKeywords() {
        BbsTestSupport.login("bbslinks1");
        synchronized (store) {
            // Only the first subject contains "fever", so "tummy time" appearing would mean the
            // search did not filter.
            store.bbs.addLink("link_health", "fever in newborns").text = "call the doctor";
            store.bbs.addLink("link_health", "tummy time");
        }

        LinkSearchActivity first = Robolectric.buildActivity(LinkSearchActivity.class).setup().get();
        EditText key = first.findViewById(R.id.edit_search_key_input);
        ViewPager recommended = first.findViewById(R.id.pager_shopping_search_recommend_keyword);
        // Waits for the recommended keyword pager to get its adapter before typing, so the
        // screen's own start-up load has come back first.
        await(() -> recommended.getAdapter() != null);
        key.setText("fever");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the screen adds its result list a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // listHolds asks the adapter for every row, so a match counts even if it is scrolled out
        // of view.
        await(() -> BbsTestSupport.listHolds(first.getWindow().getDecorView(), "fever in newborns"));
        assertFalse(BbsTestSupport.listHolds(first.getWindow().getDecorView(), "tummy time"));

        // the searched keyword is recommended to the next search
        LinkSearchActivity second = Robolectric.buildActivity(LinkSearchActivity.class).setup().get();
        // The second screen loads its recommended keywords anew, so finding "fever" there shows
        // the earlier search was recorded.
        await(() -> BbsTestSupport.shows(second.findViewById(R.id.pager_shopping_search_recommend_keyword), "fever"));

        // a tap on a recommended keyword searches the links with it
        GridView grid = second.findViewById(R.id.grid_shopping_recommend_keyword);
        // Scans every grid position for the item equal to "fever" and clicks it with a null view;
        // if none matches, nothing is clicked and the await below times out.
        for (int i = 0; i < grid.getCount(); i++) {
            if ("fever".equals(grid.getItemAtPosition(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        await(() -> BbsTestSupport.listHolds(second.getWindow().getDecorView(), "fever in newborns"));
        assertFalse(BbsTestSupport.listHolds(second.getWindow().getDecorView(), "tummy time"));
    }
}
