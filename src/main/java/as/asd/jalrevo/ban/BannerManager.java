/*
 * Keeps one app-wide banner. load() tries Facebook or AdMob first as AdEligibility decides, and a
 * Facebook failure falls back to AdMob. This manager is the listener of every banner it creates,
 * so notifyLoaded() makes the loaded view current and places it in the container last given to
 * attachTo(). Containers and contexts are held weakly, but banner views are held strongly until
 * destroy(). A click schedules a fresh load two seconds later, after resetting the stored show
 * time.
 */
package as.asd.jalrevo.ban;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.util.display.DisplayUtils;
import as.asd.jalrevo.AdEligibility;
import util.PrefUtils;

public class BannerManager implements BannerListener{

    private BannerListener listener;
    private BaAdmobBannerView admobBanner;
    private BaFacebookBannerView facebookBanner;
    /**
     * This is the view last reported loaded. It is usually also held by admobBanner or
     * facebookBanner, which is why the load methods skip destroying a provider view that is
     * current.
     */
    private BaBanBaseView currentBanner;
    private WeakReference<ViewGroup> parentContainer;
    private WeakReference<Context> contextRef;

    /**
     * This is true from load() until a banner loads, AdMob fails or destroy() runs, and it blocks
     * overlapping loads. A Facebook failure leaves it set while AdMob is tried.
     */
    private boolean loading = false;

    private static class InstanceHolder {
        /**
         * The instance is created on the first getInstance() call, when the holder class loads,
         * and JVM class initialization makes that thread-safe.
         */
        private static BannerManager instance = new BannerManager();
    }

    private BannerManager() {

    }

    public static BannerManager getInstance() {
        return InstanceHolder.instance;
    }

    private void loadAdmob(Context context) {
        try {
            // A previous AdMob banner that is not the one shown is released first.
            if (admobBanner != null && admobBanner != currentBanner) {
                admobBanner.destroy();
            }
            // The banner reports back through this manager. With an empty id, notifyFailed arrives
            // before loadAd() returns and clears loading.
            admobBanner = new BaAdmobBannerView(context, null);
            admobBanner.setAdListener(this);
            admobBanner.loadAd();
        }
        catch (Exception e) {
            // Clearing the flag lets a later load() retry, but no listener is told of this
            // failure.
            loading = false;
        }
        catch (Error e) {
            loading = false;
        }
    }

    private void loadFacebook(Context context) {
        try {
            if (facebookBanner != null && facebookBanner != currentBanner) {
                facebookBanner.destroy();
            }
            facebookBanner = new BaFacebookBannerView(context, null);
            facebookBanner.setAdListener(this);
            facebookBanner.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            // As with a Facebook load failure, AdMob is tried next.
            loadAdmob(context);
        } catch (Error e) {
            e.printStackTrace();
            loadAdmob(context);
        }
    }

    private void resetLastShowTime(Context context) {
        // Stores 1, a time long past, where saveShowTime stores the current time.
        PrefUtils.putLong(context, "LAST_BANNERAD_SHOWTIME", 1);
    }

    private void saveShowTime(Context context) {
        PrefUtils.putLong(context, "LAST_BANNERAD_SHOWTIME", System.currentTimeMillis());
    }

    public void resetShowTime(Context context) {
        resetLastShowTime(context);
    }

