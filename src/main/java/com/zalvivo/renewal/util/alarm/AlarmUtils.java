/*
 * Keeps restock-notification reminders for the signed-in member: it stores which goods numbers
 * have reminders and the details of each one in preferences, and it schedules or cancels exact
 * AlarmManager broadcasts to AlarmBroadcastReceiver. Storage keys are the member id with a fixed
 * prefix, and reads fall back to the lowercased id when the exact key gives nothing. Each alarm's
 * PendingIntent request code comes from getNotificationId(goodsNo), so registering, checking and
 * cancelling a given product all refer to the same alarm slot. addGoodsAlarm saves the details
 * first, then schedules, then records the id, while retryRegisterGoodsPush reschedules from the
 * saved details alone.
 */
package com.zalvivo.renewal.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.AlarmBroadcastReceiver;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.GoodsPushInfo;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.PreferencesManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ListIterator;

public class AlarmUtils {
    /**
     * Shared instance handed out by getIntance, created on first call.
     */
    private static volatile AlarmUtils instance;
    final static String TAG = "LOCAL_ALARM  AlarmUtils";

    public static AlarmUtils getIntance() {
        if (instance == null) {
            instance = new AlarmUtils();
        }
        return instance;
    }

    /**
     * Prefers the uid held in the stored login result for the current uid; if there is none, it
     * keeps the current uid, or "" when that is null, so storage keys never contain "null".
     */
    public String getMemberId(Context context) {
        String uid = SaybebeAccountManager.getCurrentUid(context);
        SaybebeAccountManager.LoginResult result = SaybebeAccountManager.LoginResult.getLoginResult(context, uid);
        if (uid == null) {
            uid = "";
        }
        if (result != null) {
            uid = result.uid;
        }
        return uid;
    }

    //로컬푸시용 입고 알림 신청한 상품 번호 목록을 저장합니다
    public void saveGoodsAlarmIdList(Context context, ArrayList<String> alarmIdList) {
        PreferencesManager pref = new PreferencesManager(context);
        pref.setStringArrayPref("GOODS_PUSH_ALARM_IDS_" + getMemberId(context), alarmIdList);
    }

    //현재 회원의 입고 알림 상품 번호 목록을 가져옴
    public ArrayList<String> getGoodsAlarmIdList(Context context) {
        return getGoodsAlarmIdList(context, getMemberId(context));
    }

    //memberId 에 해당하는 입고 알림 상품 번호 목록을 가져옴 (없으면 소문자 키로 다시 조회)
    public ArrayList<String> getGoodsAlarmIdList(Context context, String memberId) {
        // The lowercase retry runs on both a null and an empty list, so memberId must not be null
        // here.
        PreferencesManager pref = new PreferencesManager(context);
        ArrayList<String> result = pref.getStringArrayPref("GOODS_PUSH_ALARM_IDS_" + memberId);
        if (result == null || result.size() <= 0) {
            return pref.getStringArrayPref("GOODS_PUSH_ALARM_IDS_" + memberId.toLowerCase());
        }
        return result;
    }

    //상품입고 알림 신청한 상품 번호 저장
    public void saveGoodsPushAlarmId(Context context, String goodsNo) {
        ArrayList<String> saveAlarmIdArray = getGoodsAlarmIdList(context);

        // Returns early so the same goods number is never stored twice.
        if (saveAlarmIdArray.contains(goodsNo)) {
            return;
        }

        saveAlarmIdArray.add(goodsNo);

        saveGoodsAlarmIdList(context, saveAlarmIdArray);
    }

    //해당 goodsNo에 대한 알람설정신청이 되어있는지 체크
    public boolean chkRegisterGoodsAlarm(Context context, String goodsNo) {
        boolean isAlarm = false;
        // PendingIntent matching ignores extras, so this bare intent finds the alarm made in
        // registerOnlyAlarm, which carries a bundle.
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        PendingIntent alarmIntent;
        // FLAG_NO_CREATE returns null instead of creating, so a non-null result means a
        // PendingIntent for this request code still exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmIntent = PendingIntent.getBroadcast(context, getNotificationId(goodsNo), intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        else
            alarmIntent = PendingIntent.getBroadcast(context, getNotificationId(goodsNo), intent, PendingIntent.FLAG_NO_CREATE);
        if (alarmIntent != null) {
            isAlarm = true;
        }
        return isAlarm;
    }

