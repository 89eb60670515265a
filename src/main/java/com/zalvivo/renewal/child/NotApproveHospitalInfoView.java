/*
 * A LinearLayout row that shows one hospital's name and phone number; the adapter builds one for
 * each not-approved hospital.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.timeline.NotApproveHospitalInfo;

public class NotApproveHospitalInfoView extends LinearLayout {

    private Context mContext;
    private LayoutInflater inflater;
    private TextView txtHospitalName;
    private TextView txtHospitalCallNum;

    /**
     * This constructor and the next only store the context; they inflate nothing, so the text
     * fields stay null.
     */
    public NotApproveHospitalInfoView(Context context) {
        super(context);
        this.mContext = context;
    }

    public NotApproveHospitalInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, and root is
     * this view itself.
     */
    public NotApproveHospitalInfoView(Context context, NotApproveHospitalInfo notApproveHospitalInfo) {
        super(context);
        this.mContext = context;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View root = inflater.inflate(R.layout.not_approve_hospital_view, this, true);
        txtHospitalName = root.findViewById(R.id.txt_service_stop_hospital_name);
        txtHospitalCallNum = root.findViewById(R.id.txt_service_stop_hospital_callnum);

        txtHospitalName.setText(notApproveHospitalInfo.name);
        txtHospitalCallNum.setText(notApproveHospitalInfo.tel);
    }
}
