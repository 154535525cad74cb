// Stand-in for the gallery picker library's media types (com.luck.picture.lib, not served), as the
// app's code uses them: only images.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /** The media type for pictures. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