    public void attachTo(ViewGroup container) {
        try {
            // The weak reference is stored even when no banner is current, so notifyLoaded() can
            // attach a banner that loads later.
            parentContainer = new WeakReference<ViewGroup>(container);
            if(currentBanner == null) {
                return;
            }

            if(parentContainer.get() != null) {
                ViewGroup parent = parentContainer.get();

                if (container.getChildCount() > 0)
                    container.removeAllViews();

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // The parent's context must be an Activity, or the cast throws and the catch below
                // leaves the banner unattached. The size, full screen width by 50 dp, matches the
                // banner view's own inner layout.
                lp.width = DisplayUtils.getDisplayMetrics((Activity) parent.getContext()).widthPixels;
                lp.height = DisplayUtils.dpToPx(parent.getContext(), 50.0F);

                // A banner still in another container is taken out of it first.
                if (currentBanner.getParent() != null) {
                    ((ViewGroup) currentBanner.getParent()).removeView(currentBanner);
                }
                parent.addView(currentBanner, lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyClosed(BaBanBaseView adView) {
    }

    @Override
    public void notifyFailed(String err, BaBanBaseView adView) {
        // A failed Facebook banner falls back to AdMob
        if (adView instanceof BaFacebookBannerView) {
            loadAdmob(adView.getContext());
        }
        else {
            if (listener != null) {
                // The provider error text is dropped, and the listener gets an empty string.
                listener.notifyFailed("", adView);
            }
            loading = false;
        }
    }

    public void load(Context context) {
        // This is stored before the checks, so even a call that loads nothing updates it.
        contextRef = new WeakReference<Context>(context);
        if(AdEligibility.isAdFree(context)) {
            return;
        }

        // Checks run in order: ad-free users never load, and a current banner that has an ad or a
        // load already in progress makes the call do nothing.
        if(currentBanner != null && currentBanner.hasAd() == true) {
            return;
        }

        if(loading == true) {
            return;
        }
        loading = true;

        // The context parameter is still strongly held here, so contextRef.get() returns it.
        if(AdEligibility.useFacebookFirst(contextRef.get()) == true) {
            loadFacebook(context);
        }
        else {
            loadAdmob(context);
        }
    }

    @Override
    public void notifyOpened(BaBanBaseView adView) {

    }

    public boolean hasBanner() {
        if(currentBanner != null) {
            return currentBanner.hasAd();
        }
        return false;
    }

    public void destroy() {
        try {
            if(currentBanner != null) {
                // When currentBanner is also held in admobBanner or facebookBanner, its destroy()
                // runs twice. The wrappers null their AdView, so the second call does nothing to
                // it.
                ViewGroup parent = (ViewGroup) currentBanner.getParent();
                if(parent != null) {
                    parent.removeView(currentBanner);
                }
                currentBanner.destroy();
                currentBanner = null;
            }

            if(admobBanner != null) {
                ViewGroup parent = (ViewGroup) admobBanner.getParent();
                if(parent != null) {
                    parent.removeView(admobBanner);
                }
                admobBanner.destroy();
                admobBanner = null;
            }

            if(facebookBanner != null) {
                ViewGroup parent = (ViewGroup) facebookBanner.getParent();
                if(parent != null) {
                    parent.removeView(facebookBanner);
                }
                facebookBanner.destroy();
                facebookBanner = null;
            }
            // A load in progress is dropped with its view, so a later load() may start again.
            loading = false;
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    @Override
    public void notifyLoaded(BaBanBaseView adView) {
        // The previous currentBanner is released when a new one replaces it.
        loading = false;
        saveShowTime(adView.getContext());

        // For example, an AdMob view replacing a current Facebook view destroys the Facebook
        // AdView. facebookBanner still references the wrapper until the next loadFacebook or
        // destroy().
        if (currentBanner != null && currentBanner != adView) {
            currentBanner.destroy();
        }
        currentBanner = adView;
        if (parentContainer != null && parentContainer.get() != null) {
            // attachTo empties the remembered container and then adds the new current view.
            attachTo(parentContainer.get());
        }
    }

    @Override
    public void notifyClicked(final BaBanBaseView adView) {
        // new Handler() binds to the Looper of the thread delivering the click, so the reload runs
        // on that thread 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adView.getContext() != null) {
                    resetLastShowTime(adView.getContext());
                    // After the reset, this load proceeds only if the user is not ad-free, no load
                    // is running and the current banner reports no ad.
                    load(adView.getContext());
                }
            }
        }, 2000);
    }
}
