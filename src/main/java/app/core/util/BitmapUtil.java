/*
 * Static bitmap helpers: saveBitmap writes a bitmap to a file as a quality-100 JPEG and reports
 * whether it was written, and scaleBitmap resizes a bitmap and can free the source afterwards.
 */
package app.core.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG, making the parent folders first, and tells whether it was
     * written. Failures are printed.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folders cannot be made, the
            // FileOutputStream below throws and the catch returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails, and that value is what the caller
            // receives.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns src scaled to width x height. Note the order: height comes before width. The source
     * is recycled when asked and when the result is a different bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap src, boolean recycleSource, int height, int width) {
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        // createScaledBitmap can return src itself when the size already matches, so recycling it
        // then would free the returned bitmap.
        if (recycleSource && scaled != src) {
            src.recycle();
        }
        return scaled;
    }
}
