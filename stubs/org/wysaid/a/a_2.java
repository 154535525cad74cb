// Stand-in for the camera instance of the org.wysaid camera library, as the app's code names it
// (a() the instance, h() stop, a(String) focus mode). No device camera is opened: the stand-in
// only keeps whether it is open, which side it faces and its focus mode.
package org.wysaid.a;

public class a_2 {
    private static final a_2 instance = new a_2();

    private boolean opened = false;
    private boolean backFacing = true;
    private String focusMode = null;

    /** The one camera instance. */
    public static a_2 a() {
        return instance;
    }

    /** Sets the focus mode (a Camera.Parameters FOCUS_MODE_* value). */
    public void a(String mode) {
        focusMode = mode;
    }

    /** Stops the camera. Stopping a stopped camera does nothing. */
    public void h() {
        opened = false;
    }

    /** Opens the camera facing the given side; used by CameraGLSurfaceView. */
    public void open(boolean back) {
        backFacing = back;
        opened = true;
    }
}
