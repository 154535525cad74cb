/*
 * Base FrameLayout for banner wrappers: its constructor calls the overridable init() hook, and
 * subclasses add loading, sizing and cleanup. The notify methods pass this view to the registered
 * BannerListener when one is set. The defaults do nothing, report no ad and return a zero size.
 */
package as.asd.jalrevo.ban;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaBanBaseView extends FrameLayout {

    protected BannerListener listener;
    /**
     * It stays empty until a subclass's init() sets it, and an empty id makes loadAd() fail at
     * once in both shown subclasses.
     */
    protected String adUnitId = "";

    public BaBanBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Because init() is called from the constructor, a subclass override runs before that
        // subclass's field initializers and constructor body.
        init();
    }

    protected void init() {

    }

    /**
     * The adView argument is ignored here and in the other notify methods: the listener always
     * receives this view.
     */
    protected void notifyClosed(BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyClosed(this);
        }
    }

    protected void notifyFailed(String err, BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyFailed(err, this);
        }
    }

    public void loadAd() {

    }

    protected void notifyOpened(BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyOpened(this);
        }
    }

    protected void destroy() {

    }

    protected void notifyLoaded(BaBanBaseView adView) {
        if(listener != null) {
            listener.notifyLoaded(this);
        }
    }

    protected void notifyClicked(BaBanBaseView adView) {
        if (listener != null) {
            listener.notifyClicked(this);
        }
    }

    protected boolean hasAd() {
        return false;
    }

    public PointF getViewAdSize() {
        return new PointF(0, 0);
    }

    public void setAdListener(BannerListener listener) {
        this.listener = listener;
    }

    protected void setAdViewUnitId(String unitId) {

    }
}
