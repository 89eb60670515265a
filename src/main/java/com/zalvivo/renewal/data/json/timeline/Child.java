/*
 * Models a child or pregnancy record and derives display values from it. These are a born/pregnant
 * status with day counts, pregnancy info from DateCounter, a title built from ordinal and name,
 * calendars for birthday and due date, and an MD5 hash of the record's JSON. Static helpers work
 * across a list: one picks the child with the latest date, another takes the pregnancy info of the
 * last non-subfertility child after sorting by due date. Records with infoTypeCd 1 count as
 * subfertility and are left out by these helpers, except that getLastChild considers them when no
 * other kind is present. getTitle also depends on mUid, which is set separately through setmUid.
 */
package com.zalvivo.renewal.data.json.timeline;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.model.MediaCode;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.DateCounter.PregnancyInfo;
import com.zalvivo.renewal.util.DateHelper;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class Child {
    /**
     * Ordinal values; getTitle prints a Korean ordinal word for the first three, and none for
     * SEQ_ETC or any other number.
     */
    public static final int SEQ_FIRST = 1;
    public static final int SEQ_SECOND = 2;
    public static final int SEQ_THIRD = 3;
    public static final int SEQ_ETC = 4;

    public String C_Num;
    public String BabyDue;
    public String Show;
    public int Ordinal; // child sequence
    public String Name = ""; // nickname
    public String FetusName = ""; // child name
    public String M_Num;
    public String Birthday;
    public String BirthdayHour;
    public String BirthdayMinute;
    public String BabySex;
    public int AgeInWeek;
    public ArrayList<MediaCode> mediaCodeList;
    public String RegDate;
    public String DescBirthday;
    public ArrayList<String> codes;
    public Profile parent;
    public String Family = "mother";
    public Image wallpaper;
    public Image profilePhoto;
    public String parentId;
    public String parentNickName;
    public String updateType = "";
    public int infoTypeCd = 0; // 난임 정보 공개 구분
    public boolean onlineService; // 온라인 난임 서비스 이용
    public boolean isMyChild; // 본인 계정과 아이정보의 아이 번뤼 비교 (공유된 아기 판별 여부)

    // 생년월일만 치환 K 1 2 3 M T
    public String birthDayInfo; // 임신중 일 경우 K1, K2, K3, M1, M2, M3

    // 생년월일에 D 포함 K1 D , K2 D , K3 D , M1 D , M2 D , M3 D , T D
    public String birthDayDescInfo; // 임신중 일 경우 D-day 출산까지 남은날 계산

    /**
     * The no-arg constructor sets SEQ_ETC and unknown sex, while the String constructor sets only
     * C_Num, leaving Ordinal at 0 and BabySex null.
     */
    public Child() {
        Ordinal = SEQ_ETC;
        BabySex = SEX_UNKNOWN;
    }

    public Child(String cnum) {
        C_Num = cnum;
    }

    /**
     * Sex codes; the no-arg constructor stores SEX_UNKNOWN in BabySex.
     */
    public static String SEX_MALE = "m";
    public static String SEX_FEMALE = "f";
    public static String SEX_UNKNOWN = "x";

    /**
     * True only for infoTypeCd 1; such records short-circuit getPregnancyInfo and are skipped by
     * the list helpers.
     */
    public boolean isSubfertility() {
        return infoTypeCd == 1;
    }

    /**
     * A non-static inner class, so toString can read the enclosing child's Birthday. Both
     * constructors are private, so instances come from getChildStatus.
     */
    public class ChildStatus {
        public Context mContext;

        public boolean born;
        public long pregnancyDays; // 임신 2에서 출산전
        public long babyDays; // 임신 2가 아닌 출산시

        private ChildStatus(boolean born, Context context) {
            this.born = born;
            this.mContext = context;
        }

        private ChildStatus(Context context) {
            this.mContext = context;
        }

        @Override
        public String toString() {
            // Before birth, prints pregnancy weeks and days, clamping a negative count to 0 and
            // writing the 0 back into the field; for example, 45 days gives 6 weeks and 3 days.
            if (!born) {
                if (pregnancyDays < 0) pregnancyDays = 0;
                return String.format(mContext.getResources().getString(R.string.preg_output_text_format), pregnancyDays / 7, pregnancyDays % 7);
            } else {
                // Day 0 shows the expected-day label when Birthday is null and the birthday label
                // otherwise. Later days print a 1-based week and day, so babyDays 10 gives week 2,
                // day 11.
                if (babyDays == 0) {
                    if (Birthday == null) {
                        return mContext.getResources().getString(R.string.expected_day);
                    } else {
                        return mContext.getResources().getString(R.string.birthday);
                    }
                } else {
                    return String.format(mContext.getResources().getString(R.string.care_output_text_format), (babyDays / 7) + 1, (babyDays) + 1);
                }
            }
        }
    }

    /**
     * A null Birthday yields a not-born status with zero pregnancy days. Otherwise, when BabyDue
     * is present it decides: a getDateDiff(current, due) of at least 0 counts as born and makes
     * the due date the reference, else the child counts as pregnant while the reference stays the
     * Birthday calendar. Without BabyDue, the same test is made against Birthday alone.
     */
    public ChildStatus getChildStatus(Context context, String currentDate) {
        if (Birthday == null) return new ChildStatus(context);
        boolean born = true;
        Calendar birth = DateHelper.getCalendar(Birthday, true);
        Calendar current = DateHelper.getCalendar(currentDate, true);
        Calendar baby = null;
        if (BabyDue != null) baby = DateHelper.getCalendar(BabyDue, true);

        if (baby != null) {
            if (DateCounter.getDateDiff(current, baby) >= 0) // current 가 baby 보다 같거나 작으면...
                birth = baby;
            else
                born = false;
        } else {
            if (DateCounter.getDateDiff(current, birth) < 0)
                born = false;
        }

        // A born status stores the day difference from the reference date; a pregnant status
        // stores DateCounter.getPregnancyDays computed from the reference and the current date.
        ChildStatus status = new ChildStatus(born, context);
        if (born) { // born
            status.babyDays = DateCounter.getDateDiff(current, birth);
        } else { // pregnancy
            status.pregnancyDays = DateCounter.getPregnancyDays(birth, current);
        }
        return status;
    }

    /**
     * Subfertility records get a fixed info with menu3 "infertility" and an empty week count.
     * Otherwise BabyDue takes precedence over Birthday as the date handed to
     * DateCounter.getPregnancyInfo, and with neither date a default PregnancyInfo is returned.
     */
    public PregnancyInfo getPregnancyInfo(Context context) {
        PregnancyInfo pi;
        if (isSubfertility()) {
            pi = new DateCounter.PregnancyInfo();
            pi.menu3 = "infertility";
            pi.baby_week_count = "";

            return pi;
        }

        if (BabyDue == null) {
            if (Birthday != null) {
                pi = DateCounter.getPregnancyInfo(context, DateHelper.getCalendar(Birthday), false);
            } else {
                pi = new DateCounter.PregnancyInfo();
            }
        } else {
            pi = DateCounter.getPregnancyInfo(context, DateHelper.getCalendar(BabyDue), false);
        }

        return pi;
    }

    @Override
    public String toString() {
        // Passes this child to getTitle, so the title uses this object's own mUid; a child without
        // setmUid gets the plain "ordinal name" form.
        return getTitle(Child.this);
    }


    /**
     * Id of the viewing account; getTitle compares it case-insensitively with parentId to decide
     * whether to prefix the parent's nickname.
     */
    private String mUid;

    public String getmUid() {
        return mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    /**
     * Reads mUid from this object but every other value from c, and returns "" for a null c. With
     * mUid set and not matching c.parentId, the title is "<parentNickName>님의 <ordinal> <name>";
     * otherwise it is "<ordinal> <name>". trim drops the leading space left by an empty ordinal,
     * so Ordinal 4 with name "A" gives "A".
     */
    public String getTitle(Child c) {
        if (c == null)
            return "";
        String updown = "";
        switch (c.Ordinal) {
            case SEQ_FIRST:
                updown = "첫째";
                break;
            case SEQ_SECOND:
                updown = "둘째";
                break;
            case SEQ_THIRD:
                updown = "셋째";
                break;
            default:
                break;
        }
        String title;
        if (mUid != null) {
            if (mUid.equalsIgnoreCase(c.parentId)) {
                title = String.format("%1$s %2$s", updown, c.getNameString());
            } else {
                title = String.format("%1$s님의 %2$s %3$s", c.parentNickName, updown, c.getNameString());
            }
        } else {
            title = String.format("%1$s %2$s", updown, c.getNameString());
        }
        return title.trim();
    }

    /**
     * FetusName takes priority over Name; when BaseActivity.isEmptyString reports both as empty,
     * the result is "".
     */
    public String getNameString() {
        if (!BaseActivity.isEmptyString(FetusName))
            return FetusName;
        else if (!BaseActivity.isEmptyString(Name))
            return Name;
        else
            return "";
    }

    /**
     * Starts from the Birthday date and applies hour and minute from the separate string fields.
     * An unparsable value is logged and replaced by 0, while a null or empty one leaves that field
     * as DateHelper returned it. Seconds are always zeroed and milliseconds are not touched.
     */
    public Calendar getBirthday() {
        Calendar calendar = DateHelper.getCalendar(Birthday);

        if (BirthdayHour != null && BirthdayHour.length() > 0)
            try {
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(BirthdayHour));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            }

        if (BirthdayMinute != null && BirthdayMinute.length() > 0)
            try {
                calendar.set(Calendar.MINUTE, Integer.parseInt(BirthdayMinute));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                calendar.set(Calendar.MINUTE, 0);
            }
        calendar.set(Calendar.SECOND, 0);

        return calendar;
    }

    /**
     * Unlike getBirthday, this always zeroes hour, minute and second;
     * getLastPregnancyInfoByChildList uses it as the sort key.
     */
    public Calendar getBabyDue() {
        Calendar babyDue = DateHelper.getCalendar(BabyDue);
        babyDue.set(Calendar.HOUR_OF_DAY, 0);
        babyDue.set(Calendar.MINUTE, 0);
        babyDue.set(Calendar.SECOND, 0);
        return babyDue;
    }

    /**
     * Returns the child with the latest date, using Birthday or, when that is null or empty,
     * BabyDue. Subfertility records are skipped unless the list holds nothing else, and a child
     * whose date lookup throws is skipped. On equal dates the earlier entry is kept, because only
     * a strictly later date replaces the current pick. Null or empty input gives null.
     */
    public static Child getLastChild(List<Child> children) {
        Child lastChild = null;
        if (children != null && !children.isEmpty()) {
            boolean onlySubfertility = checkOnlySubfertility(children);
            Calendar lastDate = null;
            for (Child child : children) {
                // 만약 난임만 있을 경우 예외 처리
                if (!onlySubfertility && child.isSubfertility()) continue;
                Calendar childDate;
                try {
                    if (child.Birthday == null || "".equals(child.Birthday)) {
                        childDate = DateHelper.getCalendar(child.BabyDue);
                    } else {
                        childDate = DateHelper.getCalendar(child.Birthday);
                    }
                } catch (Exception e) {
                    continue;
                }
                if (lastDate == null || childDate.after(lastDate)) {
                    lastChild = child;
                    lastDate = childDate;
                }
            }
        }
        return lastChild;
    }

    /**
     * 내용 정보를 MD5값으로 변환
     */
    public String getMD5Hash() {
        // The hash covers the Gson JSON of the whole record, so any change to a serialized field
        // yields a different value.
        Gson gson = SaybebeApplication.getGson();
        String jsonString = gson.toJson(this);
        try {
            StringBuilder sb = new StringBuilder();

            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(jsonString.getBytes("UTF-8"));
            // digest() yields 16 bytes, and each is masked with 0xFF and printed as two lowercase
            // hex digits, giving 32 characters; for example, byte -1 becomes "ff" rather than a
            // sign-extended value.
            byte messageDigest[] = digest.digest();

            // Create Hex String

            for (byte aMessageDigest : messageDigest)
                sb.append(String.format("%02x", 0xFF & aMessageDigest));
            return sb.toString();

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Reached only when the digest lookup or the UTF-8 encoding throws; the child number is
        // returned in place of a hash.
        return C_Num;
    }

    /**
     * True only when the list holds at least one subfertility record and no other kind; null or
     * empty input gives false. The loop stops early once both kinds have been seen, since the
     * answer is then fixed.
     */
    public static boolean checkOnlySubfertility(List<Child> children) {
        boolean ret = false;
        if (children != null) {
            boolean isIngu = false;
            boolean isSubfertility = false;
            for (Child child : children) {
                if (child.isSubfertility()) {
                    isSubfertility = true;
                } else {
                    isIngu = true;
                }
                if (isIngu && isSubfertility) {
                    break;
                }
            }
            if (!isIngu && isSubfertility) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns null for null, empty or subfertility-only lists. Otherwise it sorts by getBabyDue
     * ascending and walks back from the end to take the non-subfertility child with the latest due
     * date. It then returns that child's getPregnancyInfo.
     */
    public static PregnancyInfo getLastPregnancyInfoByChildList(Context context, List<Child> children) {
        PregnancyInfo pregnancyInfoTemp;

        boolean onlySubfertility = checkOnlySubfertility(children);

        if (onlySubfertility) {
            pregnancyInfoTemp = null;
        } else if (children == null || children.size() <= 0) {
            pregnancyInfoTemp = null;
        } else {
            // The sort reorders the list passed in, and the caller sees the new order afterwards.
            Collections.sort(children, (o1, o2) -> o1.getBabyDue().compareTo(o2.getBabyDue()));

            Child lastChildTemp = null;

            for (int i = children.size() - 1; i >= 0; i--) {
                if (!children.get(i).isSubfertility()) {
                    lastChildTemp = children.get(i);
                    break;
                }
            }

            pregnancyInfoTemp = lastChildTemp != null ? lastChildTemp.getPregnancyInfo(context) : null;
        }
        return pregnancyInfoTemp;
    }

    /**
     * Returns the week count from that last pregnancy info, or "0" when there is none.
     */
    public static String getChildWeekByChildList(Context context, List<Child> children) {
        String childWeekTemp;

        PregnancyInfo lastPregnancyInfoByChildList = getLastPregnancyInfoByChildList(context, children);

        childWeekTemp = lastPregnancyInfoByChildList != null ? lastPregnancyInfoByChildList.baby_week_count : "0";
        return childWeekTemp;
    }
}
