package com.zalvivo.renewal.bbs.event;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.BbsTestSupport;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.Store;

import java.util.function.BooleanSupplier;

/** A verified member logged in through the app's own login calls, the community tab's boards, and waiting for background work. */
public final class EventTestSupport {

    private EventTestSupport() {
    }

    /** As after the intro: init info loaded and a verified member with an address logged in. */
    static Store.Member login(String id) {
        return login(id, 9);
    }

    /** A member of the given level (3 or below: no barcode card needed for the shopping boards). */
    static Store.Member login(String id, int mlevel) {
        return BbsTestSupport.login(id, mlevel);
    }

    /** The main screen on its community tab, with the group (when given) opened and the board tapped. */
    static SaybebeMainActivity openBoard(String group, String board) {
        return openBoard(Robolectric.buildActivity(SaybebeMainActivity.class), group, board);
    }

    static SaybebeMainActivity openBoard(ActivityController<SaybebeMainActivity> controller, String group, String board) {
        forgetScreens();
        SaybebeMainActivity main = controller.setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        if (group != null) {
            tap(main, group);
        }
        tap(main, board);
        return main;
    }

    /**
     * Waits for a row of a shown list that holds the text, and taps it. Rows below the screen's
     * end are found through the list's adapter, as scrolling to them would show them.
     */
    static void tap(android.app.Activity activity, String text) {
        Object[] found = new Object[2];
        try {
            await(() -> find(activity.getWindow().getDecorView(), text, found));
        } catch (AssertionError e) {
            throw new AssertionError("no row \"" + text + "\" among " + texts(activity.getWindow().getDecorView(), new StringBuilder()));
        }
        AdapterView<?> list = (AdapterView<?>) found[0];
        int position = (Integer) found[1];
        long packed = (list instanceof ExpandableListView) ? ((ExpandableListView) list).getExpandableListPosition(position) : 0;
        if (list instanceof ExpandableListView && ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            // a group header opens its group; the tap would also smooth-scroll it into view, which never settles under the test's clock
            ((ExpandableListView) list).expandGroup(ExpandableListView.getPackedPositionGroup(packed));
        } else {
            View row = list.getAdapter().getView(position, null, list);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean find(View view, String text, Object[] found) {
        if (view instanceof AdapterView && view.isShown() && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (holds(list.getAdapter().getView(i, null, list), text)) {
                    found[0] = list;
                    found[1] = i;
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text, found)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of each row of each shown list, a row's texts joined by spaces. */
    static java.util.List<java.util.List<String>> lists(View view, java.util.List<java.util.List<String>> out) {
        if (view instanceof AdapterView && view.isShown() && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            java.util.List<String> rows = new java.util.ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                rows.add(texts(list.getAdapter().getView(i, null, list), new StringBuilder()).toString());
            }
            out.add(rows);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Whether a visible TextView of a row (laid out or not) has exactly the text. */
    private static boolean holds(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            return text.equals(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** As in a newly started app: no board or event of an earlier test waits to be shown again. */
    public static void forgetScreens() {
        SaybebeApplication.appData = null;
        SaybebeApplication.appDataType = "";
        SaybebeApplication.appDataTitle = "";
        SaybebeApplication.cEventId = null;
        SaybebeApplication.bGoEvent = false;
        SaybebeApplication.bMoveToBoard = false;
    }

    /** The next activity the given one started, or null. */
    static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start the given screen for a result (earlier starts are passed over). */
    static ShadowActivity.IntentForResult startedForResult(android.app.Activity activity, Class<?> screen) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        await(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    static void await(BooleanSupplier condition) {
        BbsTestSupport.await(condition);
    }

    /** Whether a shown TextView in the tree has exactly the text. */
    static boolean shows(View view, String text) {
        return BbsTestSupport.shows(view, text);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The row of a shown list that shows the text, or null. */
    static View rowWith(View view, String text) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
