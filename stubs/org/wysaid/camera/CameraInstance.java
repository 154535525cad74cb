// Stand-in for the camera instance of the org.wysaid camera library. No device camera is opened:
// the stand-in only keeps whether it is open, which side it faces and its focus mode.
package org.wysaid.camera;

public class CameraInstance {
    private static final CameraInstance instance = new CameraInstance();

    private boolean opened = false;
    private boolean backFacing = true;
    private String focusMode = null;

    /** The one camera instance. */
    public static CameraInstance getInstance() {
        return instance;
    }

    /** Sets the focus mode (a Camera.Parameters FOCUS_MODE_* value). */
    public void setFocusMode(String mode) {
        // Only stored: no camera parameters change, unlike the library, which applies the mode to
        // the open camera.
        focusMode = mode;
    }

    /** Stops the camera. Stopping a stopped camera does nothing. */
    public void stopCamera() {
        opened = false;
    }

    /** Opens the camera facing the given side; used by CameraGLSurfaceView. */
    public void open(boolean back) {
        backFacing = back;
        opened = true;
    }
}
