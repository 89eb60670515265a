/*
 * Checks the time-sale push request. A sale goods whose start is two days away is tapped on the
 * promotion board, and the positive button of the dialog that opens is pressed. The store must
 * then hold the member's number among the goods' pushes. The test then takes the alarm the app
 * scheduled, initializes WorkManager and fires the alarm, so the run fails if the alarm's receiver
 * throws.
 */
package com.zalvivo.renewal.bbs.event;

import static com.zalvivo.renewal.bbs.event.EventTestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.EventData;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.ServerForTests;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A time sale's goods that has not started offers its push; the member's request is kept and the alarm set. */
@RunWith(RobolectricTestRunner.class)
public class TimeSalePushTest {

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
    public void waitingGoodsPushIsApplied() throws Exception {
        Store.Member member = EventTestSupport.login("timesale1");
        // the device lets the app set exact alarms
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        EventData.Goods bottle;
        synchronized (store) {
            bottle = store.events.addGoods("time sale bottle", 9000);
            bottle.promotion = "sale";
            // The date is two days ahead (2 × 86400000 ms) with the time fixed to 10:00:00, since
            // digits and colons in a SimpleDateFormat pattern are copied as they stand; only the
            // date part comes from the clock.
            bottle.saleStart = new SimpleDateFormat("yyyy-MM-dd 10:00:00", Locale.KOREA).format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        }

        SaybebeMainActivity main = EventTestSupport.openBoard("쇼핑", "기획전");
        // Cleared so that getLatestAlertDialog below returns the dialog opened by this tap, not
        // one left over from earlier.
        ShadowAlertDialog.reset();
        EventTestSupport.tap(main, "time sale bottle");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast with this text is the sign that the request went through; the store is read
        // only after it shows.
        await(() -> "알림신청이 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (store) {
            assertTrue(bottle.pushes.contains(member.mNum));
        }

        // at the sale's start the alarm's receiver hands the push on to the worker (it throws on an extra the answer lacks)
        Context context = main.getApplicationContext();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        context.getApplicationInfo().processName = context.getPackageName();
        // WorkManager is started by hand here, so the worker that the receiver hands the push to
        // has a manager to be enqueued on.
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
        alarm.operation.send();
        // Runs the main looper's queued work, where the broadcast from send() is delivered. An
        // exception from the receiver fails the test, which has no assert of its own after this.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
