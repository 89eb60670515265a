/*
 * Mutable holder that pairs an Image with a position and a gravity string.
 */
package com.zalvivo.renewal.util.image;

import com.zalvivo.renewal.data.json.common.Image;

public class ImageInfo {
    public Image img;
    public int position = 0;
    public String imgGravity = "";
}
