/*
 * Shows the join terms as rows, each with an underlined title and a check box. setData replaces
 * the rows, and getView reuses row views through a ViewHolder kept in the view tag. Tapping the
 * title of a term that has content logs an analytics action and opens TermDetailActivity with that
 * term as JSON. The action is chosen by the type string given to the constructor. Check state is
 * not held here; the hosting ListView keeps it by position.
 */
package com.zalvivo.renewal.account.join;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.setting.Term;
import com.zalvivo.renewal.setting.auth.TermDetailActivity;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

/**
 * 회원가입 약관 동의 항목 리스트 어댑터
 */
class JoinTermAdapter extends ArrayAdapter<Term> {
    private static final String TAG = "JoinTermAdapter";

    protected final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * Compared on each title tap to pick the analytics string. A value that matches none of the
     * six keys logs nothing, but the detail screen still opens.
     */
    private final String strType;


    /**
     * Holds the two child views of one row so a reused row skips findViewById. The check box
     * drawable is set only once, when the row is first inflated.
     */
    static class ViewHolder {
        public TextView txtTitle;
        public CheckBox chkBox;

        public ViewHolder(View v) {
            txtTitle = v.findViewById(R.id.txt_title);
            chkBox = v.findViewById(R.id.chk_agree);
            chkBox.setButtonDrawable(R.drawable.custom_check_small);
        }
    }

    public JoinTermAdapter(Context context, String type) {
        // The built-in layout given here is not used for rows, since getView always inflates its
        // own layout.
        super(context, android.R.layout.simple_list_item_2, new ArrayList<>());
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        strType = type;
    }

    public void setData(ArrayList<Term> list) {
        // Clearing first makes this a full replace; a null or empty list leaves the adapter with
        // no rows.
        clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Term product : list) {
            add(product);
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Log.d(TAG, "getView position:" + position + " view:" + view);

        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.join_term_agreement_term_entry, parent, false);
            holder= new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder= (ViewHolder)view.getTag();
        }

        final Term item = getItem(position);

        holder.txtTitle.setText(item.title);
        // OR-ing the flag keeps any paint flags already set, and repeating it on a reused row
        // changes nothing.
        holder.txtTitle.setPaintFlags(holder.txtTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if(TextUtils.isEmpty(item.content)){
            // A reused row may still hold the listener of an earlier term, so it is cleared when
            // this term has no content to show.
            holder.txtTitle.setOnClickListener(null);
        }else {
            holder.txtTitle.setOnClickListener(v -> {

                if("regular_member".equals(strType)){
                    AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_17)+"["+item.title+"]");
                }else if("associate_member".equals(strType)){
                    AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_join_zun_member_1)+"["+item.title+"]");
                }else if("terms_agree".equals(strType)){
                    AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_join_regular_member_11)+"["+item.title+"]");
                }else if("switch_member".equals(strType)){
                    AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_button_press_log_change_regular_member_6)+"["+item.title+"]");
                }else if("sns_regular_member".equals(strType)){
                    AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_screen_view_log_login_21)+"["+item.title+"]");
                }else if("update_sns_member".equals(strType)){
                    AppReport.logAction(mContext.getResources().getString(R.string.fb_analytics_screen_view_log_authenticate_mobile_14)+"["+item.title+"]");
                }

                Intent intent = new Intent(getContext(), TermDetailActivity.class);
                // The whole term goes to the detail screen as a JSON string under the "term"
                // extra.
                intent.putExtra("term", new Gson().toJson(item));
                getContext().startActivity(intent);
            });
        }

        return view;
    }
}
