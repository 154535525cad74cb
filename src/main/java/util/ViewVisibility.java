/*
 * hide uses GONE, so the hidden view also gives up its layout space, unlike INVISIBLE.
 */
package util;

import android.view.View;

public class ViewVisibility {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
