/*
 * Holds ad-related values from Firebase Remote Config in one shared instance. The first
 * getInstance call applies the settings and in-app defaults, then copies the current values into
 * the public fields. fetchConfig later refreshes those values from the server. Callers read the
 * public fields directly, so the fields change only when loadValues runs: once at creation and
 * once after each successful fetch.
 */
package app.jalrevo.firebase;

import android.app.Activity;
import android.support.annotation.NonNull;

import as.asd.jalrevo.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AdConfig {
    private FirebaseRemoteConfig remoteConfig = null;
    private static AdConfig instance = null;

    /**
     * Lazily creates the single instance. initRemoteConfig must run before loadValues, because
     * loadValues reads from remoteConfig and would otherwise hit a null field. The key fields
     * below are plain field initializers, so they are already set when loadValues is called.
     */
    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
            instance.initRemoteConfig();
            instance.loadValues();
        }
        return instance;
    }

    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config settings with developer mode disabled.
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
        remoteConfig.setConfigSettings(configSettings);

        // Set default values for keys so they resolve properly.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * The listener is tied to the given activity, so it is dropped if that activity stops before
     * the fetch completes. On failure nothing is activated and the public fields keep their
     * earlier values.
     */
    public void fetchConfig(final Activity activity) {
        // fetch the configs; cached values are kept for a day (the expiry is in seconds)
        remoteConfig.fetch(86400).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // After config data is successfully fetched, it must be activated before newly fetched
                    // values are returned.
                    remoteConfig.activateFetched();
                    loadValues();
                }
            }
        });

    }

    public String bottomImage = "";
    public String bottomText = "";
    public String bottomUrl = "";
    /**
     * Number of days an ad reward keeps everything unlocked. UnlockStore.isAdUnlockActive converts
     * it to milliseconds, so a value of 0 gives no unlock window.
     */
    public double adwardUnlockDay = 0;
    public String screenAdRes = "";
    public void loadValues() {
        bottomText = remoteConfig.getString(bottomTextKey);
        bottomUrl = remoteConfig.getString(bottomUrlKey);
        bottomImage = remoteConfig.getString(bottomImageKey);
        adwardUnlockDay = remoteConfig.getDouble(unlockDayKey);
        screenAdRes = remoteConfig.getString(screenAdResKey);
    }
    private String bottomImageKey = "adBottomImage";
    private String bottomTextKey = "adBottomText";
    private String bottomUrlKey = "adBottomUrl";
    private String unlockDayKey = "Adward_UnlockDay";
    private String screenAdResKey = "screenAd_Res";
}
