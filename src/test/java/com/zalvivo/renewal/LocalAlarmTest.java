package com.zalvivo.renewal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.GoodsPushInfo;
import com.zalvivo.renewal.data.setting.SettingManager;
import com.zalvivo.renewal.setting.SettingsTestSupport;
import com.zalvivo.renewal.util.alarm.AlarmUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** A goods alarm set for a date is scheduled, and when it fires its notification is posted. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlarmTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void goodsAlarmFiresItsNotification() throws Exception {
        // Robolectric's alarm shadow sets, after each test, the zone it first saw: let it see the JVM's
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The worker keeps quiet from 21:00 to 08:59 local time: the test runs at local noon.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", 12 - utcHour)));
        Context context = RuntimeEnvironment.getApplication();
        SettingManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_notice_enable_key), true)
                .putBoolean(context.getString(R.string.pref_app_run_alram_key), true).commit();
        long at = System.currentTimeMillis() + 3600_000L;
        CEvent item = new CEvent();
        item.goodsNo = "4242";
        GoodsPushInfo info = new GoodsPushInfo();
        info.pushSendDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.KOREA).format(new Date(at));
        info.contents = "back in stock";
        info.boardKey = "shopping_sebe";
        info.boardTitle = "goods";
        info.title = info.titleCollapseImg = info.contentCollapseImg = "https://static.example/goods.png";
        info.imgUrl = info.popupImageUrl = "https://static.example/goods.png";
        AlarmUtils.getIntance().addGoodsAlarm(context, item, info);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at / 1000, alarm.triggerAtTime / 1000);

        // Robolectric leaves processName null (a device sets the package name), so WorkManager's
        // GreedyScheduler would take this for a secondary process and never run the worker.
        context.getApplicationInfo().processName = context.getPackageName();
        AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
        alarm.operation.send();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SettingsTestSupport.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals("back in stock", shadowOf(posted.get(0)).getContentText().toString());
    }
}
