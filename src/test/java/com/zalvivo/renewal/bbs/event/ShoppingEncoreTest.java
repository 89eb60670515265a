/*
 * Checks that a limited, sold-out goods shows an encore button on the all-goods board, and that
 * tapping it records the member's number among the goods' encores in the store. The button is
 * found by rendering each row through its list's adapter, looking for the goods' name and a
 * visible encore button. The test then waits for the success toast before reading the store under
 * its lock.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A sold-out goods of limited quantity offers its encore; a member's encore request is kept. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingEncoreTest {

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
    public void soldOutGoodsEncoreIsApplied() {
        Store.Member member = EventTestSupport.login("encore1", 3);
        EventData.Goods cup;
        synchronized (store) {
            // Limited plus sold out is the case that should make the row offer an encore.
            cup = store.events.addGoods("encore straw cup", 9000);
            cup.limited = true;
            cup.soldOut = true;
        }

        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "전체상품");
        // A one-slot array lets the await lambda, which can only capture effectively final locals,
        // hand the found button out.
        View[] encore = new View[1];
        await(() -> (encore[0] = encoreButton(main.getWindow().getDecorView(), "encore straw cup")) != null);
        encore[0].performClick();
        await(() -> main.getString(R.string.success_apply_encore).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (store) {
            assertTrue(cup.encores.contains(member.mNum));
        }
    }

    /** The shown encore button of the row (as its list's adapter builds it) that shows the goods' name, or null. */
    private static View encoreButton(View view, String name) {
        // Rows are built with getView(i, null, list) rather than read from the list's children, so
        // rows the list has not laid out are checked too.
        if (view instanceof AdapterView && view.isShown() && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                View button = (row == null) ? null : row.findViewById(R.id.btn_shopping_encore);
                // A row counts only when some TextView in it holds exactly the name and its encore
                // button is VISIBLE; rows with INVISIBLE or GONE buttons are skipped.
                if (holds(row, name) && button != null && button.getVisibility() == View.VISIBLE) {
                    return button;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = encoreButton(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(String.valueOf(((TextView) view).getText()));
        }
        // The instanceof test in the loop condition ends the loop at once for views that are
        // neither TextView nor ViewGroup, which then give false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
