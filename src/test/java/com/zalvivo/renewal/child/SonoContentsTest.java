/*
 * Tests the hospital content detail screen under Robolectric against the StubServer store.
 * Contents are added to the store, and the detail activity is opened from a Timeline extra that
 * holds only the content id. The tests check the loaded subject, title, view count and apply
 * state, both while applying is open and after its period has ended. The reply test writes a
 * reply, recommends a neighbour's reply, and reports it through a two-level context menu. It then
 * deletes the member's own reply after a confirmation dialog.
 */
package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.widget.ShoppingChanceRlpplyLayout;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A hospital's content ("today's diary" item): its detail loads by id and the member applies. */
@RunWith(RobolectricTestRunner.class)
public class SonoContentsTest {

    /**
     * The store's numeric id is set as the string DiaryContents.id, and the Timeline is passed as
     * Gson JSON under the timeline key.
     */
    private static SonoContentsDetailActivity open(TimelineData.Contents item) {
        // the sonography tab opens a content known only by its id (a link's contentsIdx)
        Timeline link = new Timeline();
        link.contents = new DiaryContents();
        link.contents.id = String.valueOf(item.id);
        return Robolectric.buildActivity(SonoContentsDetailActivity.class,
                new Intent().putExtra("timeline", SaybebeApplication.getGson().toJson(link))).setup().get();
    }

    /** Applying and replying need a verified member, as after the phone authentication. */
    private static Store.Member verifiedLogin(String id) {
        // login runs first so there is a stored result to read; its two verified flags are set and
        // it is written back under the same member id.
        Store.Member member = login(id);
        Context context = RuntimeEnvironment.getApplication();
        SaybebeAccountManager.LoginResult verified = SaybebeAccountManager.LoginResult.getLoginResult(context, member.id);
        verified.identityVerified = true;
        verified.mobileVerified = true;
        SaybebeAccountManager.LoginResult.storeLoginResult(context, member.id, verified);
        return member;
    }

    /** The reply row of the thread showing this text, or null. */
    private static ShoppingChanceRlpplyLayout row(SonoContentsDetailActivity detail, String text) {
        // Each child of the reply layout is cast to ShoppingChanceRlpplyLayout and matched on its
        // reply text; the first equal row is returned, and null means the thread does not show it
        // yet.
        ViewGroup list = detail.findViewById(R.id.ll_contents_detail_request_apply_ripple);
        for (int i = 0; i < list.getChildCount(); i++) {
            ShoppingChanceRlpplyLayout row = (ShoppingChanceRlpplyLayout) list.getChildAt(i);
            if (text.equals(row.cReply.text)) {
                return row;
            }
        }
        return null;
    }

