/*
 * Wraps a list of hospitals together with a paging flag and an error message. The constructor
 * starts isPaging as false, and the hospital list stays null until setHospitals is called.
 */
package com.zalvivo.renewal.data.json.setting;

import java.util.ArrayList;

public class HospitalList {
    public HospitalList() {
        isPaging = false;
    }

    private boolean isPaging;
    private ArrayList<Hospital> hospitals;

    /**
     * The getter name keeps the "Is" prefix for a boolean field.
     */
    public boolean getIsPaging() {
        return isPaging;
    }

    public void setIsPaging(boolean paging) {
        isPaging = paging;
    }

    public ArrayList<Hospital> getHospitals() {
        return hospitals;
    }

    public void setHospitals(ArrayList<Hospital> hospitals) {
        this.hospitals = hospitals;
    }

    public String errMsg = ""; // 에러 메시지

    @Override
    public String toString() {
        return "HospitalList [isPaging=" + isPaging + ", hospitals=" + hospitals + "]";
    }
}
