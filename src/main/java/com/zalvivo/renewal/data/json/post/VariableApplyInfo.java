/*
 * Holds four string values, qIds, answer, agree and selBtn, each empty by default.
 */
package com.zalvivo.renewal.data.json.post;

public class VariableApplyInfo {
    public String qIds = "";
    public String answer = "";
    public String agree = "";
    public String selBtn = "";
}
