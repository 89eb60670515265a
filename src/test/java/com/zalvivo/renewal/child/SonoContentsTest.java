package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.stubserver.Store;
import com.zalvivo.stubserver.StubServer;
import com.zalvivo.stubserver.TimelineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hospital's content ("today's diary" item): its detail loads by id and the member applies. */
@RunWith(RobolectricTestRunner.class)
public class SonoContentsTest {

    private static SonoContentsDetailActivity open(TimelineData.Contents item) {
        // the sonography tab opens a content known only by its id (a link's contentsIdx)
        Timeline link = new Timeline();
        link.contents = new DiaryContents();
        link.contents.id = String.valueOf(item.id);
        return Robolectric.buildActivity(SonoContentsDetailActivity.class,
                new Intent().putExtra("timeline", SaybebeApplication.getGson().toJson(link))).setup().get();
    }

    @Test
    public void contentsDetailLoadsAndTheMemberApplies() {
        Store.Member member = login("cont" + System.nanoTime() % 100000);
        // applying needs a verified member, as after the phone authentication
        Context context = RuntimeEnvironment.getApplication();
        SaybebeAccountManager.LoginResult verified = SaybebeAccountManager.LoginResult.getLoginResult(context, member.id);
        verified.identityVerified = true;
        verified.mobileVerified = true;
        SaybebeAccountManager.LoginResult.storeLoginResult(context, member.id, verified);
        Store.Child child = StubServer.store().addChild(member.mNum);
        child.babyDue = "2027-04-01";
        TimelineData.Contents item = StubServer.store().timeline.addContents(child.cNum, "H001", "산모 요가 교실", "2026-01-01", "2099-12-31");

        SonoContentsDetailActivity detail = open(item);
        TextView subject = detail.findViewById(R.id.tv_subject);
        await(() -> "산모 요가 교실".equals(subject.getText().toString()));
        assertEquals("서울여성병원", detail.getCustomTitleTextView().getText().toString());
        assertEquals(1, item.viewCount);
        TextView apply = detail.findViewById(R.id.tv_apply);
        assertEquals("신청하기", apply.getText().toString());

        detail.findViewById(R.id.btn_apply).performClick();
        await(() -> item.applicants.containsKey(member.mNum));
        await(() -> "신청완료".equals(apply.getText().toString()));
        assertFalse(detail.findViewById(R.id.btn_apply).isEnabled());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void endedContentsCannotBeApplied() {
        Store.Member member = login("ended" + System.nanoTime() % 100000);
        Store.Child child = StubServer.store().addChild(member.mNum);
        TimelineData.Contents item = StubServer.store().timeline.addContents(child.cNum, "H002", "지난 이벤트", "2020-01-01", "2020-02-01");

        SonoContentsDetailActivity detail = open(item);
        TextView apply = detail.findViewById(R.id.tv_apply);
        await(() -> "신청 기간이 끝났습니다".equals(apply.getText().toString()));
        assertFalse(detail.findViewById(R.id.btn_apply).isEnabled());
    }
}
