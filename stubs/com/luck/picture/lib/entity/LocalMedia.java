// Stand-in for the gallery picker library's picked item (com.luck.picture.lib, not served), as the
// app's code uses it. Compression isn't reproduced, so an item is never compressed.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** The picked file's path. */
    public String getPath() {
        return path;
    }

    /** Always false: the stand-in does not compress. */
    public boolean isCompressed() {
        return false;
    }

    /** The compressed copy's path: none, so null. */
    public String getCompressPath() {
        return null;
    }
}
