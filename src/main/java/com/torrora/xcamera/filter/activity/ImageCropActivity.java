/*
 * Lets the user crop the bitmap in AppUtils.cachedBitmap at a fixed ratio chosen by the static
 * cropRatio. On confirm it replaces that shared bitmap with the crop and returns RESULT_OK.
 * cropRatio must be set before the activity starts, because onCreate reads it once.
 */
package com.torrora.xcamera.filter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrora.cam.R;
import com.torrora.xcamera.filter.util.AppUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageCropActivity extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener,
        CropImageView.OnCropImageCompleteListener {

    @BindView(R.id.surebutton)
    ImageButton surebutton;
    @BindView(R.id.closebutton)
    ImageButton closebutton;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    // 1 gives a square crop frame, anything else a 3:4 one
    public static float cropRatio = 1.0f;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        ButterKnife.bind(this);
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setImageBitmap(AppUtils.cachedBitmap);
        // Exact float comparison; CameraActivity only ever sets 1f or 0.75f.
        if(cropRatio == 1){
            cropImageView.setAspectRatio(1,1);
        } else {
            cropImageView.setAspectRatio(3, 4);
        }
    }

    @OnClick(R.id.closebutton) void closeClicked(){
        finishWithTransition();
    }

    @OnClick(R.id.surebutton) void sureClicked(){
        // Overwrites the shared bitmap before finishing, so the caller's finishWithResult hands on
        // the cropped image.
        AppUtils.cachedBitmap = cropImageView.getCroppedImage();
        setResult(RESULT_OK, new Intent());
        finish();
        applySlideTransition();
    }

    /**
     * Both completion callbacks are registered in onCreate but do nothing.
     */
    @Override public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

    }

    @Override public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

    }
}
