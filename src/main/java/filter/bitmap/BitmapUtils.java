/*
 * Makes sure a bitmap uses ARGB_8888, copying it only when its config differs.
 */
package filter.bitmap;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * The bitmap in ARGB_8888: itself when already so, else a copy. null stays null.
     */
    public static Bitmap normalize(Bitmap bitmap) {
        if (bitmap == null || bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        // The second argument false makes the copy immutable; the original is left with the
        // caller.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
