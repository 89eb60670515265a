/*
 * Drives the all-goods board of the shopping section against the store that ServerForTests.start()
 * returns. Two goods are put in different categories, and the category button opens
 * ShoppingCategoryActivity for a result. The test checks which categories that screen offers, then
 * taps one, which finishes the screen. The result is handed back to the main activity by hand,
 * after which the goods list must hold only the picked category's goods. The text and clickable
 * helpers find an entry by its label and the view that takes the tap.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** All goods: the category button lists the mall's categories that hold goods, and a picked one narrows the list to its goods. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCategoryTest {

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
    public void pickedCategoryNarrowsAllGoods() {
        EventTestSupport.login("shopcat1", 3);
        // The goods are written while holding the store's monitor. The two category keys put them
        // in different categories, so a pick can keep one and drop the other.
        synchronized (store) {
            store.events.addGoods("cat glass bottle", 12000).categoryKey = "001001";
            store.events.addGoods("cat night diaper", 30000).categoryKey = "002";
        }

        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "전체상품");
        // Waiting for the unfiltered list to show the diaper goods makes sure that its later
        // absence comes from the filter, not from a list still loading.
        await(() -> goods(main).contains("cat night diaper"));
        main.findViewById(R.id.linear_select_category).performClick();
        ShadowActivity.IntentForResult request = EventTestSupport.startedForResult(main, ShoppingCategoryActivity.class);
        ShoppingCategoryActivity categories = Robolectric.buildActivity(ShoppingCategoryActivity.class, request.intent).setup().get();
        // With categories that hold goods, the screen stays open instead of finishing at once.
        assertFalse(categories.isFinishing());
        View base = categories.findViewById(R.id.linear_shopping_category_base);
        assertTrue(EventTestSupport.shows(base, "수유용품") && EventTestSupport.shows(base, "기저귀"));
        // a category that holds no goods is not offered
        assertFalse(EventTestSupport.shows(base, "유모차"));

        clickable(text(base, "젖병")).performClick();
        assertTrue(categories.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so the code and
        // data it set are fed to the main activity with the request's intent.
        shadowOf(main).receiveResult(request.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        await(() -> goods(main).contains("cat glass bottle") && !goods(main).contains("cat night diaper"));
    }

    private static String goods(SaybebeMainActivity main) {
        return EventTestSupport.lists(main.getWindow().getDecorView(), new ArrayList<>()).toString();
    }

    /** The shown TextView with exactly the text, or null. */
    private static View text(View view, String text) {
        // Depth-first: the first shown TextView whose text equals the label wins; hidden views are
        // skipped.
        if (view instanceof TextView && view.isShown() && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view a tap on the given one lands on: it or the nearest clickable parent. */
    private static View clickable(View view) {
        // The loop's only stop is a clickable view, so the label must be clickable itself or have
        // a clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
