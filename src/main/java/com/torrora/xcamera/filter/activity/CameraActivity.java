/*
 * Shows a live filtered camera preview, lets the user pick a lookup-table filter and its strength,
 * and hands one bitmap back to the caller through the shared AppUtils.cachedBitmap field. That
 * bitmap comes from one of two paths. takePicture finishes the activity right away. A gallery pick
 * is decoded and passed to ImageCropActivity, and the activity finishes once that crop returns
 * RESULT_OK under request code 3026. filterConfig and filterIntensity are shared by the filter
 * list, the seek bar and capture. aspectMode drives both the container ratio and the crop ratio,
 * and a visible purchase panel blocks capture.
 */
package com.torrora.xcamera.filter.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import app.jalrevo.purchase.AppPurchaseView;
import app.jalrevo.purchase.UnlockStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrora.cam.R;
import com.torrora.xcamera.filter.util.AppUtils;
import com.torrora.xcamera.filter.util.CenterLinearManager;
import com.torrora.xcamera.filter.util.FilterList;
import com.torrora.xcamera.filter.view.GridLines;
import com.torrora.xcamera.filter.view.adapter.FilterAdapter;
import com.torrora.xcamera.filter.view.adapter.ItemClickListener;
import com.torrora.xcamera.filter.view.adapter.ThumbnailLoader;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import filter.model.FilterItem;
import filter.item.LutFilterItem;

import java.io.File;
import java.util.List;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

import app.util.display.DisplayUtils;

import util.TwoLineSeekBar;
import util.image.BitmapSampler;
import util.image.PhotoSaver;
import util.image.ViewTint;

/**
 * Acts as the filter adapter's ItemClickListener. Its bound view fields are null until
 * ButterKnife.bind runs in onCreate and again after the binding's unbind.
 */
public class CameraActivity extends BaseActivity implements ItemClickListener {
    @BindView(R.id.rootview)
    View rootview;
    @BindView(R.id.capturebutton)
    ImageButton capturebutton;
    @BindView(R.id.camerafilterbutton)
    ImageButton filterButton;
    @BindView(R.id.gallerybutton)
    ImageButton galleryButton;
    @BindView(R.id.camera_view)
    CameraRecordGLSurfaceView mCameraView;
    @BindView(R.id.levelbutton)
    ImageButton levelButton;
    @BindView(R.id.switchcambutton)
    ImageButton switchcambutton;
    @BindView(R.id.flashbutton)
    ImageButton flashbutton;
    @BindView(R.id.previewbutton)
    ImageButton previewbutton;
    @BindView(R.id.gridlinesview)
    GridLines gridlinesview;

    @BindView(R.id.mcameraviewcontainer)
    FrameLayout mcameraviewcontainer;

    @BindView(R.id.capturecontainer)
    FrameLayout capturecontainer;
    @BindView(R.id.camerafilterlistview)
    RecyclerView filterlistview;

    @BindView(R.id.camerafilterseekbar)
    TwoLineSeekBar filterseekbar;

    @BindView(R.id.cameraApppurchaseview)
    AppPurchaseView cameraApppurchaseview;

    @BindView(R.id.cameraApppurchaseContainer)
    FrameLayout cameraApppurchaseContainer;



    /**
     * Only onPreviewClicked changes this, flipping between 0 and 1. updateCameraLayout treats
     * every nonzero value as square, and startImageCrop maps 1 to crop ratio 1 and anything else
     * to 0.75.
     */
    private int aspectMode = 1;  //0-> 3:4   1->1:1
    private FilterAdapter filterAdapter = null;
    /**
     * Index into flashModes, starting at 0 so setupCameraView applies "auto". onFlashClick
     * advances it modulo 3, so the cycle is auto, torch, off, auto.
     */
    int      flashModeIndex = 0;
    String[] flashModes     = new String[]{"auto","torch","off"};
    /**
     * Intensity runs from 0 to 1, and the seek bar shows it times 100 (0.8 shows as 80). The seek
     * bar listener sends its value to the view and writes it here. Capture and the LUT config
     * string use this field.
     */
    private float filterIntensity = 0.8f;
    private String filterConfig = "";

    /**
     * ButterKnife.bind must run before the setup calls, because each of them touches bound views.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        applyButtonTint();
        setupCameraView();
        setupFilterList();
        setupFilterSeekBar();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    private void applyButtonTint(){
        ViewTint.setTint(this, filterButton, R.color.buttonimage_color);
        ViewTint.setTint(this, galleryButton, R.color.buttonimage_color);
    }

    /**
     * Stops the shared CameraInstance first, then releases the view and pauses its surface.
     */
    @Override protected void onPause() {
        super.onPause();
        CameraInstance.getInstance().stopCamera();
        mCameraView.release(null);
        mCameraView.onPause();
    }

