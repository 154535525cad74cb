// Stand-in for the org.wysaid image filter view. It is an ImageView that
// shows the set bitmap (the renderer is not rebuilt, so no filter is drawn), keeps the filter config
// it was given, and calls the surface-created callback whenever a GL surface would be created: when
// attached to a window, and on onResume() after onPause(). Its result call returns the current
// bitmap run through CGENativeLibrary with the config.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGENativeLibrary;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    /** Called on the main thread each time the surface is (re)created. */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Receives the filtered result bitmap. */
    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }

    private Bitmap bitmap;
    private String filterConfig = "";
    private DisplayMode displayMode = DisplayMode.DISPLAY_ASPECT_FIT;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean paused = false;

    public ImageGLSurfaceView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    /**
     * Changes the intensity of one rule of the current config. With no renderer there is nothing
     * to redraw, so this does nothing.
     */
    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
    }

    /** Hands the current bitmap, run through CGENativeLibrary with the current config, to callback. */
    public void getResultBitmap(ResultCallback callback) {
        // Runs at once on the calling thread, whereas the library renders on its GL thread and
        // calls back from there; the intensity is always 1, so setFilterIntensityForIndex leaves
        // the result unchanged.
        callback.onResult(CGENativeLibrary.cgeFilterImage_MultipleEffects(bitmap, filterConfig, 1.0f));
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        if (paused) {
            paused = false;
            if (isAttachedToWindow()) {
                notifySurfaceCreated();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!paused) {
            notifySurfaceCreated();
        }
    }

    // A real surface is created after the call that starts it returns, so the callback is posted.
    private void notifySurfaceCreated() {
        post(new Runnable() {
            @Override
            public void run() {
                if (surfaceCreatedCallback != null) {
                    surfaceCreatedCallback.surfaceCreated();
                }
            }
        });
    }
}
