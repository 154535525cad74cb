package com.torrora.xcamera.filter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.bumptech.glide.f.e_2;
import com.bumptech.glide.load.b.i;
import com.torrora.cam.R;

public class AppUtils {
    public static Location lastLocation;
    public static Bitmap cachedBitmap;
    private static e_2 requestOptions;

    /**
     * Built on the first call and then shared, so every caller gets the same options instance.
     */
    public static e_2 getRequestOptions() {

        if (requestOptions != null) {
            return requestOptions;
        }

        requestOptions = new e_2()
                .i()
                .j()
                .a(R.drawable.lorigin)
                .b(R.drawable.lorigin)
                .a(com.bumptech.glide.i.HIGH)
                .b(i.a);

        return requestOptions;
    }

    /**
     * False until markFiveStarShown stores true. Both methods must use the same "hasShowFiveStar"
     * key.
     */
    public static boolean hasShownFiveStar(Context ctx) {
        return com.yarolegovich.mp.a.a_2.b(ctx).b("hasShowFiveStar", false);

    }

    public static void markFiveStarShown(Context ctx) {
        com.yarolegovich.mp.a.a_2.b(ctx).a("hasShowFiveStar", true);
    }

}
