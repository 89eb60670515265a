/*
 * Builds one tappable contact button for a hospital. It inflates its layout into itself, picks a
 * default icon from the contact code, and loads the contact's image URL over it when there is one.
 * A tap first notifies the optional listener and then acts by contact code. Phone codes open the
 * dialer, the email code opens a send intent limited to mailto handlers, and the smart-care code
 * opens NewPregnancyActivity with the value as a URL. Any other code opens the value as a web
 * address.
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

public class RenewalHospitalInfoContactExpandView extends LinearLayout {

    private final Context mContext;
    private final HospitalInfoContactExpandViewListener listener;

    public RenewalHospitalInfoContactExpandView(final Context context, final HospitalContact contact,
                                                HospitalInfoContactExpandViewListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;

        // A downloader is created for each view and used only for the button image below.
        ImageDownloader mImageDownloader = new ImageDownloader(context);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout.
        View view = inflater.inflate(R.layout.timeline_item_hospital_info_contact_expand, this, true);

        final LinearLayout layoutContact = view.findViewById(R.id.ll_contact);
        final ImageView imageContact = view.findViewById(R.id.iv_contact);
        final AutofitTextView textContact = view.findViewById(R.id.tv_contact);

        // 측정된 너비로 TextView의 너비를 고정한다.
        textContact.post(new Runnable() {
            // Runs after layout, so the measured width is real, and pins the text view to that
            // width. The catch also covers a cast failure if the params are not LinearLayout
            // params.
            public void run() {
                try {
                    int measuredWidth = textContact.getMeasuredWidth();
                    LayoutParams layoutParams = (LayoutParams) textContact.getLayoutParams();
                    layoutParams.width = measuredWidth;
                    textContact.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        final int contactCode = contact.getContactCd();
        layoutContact.setVisibility(VISIBLE);
        // Any code not listed below, including the phone and email codes, keeps the appointment
        // icon.
        int defImage = R.drawable.ic_sono_contact_appointment_doc;
        switch (contactCode) {
            case Const.CONTACT_CD_HOMEPAGE:
                defImage = R.drawable.ic_sono_contact_homepage;
                break;
            case Const.CONTACT_CD_YOUTUBE:
                defImage = R.drawable.ic_sono_contact_youtube;
                break;
            case Const.CONTACT_CD_INSTAGRAM:
                defImage = R.drawable.ic_sono_contact_instagram;
                break;
            case Const.CONTACT_CD_BLOG:
                defImage = R.drawable.ic_sono_contact_blog;
                break;
            case Const.CONTACT_CD_SMART_CARE:
                defImage = R.drawable.ic_sono_contact_smartcare;
                break;
            case Const.CONTACT_CD_fACEBOOK:
                defImage = R.drawable.ic_sono_contact_facebook;
                break;
            default:
                break;
        }
        // A non-empty URL is loaded into the icon, with defImage passed to the download helper;
        // otherwise the local icon is set directly.
        if (contact.getButtonImageUrl() != null && contact.getButtonImageUrl().length() > 0) {
            mImageDownloader.downloadByGlide(mContext, contact.getButtonImageUrl(), imageContact, defImage);
        } else {
            imageContact.setImageResource(defImage);
        }
        // Only the icon is shown; the label stays hidden.
        textContact.setVisibility(GONE);
        imageContact.setOnClickListener(v -> moveAction(contact));
    }

    private void moveAction(HospitalContact contact) {
        // The listener hears about the tap before any intent is started.
        if (listener != null) listener.onClickContactButton();
        final int contactCode = contact.getContactCd();
        switch (contactCode) {
            case Const.CONTACT_CD_EMERGENCY_CALL:
            case Const.CONTACT_CD_APPOINTMENT_DOC:
                // 전화 인텐트 생성
                if (!contact.getContactValue().contains("tel:")) {
                    // Adds the scheme once: "0212345678" becomes "tel:0212345678". The contact is
                    // changed in place, so on later taps the contains check stops a second prefix.
                    contact.setContactValue("tel:" + contact.getContactValue());
                }
                // ACTION_DIAL only fills in the dialer, and a device with no dialer ends in the
                // catch.
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(contact.getContactValue()));
                try {
                    mContext.startActivity(mIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case Const.CONTACT_CD_EMAIL:
                // 이메일 인텐트 생성
                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                // A bare "mailto:" selector narrows the chooser to email apps, while the
                // ACTION_SEND intent carries the recipient.
                selectorIntent.setData(Uri.parse("mailto:"));
                if (!contact.getContactValue().contains("mailto:")) {
                    contact.setContactValue("mailto:" + contact.getContactValue());
                }

                MailTo mailTo = MailTo.parse(contact.getContactValue());
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                email.setSelector(selectorIntent);

                try {
                    mContext.startActivity(email);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Const.CONTACT_CD_SMART_CARE://smartcare
                // The contact value is passed as the page URL and the contact name as the title.
                mContext.startActivity(new Intent(mContext, NewPregnancyActivity.class).putExtra("url",
                        contact.getContactValue()).putExtra("title", contact.getContactName()));
                break;
            default:
                // Web사용을 위한 Intent생성
                String strWeb = contact.getContactValue();
                // string 비교 후, 필요한 경우 URL부분에 http:// 부분 삽입
                if (!(strWeb.contains("http://") || strWeb.contains("https://"))) {
                    strWeb = "http://" + strWeb;
                }
                // The web address is opened as an ACTION_VIEW intent through the application
                // object's helper.
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(mContext, Intent.ACTION_VIEW,
                        Uri.parse(strWeb), null);
                break;
        }
    }


    /**
     * Lets the host react to any button tap, whatever the contact type.
     */
    public interface HospitalInfoContactExpandViewListener {
        void onClickContactButton();
    }

}
