package com.zalvivo.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zalvivo.DummyExternalLinkActivity;
import com.zalvivo.SaybebeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A saybebe:// link passes through the link activities and is kept for the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaybebeApplication.class)
public class DeepLinkTest {

    @Test
    public void announceLinkIsKeptAsNoticeAndStartsTheApp() {
        Uri uri = Uri.parse("saybebe:///bbs/announce");
        DummyExternalLinkActivity dummy = Robolectric.buildActivity(DummyExternalLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Intent relayed = shadowOf(dummy).getNextStartedActivity();
        assertEquals(ExternalLinkActivity.class.getName(), relayed.getComponent().getClassName());
        assertEquals(uri, relayed.getData());
        assertTrue(dummy.isFinishing());

        ExternalLinkActivity link = Robolectric.buildActivity(ExternalLinkActivity.class, relayed).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SaybebeApplication.bIsNotice);
        assertEquals(uri, SaybebeApplication.noticeUri);
    }
}
