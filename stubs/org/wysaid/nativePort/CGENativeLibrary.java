// Stand-in for the native image filter renderer (org.wysaid CGE). The
// renderer is not rebuilt, so running a filter returns a plain copy of the bitmap.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    /**
     * Returns a mutable copy of bitmap; the config and intensity are not applied. Null stays null.
     */
    public static Bitmap cgeFilterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config bitmapConfig = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(bitmapConfig, true);
    }
}
