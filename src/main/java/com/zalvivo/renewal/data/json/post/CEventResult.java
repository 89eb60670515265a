/*
 * Wraps the outcome of an event application: the event, a result URL, a registration date, a
 * deleted flag and an error message.
 */
package com.zalvivo.renewal.data.json.post;

public class CEventResult {
    
    public String id;
    public CEvent event;
    public String result_url;
    public boolean deleted = false;
    public String regdate;
    public String errMsg;
    
    @Override
    public String toString() {
        // errMsg is not included in the text.
        return "CEventResult [id=" + id + ", event=" + event + ", result_url=" + result_url + ", deleted=" + deleted
                + ", regdate=" + regdate + "]";
    }
    
}
