/*
 * Holds an answer's text and time, both empty strings rather than null until set.
 */
package com.zalvivo.renewal.data.json.help;

public class QnaAnswer {
    
    public String text = "";
    public String time = "";
}
