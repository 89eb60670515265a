package com.zalvivo.renewal.setting;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.coroutine.DropMemberHelper;
import com.zalvivo.renewal.data.dao.AnnounceDao;
import com.zalvivo.renewal.data.dao.CustomerCommentListDao;
import com.zalvivo.renewal.data.dao.QnaDao;
import com.zalvivo.renewal.data.db.HelpProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.help.Qna;
import com.zalvivo.renewal.data.json.help.QnaList;
import com.zalvivo.stubserver.SettingEndpoints;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

/** The settings jobs against the server stand-in: profile, announcements, enquiries, leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MyPageProvider.class, "com.saybebe.mypage");
        Robolectric.setupContentProvider(HelpProvider.class, "com.saybebe.help");
    }

    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void savedProfileIsReadBack() {
        Store.Member member = login("profile1");
        SettingProfileActivity screen = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText nickname = screen.findViewById(R.id.etxt_nickname);
        await(() -> "nickprofile1".equals(nickname.getText().toString()));

        nickname.setText("newnick");
        ((EditText) screen.findViewById(R.id.etxt_introduce)).setText("hello all");
        screen.findViewById(R.id.btn_save).performClick();
        confirm();
        await(() -> "newnick".equals(member.nickname));
        assertEquals("hello all", member.greeting);

        SettingProfileActivity again = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
        EditText reloaded = again.findViewById(R.id.etxt_nickname);
        await(() -> "newnick".equals(reloaded.getText().toString()));
    }

    @Test
    public void announcementsAreListedNewestFirst() {
        login("announce1");
        SettingEndpoints.Data data = SettingEndpoints.data(StubServer.store());
        data.announces.clear();
        data.announces.add(announce("1", "first news"));
        data.announces.add(announce("2", "second news"));

        AnnounceListActivity screen = Robolectric.buildActivity(AnnounceListActivity.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getCount() == 2);
        Cursor first = (Cursor) list.getAdapter().getItem(0);
        assertEquals("second news", new AnnounceDao(screen).buildObject(first).title);
    }

    private static Map<String, String> announce(String id, String title) {
        Map<String, String> announce = new HashMap<>();
        announce.put("id", id);
        announce.put("title", title);
        announce.put("text", "<p>" + title + "</p>");
        announce.put("time", Store.now());
        return announce;
    }

    @Test
    public void sentCommentIsListed() {
        Store.Member member = login("comment1");
        Qna qna = new Qna(2, "app");
        qna.title = "app question";
        qna.text = "how do I share?";
        new QnaDao(RuntimeEnvironment.getApplication()).insert(qna);
        JsonObject sent = SettingEndpoints.data(StubServer.store()).enquiries.get(member.mNum).get(0);
        assertEquals("app question", sent.get("Subject").getAsString());
        assertEquals("2", sent.get("Kind").getAsString());

        QnaList listed = new CustomerCommentListDao(RuntimeEnvironment.getApplication()).getCustomerCommentList("1", "10");
        assertEquals("how do I share?", listed.qnas.get(0).text);
    }

    @Test
    public void leavingNeedsTheRightPassword() {
        Store.Member member = login("drop1");
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<resultInfo> answer = new AtomicReference<>();

        new DropMemberHelper(EmptyCoroutineContext.INSTANCE, context, "wrong-pass1", false, answer::set).launchDropMember();
        await(() -> answer.get() != null);
        assertTrue(answer.get().errCode.endsWith("_0003"));
        assertEquals("drop1", member.id);

        answer.set(null);
        new DropMemberHelper(EmptyCoroutineContext.INSTANCE, context, "pass1234!", false, answer::set).launchDropMember();
        await(() -> answer.get() != null);
        assertTrue(answer.get().errCode.endsWith("_0000"));
        assertNull(StubServer.store().memberById("drop1"));
    }
}
