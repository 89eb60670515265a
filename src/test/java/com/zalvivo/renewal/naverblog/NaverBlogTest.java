/*
 * Exercises the Naver blog request tasks against the test server. Before each test the server
 * starts and a bare FragmentActivity is built for the SDK and the tasks. naverLogin runs the SDK
 * login with the Naver id chosen through a system property and returns the access token.
 * categories and write each run one task and block until its listener has answered once, then
 * return that answer. The first test lists categories, writes into the only one and checks the
 * post the server keeps. The second uses an empty token and checks that error "024" reaches both
 * listeners and that no blog is created.
 */
package com.zalvivo.renewal.naverblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.zalvivo.stubserver.NaverEndpoints;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The member's Naver blog: its categories are listed, and a post written into one is kept there. */
@RunWith(RobolectricTestRunner.class)
public class NaverBlogTest {

    /**
     * Rebuilt before each test. The SDK and both tasks are given this activity.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        ServerForTests.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Logs in through the Naver login stand-in and answers its access token. */
    private String naverLogin(String naverId) {
        // The property is set only for the length of the login and cleared in finally, even when
        // the wait fails, so later tests don't inherit the id.
        System.setProperty("stub.naver.id", naverId);
        try {
            // init must run before authenticate.
            NaverIdLoginSDK.INSTANCE.init(activity);
            // A one-element array lets the anonymous callback set a flag that the waiting lambda
            // reads, since captured locals must stay effectively final.
            boolean[] done = new boolean[1];
            NaverIdLoginSDK.INSTANCE.authenticate(activity, new OAuthLoginCallback() {
                public void onSuccess() { done[0] = true; }
                // Failure and error leave the flag false, so the 5000 ms wait runs out and the
                // assertion fails.
                public void onFailure(int httpStatus, String message) { }
                public void onError(int errorCode, String message) { }
            });
            assertTrue(AppHost.waitFor(5000, () -> done[0]));
            // The token is read from the SDK once authenticate has reported success.
            return NaverIdLoginSDK.INSTANCE.getAccessToken();
        } finally {
            System.clearProperty("stub.naver.id");
        }
    }

    private List<NaverBlogCategory> categories(String token, String id) {
        // Collects the listener's single argument. The first, and expected only, entry is
        // returned.
        List<List<NaverBlogCategory>> answer = new ArrayList<>();
        new RequestGetBlogCategoryTask(activity, token, id, answer::add).execute();
        assertTrue(AppHost.waitFor(10000, () -> !answer.isEmpty()));
        return answer.get(0);
    }

    /** The listener's answer: success, message, error code, post url. */
    private Object[] write(String token, String title, String contents, String categoryNo) {
        // Each answer is packed as {ok, message, errorCode, postUrl}, the indices 0 to 3 that the
        // tests read.
        List<Object[]> answer = new ArrayList<>();
        new RequestWriteBlogContentTask(activity, token, title, contents, categoryNo,
                (ok, message, errorCode, postUrl) -> answer.add(new Object[]{ok, message, errorCode, postUrl})).execute();
        assertTrue(AppHost.waitFor(10000, () -> !answer.isEmpty()));
        return answer.get(0);
    }

    @Test
    public void postWrittenIntoAListedCategoryIsKeptOnTheMembersBlog() {
        // A numeric suffix of up to five digits gives each run a fresh blog id, so posts from
        // other runs are not counted.
        String blogId = "momblog" + System.nanoTime() % 100000;
        String token = naverLogin(blogId);

        // The category request takes the id with "@naver.com" appended, while the server's blogs
        // are keyed by the bare id.
        List<NaverBlogCategory> categories = categories(token, blogId + "@naver.com");
        assertEquals(1, categories.size());
        // An empty errorCode marks a category that came back without an error.
        assertEquals("", categories.get(0).errorCode);

        // A title in Korean and contents with markup and a bare ampersand check that the text is
        // stored exactly as sent.
        Object[] result = write(token, "12주 초음파", "<p>손가락이 보였어요 & 발가락도</p>", categories.get(0).categoryNo);
        assertEquals(Boolean.TRUE, result[0]);

        // The server's blog data is keyed by the bare blog id used for the login.
        NaverEndpoints.Blog blog = NaverEndpoints.data(StubServer.store()).blogs.get(blogId);
        assertEquals(1, blog.posts.size());
        NaverEndpoints.Post post = blog.posts.get(0);
        assertEquals("12주 초음파", post.title);
        assertEquals("<p>손가락이 보였어요 & 발가락도</p>", post.contents);
        assertEquals(categories.get(0).categoryNo, post.categoryNo);
        // The listener's fourth value is the url the server gave the stored post.
        assertEquals(post.postUrl, result[3]);
    }

    @Test
    public void withoutNaverLoginTheServersRefusalIsReportedAndNothingIsPosted() {
        // An empty token stands for no Naver login.
        List<NaverBlogCategory> categories = categories("", "someone");
        assertEquals(1, categories.size());
        // The refusal comes back as a single category entry that carries error code "024" in place
        // of data.
        assertEquals("024", categories.get(0).errorCode);

        Object[] result = write("", "title", "contents", "1");
        assertEquals(Boolean.FALSE, result[0]);
        assertEquals("024", result[2]);
        // The listener also gets a non-empty message to show.
        assertFalse(((String) result[1]).isEmpty());
        // Nothing was created for "someone" on the server.
        assertNull(NaverEndpoints.data(StubServer.store()).blogs.get("someone"));
    }
}
