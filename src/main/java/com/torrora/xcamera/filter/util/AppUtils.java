/*
 * Process-wide static helpers: a lazily built Glide RequestOptions that all callers share, and a
 * persisted flag recording whether the five-star prompt has been shown.
 */
package com.torrora.xcamera.filter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrora.cam.R;
import com.yarolegovich.mp.io.MaterialPreferences;

public class AppUtils {
    public static Location lastLocation;
    public static Bitmap cachedBitmap;
    private static RequestOptions requestOptions;

    public static RequestOptions getRequestOptions() {

        // Built on the first call and returned as the same instance afterwards.
        if (requestOptions != null) {
            return requestOptions;
        }

        // Center-crops, skips Glide's fade-in, and shows lorigin while loading and on error. It
        // caches both the source and the transformed image on disk.
        requestOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.lorigin)
                .error(R.drawable.lorigin)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        return requestOptions;
    }

    public static boolean hasShownFiveStar(Context ctx) {
        // Reads false until markFiveStarShown has saved true under the same key.
        return MaterialPreferences.getStorageModule(ctx).getBoolean("hasShowFiveStar", false);

    }

    public static void markFiveStarShown(Context ctx) {
        MaterialPreferences.getStorageModule(ctx).saveBoolean("hasShowFiveStar", true);
    }

}
