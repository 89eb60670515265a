/*
 * Holds an id, a count and an error message, defaulting to empty strings and zero.
 */
package com.zalvivo.renewal.data.json.post;

public class BrandDayScheduleInfo {
    
    public String _id = "";
    public int count = 0;
    public String errMsg = "";
}
