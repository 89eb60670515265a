/*
 * Builds the rows of a settings-style menu list from ListItem values, all inflated from one shared
 * layout that holds a header section, a content section and a logout section. getView picks one of
 * four looks for each item: a section header, an empty spacer for a header with no title, a logout
 * button, or a normal row with an optional icon and an optional second text. Holder caches the
 * child views of each inflated row so that recycled rows skip the findViewById lookups.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuAdapter.ListItem> {
    /**
     * Plain value object for one menu row. The fields are public and mutable, and getView reads
     * them each time a row is bound.
     */
    public static class ListItem {
        /**
         * Zero or less means the row has no icon, because getView shows the icon only when imageID
         * > 0.
         */
        public int imageID = 0;
        public String title1;
        public String title2;
        public Intent intent;
        public boolean isHeader;

        public ListItem() {

        }

        public ListItem(String title1, Intent intent) {
            this(0, title1, null, intent, false);
        }

        public ListItem(int imageResource, String title1, Intent intent) {
            this(imageResource, title1,null,  intent, false);
        }
        public ListItem(int imageResource, String title1, String title2, Intent intent) {
            this(imageResource, title1, title2, intent, false);

        }
        /**
         * Every other constructor but the empty one delegates here, with imageID 0, a null title2
         * and isHeader false as its defaults.
         */
        public ListItem(int imageResource, String title1, String title2, Intent intent, boolean isHeader) {
            super();
            this.imageID = imageResource;
            this.title1 = title1;
            this.title2 = title2;
            this.intent = intent;
            this.isHeader = isHeader;
        }
    }

    public MenuAdapter(Context context, ArrayList<ListItem> values) {
        // The text1 id is only a default for ArrayAdapter, because getView below is overridden and
        // binds all the views itself.
        super(context, R.layout.common_listview_setting_list_item, android.R.id.text1, values);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListItem item = getItem(position);
        Holder holder = null;
        // A new row is inflated and given a Holder only when there is no recycled view; otherwise
        // the Holder stored in the tag is reused.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.common_listview_setting_list_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Each branch sets the visibility of all three sections, because a recycled row may still
        // show the look of the item it held before.
        if(item.isHeader == false) {
            // A non-header item is drawn as the logout button only when its title1 equals the
            // localized logout string exactly; any other title gets a normal row.
            if(getContext().getString(R.string.logout).equals(item.title1) == true) {
                holder.linearSettingListHeaderBase.setVisibility(View.GONE);
                holder.linearSettingListContentBase.setVisibility(View.GONE);
                holder.linearSettingLogoutBase.setVisibility(View.VISIBLE);

                // A new listener is set on every bind so that the click starts the intent of the
                // current item and not the one the recycled row held before.
                holder.btnSettingLogout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(item.intent);
                    }
                });
            } else {
                holder.linearSettingListHeaderBase.setVisibility(View.GONE);
                holder.linearSettingListContentBase.setVisibility(View.VISIBLE);
                holder.linearSettingLogoutBase.setVisibility(View.GONE);
                // With the default imageID of 0 the icon is set to GONE and takes no room in the
                // row.
                if (item.imageID > 0) {
                    holder.icon.setImageResource(item.imageID);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                // title1 is read as HTML, so markup in it is rendered and not shown as text.
                holder.text1.setText(Html.fromHtml(item.title1));
                // The second text is hidden when title2 is null or empty, for example when the
                // three-argument constructor was used.
                if (item.title2 == null || "".equals(item.title2) == true) {
                    holder.txtVersionName.setVisibility(View.GONE);

                } else {
                    holder.txtVersionName.setVisibility(View.VISIBLE);
                    holder.txtVersionName.setText(item.title2);
                }

            }
        } else {
            // A header with a null or empty title hides all three sections, so the row draws none
            // of their content.
            if(item.title1 == null || "".equals(item.title1) == true) {
                holder.linearSettingListHeaderBase.setVisibility(View.GONE);
                holder.linearSettingListContentBase.setVisibility(View.GONE);
                holder.linearSettingLogoutBase.setVisibility(View.GONE);
            } else {
                holder.linearSettingListHeaderBase.setVisibility(View.VISIBLE);
                holder.linearSettingListContentBase.setVisibility(View.GONE);
                holder.linearSettingLogoutBase.setVisibility(View.GONE);
                holder.txtSettingListHeader.setText(item.title1);
            }
        }

        return convertView;
    }

    /**
     * Holds the views found once when a row is inflated, and is stored in the row's tag for reuse.
     */
    static class Holder {
        public LinearLayout linearSettingListHeaderBase;
        public ImageView icon;
        public TextView text1;
        public TextView txtVersionName;
        public TextView txtSettingListHeader;
        public LinearLayout linearSettingListContentBase;
        public LinearLayout linearSettingLogoutBase;
        public Button btnSettingLogout;

        public Holder(View base) {
            this.icon = base.findViewById(android.R.id.icon);
            this.text1 = base.findViewById(android.R.id.text1);
            this.txtVersionName = base.findViewById(R.id.txt_setting_version_name);

            // The transparent background and CENTER_INSIDE scaling are applied once, at creation,
            // and stay for every item bound to this row later.
            this.icon.setBackgroundResource(android.R.color.transparent);
            this.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.linearSettingListHeaderBase = base.findViewById(R.id.linear_setting_list_header_base);
            this.txtSettingListHeader = base.findViewById(R.id.txt_setting_list_header);
            this.linearSettingListContentBase = base.findViewById(R.id.linear_setting_list_content_base);
            this.linearSettingLogoutBase = base.findViewById(R.id.linear_setting_logout_base);
            this.btnSettingLogout = base.findViewById(R.id.btn_setting_logout);
        }
    }
}
