/*
 * Displays one hospital as a list row: it inflates the zipcode list item layout into itself and
 * shows the name and address on two lines. It keeps the Hospital object so a caller can read it
 * back from the row.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.setting.Hospital;

public class HospitalView extends LinearLayout {

    private Context context;

    private TextView tvHospital;

    private Hospital hospitalData;

    public HospitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HospitalView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated content becomes a child of this layout, and the
        // returned view is this same instance.
        View view = inflater.inflate(R.layout.zipcode_list_item, this, true);

        tvHospital = view.findViewById(R.id.txt_zip);
    }

    public void setHospitalData(Hospital data){
        hospitalData= data;
        // data must not be null; a null name or address is printed as the text null.
        tvHospital.setText(String.format("%s\n%s",data.getName(),data.getAddress()));
    }

    public Hospital getHospitalData(){
        return hospitalData;
    }

}
