/*
 * Base class for the ad helpers. A subclass keeps the context and calls the protected notify
 * methods from its ad SDK callbacks. Each notify method passes this helper to the one registered
 * listener, or does nothing when no listener is set.
 */
package as.asd.jalrevo.reward;

import android.content.Context;

public abstract class AdHelper {


    protected Context context;

    /**
     * Only one listener is held; calling setListener again replaces it.
     */
    private AdHelperListener listener;

    public AdHelper(Context context) {
        this.context = context;

    }

    public void setListener(AdHelperListener listener) {
        this.listener = listener;
    }

    protected void notifyFailed() {
        if (listener != null) {
            listener.onFailed(this);
        }

    }

    protected void notifyRewarded() {
        if (listener != null) {
            listener.onRewarded(this);
        }
    }

    protected void notifyLoaded() {
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    protected void notifyClosed() {
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    public interface AdHelperListener {
        void onLoaded(AdHelper helper);
        void onFailed(AdHelper helper);
        void onClosed(AdHelper helper);
        void onRewarded(AdHelper helper);
    }
}
