/*
 * Abstract base for interstitial helpers. Subclasses keep the context and a unit id, and implement
 * show, the loaded check and destroy. They report outcomes through the protected notify methods to
 * a single listener that can be replaced.
 */
package as.asd.jalrevo.screen;

import android.content.Context;

/**
 * Base for interstitial helpers. The notify methods do nothing while no listener is set, and they
 * pass this helper so one listener can tell sources apart.
 */
public abstract class ScreenAdHelper {

    protected Context context;

    /**
     * Empty until something assigns it; nothing in this class reads it.
     */
    protected String adUnitId = "";

    private ScreenAdListener listener;

    public ScreenAdHelper(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier listener; passing null turns every later notification into a no-op.
     */
    public void setListener(ScreenAdListener listener) {
        this.listener = listener;
    }

    protected void notifyLoaded() {
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    protected void notifyFailed() {
        if (listener != null) {
            listener.onFailed(this);
        }
    }

    protected void notifyClosed() {
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    /**
     * Returns nothing, so callers cannot learn from this call whether an ad was shown; isAdLoaded
     * is the way to check first.
     */
    public abstract void showAd();

    public abstract boolean isAdLoaded();

    public abstract void destroy();

    public interface ScreenAdListener {
        void onLoaded(ScreenAdHelper helper);
        void onFailed(ScreenAdHelper helper);
        void onClosed(ScreenAdHelper helper);
    }
}
