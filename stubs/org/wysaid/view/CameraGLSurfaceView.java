// Stand-in for the org.wysaid camera preview view. A SurfaceView that
// opens the stand-in camera (CameraInstance) on onResume and then calls the create callback; no
// preview is drawn. Taking a picture hands back a plain grey frame of the preset picture size, run
// through CGENativeLibrary with the given config. Flash, focus point, camera side and the layout
// options are kept as state.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;
import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceView extends SurfaceView {

    /** Called after the camera is opened; the argument tells whether it opened. */
    public interface OnCreateCallback {
        void createOver(boolean opened);
    }

    /** Called when the view has released the camera. */
    public interface ReleaseOKCallback {
        void releaseOK();
    }

    /** Receives a taken picture. */
    public interface TakePictureCallback {
        void takePictureOK(Bitmap bitmap);
    }

    private static final int FRAME_COLOR = Color.rgb(128, 128, 128);

    private int pictureWidth = 480;
    private int pictureHeight = 640;
    private int previewWidth;
    private int previewHeight;
    private boolean backFacing = true;
    private boolean fitFullView = true;
    // CameraActivity passes true for its 1:1 layout and false for 3:4, with 0 as the number.
    private boolean squareLayout = false;
    private int squareLayoutValue = 0;
    private String flashMode;
    private float focusX = 0.5f;
    private float focusY = 0.5f;
    private String filterConfig = "";
    private float filterIntensity = 1f;
    private OnCreateCallback createCallback;
    private boolean cameraOpen = false;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Presets the size of a taken picture. */
    public void presetRecordingSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /** Presets the camera side: true for the back camera. */
    public void presetCameraForward(boolean back) {
        backFacing = back;
    }

    /** Sets the flash mode ("auto", "torch", "off", ...). */
    public void setFlashLightMode(String mode) {
        // The mode is only stored and never reaches the camera, whereas the library sets it on the
        // camera parameters.
        flashMode = mode;
    }

    public void setSquareLayout(boolean square, int value) {
        squareLayout = square;
        squareLayoutValue = value;
    }

    /** Releases the preview; the stand-in holds nothing to release. */
    public void release(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.releaseOK();
        }
    }

    /** The camera instance. */
    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    /**
     * Focuses at (x, y), given as fractions of the view size. The stand-in camera always reports a
     * successful focus, posted like a real one; the Camera argument is null.
     */
    public void focusAtPoint(float x, float y, final Camera.AutoFocusCallback callback) {
        focusX = x;
        focusY = y;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAutoFocus(true, null);
                }
            });
        }
    }

    /**
     * Takes a picture: a solid frame of the preset picture size, run through CGENativeLibrary with
     * config and intensity, handed to callback. The shutter callback, when given, is called first.
     */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback, String config, float intensity,
                  boolean mirrorFront) {
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        // mirrorFront is ignored here, whereas the library mirrors front-camera pictures when it
        // is true.
        Bitmap frame = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME_COLOR);
        Bitmap result = CGENativeLibrary.cgeFilterImage_MultipleEffects(frame, config, intensity);
        frame.recycle();
        if (callback != null) {
            callback.takePictureOK(result);
        }
    }

    /** Sets the preview size. */
    public void setPreviewSize(int width, int height) {
        // Only stored; no preview is laid out at this size.
        previewWidth = width;
        previewHeight = height;
    }

    /** Switches between the back and the front camera, reopening it when open. */
    public void switchCamera() {
        backFacing = !backFacing;
        if (cameraOpen) {
            CameraInstance.getInstance().stopCamera();
            CameraInstance.getInstance().open(backFacing);
        }
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        createCallback = callback;
    }

    public void setFilterWithConfig(String config) {
        // Only stored, so no preview filter is drawn; takePicture filters with its own config
        // argument, not with this one.
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** Opens the stand-in camera and then calls the create callback (posted, as a surface would be). */
    public void onResume() {
        CameraInstance.getInstance().open(backFacing);
        cameraOpen = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (createCallback != null && cameraOpen) {
                    createCallback.createOver(true);
                }
            }
        });
    }

    /** Stops the stand-in camera. */
    public void onPause() {
        cameraOpen = false;
        CameraInstance.getInstance().stopCamera();
    }
}
