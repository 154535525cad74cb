/*
 * Callbacks through which a banner view reports that it closed, failed, opened, loaded or was
 * clicked, each naming the reporting view.
 */
package as.asd.jalrevo.ban;

public interface BannerListener {
    /**
     * Interface fields are implicitly public static final, so this is a constant null.
     */
    public static BannerListener NO_LISTENER = null;
    void notifyClosed(BaBanBaseView adView);
    void notifyFailed(String err, BaBanBaseView adView);
    void notifyOpened(BaBanBaseView adView);
    void notifyLoaded(BaBanBaseView adView);
    void notifyClicked(BaBanBaseView adView);
}