    /**
     * Left empty. Granting or denying the permission only takes effect through the next onResume
     * check.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Resumes the preview only while CAMERA is granted. Otherwise it shows a toast when the
     * platform says a rationale is due, or else asks for the permission with request code 233.
     */
    @Override protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(CameraActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//拥有Manifest.permission.CAMERA权限
            mCameraView.onResume();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(CameraActivity.this, Manifest.permission.CAMERA)) {
                Toast.makeText(CameraActivity.this, "Permission denied！", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(CameraActivity.this, new String[]{Manifest.permission.CAMERA}, 233);

            }
        }
    }

    /**
     * The bar spans 0 to 100 and starts at filterIntensity scaled by 100.
     */
    private void setupFilterSeekBar(){
        filterseekbar.setSeekRange(0f,100,0,1);
        filterseekbar.setDefaultValue(filterIntensity * 100f);
        // Only onSeekChanged acts; the start and stop callbacks are empty.
        filterseekbar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekStarted() {

            }

            @Override
            public void onSeekChanged(float value, float max) {
                filterIntensity = value / 100f;
                mCameraView.setFilterIntensity(value / 100f);
            }

            @Override
            public void onSeekStopped(float value, float max) {

            }
        });
    }


    /**
     * Lays the filter thumbnails out horizontally with the centering manager and routes taps to
     * onItemSelected and onItemReselected through this activity.
     */
    private void setupFilterList(){
        filterlistview.setLayoutManager(new CenterLinearManager(this, LinearLayoutManager.HORIZONTAL,false));
        filterAdapter                             = new FilterAdapter(FilterList.Companion.buildLookupFilters());
        filterlistview.setAdapter(filterAdapter);
        filterAdapter.setItemClickListener(this);
        // Starting fully transparent means the first tap on the filter button takes the fade-in
        // branch of filterbuttonClicked.
        filterlistview.setAlpha(0f);

    }

    /**
     * Configures the preview surface before it exists. It sets the recording size (720 by 960, a
     * 3:4 frame), the flash mode from flashModes[flashModeIndex], the creation and touch
     * callbacks, and the container layout.
     */
    private void setupCameraView(){
        mCameraView.presetRecordingSize(720, 960);
        mCameraView.presetCameraForward(true);
        mCameraView.setZOrderOnTop(true);
        mCameraView.setZOrderMediaOverlay(true);
        mCameraView.setFlashLightMode(flashModes[flashModeIndex]);
        mCameraView.setFitFullView(false);
        // The callback's thread is not assumed, so runOnUiThread moves the preview resize onto the
        // UI thread.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override public void createOver(boolean success) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        resizeCameraView();
                    }
                });
            }
        });

        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Passes the tap as fractions of the view size: a tap at (540, 720) on a
                        // 1080 by 1440 view focuses at (0.5, 0.5). A failed autofocus switches the
                        // camera back to continuous video focus.
                        mCameraView.focusAtPoint(
                                event.getX() / mCameraView.getWidth(),
                                event.getY() / mCameraView.getHeight(),
                                new Camera.AutoFocusCallback()
                                {
                                    @Override public void onAutoFocus(boolean success, Camera camera) {
                                        if (!success) {
                                            // 调回连续对焦
                                            mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                                        }
                                    }
                                }
                        );
                        break;
                }
                // Consuming every event keeps the gesture with this view, while only ACTION_DOWN
                // triggers focusing.
                return true;
            }
        });

        updateCameraLayout();

        // Runs after layout and sizes the preview to the screen width and width times 4/3,
        // whatever aspectMode is. The multiplication happens first in integer math: 1080 gives
        // 1440 and 1079 gives 1438.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCameraView.getLayoutParams();
                layoutParams.width = DisplayUtils.getDisplayMetrics(CameraActivity.this).widthPixels;
                layoutParams.height = DisplayUtils.getDisplayMetrics(CameraActivity.this).widthPixels * 4 / 3;

                mCameraView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Sets the container's ratio and top margin and the grid's draw bounds from the screen width.
     * On a 1080-pixel screen, mode 0 gives bounds of 1080 by 1440 and no margin; any other mode
     * gives 1080 by 1080 and a 55dp margin.
     */
    private void updateCameraLayout(){
        int screenWidth = DisplayUtils.getDisplayMetrics(this).widthPixels;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mcameraviewcontainer.getLayoutParams();
        RectF drawbounds ;

        if(aspectMode == 0 ) {
            mCameraView.setSquareLayout(false, 0);
            layoutParams.dimensionRatio = "3:4";
            layoutParams.topMargin = 0;
            drawbounds = new RectF(0, 0, screenWidth , screenWidth * 4 / 3);

        } else {
            mCameraView.setSquareLayout(true, 0);
            layoutParams.topMargin = DisplayUtils.dpToPx(this, 55);
            layoutParams.dimensionRatio = "1:1";
            drawbounds = new RectF(0, 0, screenWidth , screenWidth);
        }
        gridlinesview.setDrawBounds(drawbounds);

        mcameraviewcontainer.setLayoutParams(layoutParams);
    }

    /**
     * Derives the preview size from the screen height, with width at 0.75 of it truncated to int,
     * so 1920 gives 1440 by 1920. Runs after surface creation and after every camera switch.
     */
    private void resizeCameraView(){
        mCameraView.setFitFullView(false);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        int screenWidth = (int) (screenHeight * 0.75f);
        mCameraView.setPreviewSize(screenWidth, screenHeight);
    }

    /**
     * Toggles the grid overlay. bringToFront runs before showing it so the grid draws above its
     * siblings.
     */
    @OnClick(R.id.levelbutton) void gridButtonClicked(){
        if(gridlinesview.getVisibility() == View.VISIBLE){
            gridlinesview.setVisibility(View.GONE);
        } else {
            gridlinesview.bringToFront();
            gridlinesview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps 0 and 1; any other value is left as is. The layout is rebuilt in both cases.
     */
    @OnClick(R.id.previewbutton) void onPreviewClicked(){
        if(aspectMode == 0){
            aspectMode = 1;
        } else if(aspectMode == 1){
            aspectMode = 0;
        }
        updateCameraLayout();
    }

    /**
     * Index 2 wraps to 3 % 3 = 0, back to "auto". The icon is picked by mode name, and "torch"
     * shows flash_white.
     */
    @OnClick(R.id.flashbutton) void onFlashClick() {
        flashModeIndex ++;
        flashModeIndex = flashModeIndex % flashModes.length;
        mCameraView.setFlashLightMode(flashModes[flashModeIndex]);
        if(flashModes[flashModeIndex].equals("auto")){
            flashbutton.setImageResource(R.drawable.flash_auto_white);
        } else if(flashModes[flashModeIndex].equals("off")){
            flashbutton.setImageResource(R.drawable.flash_off_white);
        } else if(flashModes[flashModeIndex].equals("on") || flashModes[flashModeIndex].equals("torch")){
            flashbutton.setImageResource(R.drawable.flash_white);
        }
    }

    /**
     * mCameraView is null after unbind, so this guard makes a late click a no-op. The preview is
     * resized after every switch.
     */
    @OnClick(R.id.switchcambutton) void onSwitchCamera(){
        if (mCameraView != null) {
            mCameraView.switchCamera();
            resizeCameraView();
        }
    }

    /**
     * Expects AppUtils.cachedBitmap to already hold the result. The intent carries no data; the
     * bitmap travels only through that shared field.
     */
    private void finishWithResult(){
        ThumbnailLoader.getInstance().clearCache();
        PhotoSaver.ensureCacheDir(CameraActivity.this);
        setResult(RESULT_OK, new Intent());
        finish();
        applySlideTransition();
    }

    /**
     * cropRatio is static and read once in ImageCropActivity.onCreate, so it must be set before
     * the start. Request code 3026 is what onActivityResult turns into finishWithResult.
     */
    private void startImageCrop(){
        ImageCropActivity.cropRatio = (aspectMode == 1) ? 1f : 0.75f;
        Intent intent = new Intent(CameraActivity.this, ImageCropActivity.class);
        startActivityForResult(intent, 3026);
        applySlideTransition();
    }

    /**
     * Any result other than RESULT_OK is dropped, so a crop closed without sureClicked leaves this
     * activity open.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection skips decoding and cropping, but the filter list refresh
                // below still runs.
                if(selectList.size() > 0){
                    LocalMedia image = selectList.get(0);
                    // Prefer the compressed file when there is one
                    String path = "";
                    if (image.isCompressed()){
                        path = image.getCompressPath();
                    } else {
                        path = image.getPath();
                    }
                    // Uses the screen height as both size limits for the decode, for example 1920
                    // by 1920, whatever the image's orientation.
                    int maxsize = DisplayUtils.getScreenHeight(this);
                    File file = new File(path);
                    AppUtils.cachedBitmap = BitmapSampler.decodeSampledBitmap(file.getAbsolutePath(), maxsize,maxsize);
                    startImageCrop();
                }
                // Rebuilds the filter list only when filters are unlocked.
                if(UnlockStore.isFilterUnlocked(this)){
                    filterAdapter.setData(FilterList.Companion.buildLookupFilters());
                }
                break;
            // Request code 3025 only refreshes the filter list, and only when filters are
            // unlocked.
            case 3025:
                if(UnlockStore.isFilterUnlocked(this)) {
                    filterAdapter.setData(FilterList.Companion.buildLookupFilters());
                }
                break;
            case 3026:
                finishWithResult();
                break;
            default:
        }
    }

    /**
     * Capture is refused while the purchase panel is visible, which onItemSelected arranges for a
     * locked filter.
     */
    @OnClick(R.id.capturebutton) void captureButtonClicked(){
        if(cameraApppurchaseview.getVisibility() == View.VISIBLE){
            Toast.makeText(this,"Please unlock all!!"  ,Toast.LENGTH_SHORT).show();
            return;
        }
        if(mCameraView != null){
             // Passes the current filterConfig and filterIntensity. The callback stores the bitmap
             // and finishes without the crop step.
             mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback()
            {
                @Override public void takePictureOK(Bitmap bitmap) {
                    AppUtils.cachedBitmap = bitmap;
                    finishWithResult();
                }
            }, null, filterConfig, filterIntensity, true);
        }
    }

    /**
     * The list stays VISIBLE and only its alpha changes, and the current alpha picks the
     * direction. A second tap during the 200 ms fade-in sees an alpha between 0 and 1 and starts a
     * fade-out. The seek bar is hidden only on fade-out.
     */
    @OnClick(R.id.camerafilterbutton) void filterbuttonClicked(){
        filterlistview.setVisibility(View.VISIBLE);
        if(filterlistview.getAlpha() == 0){
            ViewAnimator.animate(filterlistview).duration(200L).alpha(0f, 1f).start();
        } else {
            ViewAnimator.animate(filterlistview).duration(200L).alpha(1f, 0f).start();
            filterseekbar.setVisibility(View.GONE);
        }
    }

    /**
     * Clears only the filter; filterIntensity and the purchase panel are left as they were.
     */
    @OnClick(R.id.nofilterbutton) void noFilterButtonClicked(){
        filterConfig = "";
        mCameraView.setFilterWithConfig(filterConfig);
    }

    @OnClick(R.id.gallerybutton) void galleryButtonClicked(){
        // Dexter checks write-storage permission first. Only on grant does PictureSelector open,
        // for exactly one compressed image, and the result arrives in onActivityResult as
        // CHOOSE_REQUEST.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        PictureSelector.create(CameraActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(false)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .sizeMultiplier(0.5f)
                                .enableCrop(false)
                                .compress(true)// 是否压缩
                                .glideOverride(300,300)
                                .isGif(false)// 是否显示gif图片
                                .previewEggs(true)
                                .minimumCompressSize(1000)
                                .synOrAsy(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(CameraActivity.this,"Permission denied!!"  ,Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {}
                })
                .check();

    }

    /**
     * Only a LutFilterItem changes filterConfig, baking in the intensity at the moment of
     * selection. Any item still updates the purchase panel: a locked item shows it unless
     * everything is unlocked.
     */
    @Override
    public void onItemSelected(FilterItem data, int pos) {
        if(data instanceof LutFilterItem){
            filterConfig = "@adjust newlut " + ((LutFilterItem) data).assetPath + " " + filterIntensity;
            mCameraView.setFilterWithConfig(filterConfig);
        }
        if(data.locked && !UnlockStore.isAllUnlocked(this)){
            showPurchaseView();
        } else {
            hidePurchaseView();
        }
    }

    /**
     * Tapping the already selected filter toggles the intensity seek bar.
     */
    @Override
    public void onItemReselected() {
        filterseekbar.setVisibility(filterseekbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Skipped when the container is already hidden. Otherwise it slides the panel down by its own
     * height over 200 ms and hides the container and panel only when the animation stops.
     */
    private void hidePurchaseView(){

        if(cameraApppurchaseContainer.getVisibility() == View.VISIBLE){
            ViewAnimator.animate(cameraApppurchaseview).
                    translationY(0,cameraApppurchaseview.getHeight()).
                    duration(200L).
                    onStop(new AnimationListener.Stop() {
                        @Override public void onStop() {
                            cameraApppurchaseContainer.setVisibility(View.GONE);
                            cameraApppurchaseview.setVisibility(View.GONE);
                        }
                    }).
                    start();
        }
    }

    /**
     * Returns early when everything is unlocked. The container is shown and the buttons refreshed
     * on every call, but the slide-in runs only if the panel itself was hidden.
     */
    private void showPurchaseView(){
        if(UnlockStore.isAllUnlocked(this)) {
            return;
        }

        cameraApppurchaseContainer.setVisibility(View.VISIBLE);
        cameraApppurchaseview.refreshButtonVisibility();
        if(cameraApppurchaseview.getVisibility() != View.VISIBLE) {
            cameraApppurchaseview.setVisibility(View.VISIBLE);
            int h = cameraApppurchaseview.getHeight();
            // Before its first layout the panel reports height 0, so 120dp is used as the slide
            // distance.
            if(h == 0){
                h = DisplayUtils.dpToPx(this, 120);
            }
            ViewAnimator.animate(cameraApppurchaseview).translationY(h,0).duration(200L).start();
        }
    }

}
