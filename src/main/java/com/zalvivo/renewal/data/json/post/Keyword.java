package com.zalvivo.renewal.data.json.post;

/**
 * A search keyword the board suggests.
 */
public class Keyword {
    public String text;

    public Keyword() {}

    public Keyword(String text) {
        this.text = text;
    }
}
