package com.zalvivo.renewal.child;

import static com.zalvivo.renewal.setting.SettingsTestSupport.await;
import static com.zalvivo.renewal.setting.SettingsTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.setting.StudioAgree;
import com.zalvivo.stubserver.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The studio free shot: a studio asked for the member's agreement, and the member agrees. */
@RunWith(RobolectricTestRunner.class)
public class StudioFreeShotTest {

    @After
    public void tearDown() {
        SaybebeApplication.mStudioAgree = null;
    }

    @Test
    public void memberAgreesToTheStudio() {
        Store.Member member = login("studio" + System.nanoTime() % 100000);
        member.studioId = "S01";
        member.studioName = "햇살스튜디오";
        // what the main screen keeps from the studio check
        SaybebeApplication.mStudioAgree = SaybebeApplication.getGson().fromJson("{\"studio_info_id\":\"S01\","
                + "\"is_need_studio_agree\":\"Y\",\"m_num\":\"" + member.mNum + "\",\"studioName\":\"햇살스튜디오\","
                + "\"targetUrl\":\"https://forward.service.example/studio/info\"}", StudioAgree.class);

        ChildStudioFreeShotActivity screen = Robolectric.buildActivity(ChildStudioFreeShotActivity.class,
                new Intent().putExtra("from", "SaybebeMainActivity")).setup().get();
        assertEquals("햇살스튜디오", screen.getCustomTitleTextView().getText().toString());
        screen.findViewById(R.id.btn_apply_video).performClick();
        await(screen::isFinishing);
        assertEquals("Y", member.studioAgree);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
