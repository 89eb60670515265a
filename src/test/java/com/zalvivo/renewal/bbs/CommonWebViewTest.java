package com.zalvivo.renewal.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.event.EventTestSupport;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A community board that is a page of another site (embed=true) opens in the app's own web view. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // a board an earlier test opened would be shown again instead of the board list
        EventTestSupport.forgetScreens();
    }

    @After
    public void tearDown() {
        // destroying the screens stops the board list's loader, so nothing is delivered into a later test
        host.close();
    }

    @Test
    public void embeddedBoardOpensItsPageInTheWebView() {
        BbsTestSupport.login("bbsweb1");
        Store store = ServerForTests.start();
        BbsData.Board magazine;
        synchronized (store) {
            magazine = store.bbs.board("saybebe_magazine");
        }
        Activity main = host.start(new Intent(RuntimeEnvironment.getApplication(), SaybebeMainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        View[] row = new View[1];
        assertTrue(AppHost.waitFor(10000, () -> (row[0] = BbsTestSupport.rowWith(main.getWindow().getDecorView(), magazine.displayname)) != null));
        ListView boards = (ListView) row[0].getParent();
        int position = boards.getPositionForView(row[0]);
        boards.performItemClick(row[0], position, boards.getItemIdAtPosition(position));

        Intent[] web = new Intent[1];
        assertTrue(AppHost.waitFor(10000, () -> (web[0] = AppHost.started(main, CommonWebViewActivity.class)) != null));
        Activity page = host.start(web[0]);
        WebView view = page.findViewById(R.id.webview_detail);
        assertEquals(magazine.uri, shadowOf(view).getLastLoadedUrl());
    }
}
