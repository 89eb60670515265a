/*
 * Carries both errcode and errCode spellings, a forceUpdate int starting at 0, a message and a
 * URL.
 */
package com.zalvivo.renewal.data.json.common;

public class updateInfo {
    public String errcode = "";
    public String errCode = "";
    public int forceUpdate = 0;
    public String updateMessage = "";
    public String marketUrl = "";
}
