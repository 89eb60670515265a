/*
 * A code and name pair that Android can pass between components as a Parcelable. A second
 * constructor carries only an error message instead.
 */
package com.zalvivo.renewal.data.json.post;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {

    public String errMsg = "";
    private String code;
    private String name;

    public Region(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public Region(String errMsg) {
        this.errMsg = errMsg;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns only name, which is null for a Region built with the errMsg constructor.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes errMsg, then code, then name. The Parcel constructor must read them back in
        // exactly this order, because Parcel strings are read by position.
        dest.writeString(this.errMsg);
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    public Region(Parcel in) {
        this.errMsg = in.readString();
        this.code = in.readString();
        this.name = in.readString();
    }

}
