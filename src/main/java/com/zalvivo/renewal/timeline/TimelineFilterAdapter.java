/*
 * Supplies the entries of a timeline filter spinner, each pairing a localised label with the
 * filter key passed to the calendar. The "all" entry uses an empty key.
 */
package com.zalvivo.renewal.timeline;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zalvivo.R;

import java.util.Arrays;

class TimelineFilterAdapter extends ArrayAdapter<TimelineFilterAdapter.TimelineFilterItem> {

    public TimelineFilterAdapter(Context context) {
        super(context, R.layout.ab_spinner_item, Arrays.asList(
                new TimelineFilterItem(context.getString(R.string.diary), "diary"),
                new TimelineFilterItem(context.getString(R.string.sonography), "sonography"),
                new TimelineFilterItem(context.getString(R.string.community_posting), "post"),
                new TimelineFilterItem(context.getString(R.string.all), "")
        ));
        setDropDownViewResource(R.layout.ab_spinner_dropdown_item);
    }

    /**
     * toString returns the label because ArrayAdapter draws each item's text from toString.
     */
    static class TimelineFilterItem {
        public String name;
        public String filter;

        public TimelineFilterItem(String name, String filter) {
            this.name = name;
            this.filter = filter;
        }

        @Override
        public String toString() {
            return name;
        }
    }

}
