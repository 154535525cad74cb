// Stand-in for the org.wysaid camera preview view, as the app's code names it. A SurfaceView that
// opens the stand-in camera (org.wysaid.a.a_2) on onResume and then calls the create callback; no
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

import org.wysaid.a.a_2;
import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceView extends SurfaceView {

    /** Called after the camera is opened; the argument tells whether it opened. */
    public interface b_2 {
        void a(boolean opened);
    }

    /** A callback the app's code only ever clears (it passes null). */
    public interface c_2 {
    }

    /** Receives a taken picture. */
    public interface d_2 {
        void a(Bitmap bitmap);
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
    private b_2 createCallback;
    private c_2 clearedCallback;
    private boolean cameraOpen = false;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Presets the size of a taken picture. */
    public void a(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /** Presets the camera side: true for the back camera. */
    public void a(boolean back) {
        backFacing = back;
    }

    /** Sets the flash mode ("auto", "torch", "off", ...). */
    public void a(String mode) {
        flashMode = mode;
    }

    public void a(boolean square, int value) {
        squareLayout = square;
        squareLayoutValue = value;
    }

    public void a(c_2 callback) {
        clearedCallback = callback;
    }

    /** The camera instance. */
    public a_2 a() {
        return a_2.a();
    }

    /**
     * Focuses at (x, y), given as fractions of the view size. The stand-in camera always reports a
     * successful focus, posted like a real one; the Camera argument is null.
     */
    public void a(float x, float y, final Camera.AutoFocusCallback callback) {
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
    public void a(d_2 callback, Camera.ShutterCallback shutterCallback, String config, float intensity,
                  boolean mirrorFront) {
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        Bitmap frame = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME_COLOR);
        Bitmap result = CGENativeLibrary.cgeFilterImage_MultipleEffects(frame, config, intensity);
        frame.recycle();
        if (callback != null) {
            callback.a(result);
        }
    }

    /** Sets the preview size. */
    public void b(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Switches between the back and the front camera, reopening it when open. */
    public void b() {
        backFacing = !backFacing;
        if (cameraOpen) {
            a_2.a().h();
            a_2.a().open(backFacing);
        }
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    public void setOnCreateCallback(b_2 callback) {
        createCallback = callback;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /** Opens the stand-in camera and then calls the create callback (posted, as a surface would be). */
    public void onResume() {
        a_2.a().open(backFacing);
        cameraOpen = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (createCallback != null && cameraOpen) {
                    createCallback.a(true);
                }
            }
        });
    }

    /** Stops the stand-in camera. */
    public void onPause() {
        cameraOpen = false;
        a_2.a().h();
    }
}
