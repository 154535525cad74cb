/*
 * Resolves a colour resource to an ARGB int and sets it as the ImageView's colour filter, tinting
 * whatever drawable it shows.
 */
package util.image;

import android.content.Context;
import android.widget.ImageView;

public class ViewTint {

    /**
     * Tints the image with the colour resource; the image's transparency is kept.
     */
    public static void setTint(Context context, ImageView imageView, int colorRes) {
        imageView.setColorFilter(context.getResources().getColor(colorRes));
    }
}
