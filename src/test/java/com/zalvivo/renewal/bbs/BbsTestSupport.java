package com.zalvivo.renewal.bbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.event.CEventApplyPopupActivity;
import com.zalvivo.renewal.bbs.event.NewCEventDetailActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.init.AppInitInfo;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.function.BooleanSupplier;

/** A verified member logged in through the app's own login calls, and waiting for background work. */
public final class BbsTestSupport {

    private BbsTestSupport() {
    }

    /** As after the intro: init info loaded and a verified member logged in. */
    static Store.Member login(String id) {
        return login(id, 9);
    }

    /** The same, for a member of the given level. */
    public static Store.Member login(String id, int mlevel) {
        Store store = ServerForTests.start();
        ((SaybebeApplication) RuntimeEnvironment.getApplication()).appInitInfo = new AppInitInfo();
        Store.Member member = store.addMember(id, "pass1234!", "nick" + id, id + "@mail.example");
        member.mobile = "01012345678";
        member.identityVerified = true;
        member.post = "06236";
        member.addr1 = "Seoul";
        member.mlevel = mlevel;
        Context context = RuntimeEnvironment.getApplication();
        SaybebeAccountManager.LoginForm form = new SaybebeAccountManager.LoginForm(id, member.password);
        SaybebeAccountManager.LoginResult result = SaybebeAccountManager.requestLoginAndGetSessionId(context, form);
        SaybebeAccountManager.saveLoginResultData(context, result, form, false);
        return member;
    }

    /** Opens an ongoing event's detail screen and, once the event has loaded, taps its apply button. */
    public static NewCEventDetailActivity tapApply(BbsData.Event event) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCEventDetailActivity.class)
                .putExtra("cevent", "{\"id\":\"" + event.id + "\"}").putExtra("status", "ongoing");
        NewCEventDetailActivity detail = Robolectric.buildActivity(NewCEventDetailActivity.class, open).setup().get();
        // the button shows before the event loads: its title tells that it has
        await(() -> shows(detail.getWindow().getDecorView(), event.title) && detail.findViewById(R.id.btn_apply).isShown());
        detail.findViewById(R.id.btn_apply).performClick();
        return detail;
    }

    /** Fills the apply popup's name, phone and term agreement, and applies. */
    static void fillAndApply(CEventApplyPopupActivity popup) {
        ((EditText) popup.findViewById(R.id.edit_apply_name)).setText("김하나");
        ((EditText) popup.findViewById(R.id.edit_apply_call_num)).setText("01098765432");
        ((CheckBox) popup.findViewById(R.id.check_terms_agree)).setChecked(true);
        popup.findViewById(R.id.btn_event_apply).performClick();
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView in the tree has exactly the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of a list that shows the text, or null. */
    static View rowWith(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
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

    /**
     * Whether a row of a list in the tree, as its adapter builds it (on screen or scrolled away),
     * shows the text in a visible TextView.
     */
    static boolean listHolds(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (holds(list.getAdapter().getView(i, null, list), text)) {
                    return true;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listHolds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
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
}
