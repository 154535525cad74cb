// Stand-in for the gallery picker library's option chain (com.luck.picture.lib, not served), as the
// app's code calls it. The setters keep their values; forResult starts the platform's image picker
// (Intent.ACTION_GET_CONTENT, type image/*) for a result with the given request code.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public final class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int themeId;
    private int maxSelectNum;
    private int minSelectNum;
    private int imageSpanCount;
    private int selectionMode;
    private boolean previewImage;
    private boolean isCamera;
    private boolean zoomAnim;
    private float sizeMultiplier;
    private boolean enableCrop;
    private boolean compress;
    private int overrideWidth;
    private int overrideHeight;
    private boolean isGif;
    private boolean previewEggs;
    private int minimumCompressSize;
    private boolean synOrAsy;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        themeId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        minSelectNum = num;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        isCamera = enable;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        zoomAnim = enable;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        sizeMultiplier = multiplier;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        compress = enable;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        isGif = enable;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        previewEggs = enable;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        synOrAsy = sync;
        return this;
    }

    /** Starts the platform's image picker; its result comes back to the activity with requestCode. */
    public void forResult(int requestCode) {
        // mimeType and every option above are ignored: unlike the library, which opens its own
        // gallery honouring them, this always starts the platform picker, which returns one
        // picture.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
