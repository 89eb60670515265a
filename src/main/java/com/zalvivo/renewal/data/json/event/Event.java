/*
 * Holds an event's id, type and a Profile kept in the field autho.
 */
package com.zalvivo.renewal.data.json.event;

import com.zalvivo.renewal.data.json.common.Profile;

public class Event {
    
    public Event() {}
    
    public String id;
    public String type;
    public Profile autho;
}
