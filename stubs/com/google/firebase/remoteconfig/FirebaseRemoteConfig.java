// Stand-in for Firebase Remote Config: one process-wide store of string values. setDefaults reads
// the app's XML defaults resource (<entry><key/><value/></entry> elements); with no server here a
// fetch completes unsuccessfully. The test hook setServerValuesForTests gives the values a server
// would send: a fetch then succeeds and activateFetched makes them current.
// getInstance() takes no Context, so the resources come from the app's own Application hook,
// BillingApplication.appContext (set in the Application's onCreate).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.jalrevo.purchase.BillingApplication;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig instance;
    private static Map<String, String> serverValuesForTests;

    /** Test hook: the values a server would send to later fetches; null means no server. */
    public static void setServerValuesForTests(Map<String, String> values) {
        serverValuesForTests = values == null ? null : new HashMap<>(values);
    }

    private FirebaseRemoteConfigSettings settings;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private FirebaseRemoteConfig() {
    }

    /**
     * The settings are only stored and nothing here reads them, so developer mode changes no
     * fetch, unlike the library, where it lifts the throttling of frequent fetches.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Replaces the defaults with the entries of the XML resource. */
    public void setDefaults(int resourceId) {
        Context context = BillingApplication.appContext;
        if (context == null) {
            throw new IllegalStateException("No application context yet to read the defaults");
        }
        defaults.clear();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("entry".equals(parser.getName())) {
                        key = null;
                        value = null;
                    } else if ("key".equals(parser.getName())) {
                        key = parser.nextText().trim();
                    } else if ("value".equals(parser.getName())) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName()) && key != null) {
                    defaults.put(key, value == null ? "" : value);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Cannot read the defaults resource", e);
        } finally {
            parser.close();
        }
    }

    /** Asks the server for values; they become current only through activateFetched(). */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored and every call copies the test values anew, unlike the
        // library, which serves cached values while they are younger than that age.
        Map<String, String> server = serverValuesForTests;
        if (server == null) {
            return new Task<>(false);
        }
        fetched = new HashMap<>(server);
        return new Task<>(true);
    }

    /** Makes the last fetched values current; false when nothing was fetched since. */
    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The current value, else the default, else "". */
    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** getString(key) as a number, 0 when it is not one. */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
