package com.zalvivo.renewal.data.model;

/**
 * Sonography media code (card) as the server sends it, under "mediaInfo" or in "mediaCodeList".
 * The field names follow the server's keys. C_Num is the child number, -1 when no child is given.
 */
public class MediaCode {
    public int C_Num = -1;
    public String Media_Code;
    public String mediaCode;
    public String HospitalCode;
    public String HospitalName;
    public String SonoStartDate;
    public String SonoEndDate;
}
