/*
 * Links a snapshot image (thumbnail and file URL) to its parent timeline entry; toString
 * serialises it to JSON with Gson.
 */
package com.zalvivo.renewal.data.json.timeline;

import com.google.gson.Gson;

public class Snapshot {
    public String id = null;
    public String parentid;
    public String thumb = null;
    public String fileLinkUrl = null;

    /**
     * A null timeline leaves parentid null.
     */
    public Snapshot(Timeline timeline) {
        if (timeline != null) {
            parentid = timeline.id;
        }
    }

    public Snapshot() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