    /** Long-presses the view and picks the item of the context menu (or its sub-menu) that shows. */
    private static void choose(View view, int itemId) {
        // A null view means the menu is already showing, as with a sub-menu opened by the previous
        // choice, so no long press is made.
        if (view != null) {
            assertTrue(view.performLongClick());
        }
        // The context menu shows as an AlertDialog, and the latest one is taken, so this must
        // follow the press or choice that opened it.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // The list position whose MenuItem has the wanted id is clicked; if no item
                // matches, the test fails naming the id.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    @Test
    public void contentsDetailLoadsAndTheMemberApplies() {
        Store.Member member = verifiedLogin("cont" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-04-01";
        // The period runs from before today to far ahead, so applying is open.
        TimelineData.Contents item = StubServer.store().timeline.addContents(child.cNum, "H001", "산모 요가 교실", "2026-01-01", "2099-12-31");

        SonoContentsDetailActivity detail = open(item);
        TextView subject = detail.findViewById(R.id.tv_subject);
        // The subject is awaited because the detail fills in after setup returns.
        await(() -> "산모 요가 교실".equals(subject.getText().toString()));
        assertEquals("서울여성병원", detail.getCustomTitleTextView().getText().toString());
        // A view count of 1 shows that this one opening was counted once.
        assertEquals(1, item.viewCount);
        TextView apply = detail.findViewById(R.id.tv_apply);
        assertEquals("신청하기", apply.getText().toString());

        detail.findViewById(R.id.btn_apply).performClick();
        // The member number is recorded among the applicants first; then the button text changes
        // and the button is disabled.
        await(() -> item.applicants.containsKey(member.mNum));
        await(() -> "신청완료".equals(apply.getText().toString()));
        assertFalse(detail.findViewById(R.id.btn_apply).isEnabled());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void endedContentsCannotBeApplied() {
        Store.Member member = login("ended" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        // Both dates lie in the past, so the period has ended; this member is logged in without
        // verification.
        TimelineData.Contents item = StubServer.store().timeline.addContents(child.cNum, "H002", "지난 이벤트", "2020-01-01", "2020-02-01");

        SonoContentsDetailActivity detail = open(item);
        TextView apply = detail.findViewById(R.id.tv_apply);
        await(() -> "신청 기간이 끝났습니다".equals(apply.getText().toString()));
        assertFalse(detail.findViewById(R.id.btn_apply).isEnabled());
    }

    @Test
    public void theMemberWritesRecommendsReportsAndDeletesReplies() {
        Store store = StubServer.store();
        Store.Member member = verifiedLogin("repl" + System.nanoTime() % 100000);
        // A second member owns the existing reply, so recommending and reporting act on someone
        // else's reply.
        Store.Member other = store.addMember("o" + member.id, "pass1234!", "neighbour", "o" + member.id + "@mail.example");
        TimelineData.Contents item = store.timeline.addContents(store.addChild(member.mNum).cNum, "H001", "수유 교실", "2026-01-01", "2099-12-31");
        TimelineData.Reply theirs = new TimelineData.Reply();
        // Locking the store keeps the id taken from nextId and the put together for any thread
        // holding the same lock.
        synchronized (store) {
            theirs.id = store.timeline.nextId();
            theirs.contentsId = String.valueOf(item.id);
            theirs.mNum = other.mNum;
            theirs.text = "저도 갈게요";
            store.timeline.replies.put(theirs.id, theirs);
        }

        SonoContentsDetailActivity detail = open(item);
        await(() -> row(detail, "저도 갈게요") != null);
        // The floating reply button is clicked before the input is filled and sent.
        detail.findViewById(R.id.img_contents_detail_flot_reppl).performClick();
        ((TextView) detail.findViewById(R.id.edit_repply_input)).setText("몇 시에 시작하나요?");
        detail.findViewById(R.id.btn_repply_send).performClick();
        await(() -> row(detail, "몇 시에 시작하나요?") != null);
        // The reply is read back by member number and text, to check it was filed under this
        // content's id.
        TimelineData.Reply mine = store.timeline.replies.values().stream()
                .filter(r -> r.mNum == member.mNum && "몇 시에 시작하나요?".equals(r.text)).findFirst().get();
        assertEquals(String.valueOf(item.id), mine.contentsId);
        // The count is 2: the neighbour's reply and the new one.
        assertEquals("2", ((TextView) detail.findViewById(R.id.txt_contents_detail_repply_count)).getText().toString());

        // a tap on the neighbour's like count recommends it; the thread reloads with the count and flag
        row(detail, "저도 갈게요").findViewById(R.id.txt_shopping_repply_like_count).performClick();
        await(() -> row(detail, "저도 갈게요") != null && row(detail, "저도 갈게요").cReply.isRecommend);
        assertTrue(theirs.recommenders.contains(member.mNum));
        assertEquals("1", ((TextView) row(detail, "저도 갈게요").findViewById(R.id.txt_shopping_repply_like_count)).getText().toString());

        // Reporting opens a sub-menu of report types, and the next call picks from it without a
        // long press.
        choose(row(detail, "저도 갈게요"), R.id.menu_reply_alert);
        choose(null, R.id.menu_reply_alerttype_2);
        await(() -> theirs.reporters.contains(member.mNum));

        choose(row(detail, "몇 시에 시작하나요?"), R.id.menu_reply_delete);
        String confirm = detail.getString(R.string.delete_confirm);
        // The dialog is matched on its message so the wait ends only when the delete confirmation
        // is the latest dialog.
        await(() -> confirm.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> row(detail, "몇 시에 시작하나요?") == null);
        assertFalse(store.timeline.replies.containsKey(mine.id));
        // The count falls back to 1, the neighbour's reply.
        assertEquals("1", ((TextView) detail.findViewById(R.id.txt_contents_detail_repply_count)).getText().toString());
    }
}
