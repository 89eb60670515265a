/*
 * Exercises the community boards against the test server's store: writing posts on the write
 * screen (with and without pictures), finding them by board search, opening the detail screen, and
 * replying. Other tests each pin one behavior: a body ending in a link in parentheses, an
 * unreadable date, copying a mention whose nickname holds a dollar sign, and the reply rules
 * enforced through CReplyDao. Further tests cover category round-trips in PostCategoryDao, the
 * write-category content URI, the community tab, and the interest grid's recycled cells. setUp
 * starts the server for each test, and most tests log a member in. postOf reads back what the
 * server stored, and tearDown clears screens the app holds in statics.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.event.EventTestSupport;
import com.zalvivo.renewal.bbs.post.NewPostInterestActivity;
import com.zalvivo.renewal.bbs.post.NewPostWriteActivity;
import com.zalvivo.renewal.bbs.post.PostDetailActivity;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.dao.PostCategoryDao;
import com.zalvivo.renewal.data.db.BBSProvider;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.post.Category;
import com.zalvivo.renewal.widget.FramedImageView;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Boards and posts: the community tab, writing a post, finding and opening it, and replies. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        // the community tab's opened board stays in the app's statics; a later test's community tab starts on the board list
        EventTestSupport.forgetScreens();
    }

    /**
     * Scans every post under the store's lock and returns the first one by this author, or null
     * while none is stored yet. The write tests await a non-null result because saving is
     * asynchronous, and each test's member writes at most one post, so the first match is the
     * right one.
     */
    private BbsData.Post postOf(Store.Member member) {
        synchronized (store) {
            for (BbsData.Post post : store.bbs.posts.values()) {
                if (post.authorNum == member.mNum) {
                    return post;
                }
            }
        }
        return null;
    }

    @Test
    public void writtenPostIsListedAndOpensWithItsReplies() {
        Store.Member member = BbsTestSupport.login("bbswriter1");

        // write: the board spinner is filled from the server's write categories
        Intent write = new Intent(RuntimeEnvironment.getApplication(), NewPostWriteActivity.class).putExtra("board", "free");
        NewPostWriteActivity writer = Robolectric.buildActivity(NewPostWriteActivity.class, write).setup().get();
        Spinner boards = writer.findViewById(R.id.board);
        // The spinner fills only after the server's write categories load, so the test waits until
        // "free" is the selected board before it fills in or saves anything.
        await(() -> boards.getSelectedItem() != null && "free".equals(((Board) boards.getSelectedItem()).name));
        ((EditText) writer.findViewById(R.id.etxt_subject)).setText("first outing");
        ((EditText) writer.findViewById(R.id.etxt_text)).setText("we went to the park today");
        writer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // The save is asynchronous. Waiting on the store, rather than on the screen, shows that
        // the server received the post.
        await(() -> postOf(member) != null);
        BbsData.Post post = postOf(member);
        assertEquals("free", post.board);
        assertEquals("first outing", post.subject);
        assertEquals("we went to the park today", post.text);

        // list: a search in the board finds it
        Bundle appData = new Bundle();
        // setBoard("free") limits the search to the board the post went to. "outing" appears only
        // in the subject, not the text, so the subject is what matches.
        appData.putBundle("query", new PostCursorAdapter.Query().setBoard("free").getBundle());
        Intent search = new Intent(RuntimeEnvironment.getApplication(), PostSearchActivity.class)
                .putExtra(SearchManager.APP_DATA, appData).putExtra(SearchManager.QUERY, "outing");
        Activity list = Robolectric.buildActivity(PostSearchActivity.class, search).setup().get();
        await(() -> BbsTestSupport.shows(list.getWindow().getDecorView(), "first outing"));

        // detail and a reply
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("post", "{\"id\":\"" + post.id + "\"}");
        // The detail screen receives the post as JSON holding only its id, so the body it shows
        // must have been fetched; the await on txt_body shows that it was.
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        TextView body = activity.findViewById(R.id.txt_body);
        await(() -> "we went to the park today".contentEquals(body.getText()));
        ((EditText) activity.findViewById(R.id.edit_post_reply_input)).setText("looks fun");
        activity.findViewById(R.id.btn_post_reply_send).performClick();
        // Waits first for the server's reply list and then for the screen, so a failure shows
        // whether the send or the refresh went wrong.
        await(() -> post.replies.size() == 1);
        assertEquals("looks fun", post.replies.get(0).text);
        await(() -> BbsTestSupport.shows(activity.getWindow().getDecorView(), "looks fun"));
        // The server counted a visit when the detail screen loaded.
        assertTrue(post.visitcnt > 0);
    }

    @Test
    public void postEndingWithALinkInParenthesesOpens() {
        Store.Member member = BbsTestSupport.login("bbslink1");
        BbsData.Post post;
        synchronized (store) {
            post = store.bbs.addPost(member.mNum, "free");
            post.subject = "our walk";
            // The closing parenthesis of the link is the last character of the text. The detail
            // screen must still open and show the whole text, parenthesis included.
            post.text = "photos on my blog (https://blog.example.com/walk)";
        }
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("post", "{\"id\":\"" + post.id + "\"}");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        TextView body = activity.findViewById(R.id.txt_body);
        await(() -> body.getText().toString().startsWith("photos on my blog (https://blog.example.com/walk)"));
    }

    @Test
    public void postWithAnUnreadableDateOpensWithoutADate() {
        Store.Member member = BbsTestSupport.login("bbsdate1");
        BbsData.Post post;
        synchronized (store) {
            post = store.bbs.addPost(member.mNum, "free");
            post.text = "a date the app cannot read";
            // A date string the app cannot parse. The body still has to load, and the date view
            // has to stay empty.
            post.created = "unknown";
        }
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("post", "{\"id\":\"" + post.id + "\"}");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        TextView body = activity.findViewById(R.id.txt_body);
        await(() -> body.getText().toString().startsWith("a date the app cannot read"));
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_date)).getText().toString());
    }

    @Test
    public void replyBoxWithAMentionedNicknameHoldingADollarSignCopies() {
        BbsTestSupport.login("bbscopier1");
        // The nickname contains a dollar sign, and it has to reach the clipboard unchanged.
        Store.Member other = store.addMember("bbscopied1", "pass1234!", "Mom$aver", "c@mail.example");
        BbsData.Post post;
        synchronized (store) {
            post = store.bbs.addPost(other.mNum, "free");
            post.subject = "nap times";
            post.text = "how many naps a day?";
            store.bbs.addReply(post, other.mNum).text = "two naps";
        }
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("post", "{\"id\":\"" + post.id + "\"}");
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        await(() -> BbsTestSupport.shows(activity.getWindow().getDecorView(), "two naps"));
        // tapping the reply mentions its author in the reply box
        ((ViewGroup) activity.findViewById(R.id.ll_post_reply_base)).getChildAt(0).performClick();
        // Tapping the first reply row puts its author's mention into the reply box. Selecting all
        // and copying then puts the box's entire text on the clipboard.
        EditText input = activity.findViewById(R.id.edit_post_reply_input);
        input.selectAll();
        input.onTextContextMenuItem(android.R.id.copy);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Exact match, trailing space included: the mention is the nickname followed by one space.
        assertEquals("Mom$aver ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void postWithTwoPicturesKeepsBoth() throws Exception {
        Store.Member member = BbsTestSupport.login("bbsphotos1");
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post" + i + ".png");
            // Two PNGs of different widths (40 and 60 pixels), so the two uploads are distinct
            // files.
            ImageIO.write(new BufferedImage(40 + i * 20, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
            picked.add(Uri.fromFile(picture).toString());
        }
        Intent write = new Intent(RuntimeEnvironment.getApplication(), NewPostWriteActivity.class).putExtra("board", "free");
        NewPostWriteActivity writer = Robolectric.buildActivity(NewPostWriteActivity.class, write).setup().get();
        Spinner boards = writer.findViewById(R.id.board);
        await(() -> boards.getSelectedItem() != null && "free".equals(((Board) boards.getSelectedItem()).name));
        writer.onContextItemSelected(new RoboMenuItem(R.id.menu_photo_album));
        ShadowActivity.IntentForResult picker = shadowOf(writer).getNextStartedActivityForResult();
        // Returns both URIs in one picker result, so the write screen takes the two pictures in a
        // single pick.
        shadowOf(writer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image_list", picked));
        ((EditText) writer.findViewById(R.id.etxt_subject)).setText("two photos");
        ((EditText) writer.findViewById(R.id.etxt_text)).setText("the park and the pond");
        writer.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        await(() -> postOf(member) != null);

        BbsData.Post post = postOf(member);
        // Both pictures were uploaded, and the post keeps two names, each of which the store
        // resolves to a file.
        assertEquals(2, post.images.size());
        assertNotNull(store.file(post.images.get(0)));
        assertNotNull(store.file(post.images.get(1)));
    }

    @Test
    public void onlyAuthorsDeleteRepliesAndNobodyRecommendsOwnReply() {
        Store.Member me = BbsTestSupport.login("bbsreplier1");
        Store.Member other = store.addMember("bbsother1", "pass1234!", "other", "o@mail.example");
        BbsData.Post post;
        BbsData.Reply theirs;
        synchronized (store) {
            post = store.bbs.addPost(other.mNum, "free");
            theirs = store.bbs.addReply(post, other.mNum);
            theirs.text = "hello";
        }
        // Calls the DAO directly as the logged-in member, with no screen involved. The post's id
        // travels as a string on a CEvent.
        CReplyDao dao = new CReplyDao(RuntimeEnvironment.getApplication());
        CEvent target = new CEvent();
        target.id = String.valueOf(post.id);

        // Deleting another member's reply is refused with the server's message (only your own
        // replies can be deleted), and the reply stays.
        CBeforeReplyList refused = dao.deletePostRepply(target.id, String.valueOf(theirs.id), "post");
        assertEquals("본인의 댓글만 삭제할 수 있습니다.", refused.errMsg);
        assertEquals(1, post.replies.size());

        CReply reply = new CReply();
        reply.id = String.valueOf(theirs.id);
        // Recommending someone else's reply returns no error and adds exactly one recommender.
        assertNull(dao.RecommendCEventShoppingRepply(reply, target.id).errMsg);
        assertEquals(1, theirs.recommendedBy.size());

        // Writing a reply returns the post's replies. The new one is taken from index 1, after the
        // other member's reply at index 0.
        CBeforeReplyList mine = dao.writeCEventReply(target, "post", "me too", null, false);
        assertNull(mine.errMsg);
        CReply own = mine.replies.get(1);
        // Recommending your own reply is refused with the server's message saying so.
        assertEquals("본인의 댓글은 추천할 수 없습니다.", dao.RecommendCEventShoppingRepply(own, target.id).errMsg);
        // The author may delete the reply, which leaves only the other member's reply on the post.
        assertNull(dao.deletePostRepply(target.id, own.id, "post").errMsg);
        assertEquals(1, post.replies.size());
    }

    @Test
    public void categoryReadBackKeepsItsBarcodeCheck() {
        Category category = new Category();
        category.id = "shopping";
        category.type = Category.Type.STATIC;
        category.checkBarcode = true;
        PostCategoryDao dao = new PostCategoryDao(RuntimeEnvironment.getApplication());
        // Round-trips a category through the DAO's cursor form; checkBarcode has to survive both
        // directions.
        Cursor cursor = dao.buildCursor(Collections.singletonList(category));
        // The cursor built from a one-item list has a single row, and moveToFirst positions on it
        // before buildObject reads it.
        cursor.moveToFirst();
        assertTrue(dao.buildObject(cursor).checkBarcode);
    }

    @Test
    public void writeCategoryUriListsTheWritableBoards() {
        BbsTestSupport.login("bbswritecat1");
        // The categoryType parameter asks the provider for the community write categories. The
        // answer is a cursor whose boards column holds text containing the free board's name in
        // quotes.
        Uri uri = BBSProvider.BBS_WRITE_CATEGORY_URI.buildUpon().appendQueryParameter("categoryType", "community").build();
        // Try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertTrue(cursor.getString(cursor.getColumnIndex("boards")).contains("\"free\""));
        }
    }

    @Test
    public void communityTabListsBoardsAndABoardItsPosts() {
        Store.Member member = BbsTestSupport.login("bbstab1");
        synchronized (store) {
            store.bbs.addPost(member.mNum, "free").subject = "stroller tips";
        }
        SaybebeMainActivity main = Robolectric.buildActivity(SaybebeMainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        View[] row = new View[1];
        // Tab index 2 is the community tab. Its board row is found by the free board's Korean
        // title.
        await(() -> (row[0] = BbsTestSupport.rowWith(main.getWindow().getDecorView(), "자유게시판")) != null);
        // The row's parent is the board list. performItemClick with the row's real position and id
        // follows the same path as a tap.
        ListView boards = (ListView) row[0].getParent();
        int position = boards.getPositionForView(row[0]);
        boards.performItemClick(row[0], position, boards.getItemIdAtPosition(position));
        // The posts of the clicked board load asynchronously, and the seeded subject shows they
        // arrived.
        await(() -> BbsTestSupport.shows(main.getWindow().getDecorView(), "stroller tips"));
    }

    @Test
    public void interestCellOfAMemberWithoutPhotoDropsTheEarlierPicture() throws Exception {
        Store.Member member = BbsTestSupport.login("bbsinterest1");
        Store.Member fan = store.addMember("bbsfan1", "pass1234!", "fan", "f@mail.example");
        fan.mlevel = 5;
        BbsData.Post post;
        synchronized (store) {
            post = store.bbs.addPost(member.mNum, "free");
            // The fan, whose member record has no photo set here, is the only member interested in
            // the post, so the grid ends with one data cell.
            post.interested.add(fan.mNum);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewPostInterestActivity.class)
                .putExtra("post", "{\"id\":\"" + post.id + "\",\"author\":{\"uid\":\"bbsinterest1\"}}");
        // The post JSON carries the author's uid alongside the id.
        NewPostInterestActivity activity = Robolectric.buildActivity(NewPostInterestActivity.class, open).setup().get();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grid_post_interest_view)).getRefreshableView();
        // the data row, not the pending row shown while the list still loads
        await(() -> grid.getAdapter().getCount() == 1 && grid.getAdapter().getItemViewType(0) != Adapter.IGNORE_ITEM_VIEW_TYPE);

        // the grid recycles a cell that still shows an earlier user's picture
        View cell = grid.getAdapter().getView(0, null, grid);
        // getView is called twice: once to create a cell, then again with that cell as convertView
        // after a marker drawable has been put in, the way a grid reuses a cell.
        FramedImageView photo = cell.findViewById(R.id.img_user_photo);
        ColorDrawable earlier = new ColorDrawable();
        photo.setImageDrawable(earlier);
        grid.getAdapter().getView(0, cell, grid);
        // Reads FramedImageView's private mDrawable field by reflection. It must be set and must
        // not be the marker, which shows that rebinding the cell replaced the earlier picture.
        Field shown = FramedImageView.class.getDeclaredField("mDrawable");
        shown.setAccessible(true);
        assertNotNull(shown.get(photo));
        assertNotSame(earlier, shown.get(photo));
    }
}
