// Stand-in for the image cropper view (com.theartofdev.edmodo.cropper, not served), as the app's code
// uses it: an ImageView showing the set bitmap, with an aspect ratio; getCroppedImage() returns the
// largest centred part of the bitmap at that ratio. The listeners are kept; the stand-in loads no
// uris and crops only on request, so it has nothing to report to them.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The result of a crop, as handed to OnCropImageCompleteListener. */
    public static class CropResult {
    }

    private Bitmap bitmap;
    // 0 means no ratio: the whole bitmap is the crop.
    private int aspectRatioX;
    private int aspectRatioY;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * The largest centred part of the set bitmap at the aspect ratio (a 1000x600 bitmap at 1:1
     * gives the 600x600 middle), or null when no bitmap is set.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
            } else {
                cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
            }
            cropWidth = Math.max(1, cropWidth);
            cropHeight = Math.max(1, cropHeight);
        }
        // Always the centre: there is no crop window for the user to move, unlike the library,
        // which crops the area the window covers.
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
    }
}
