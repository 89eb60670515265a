/*
 * Covers sonography sharing between two members: one member asks to share another's sonography,
 * and the owner accepts in share management. The app's session comes from signIn, which replaces
 * every account of the app's type with the given member and binds a stub-server session to it. A
 * test can therefore switch between members mid-way. Requests are read back from the stub server's
 * store by requester, and paging is checked by seeding requests straight into that store.
 */
package com.zalvivo.renewal.sonography;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import org.robolectric.RuntimeEnvironment;

import com.zalvivo.R;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share job: ask another member for their sonography, and that member accepts in share management. */
@RunWith(RobolectricTestRunner.class)
public class SonographyShareTest {

    /** Signs the app in as an existing member, as the only account. */
    private static void signIn(Store.Member member) {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager manager = AccountManager.get(context);
        // Removes all accounts of the type, so the member added next is the only one the app can
        // pick.
        for (Account account : manager.getAccountsByType(SaybebeAccountManager.ACCOUNT_TYPE)) {
            manager.removeAccountExplicitly(account);
        }
        Account account = new Account(member.id, SaybebeAccountManager.ACCOUNT_TYPE);
        manager.addAccountExplicitly(account, member.password, null);
        // The session id is stored as a full "JSESSIONID=" cookie value, taken from a session the
        // store opens for this member.
        SaybebeAccountManager.setJSessionId(context, account, "JSESSIONID=" + StubServer.store().openSession(member).jsessionId);
    }

    /** The stand-in keeps the requests of earlier tests: this asker's one, or null. */
    private static TimelineData.ShareRequest requestOf(Store.Member asker) {
        return StubServer.store().timeline.shareRequests.values().stream()
                .filter(r -> r.requester == asker.mNum).findFirst().orElse(null);
    }

    @Test
    public void requestedShareIsAcceptedInShareManagement() {
        Store.Member owner = login("mom" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(owner.mNum);
        Store.Member asker = login("dad" + System.nanoTime() % 100000);
        signIn(asker);

        RequestShareActivity request = Robolectric.buildActivity(RequestShareActivity.class).setup().get();
        ((EditText) request.findViewById(R.id.etxt_request)).setText(owner.id);
        request.findViewById(R.id.btn_request).performClick();
        await(() -> requestOf(asker) != null);
        // The store keeps the request addressed to the owner, in the "requesting" state until it
        // is accepted.
        assertEquals(owner.mNum, requestOf(asker).acceptor);
        assertEquals("requesting", requestOf(asker).state);

        // Switches the app to the owner, who must see and accept the request.
        signIn(owner);
        ShareManageActivity manage = Robolectric.buildActivity(ShareManageActivity.class).setup().get();
        ListView list = manage.findViewById(android.R.id.list);
        View[] row = new View[1];
        // Polls until the first row has its text view. The owner is new, so that row can only be
        // the asker's request.
        await(() -> (row[0] = list.getAdapter().getView(0, null, list)).findViewById(android.R.id.text1) != null);
        assertTrue(((TextView) row[0].findViewById(android.R.id.text1)).getText().toString().contains(asker.id));
        // The row's button1 accepts the request.
        row[0].findViewById(android.R.id.button1).performClick();
        await(() -> "accepted".equals(requestOf(asker).state));
        // Accepting adds the asker to the child's sharedWith set.
        assertTrue(child.sharedWith.contains(asker.mNum));
    }

    @Test
    public void shareManagementLoadsTheNextPageWithoutRepeatingRows() {
        Store.Member owner = login("many" + System.nanoTime() % 100000);
        Set<Long> asked = new HashSet<>();
        // Twelve requests is more than one page, so the list must load a later page.
        for (int i = 0; i < 12; i++) {
            TimelineData.ShareRequest request = new TimelineData.ShareRequest();
            request.id = StubServer.store().timeline.nextId();
            // Each requester gets a distinct id and a distinct mail address, both built from the
            // owner's id and the loop index.
            request.requester = StubServer.store().addMember(owner.id + "f" + i, "pass1234!", "friend" + i, i + owner.id + "@mail.example").mNum;
            request.acceptor = owner.mNum;
            // The put is done under the store's lock, since requests to the stub server can read
            // the map at the same time.
            synchronized (StubServer.store()) {
                StubServer.store().timeline.shareRequests.put(request.id, request);
            }
            // Row ids are expected to be the hash of the request id as a string. An id of 7
            // becomes "7".hashCode(), which is 55.
            asked.add((long) String.valueOf(request.id).hashCode());
        }
        signIn(owner);

        ShareManageActivity manage = Robolectric.buildActivity(ShareManageActivity.class).setup().get();
        ListView list = manage.findViewById(android.R.id.list);
        CursorAdapter rows = (CursorAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // while another page may come the last row is the loading row, and showing it asks for that page
        await(() -> {
            // Building the last view on each poll keeps asking for pages until the adapter count
            // equals the cursor count, that is, until no loading row is left.
            rows.getView(rows.getCount() - 1, null, list);
            return rows.getCursor() != null && rows.getCount() == rows.getCursor().getCount();
        });
        Set<Long> shown = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            shown.add(rows.getItemId(i));
        }
        // The count of 12 together with the equal id sets shows that every request appears exactly
        // once.
        assertEquals(12, rows.getCount());
        assertEquals(asked, shown);
    }

    @Test
    public void ownIdIsNotRequested() {
        Store.Member self = login("self" + System.nanoTime() % 100000);
        signIn(self);
        RequestShareActivity request = Robolectric.buildActivity(RequestShareActivity.class).setup().get();
        ((EditText) request.findViewById(R.id.etxt_request)).setText(self.id);
        request.findViewById(R.id.btn_request).performClick();
        // Requesting your own id shows the same-uid failure toast.
        await(() -> request.getString(R.string.request_failed_same_uid).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No request is stored for that member either.
        assertTrue(StubServer.store().timeline.shareRequests.values().stream().noneMatch(r -> r.requester == self.mNum));
    }
}
