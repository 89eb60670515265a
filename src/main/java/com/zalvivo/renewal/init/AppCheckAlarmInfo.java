/*
 * Carries a set of string fields that each default to empty, with a toString that prints them all
 * under the label AppInspectInfo.
 */
package com.zalvivo.renewal.init;

public class AppCheckAlarmInfo {

  public String fromDate = "";
  public String inspectMsg = "";
  public String osType = "";
  public String osVersion ="";
  public String reason = "";
  public String regDate = "";
  public String status = "";



  @Override
  public String toString() {
    return "AppInspectInfo [fromDate=" + fromDate +
            ", inspectMsg=" + inspectMsg +
            ", osType=" + osType +
            ", osVersion=" + osVersion +
            ", reason=" + reason +
            ", regDate=" + regDate +
            ", status=" + status +
            "]";
  }
}
