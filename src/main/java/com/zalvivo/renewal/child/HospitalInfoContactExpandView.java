/*
 * Builds one icon-style contact button from a HospitalContact and, on tap, opens the app that
 * matches the contact's code. The constructor picks a default icon by code and loads the button
 * image URL through ImageDownloader when one is given. It also shows or hides the name and wires
 * the icon's click to moveAction. moveAction tells the optional listener first, then dials, opens
 * the web page, starts a mail app or opens the in-app page. moveAction writes the tel: or mailto:
 * prefix back into the HospitalContact, so the object passed in is changed by the first tap.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.setting.HospitalContact;
import com.zalvivo.renewal.setting.NewPregnancyActivity;
import com.zalvivo.renewal.util.image.ImageDownloader;

import me.grantland.widget.AutofitTextView;

public class HospitalInfoContactExpandView extends LinearLayout {

    private final Context mContext;
    private final HospitalInfoContactExpandViewListener listener;


    public HospitalInfoContactExpandView(Context context, HospitalContact data, HospitalInfoContactExpandViewListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        ImageDownloader imageDownloader = new ImageDownloader(context);

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflate.inflate(R.layout.timeline_item_hospital_info_contact_expand, this, true);

        LinearLayout ll_contact = rootView.findViewById(R.id.ll_contact);
        ImageView iv_contact = rootView.findViewById(R.id.iv_contact);
        AutofitTextView tv_contact = rootView.findViewById(R.id.tv_contact);
        // Runs after layout so the measured width is real, then fixes the text's layout width to
        // that measured value; failures are only printed.
        tv_contact.post(() -> {
            try {
                int width = tv_contact.getMeasuredWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_contact.getLayoutParams();
                params.width = width;
                tv_contact.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ll_contact.setVisibility(VISIBLE);
        // Emergency call is the fallback icon, so an email contact or any unlisted code also shows
        // it.
        int defImage = R.drawable.ic_sono_header_emergency_call;
        switch (data.getContactCd()) {
            case Const.CONTACT_CD_EMERGENCY_CALL:
                defImage = R.drawable.ic_sono_header_emergency_call;
                break;
            case Const.CONTACT_CD_APPOINTMENT_DOC:
                defImage = R.drawable.ic_sono_header_appointment_doc;
                break;
            case Const.CONTACT_CD_HOMEPAGE:
                defImage = R.drawable.ic_sono_header_homepage;
                break;
            case Const.CONTACT_CD_SMART_CARE:
                defImage = R.drawable.ic_sono_header_smartcare;
                break;
        }

        // A non-empty image URL is loaded with defImage passed along; with no URL the default icon
        // is set directly.
        if (data.getButtonImageUrl() != null && data.getButtonImageUrl().length() > 0)
            imageDownloader.downloadByGlide(context, data.getButtonImageUrl(), iv_contact, defImage);
        else
            iv_contact.setImageResource(defImage);

        // A null or empty name hides the label with GONE so it takes no space.
        if (data.getContactName() != null && data.getContactName().length() > 0) {
            tv_contact.setText(data.getContactName());
            tv_contact.setVisibility(VISIBLE);
        } else
            tv_contact.setVisibility(GONE);


        // Only the icon is clickable here, not the whole ll_contact row.
        iv_contact.setOnClickListener(v -> moveAction(data));
    }

    /**
     * The listener is called on every tap, before and regardless of whether any case matches.
     */
    private void moveAction(HospitalContact data) {
        if(listener != null)
            listener.onClickContactButton();

        switch (data.getContactCd()) {
            case Const.CONTACT_CD_EMERGENCY_CALL:
            case Const.CONTACT_CD_APPOINTMENT_DOC:
                // The prefixed value is stored back on data, so a second tap finds "tel:" already
                // present and does not add it again; "1234" becomes "tel:1234" once.
                if (!data.getContactValue().contains("tel:"))
                    data.setContactValue("tel:" + data.getContactValue());

                // A missing dialer app is caught here so the click handler does not throw.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(data.getContactValue())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Const.CONTACT_CD_HOMEPAGE: // 홈페이지
                String url = data.getContactValue();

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
                // The SENDTO intent with an empty mailto: URI is used only as the selector, which
                // narrows the send to mail apps. The address itself goes in EXTRA_EMAIL from
                // MailTo.getTo(). That call needs the mailto: prefix added below, which is written
                // back to data as in the dial case.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                if (!data.getContactValue().contains("mailto:"))
                    data.setContactValue("mailto:" + data.getContactValue());

                MailTo mailTo = MailTo.parse(data.getContactValue());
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
                // This start is outside any try block, so an exception here is not caught by
                // moveAction.
                mContext.startActivity(new Intent(mContext, NewPregnancyActivity.class)
                        .putExtra("url", data.getContactValue())
                        .putExtra("title", data.getContactName()));
                break;
        }
    }


    public interface HospitalInfoContactExpandViewListener {
        void onClickContactButton();
    }
}
