// Stand-in for the gallery picker library's entry point (com.luck.picture.lib, not served), as the
// app's code calls it. create(activity).openGallery(type) gives the option chain; its forResult starts
// the platform's image picker (ACTION_GET_CONTENT, image/*). obtainMultipleResult turns the returned
// uri into a LocalMedia with the picture's file path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // The application context of the last create() call, used to resolve content uris.
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Starts the option chain for a pick of the given media type (PictureMimeType). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The picked pictures in a picker result: one LocalMedia for the returned uri, none when there
     * is no uri. A file uri gives its path; a content uri the MediaStore DATA column, or the uri's
     * path when the column gives nothing.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // At most one item, taken from the result's data uri, unlike the library, which reads the
        // whole selected list from the result's extras.
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            result.add(new LocalMedia(pathOf(uri)));
        }
        return result;
    }

    private static String pathOf(Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && appContext != null) {
            Cursor cursor = null;
            try {
                cursor = appContext.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = column >= 0 ? cursor.getString(column) : null;
                    if (path != null && path.length() > 0) {
                        return path;
                    }
                }
            } catch (RuntimeException e) {
                // Unreadable provider: fall back to the uri's own path.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
