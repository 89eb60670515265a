/*
 * Status block with an error code, a message and a reason, each defaulting to empty, plus a
 * statusOn flag that starts false. toString quotes each string value.
 */
package com.zalvivo.renewal.data.json.common;

public class inspectInfo {

    public String errCode = "";
    public String inspectMsg = "";
    public String reason = "";
    public boolean statusOn = false;

    @Override
    public String toString() {
        return "inspectInfo{" +
                "errCode='" + errCode + '\'' +
                ", inspectMsg='" + inspectMsg + '\'' +
                ", reason='" + reason + '\'' +
                ", statusOn=" + statusOn +
                '}';
    }
}
