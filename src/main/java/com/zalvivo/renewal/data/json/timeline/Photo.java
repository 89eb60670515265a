package com.zalvivo.renewal.data.json.timeline;

import com.zalvivo.renewal.data.json.common.Image;

/**
 * Photo payload of a timeline entry: the image and the text written with it.
 */
public class Photo {
    public String text;
    public Image image;

    public Photo() {
    }

    public Photo(String text, Image image) {
        this.text = text;
        this.image = image;
    }
}