    /*
       goodsNo 해당하는 상품의 입고알림 신청한게 있는지 체크
   */
    public boolean chkRegisterGoodsAlarmId(Context context, String ageno) {

        ArrayList<String> alarmIdList = getGoodsAlarmIdList(context);

        return alarmIdList.contains(ageno);
    }

    //memberId 의 입고 알림으로 등록된 알람을 모두 취소
    public void clearAllGoodsAlarm(Context context, String memberId) {
        ArrayList<String> alarmIdList = getGoodsAlarmIdList(context, memberId);

        // A single intent is reused for every id. Only the request code differs between the
        // alarms.
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        PendingIntent alarmIntent;
        for (String id : alarmIdList) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                alarmIntent = PendingIntent.getBroadcast(context, getNotificationId(id), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                alarmIntent = PendingIntent.getBroadcast(context, getNotificationId(id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmIntent == null) {
                continue;
            }
            // Cancelling the alarm alone would leave the PendingIntent alive. Cancelling it too
            // makes a later FLAG_NO_CREATE lookup in chkRegisterGoodsAlarm return null.
            alarm.cancel(alarmIntent);
            alarmIntent.cancel();
        }

    }


    public void addGoodsAlarm(Context context, CEvent item, GoodsPushInfo pushInfo) {
        // Copies the goods number into pushInfo before it is saved, so the stored entry and the
        // request code match.
        pushInfo.goodsno = Long.parseLong(item.goodsNo);
        saveGoodsPushInfo(context, pushInfo);
        // An id already in the list means an alarm was scheduled before, so only the saved details
        // are refreshed.
        boolean isRegisterAlarmId = chkRegisterGoodsAlarmId(context, item.goodsNo);
        if (isRegisterAlarmId) {
            return;
        }
        // A true result means scheduling was skipped on purpose, and then the id is not recorded.
        // A false result records it, even when exact alarms are not permitted.
        boolean result = registerOnlyAlarm(context, item, pushInfo);
        if (result)
            return;

        saveGoodsPushAlarmId(context, item.goodsNo);
    }

    //상품 입고 알림 다시 알람 등록
    public void retryRegisterGoodsPush(Context context) {
        try {
            ArrayList<GoodsPushInfo> saveGoodsInfos = getGoodsPushInfoList(context);
            for (GoodsPushInfo goodsPushInfo : saveGoodsInfos) {
                // The inner catch lets one bad entry fail without stopping the rest from being
                // rescheduled.
                try {
                    // Only goodsNo is filled in, since registerOnlyAlarm reads nothing else from
                    // the event.
                    CEvent event = new CEvent();
                    event.goodsNo = String.valueOf(goodsPushInfo.goodsno);
                    registerOnlyAlarm(context, event, goodsPushInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //알람 등록
    private boolean registerOnlyAlarm(Context context, CEvent item, GoodsPushInfo pushInfo) {
        Calendar alarmCalendar = DateHelper.getCalendar(pushInfo.pushSendDate);
        Calendar currentCalendar = Calendar.getInstance();
        // A send time in the past is still scheduled unless a rule below applies, and AlarmManager
        // then fires it right away. Example: sending at 10:00, now 14:00, goods start at 15:00
        // gives an immediate alarm.
        if (alarmCalendar.before(currentCalendar)) {
            // Hours above 20 or below 9 mean 21:00 through 08:59.
            if (currentCalendar.get(Calendar.HOUR_OF_DAY) > 20 || currentCalendar.get(Calendar.HOUR_OF_DAY) < 9) {
                //오후9시~ 오전9시 사이에는 입고 알림 등록 되지 않음
                return true;
            }

            if (currentCalendar.after(DateHelper.getCalendar(pushInfo.goodsStartDate))) {
                //상품 노출시작시간이 지났으면
                return true;
            }
        }

        // From Android S on, the exact-alarm permission may be withheld, and then nothing is
        // scheduled.
        if (!canScheduleExactAlarms(context)) {
            return false;
        }

        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        Bundle bundle = getAlarmPushBundle(pushInfo);
        intent.putExtras(bundle);
        PendingIntent alarmIntent;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent for the same
        // goods, so scheduling again replaces the earlier alarm and does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmIntent = PendingIntent.getBroadcast(context, getNotificationId(item.goodsNo), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            alarmIntent = PendingIntent.getBroadcast(context, getNotificationId(item.goodsNo), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setExactAndAllowWhileIdle keeps the alarm on time during Doze. Older releases fall back
        // to setExact, or to plain set before KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);
        else
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);
            else
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), alarmIntent);
        return false;
    }

    //int 범위를 넘는 번호는 Integer.MAX_VALUE 만큼 빼서 알림 id로 사용
    private int getNotificationId(String id) {
        try{
            // Example: "3000000000" overflows int, so 3000000000 - 2147483647 = 852516353 is used.
            // The recursion repeats until the value fits, and a non-numeric id throws from
            // Long.parseLong.
            return Integer.parseInt(id);
        }catch(NumberFormatException e){
            e.printStackTrace();
            return getNotificationId(String.valueOf(Long.parseLong(id) - Integer.MAX_VALUE));
        }
    }


    //memberId 의 저장된 입고 알림 정보 삭제
    public void clearGoodsPushOnfo(Context context, String memberId) {
        PreferencesManager pref = new PreferencesManager(context);
        // Writing "" makes getSavedGoodsPushInfoList try the lowercase key and then return an
        // empty list.
        pref.put("GOODS_PUSH_INFO_" + memberId, "");
    }

    //저장 했던 입고 알림 신청 정보
    public ArrayList<GoodsPushInfo> getGoodsPushInfoList(Context context) {
        PreferencesManager pref = new PreferencesManager(context);
        String memberId = getMemberId(context);
        return getSavedGoodsPushInfoList(pref, memberId);
    }

    //상품 입고 등록정보 담은 모델 저장(goodsno와 pushSendDate가 일치하는 정보가 없을 때)
    public void saveGoodsPushInfo(Context context, GoodsPushInfo item) {
        String memberId = getMemberId(context);
        PreferencesManager pref = new PreferencesManager(context);
        ArrayList<GoodsPushInfo> saveGoodsInfos = getSavedGoodsPushInfoList(pref, memberId);
        ListIterator<GoodsPushInfo> iterator = saveGoodsInfos.listIterator();
        boolean isSaved = false;
        goodsLoop:
        while (iterator.hasNext()) {
            GoodsPushInfo pushInfo = iterator.next();
            // Entries for other goods are left as they are.
            if (pushInfo.goodsno != item.goodsno) {
                continue goodsLoop;
            }
            // Same goods and same send date, ignoring case, means it is already stored: the loop
            // stops and nothing is written. An entry for the same goods with another date is
            // dropped so it can be replaced.
            if (pushInfo.pushSendDate.equalsIgnoreCase(item.pushSendDate)) {
                isSaved = true;
                break goodsLoop;
            } else {
                iterator.remove();
            }
        }
        if (!isSaved) {
            saveGoodsInfos.add(item);
            String goodsInfoString = SaybebeApplication.sGson.toJson(saveGoodsInfos);
            pref.put("GOODS_PUSH_INFO_" + memberId, goodsInfoString);
        }

    }

    /**
     * Reads the JSON list under the member's key, or the lowercase key when that is empty, and
     * returns an empty mutable list when nothing is stored.
     */
    private ArrayList<GoodsPushInfo> getSavedGoodsPushInfoList(PreferencesManager pref, String memberId) {
        String goodsValues = pref.getValue("GOODS_PUSH_INFO_" + memberId, "");
        if ("".equals(goodsValues)) {
            goodsValues = pref.getValue("GOODS_PUSH_INFO_" + memberId.toLowerCase(), "");
        }
        ArrayList<GoodsPushInfo> saveGoodsInfos = null;
        if (goodsValues != null && !"".equals(goodsValues)) {
            JsonElement element = new JsonParser().parse(goodsValues);
            // The anonymous TypeToken subclass keeps the generic ArrayList<GoodsPushInfo> type for
            // Gson to use.
            Type listType = new TypeToken<ArrayList<GoodsPushInfo>>() {
            }.getType();
            saveGoodsInfos = SaybebeApplication.sGson.fromJson(element, listType);
        }
        if (saveGoodsInfos == null) {
            saveGoodsInfos = new ArrayList();
        }
        return saveGoodsInfos;
    }

    private Bundle getAlarmPushBundle(GoodsPushInfo item) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsNo", String.valueOf(item.goodsno));
        bundle.putString("text", item.contents);
        bundle.putString("title", item.boardTitle);
        bundle.putString("id", String.valueOf(item.goodsno));
        bundle.putString("tab", String.valueOf(item.tab));
        bundle.putString("type", item.boardKey);


        // Fills an empty searchValue from the key's suffix, changing the passed item. Example:
        // "mall_promotion_summer" gives "summer".
        if (item.boardKey.contains("mall_promotion_")) {
            if (item.searchValue == null || item.searchValue.length() <= 0) {
                item.searchValue = item.boardKey.replace("mall_promotion_", "");
            }
        }
        if (item.searchValue != null && item.searchValue.length() > 0) {
            bundle.putString("searchValue", item.searchValue);
        }
        // Query values are URL encoded. A null field appears as the text "null",
        // and imgUrl here takes popupImageUrl, not imgUrl.
        bundle.putString("uri", "/" + item.boardKey + "?id=" + item.goodsno + "&title=" + Uri.encode(item.boardTitle != null ? item.boardTitle : "") + "&searchValue=" + Uri.encode(item.searchValue != null ? item.searchValue : "")
                + "&imgUrl=" + Uri.encode(item.popupImageUrl)
                + "&popupImgUrl=" + Uri.encode(item.popupImageUrl)
                + "&popupImgWidth=" + item.popupImageWidth
                + "&popupImgHeight=" + item.popupImageHeight
                + "&titleExpandImg=" + Uri.encode(item.title)
                + "&titleCollapseImg=" + Uri.encode(item.titleCollapseImg)
                + "&textCollapseImg=" + Uri.encode(item.contentCollapseImg)
        );

        // The raw values are also put under their own keys, unencoded, next to the uri.
        bundle.putString("imgUrl", item.imgUrl);
        bundle.putString("popupImgUrl", item.popupImageUrl);
        bundle.putString("popupImgWidth", String.valueOf(item.popupImageWidth));
        bundle.putString("popupImgHeight", String.valueOf(item.popupImageHeight));


        bundle.putString("titleExpandImg", item.title);
        bundle.putString("titleCollapseImg", item.titleCollapseImg);
        bundle.putString("textCollapseImg", item.contentCollapseImg);


        return bundle;
    }

    //goodsNo에 해당하는 알림상품 삭제
    public void clearSavedGoodsPushInfo(Context context, String goodsNo) {
        // A null or empty goodsNo leaves storage untouched.
        if (goodsNo == null || goodsNo.length() <= 0) return;

        PreferencesManager pref = new PreferencesManager(context);
        // Reads with the lowercase fallback but writes back under the exact member id key.
        ArrayList<GoodsPushInfo> saveGoodsInfos = getGoodsPushInfoList(context);
        ListIterator<GoodsPushInfo> iterator = saveGoodsInfos.listIterator();
        try {
            // A non-numeric goodsNo is caught below, and then nothing is written.
            long parseInt = Long.parseLong(goodsNo);
            while (iterator.hasNext()) {
                GoodsPushInfo pushInfo = iterator.next();
                if (pushInfo.goodsno == parseInt) {
                    iterator.remove();
                }
            }
            String goodsInfoString = SaybebeApplication.sGson.toJson(saveGoodsInfos);
            pref.put("GOODS_PUSH_INFO_" + getMemberId(context), goodsInfoString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public boolean canScheduleExactAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager.canScheduleExactAlarms();
        }
        // Before Android S no permission is needed for exact alarms.
        return true;
    }
}
