/*
 * Restyles the internal parts of a support SearchView: the search plate background, the hint
 * colour and text size of the query field, and the magnifier icon.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.zalvivo.R;

public class CustomViewUtil {

    public static void styleSearchView(SearchView searchView) {
        // The inner views are looked up by id; any exception, such as a view not being found,
        // stops the remaining steps and is ignored.
        try {
            Context context = searchView.getContext();
            View searchPlate = searchView.findViewById(R.id.search_plate);
            searchPlate.setBackgroundResource(R.drawable.saybebe__textfield_searchview_holo_light);

            AutoCompleteTextView searchText = searchView.findViewById(R.id.search_src_text);
            searchText.setHintTextColor(context.getResources().getColor(R.color.gray));

            // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the
            // size again.
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.saybebe_textAppearance));

            ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
            searchIcon.setImageResource(R.drawable.ic_action_search);
        } catch (Exception e) { }
    }
}
