package com.zalvivo.renewal.data.json.timeline;

/**
 * Text memo payload of a timeline entry.
 */
public class Memo {
    public String text;

    public Memo() {
    }

    public Memo(String text) {
        this.text = text;
    }
}
