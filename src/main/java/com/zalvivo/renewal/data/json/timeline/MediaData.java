/*
 * Describes one media item (type, ordering value, thumbnail and link URLs, pixel size) and builds
 * a download file name prefix from a hospital name and a registration date; toString gives a field
 * dump for logging.
 */
package com.zalvivo.renewal.data.json.timeline;

import android.content.Context;

import com.zalvivo.R;
import com.zalvivo.renewal.util.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MediaData {
    public int mediaType = 0;
    public int sort;
    public String thumb = null;
    public String link = null;
    public int width;
    public int height;
    public boolean isMyBaby;

    public MediaData(int type, int sort, String thumb, String link, int width, int height) {
        mediaType = type;
        this.sort = sort;
        this.thumb = thumb;
        this.link = link;
        this.width = width;
        this.height = height;
    }

    public MediaData() {
    }

    /**
     * Uses only its arguments, not this item's fields: DateHelper.convert turns the date string
     * into a Date, which is formatted with the R.string.date_format_filename pattern in the Korean
     * locale and joined to the hospital name with an underscore.
     */
    public String makeFileNamePrefix(Context context, String hospitalName, String registrationDate) {
        String dateString = new SimpleDateFormat(context.getString(R.string.date_format_filename), Locale.KOREA).format(DateHelper.convert(registrationDate));
        return hospitalName + '_' + dateString;
    }

    @Override
    public String toString() {
        return "MediaData{" +
                "mediaType=" + mediaType +
                ", sort=" + sort +
                ", thumb='" + thumb + '\'' +
                ", link='" + link + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
