package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The insurance zone: its menu opens a guide page and the insurance list, whose detail takes an application. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    private Store store;

    @Before
    public void setUp() {
        store = ServerForTests.start();
    }

    @After
    public void tearDown() {
        EventTestSupport.forgetScreens();
    }

    @Test
    public void zoneMenuToGuideAndInsuranceApplication() {
        Store.Member member = EventTestSupport.login("insure1");
        BbsData.Event insurance;
        synchronized (store) {
            insurance = store.events.addInsurance("newborn insurance quote", "insurance_money");
            insurance.fromDate = "2000-01-01";
            insurance.toDate = "2999-12-31";
            EventData.ZoneMenu list = store.events.addZoneMenu(1, "get a quote", 2, "insurance_money");
            list.boardName = "insurance_money";
            list.boardDisplayname = "보험료 받아보기";
            list.boardUri = "saybebe:///insurance?section=insurance_money";
            store.events.addZoneMenu(3, "insurance guide", 1, "https://www.babycare.example/insurance/guide");
        }

        SaybebeMainActivity main = EventTestSupport.openBoard(null, "보험료 받아보기");
        Intent zone = EventTestSupport.startedForResult(main, CInsuranceMainActivity.class).intent;
        CInsuranceMainActivity insuranceMain = Robolectric.buildActivity(CInsuranceMainActivity.class, zone).setup().get();
        await(() -> Integer.valueOf(0).equals(insuranceMain.findViewById(R.id.ll_insurance_move_event_1).getTag()));

        // the guide slot opens its page in the insurance web view
        insuranceMain.findViewById(R.id.ll_insurance_move_event_3).performClick();
        Intent guide = EventTestSupport.startedForResult(insuranceMain, CInsuranceWebviewActivity.class).intent;
        Activity web = Robolectric.buildActivity(CInsuranceWebviewActivity.class, guide).setup().get();
        assertEquals("https://www.babycare.example/insurance/guide",
                shadowOf((WebView) web.findViewById(R.id.web_insurance)).getLastLoadedUrl());

        // the list slot lists the section's insurances; the detail's apply form sends the application
        insuranceMain.findViewById(R.id.ll_insurance_move_event_1).performClick();
        EventTestSupport.tap(insuranceMain, "newborn insurance quote");
        Intent open = EventTestSupport.startedForResult(insuranceMain, NewCEventDetailActivity.class).intent;
        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        await(() -> insurance.visitCnt > 0 && detail.findViewById(R.id.btn_apply).isShown());
        detail.findViewById(R.id.btn_apply).performClick();
        Intent form = EventTestSupport.startedForResult(detail, CEventApplyPopupActivity.class).intent;

        CEventApplyPopupActivity popup = Robolectric.buildActivity(CEventApplyPopupActivity.class, form).setup().get();
        ((EditText) popup.findViewById(R.id.edit_apply_name)).setText("김하나");
        ((EditText) popup.findViewById(R.id.edit_apply_call_num)).setText("01098765432");
        ((CheckBox) popup.findViewById(R.id.check_terms_agree)).setChecked(true);
        popup.findViewById(R.id.btn_event_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        shadowOf(detail).receiveResult(form, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        await(() -> {
            synchronized (store) {
                return insurance.applicants.containsKey(member.mNum);
            }
        });
        Map<String, String> application = insurance.applicants.get(member.mNum);
        assertNotNull(application);
        assertEquals("김하나", application.get("name"));
        assertEquals("01098765432", application.get("hp"));
    }
}
