/*
 * Robolectric tests of the board's profile flow, run against the Store returned by
 * ServerForTests.start(). The first test adds an author with a greeting and a post, then walks
 * from post detail to profile to follower list. Robolectric only records the intent each screen
 * starts, so the test builds every next activity from that recorded intent. The second test opens
 * a profile directly by uid. It adds a block in the store after the follow button is offered, so
 * the follow click fails and leaves no follow behind.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.bbs.post.UserListActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A post's author opens their profile; following them lists the member among their followers.
 * A follow the server refuses shows the network error.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * Assigned in setUp before each test; every seeding and later check goes through this Store.
     */
    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @Test
    public void authorsProfileIsFollowedAndListsTheFollower() {
        // The returned member is the signed-in user; its mNum, id and nickname are checked at the
        // end.
        Store.Member me = BbsTestSupport.login("bbsfan1");
        Store.Member author = store.addMember("bbsauthor1", "pass1234!", "twinsmom", "a@mail.example");
        author.greeting = "mother of twins";
        BbsData.Post post;
        // The new post's text is set while holding the store's lock, like the other store changes
        // in these tests.
        synchronized (store) {
            post = store.bbs.addPost(author.mNum, "free");
            post.text = "twins sleep schedule";
        }

        // The extra carries only the post id as JSON, so the screen has to load the body itself;
        // the next line waits until that text appears.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("post", "{\"id\":\"" + post.id + "\"}");
        PostDetailActivity postScreen = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        await(() -> "twins sleep schedule".contentEquals(((TextView) postScreen.findViewById(R.id.txt_body)).getText()));
        // Tapping the author's name should start the profile screen, which the next two lines
        // check by class name.
        postScreen.findViewById(R.id.txt_name).performClick();
        Intent next = shadowOf(postScreen).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());

        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        await(() -> BbsTestSupport.shows(profile.getWindow().getDecorView(), "mother of twins"));
        // The click waits until the button is both shown and enabled, which happens once the
        // profile has loaded.
        await(() -> profile.findViewById(R.id.follow).isShown() && profile.findViewById(R.id.follow).isEnabled());
        profile.findViewById(R.id.follow).performClick();
        // The follow is checked in the store first, then on screen: a follower count of "1" and
        // the unfollow button in place of follow.
        await(() -> store.bbs.followsOf(me.mNum).contains(author.mNum));
        await(() -> "1".contentEquals(((TextView) profile.findViewById(R.id.num_follower)).getText())
                && profile.findViewById(R.id.unfollow).isShown());

        profile.findViewById(R.id.btn_follower_list).performClick();
        Intent list = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
        Activity followers = Robolectric.buildActivity(UserListActivity.class, list).setup().get();
        // The list loads asynchronously, so the test waits for the member id; the nickname is
        // asserted after that without waiting.
        await(() -> BbsTestSupport.shows(followers.getWindow().getDecorView(), me.id));
        assertTrue(BbsTestSupport.shows(followers.getWindow().getDecorView(), me.nickname));
    }

    @Test
    public void followTheServerRefusesShowsTheNetworkError() {
        Store.Member me = BbsTestSupport.login("bbsblocker1");
        Store.Member other = store.addMember("bbsblocked1", "pass1234!", "noisy", "n@mail.example");
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("uid", other.id)).setup().get();
        await(() -> profile.findViewById(R.id.follow).isShown() && profile.findViewById(R.id.follow).isEnabled());

        // blocked meanwhile (from another device): the server refuses the follow
        synchronized (store) {
            // The block is added only after the follow button was offered, so the refusal comes at
            // click time and not when the profile opens.
            store.bbs.blocksOf(me.mNum).add(other.mNum);
        }
        profile.findViewById(R.id.follow).performClick();
        await(() -> profile.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast, the store still has no follow from this member.
        assertFalse(store.bbs.followsOf(me.mNum).contains(other.mNum));
    }
}
