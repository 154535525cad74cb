/*
 * Unlock card like AppPurchaseView but built on a different layout, with a different ad reward.
 * Instead of starting the timed unlock in UnlockStore, a completed ad calls the registered
 * UnlockCallback with the filter id set through setFilterResIdStr. getDialogView wires up billing,
 * requests the inventory for three product ids, and hooks up the buttons and AdManager, which it
 * also asks to load an ad whenever none is ready. The constructing context must be an Activity.
 */
package app.jalrevo.purchase;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import as.asd.jalrevo.AdEligibility;
import as.asd.jalrevo.R;
import as.asd.jalrevo.reward.AdHelper;
import as.asd.jalrevo.reward.AdManager;
import util.EventTracker;

import java.util.ArrayList;

import org.b.a.a.ag;
import org.b.a.a.aw;
import org.b.a.a.f;
import org.b.a.a.h;
import org.b.a.a.n;
import org.b.a.a.s;
import org.b.a.a.x;

public class AppPurchaseView_New extends CardView {

	/**
	 * Only the attribute-set constructor is declared, so the view is built from layout XML or with
	 * explicit attrs; all setup runs here.
	 */
	public AppPurchaseView_New(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		getDialogView();
	}

	private TextView unlockAllPrice;
	private LinearLayout watchVideoButton;
    private LinearLayout unlockAllButton;
    private x inventory;
    private org.b.a.a.a_2 billingHelper = null;
    /**
     * Handed back unchanged through UnlockCallback on reward; it stays null until
     * setFilterResIdStr is called.
     */
    private String filterResId;
    /**
     * Public so callers can redraw the label. It shows the cached price or "-", and the restore
     * message once isAllUnlocked is true.
     */
    public void updatePriceText() {
        if (unlockAllPrice != null) {
            String text = String.format("Unlock All for %s", UnlockStore.getAllPrice(getContext(), "-"));
            if (UnlockStore.isAllUnlocked(getContext())) {
                unlockAllPrice.setText("Restore successful");
            } else {
                unlockAllPrice.setText(text);
            }
        }
    }


	/**
	 * When no ad is ready, this requests one and hides the button. The onLoaded callback set in
	 * getDialogView then calls back here and, with an ad now ready, shows the button.
	 */
	public void refreshButtonVisibility() {
        if (AdManager.getInstance().hasAd()) {
            watchVideoButton.setVisibility(VISIBLE);
        } else {
            AdManager.getInstance().load(getContext());
            watchVideoButton.setVisibility(GONE);
        }
	}

	/**
	 * The unlock-all button is the only caller, always with "alllock"; the id is passed together
	 * with the "inapp" type used in the inventory request.
	 */
	public void launchPurchase(final String sku) {
        billingHelper.b(new n.a_2() {
            @Override
            public void a(h builder) {
                builder.a("inapp", sku, null,
                        billingHelper.d());
            }
        });
    }

	public void getDialogView() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_apppurchase_new, this, true);


        // init billing
        BillingApplication app = BillingApplication.getInstance();
        f billing = app.getBilling();
        // The context is cast to Activity here and in InventoryListener, so a non-Activity context
        // fails with ClassCastException. BillingApplication.getInstance() returns null until the
        // application's onCreate has run.
        billingHelper = n.a((Activity) (getContext()), billing);
        watchVideoButton = (LinearLayout) view.findViewById(R.id.button_unlockfilter_withwatchvideo);
		unlockAllPrice = (TextView) view.findViewById(R.id.textview_unlockall_price);
        unlockAllButton = (LinearLayout) view.findViewById(R.id.button_unlocall);

		updatePriceText();
        {
            billingHelper.b();
            billingHelper.a(new PurchaseListener());
            inventory = billingHelper.c();

            // These ids must match the strings compared in PurchaseListener and InventoryListener.
            ArrayList<String> skuList = new ArrayList<String>();
            skuList.add("alllock");
            skuList.add("coloreffectlock");
            skuList.add("filterlock");
            inventory.a(x.d_2.b().c().a("inapp", skuList), new InventoryListener());
        }

        watchVideoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showAd();
            }
        });
        unlockAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("解锁全部", "google购买", "点击");
                launchPurchase("alllock");
            }
        });
        AdManager.getInstance().setListener(new AdHelper.AdHelperListener() {
            @Override
            public void onLoaded(AdHelper adHelper) {
                refreshButtonVisibility();
            }

            @Override
            public void onFailed(AdHelper adHelper) {
            }

            @Override
            public void onClosed(AdHelper adHelper) {
            }

            @Override
            public void onRewarded(AdHelper adHelper) {
                // No UnlockStore state is written on reward here; what gets unlocked is left to
                // the callback. The callback receives filterResId, which is null if
                // setFilterResIdStr was never called. Without a callback, only the toast appears.
                if (callback!=null) {
                    callback.onUnlocked(filterResId);
                }
                Toast.makeText(getContext(), "Unlock successful!", 0).show();
            }
        });
        refreshButtonVisibility();

	}

    /**
     * Must be set before a reward completes in order to be notified; a later call replaces the
     * earlier callback.
     */
    public void setCallback(UnlockCallback callback) {
        this.callback = callback;
    }

    private UnlockCallback callback;
    public interface UnlockCallback {
        void onUnlocked(String filterResIdStr);
    }

    public void setFilterResIdStr(String filterResIdStr) {
        this.filterResId = filterResIdStr;
    }
    /**
     * Each purchased id, compared ignoring case, sets only its own flag; "alllock" also marks
     * AdEligibility.
     */
    private class PurchaseListener extends s<ag> {
        @Override
        public void a(ag purchase) {
            if (purchase.a.equalsIgnoreCase("alllock")) {
                UnlockStore.setAllLocked(getContext(), true);
                AdEligibility.setAllUnlocked(getContext(), true);
            }
            if (purchase.a.equalsIgnoreCase("filterlock")) {
                UnlockStore.setFilterLocked(getContext(), true);
            }
            if (purchase.a.equalsIgnoreCase("coloreffectlock")) {
                UnlockStore.setColorEffectLocked(getContext(), true);
            }
        }

        @Override
        public void a(int code, Exception e) {

        }
    }

    /**
     * Overwrites every flag with the inventory's answer, so an id not reported as owned is reset
     * to false; prices are replaced only for items that are present. The work runs on the UI
     * thread because updatePriceText writes to a TextView, and the label is redrawn even when the
     * inventory is null or empty.
     */
    private class InventoryListener implements x.a_2 {
        @Override
        public void a(final x.c_2 inventory) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (inventory != null && inventory.a() > 0) {
                        x.b_2 typeInfo = inventory.a("inapp");
                        if (typeInfo != null) {
                            UnlockStore.setAllLocked(getContext(), typeInfo.a("alllock"));
                            UnlockStore.setColorEffectLocked(getContext(), typeInfo.a("coloreffectlock"));
                            UnlockStore.setFilterLocked(getContext(), typeInfo.a("filterlock"));

                            AdEligibility.setAllUnlocked(getContext(), typeInfo.a("alllock"));

                            aw skuItem = typeInfo.b("coloreffectlock");
                            if (skuItem != null) {
                                UnlockStore.setColorEffectPrice(getContext(), skuItem.b);
                            }

                            skuItem = typeInfo.b("filterlock");
                            if (skuItem != null)
                                UnlockStore.setFilterPrice(getContext(), skuItem.b);

                            skuItem = typeInfo.b("alllock");
                            if (skuItem != null)
                                UnlockStore.setAllPrice(getContext(), skuItem.b);
                        }
                    }
                    updatePriceText();
                }
            });
        }
    }
}
