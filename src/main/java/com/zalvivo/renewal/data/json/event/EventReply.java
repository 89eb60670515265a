/*
 * Carries one reply to an event in plain public fields. The constructors can leave every field
 * null, take only the id of a given Event into eventId, or set eventId and text directly.
 */
package com.zalvivo.renewal.data.json.event;

import com.zalvivo.renewal.data.json.common.Profile;

public class EventReply {
    
    public String id;
    public String eventId;
    public String replyId;
    public Profile author;
    public String text;
    public String created;
    public String legacyId;
    public String cNum;
    
    public EventReply() {}
    
    public EventReply(Event event) {
        // A null event leaves eventId null instead of throwing.
        if (event != null) this.eventId = event.id;
    }
    
    public EventReply(String eventId, String text) {
        this.eventId = eventId;
        this.text = text;
    }
    
    @Override
    public String toString() {
        // cNum is not included in the text.
        return "EventReply [eventId=" + eventId + ", id=" + id + ", replyId=" + replyId + ", author=" + author
                + ", text=" + text + ", created=" + created + ", legacyId=" + legacyId + "]";
    }
}
