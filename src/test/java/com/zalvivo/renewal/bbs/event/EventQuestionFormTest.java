/*
 * A Robolectric test of applying to a custom event through its question form. It adds one question
 * whose id derives from the event id, taps apply and fills the popup's first text field. It then
 * checks the agree box, hands the popup's result back to the detail screen and waits until the
 * store holds the answer under that question id. The editText helper finds the answer field by
 * searching the view tree depth first.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvivo.R;
import com.zalvivo.renewal.bbs.BbsTestSupport;
import com.zalvivo.stubserver.BbsData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A custom event applies through its question form: the member's answer is kept by question. */
@RunWith(RobolectricTestRunner.class)
public class EventQuestionFormTest {

    @After
    public void tearDown() {
        EventTestSupport.forgetScreens();
    }

    @Test
    public void questionFormAnswerIsApplied() {
        // There is no setUp, so the store is taken here, inside the test.
        Store store = ServerForTests.start();
        Store.Member member = EventTestSupport.login("evform1");
        BbsData.Event event;
        synchronized (store) {
            event = store.bbs.addEvent("tell us your baby's name", "custom");
            event.fromDate = "2000-01-01";
            event.toDate = "2999-12-31";
            Map<String, String> question = new TreeMap<>();
            // The question id, "q" plus the event id, is the key under which the answer is
            // expected in the member's application.
            question.put("id", "q" + event.id);
            question.put("question", "baby's name");
            question.put("qType", "T");
            question.put("hint", "name");
            event.questions.add(question);
        }
        // Opens the detail screen and taps its apply button, returning the detail screen that
        // starts the form.
        NewCEventDetailActivity detail = BbsTestSupport.tapApply(event);

        ShadowActivity.IntentForResult form = EventTestSupport.startedForResult(detail, CEventApplyVariablePopupActivity.class);
        CEventApplyVariablePopupActivity popup = Robolectric.buildActivity(CEventApplyVariablePopupActivity.class, form.intent).setup().get();
        // The form's fields are built at runtime, so the answer field is found by searching the
        // info container.
        editText(popup.findViewById(R.id.linear_cevent_apply_info_base)).setText("Haneul");
        ((CheckBox) popup.findViewById(R.id.check_terms_agree)).setChecked(true);
        popup.findViewById(R.id.btn_event_apply).performClick();
        // Robolectric does not pass results between separately built activities, so the popup's
        // result code and intent are delivered to the detail screen by hand.
        shadowOf(detail).receiveResult(form.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());

        // Waits, reading under the store's lock, until the application holds "Haneul" for this
        // question.
        await(() -> {
            synchronized (store) {
                Map<String, String> application = event.applicants.get(member.mNum);
                return application != null && "Haneul".equals(application.get("q" + event.id));
            }
        });
    }

    /** The first EditText in the tree (the question's answer field). */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Children are searched in order, depth first, and the first EditText found is returned. A
        // view that is neither an EditText nor a ViewGroup ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Null when the subtree has no EditText.
        return null;
    }
}
