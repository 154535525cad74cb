// Stand-in for the org.wysaid recording camera view: the camera preview
// view of CameraGLSurfaceView; recording is not used by the app and not reproduced.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
