/*
 * Applies to an event whose form asks for a region. It opens the event, taps apply, builds the
 * popup the detail screen started for a result, waits for the sido list, picks its second entry
 * and waits for the sigungu and dong lists that load for it. After filling the form it hands the
 * popup's result back to the detail screen and polls the store until the application arrives, then
 * checks the stored location string.
 */
package com.zalvivo.renewal.bbs;

import static com.zalvivo.renewal.bbs.BbsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.event.CEventApplyPopupActivity;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.data.json.post.Region;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An event that asks for the region: the member picks it from the road-address lists and the application keeps it. */
@RunWith(RobolectricTestRunner.class)
public class EventRegionTest {

    /**
     * Reads the display name of the Region item at the given adapter position.
     */
    private static String name(Spinner spinner, int position) {
        return ((Region) spinner.getAdapter().getItem(position)).getName();
    }

    @Test
    public void regionPickedFromTheAddressListsIsApplied() {
        Store store = ServerForTests.start();
        Store.Member member = BbsTestSupport.login("bbsregion1");
        BbsData.Event event;
        synchronized (store) {
            // Form type "location" instead of the "name_hp_terms" the other event tests use, so
            // the popup has the region spinners used below.
            event = store.bbs.addEvent("local mom meetup", "location");
            // From and to dates around today keep the event open for applying.
            event.fromDate = "2000-01-01";
            event.toDate = "2999-12-31";
        }
        NewCEventDetailActivity detail = BbsTestSupport.tapApply(event);
        ShadowActivity shadow = shadowOf(detail);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
        CEventApplyPopupActivity popup = Robolectric.buildActivity(CEventApplyPopupActivity.class, started[0].intent).setup().get();

        Spinner sido = popup.findViewById(R.id.region_1);
        Spinner sigungu = popup.findViewById(R.id.region_2);
        Spinner dong = popup.findViewById(R.id.region_3);
        // Waits until the sido list has loaded three entries, the one at position 1 being the one
        // picked next.
        await(() -> sido.getAdapter().getCount() == 3 && "서울특별시".equals(name(sido, 1)));
        // Picking the sido makes the popup load its sigungu and dong lists, awaited next.
        sido.setSelection(1);
        // the popup takes the first sigungu and dong of the lists it loads for the picked sido
        await(() -> sigungu.getAdapter().getCount() == 2 && "강남구".equals(name(sigungu, 0))
                && dong.getAdapter().getCount() == 2 && "역삼동".equals(name(dong, 0)));

        BbsTestSupport.fillAndApply(popup);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        // Delivers the popup's result to the detail screen as the framework would on return; the
        // application reaches the store only after this.
        shadow.receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        await(() -> {
            synchronized (store) {
                return event.applicants.containsKey(member.mNum);
            }
        });
        // The stored location joins the sido, sigungu and dong names with "$^*".
        assertEquals("서울특별시$^*강남구$^*역삼동", event.applicants.get(member.mNum).get("location"));
    }
}
