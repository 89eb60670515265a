/*
 * Runs the community search screen through an AppHost, which starts activities and follows the
 * ones they start next, with ShadowSearchManagerHost installed as a shadow. The test seeds two
 * posts and submits a query, then checks that the dummy searchable activity and then a results
 * screen follow, and that the results list only the matching post. It then opens the search screen
 * again, marks its window visible, and types a prefix to see the earlier query offered as a
 * suggestion. searchView finds the SearchView in a screen's view tree for both steps.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.zalvivo.DummyPostSearchActivity;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;
import com.zalvivo.testing.ShadowSearchManagerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The community search screen: a query lists the matching posts and is offered to the next search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSearchManagerHost.class)
public class PostQueryTest {

    private final AppHost host = new AppHost();
    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        // Closes the host after each test, so the host built for one test does not carry over into
        // the next.
        host.close();
    }

    @Test
    public void searchListsMatchingPostsAndSuggestsTheQueryNextTime() {
        Store.Member member = BbsTestSupport.login("bbsquery1");
        synchronized (store) {
            // Only the first subject contains the word searched for below; the second one is there
            // to be left out.
            store.bbs.addPost(member.mNum, "free").subject = "swaddling at night";
            store.bbs.addPost(member.mNum, "free").subject = "teething rings";
        }

        // the board list's search menu opens the screen; a submitted query goes to the app's searchable
        Activity query = host.start(searchIntent());
        // Passing true submits the query. The first activity followed is the dummy searchable, and
        // the next one is the results screen.
        searchView(query.getWindow().getDecorView()).setQuery("swaddling", true);
        assertEquals(DummyPostSearchActivity.class, host.follow(5000).getClass());
        Activity results = host.follow(5000);
        await(() -> BbsTestSupport.shows(results.getWindow().getDecorView(), "swaddling at night"));
        // This is checked only after the match has appeared, so the absence applies to a loaded
        // list and not to a list that is still empty.
        assertFalse(BbsTestSupport.shows(results.getWindow().getDecorView(), "teething rings"));

        // the next search suggests it while typing
        Activity next = host.start(searchIntent());
        // the window manager's part: the screen's window is shown (the suggestions list only while it is)
        ReflectionHelpers.callInstanceMethod(next.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs the queued main-thread work, so the search view has taken the visibility change
        // before any text is typed.
        AppHost.idle();
        // Passing false only fills in the text and does not submit it, so the suggestion list is
        // what must show the earlier query.
        searchView(next.getWindow().getDecorView()).setQuery("swad", false);
        await(() -> BbsTestSupport.listHolds(next.getWindow().getDecorView(), "swaddling"));
    }

    /** As CommunityMainFragment's search menu starts the screen. */
    private static Intent searchIntent() {
        // The app-data bundle carries a fresh PostCursorAdapter.Query with no board set, under the
        // "query" key the screen reads.
        Bundle data = new Bundle();
        data.putBundle("query", new PostCursorAdapter.Query().getBundle());
        return new Intent(RuntimeEnvironment.getApplication(), PostQueryActivity.class).putExtra("app_data", data);
    }

    /**
     * Depth-first search that returns the first SearchView in the tree. The loop condition also
     * stops at views that are not groups. It returns null when none is found, and the callers'
     * setQuery would then throw a NullPointerException.
     */
    static SearchView searchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
