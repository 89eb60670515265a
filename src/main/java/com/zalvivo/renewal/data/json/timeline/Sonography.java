/*
 * Models one ultrasound entry and turns it into display text. makeFileNamePrefix joins the
 * hospital name with the registration date formatted by a resource pattern. The two public
 * information methods share one private builder and differ only in which format resource wraps the
 * date description. The baby's due date is required, and a baby-video entry gets a fixed label
 * plus a gender suffix instead.
 */
package com.zalvivo.renewal.data.json.timeline;

import android.content.Context;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Sonography {

    public final static int WIDTH = 640;
    public final static int HEIGHT = 480;
    public String title;
    public String registrationDate;
    public Image image;
    public String hospital;
    public Child baby;
    public String movie;
    public boolean isMyBaby;
    public boolean isBabySee;
    public int replyCount;
    public int snapshotcnt;
    /**
     * Read as 'M', 'F' or 'T' for the boy, girl or twin label; any other value, including the
     * unset char zero, adds no suffix.
     */
    public char gender;
    public String description;
    public String descSonoExpire = "";
    public String highlightExpire = "";

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String makeFileNamePrefix(Context context) {
        String dateString = new SimpleDateFormat(context.getString(R.string.date_format_filename), Locale.KOREA).format(DateHelper.convert(registrationDate));
        return hospital + '_' + dateString;
    }

    public String getSonographyInformationStringExtended(Context context) {
        return getSonographyInformationString(context, true);
    }

    public String getSonographyInformationString(Context context) {
        return getSonographyInformationString(context, false);
    }

    /**
     * Returns the due_date_error string when baby or baby.BabyDue is null. For a baby-video entry
     * (isBabySee), the result is desc_baby_video followed by the gender label. Otherwise
     * DateCounter builds a description from the due date and registration date, placed into
     * sonography_date_info when extended or sonography_date_info2 when not.
     */
    private String getSonographyInformationString(Context context, boolean isExtended) {
        String DueDate = null;
        try {
            if (baby != null) {
                DueDate = baby.BabyDue;
            }
            if (DueDate == null) {
                return context.getString(R.string.due_date_error);
            }
            String str = "";
            if (isBabySee) {
                switch (gender) {
                    case 'M':
                        str = context.getResources().getString(R.string.desc_boy);
                        break;
                    case 'F':
                        str = context.getResources().getString(R.string.desc_girl);
                        break;
                    case 'T':
                        str = context.getResources().getString(R.string.desc_twin);
                        break;
                    default:
                        break;
                }
                return context.getResources().getString(R.string.desc_baby_video) + str;
            } else {
                str = DateCounter.getSonographyDateInfomationString(context, DueDate, registrationDate);
                if (isExtended) {
                    return String.format(context.getString(R.string.sonography_date_info), str);
                } else {
                    return String.format(context.getString(R.string.sonography_date_info2), str);
                }
            }
        } catch (Exception e) {
            // Any exception from the steps above falls back to the due date alone, formatted with
            // due_date_format and prefixed by the due_date label.
            e.printStackTrace();
            return String.format("%s:%s", context.getString(R.string.due_date), new SimpleDateFormat(context.getString(R.string.due_date_format), Locale.KOREA).format(DateHelper.convert(DueDate)));
        }
    }

}
