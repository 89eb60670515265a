/*
 * Error code and message pair, both empty by default; toString quotes each value.
 */
package com.zalvivo.renewal.data.json.common;

public class resultInfo {
    public String errCode = "";
    public String errMsg = "";

    @Override
    public String toString() {
        return "resultInfo{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
