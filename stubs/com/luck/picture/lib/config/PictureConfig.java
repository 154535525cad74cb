// Stand-in for the gallery picker library's constants (com.luck.picture.lib, not served), as the
// app's code uses them.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code of a gallery pick. */
    public static final int CHOOSE_REQUEST = 188;

    /** Selection mode: one picture. */
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
