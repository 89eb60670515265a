/*
 * Builds one tappable contact row from a HospitalContact and, on tap, opens the app that matches
 * the contact's code. The constructor inflates the layout into this view, binds the contact name
 * and wires the row's click to moveAction. It then posts a step that runs after layout to size the
 * row. moveAction first tells the optional listener about the tap. It then builds a dial, web,
 * mail or in-app page request from the contact value, without changing the HospitalContact itself.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.setting.HospitalContact;
import com.zalvivo.renewal.setting.NewPregnancyActivity;

import me.grantland.widget.AutofitTextView;

public class HospitalInfoContactCollapseView extends LinearLayout {

    private final Context mContext;
    private final HospitalInfoContactCollapseViewListener listener;
    /**
     * listener may be null; moveAction checks it before each call.
     */
    public HospitalInfoContactCollapseView(Context context, HospitalContact data, HospitalInfoContactCollapseViewListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflate.inflate(R.layout.timeline_item_hospital_info_contact_collapse, this, true);

        // 메인 layout 처리
        LinearLayout ll_contact = rootView.findViewById(R.id.ll_contact);
        ll_contact.setVisibility(VISIBLE);
        ll_contact.setOnClickListener(v -> moveAction(data));

        AutofitTextView tv_contact = rootView.findViewById(R.id.tv_contact);
        tv_contact.setText(data.getContactName());
        // Posting defers this until the views have been measured, so the parent's measured height
        // and the text's measured width are real values. The row's minimum height is matched to
        // the parent's height, and the text width is pinned to its measured width. Any exception
        // here, including one from the cast of the parent, is only printed.
        tv_contact.post(() -> {
            try {
                LinearLayout parentLinearLayout = (LinearLayout) getParent();
                if(parentLinearLayout != null) this.setMinimumHeight(parentLinearLayout.getMeasuredHeight());

                int width = tv_contact.getMeasuredWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_contact.getLayoutParams();
                params.width = width;
                tv_contact.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The listener is told first on every tap, even when the code matches no case and nothing is
     * opened.
     */
    private void moveAction(HospitalContact data) {
        if(listener != null)
            listener.onClickContactButton();

        // Prefixes are built in this buffer, so the stored contact value is left as it is; for
        // example "1234" is sent to the dialer as "tel:1234".
        StringBuilder replaceContactValue = new StringBuilder();
        switch (data.getContactCd()) {
            case Const.CONTACT_CD_EMERGENCY_CALL:
            case Const.CONTACT_CD_APPOINTMENT_DOC:
                if (!data.getContactValue().contains("tel:"))
                    replaceContactValue.append("tel:");

                replaceContactValue.append(data.getContactValue());
                // Like the web and mail cases, a failure such as no dialer on the device is only
                // printed.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(replaceContactValue.toString())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Const.CONTACT_CD_HOMEPAGE: // 홈페이지
                String url = data.getContactValue();
                // 스킴이 없으면 http 형식으로 변경
                if ((!url.contains("http://")) && (!url.contains("https://")))
                    url = "http://" + url;

                try
                {
                    // http 프로토콜 처리
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(mContext, Intent.ACTION_VIEW, Uri.parse(url), null);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case Const.CONTACT_CD_EMAIL: // 이메일
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                if (!data.getContactValue().contains("mailto:"))
                    replaceContactValue.append("mailto:");

                MailTo mailTo = MailTo.parse(replaceContactValue.append(data.getContactValue()).toString());
                Intent emailIntentSend = new Intent(Intent.ACTION_SEND);
                emailIntentSend.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                emailIntentSend.setSelector(emailIntent);
                try {
                    mContext.startActivity(emailIntentSend);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Const.CONTACT_CD_SMART_CARE:
                // Opens NewPregnancyActivity with the contact value as "url" and the contact name
                // as "title"; unlike the other cases, an exception from this start is not caught
                // here.
                mContext.startActivity(new Intent(mContext, NewPregnancyActivity.class)
                        .putExtra("url", data.getContactValue())
                        .putExtra("title", data.getContactName()));
                break;
        }
    }

    public interface HospitalInfoContactCollapseViewListener {
        void onClickContactButton();
    }
}
