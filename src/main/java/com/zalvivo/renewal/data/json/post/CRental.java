/*
 * Describes a rental item in public fields: its category, replies, monthly fee, dates, status,
 * content and image URLs, reply and share flags, counts, banners and rental categories. Value
 * types differ across similar fields. monthly_rental_fee, reply_count, apply_count and view_count
 * are ints, while totalCnt is a String. is_apply_rental is a String, while exists_reply and
 * use_reply_flag are booleans.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;

public class CRental {
    public String id;
    public String title;
    public CRentalCategory boardInfo;
    public ArrayList<CReply> replies;
    public int monthly_rental_fee;
    public String status;
    public String registration_date;
    public String start_date;
    public String end_date;
    public String content_url;
    public String image_path;
    public String partner;
    public String msg;
    public String like_rental_id;
    public boolean exists_reply;
    public String reply_type_cd;
    public int reply_count;
    public String end_button_name;
    public String apply_end_button_name;
    public String is_apply_rental;
    public String errMsg;
    public boolean use_reply_flag;
    public boolean use_share_flag;
    public int apply_count;
    public String my_rental_tab;
    public String reply_temporary_text;
    public int view_count;
    public ArrayList<CEvent> bannerList;
    public boolean isBanner = false;
    public boolean isRentalCategory = false;
    public ArrayList<CRentalCategory> rentalCategory;
    public String totalCnt;
    public boolean showApplyCount = false;
    public String land_url;
    public CRental() {
    }

}
