/*
 * Adds a mall category with two boards that point to mall pages, opens the main screen's third
 * tab, finds the board list by the category's title, expands it and clicks its first board. It
 * then reads the chooser the main screen started, checks the sign-on link's returnUrl and target
 * parameters, and requests the link over HTTP with redirects off to check the 302 to the goods
 * page and the session cookie.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.data.db.Server;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** A community board that is a page of the mall opens through the mall's sign-on, which signs the member in. */
@RunWith(RobolectricTestRunner.class)
public class MallLinkTest {

    /**
     * The goods page of the first board; its goodsno 77 is expected back as the link's target
     * parameter.
     */
    private static final String GOODS_PAGE = "https://mall.shop.example/m2/goods/goods_view.php?goodsno=77";

    private Store store;
    /**
     * Kept in a field so tearDown can take the category out of the shared store, which later tests
     * would otherwise see.
     */
    private BbsData.Category mall;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        synchronized (store) {
            store.bbs.categories.remove(mall);
        }
    }

    @Test
    public void mallBoardOpensTheSignOnLinkWhichTheStandInAnswers() throws Exception {
        BbsTestSupport.login("bbsmall1");
        synchronized (store) {
            // A category with kind "static" and two boards; the first board's address is
            // GOODS_PAGE.
            mall = new BbsData.Category("mall", "쇼핑몰", "static");
            mall.boards.add(new BbsData.Board("mall_goods", "오늘의 상품", 0, GOODS_PAGE));
            mall.boards.add(new BbsData.Board("mall_best", "베스트 상품", 0, "https://mall.shop.example/m2/goods/goods_list.php?sort=best"));
            store.bbs.categories.add(mall);
        }
        SaybebeMainActivity main = Robolectric.buildActivity(SaybebeMainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ExpandableListView[] boards = new ExpandableListView[1];
        int[] group = new int[1];
        // boardList searches the view tree for the expandable list that has the category's group
        // and puts that group's index in group[0].
        await(() -> (boards[0] = boardList(main.getWindow().getDecorView(), "쇼핑몰", group)) != null);
        ExpandableListView list = boards[0];
        // Expands the group, then idles the main looper so its child rows are in place before the
        // click.
        list.expandGroup(group[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // The flat position of the group's first child, the "mall_goods" board; its view is built
        // from the adapter for the click.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group[0], 0));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));

        // the sign-on link is worked out off the main thread, then opened
        Intent[] chooser = new Intent[1];
        // The sign-on link is worked out off the main thread, so the test polls for the started
        // intent, a chooser wrapping the view intent.
        await(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        Uri link = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertTrue(link.toString(), link.toString().startsWith(Server.SAYMALL_SSO_SERVER));
        // returnUrl is the goods page, and target is 77, the goodsno from that page's address.
        assertEquals(GOODS_PAGE, link.getQueryParameter("returnUrl"));
        assertEquals("77", link.getQueryParameter("target"));

        // the stand-in signs the member in on the mall and forwards to the goods page
        HttpURLConnection mallPage = (HttpURLConnection) new URL(link.toString()).openConnection();
        // Redirects are turned off so the 302 and its headers can be read instead of being
        // followed.
        mallPage.setInstanceFollowRedirects(false);
        assertEquals(302, mallPage.getResponseCode());
        assertEquals(GOODS_PAGE, mallPage.getHeaderField("Location"));
        assertTrue(mallPage.getHeaderField("Set-Cookie"), mallPage.getHeaderField("Set-Cookie").startsWith("JSESSIONID="));
    }

    /**
     * Returns the first group whose group view holds the title, or -1 when the list has no adapter
     * or no group matches.
     */
    private static int groupOf(ExpandableListView list, String title) {
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (holds(list.getExpandableListAdapter().getGroupView(i, false, null, list), title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike the helper in BbsTestSupport, visibility is not checked here, and a TextView matches
     * by contentEquals on its text.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The board list that has a group of the title, with the group's position in group[0]. */
    private static ExpandableListView boardList(View view, String title, int[] group) {
        // group[0] is overwritten by every expandable list visited, with -1 when it has no match,
        // so its value counts only when a list is returned.
        if (view instanceof ExpandableListView && (group[0] = groupOf((ExpandableListView) view, title)) >= 0) {
            return (ExpandableListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExpandableListView found = boardList(((ViewGroup) view).getChildAt(i), title, group);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
