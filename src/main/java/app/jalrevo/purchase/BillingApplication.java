/*
 * Application base class that creates one billing object at startup. It exposes that object,
 * itself and its base context through static fields. The app's Application class has to extend it
 * and call super.onCreate, since getInstance returns null until then.
 */
package app.jalrevo.purchase;

import android.app.Application;
import android.content.Context;

import as.asd.jalrevo.AppKeys;

import org.b.a.a.f;

public abstract class BillingApplication extends Application {
    protected f billing;
    public static Context appContext;
    public f getBilling() {
        return billing;
    }
    public static BillingApplication instance;
    public static BillingApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getBaseContext();
        instance = this;
        // The callback returns a key string chosen by comparing the package name, ignoring case,
        // with the AppKeys constants. A package that matches none of them falls back to the same
        // string as APP_PACKAGE_3.
        billing = new f(this, new f.c_2() {
            @Override
            public String a() {

                if (appContext.getPackageName().equalsIgnoreCase(AppKeys.APP_PACKAGE_2)) {
                    return "YOUR_LICENSE_KEY_4";
                } else if (appContext.getPackageName().equalsIgnoreCase(AppKeys.APP_PACKAGE_1)) {
                    return "YOUR_LICENSE_KEY_5";
                } else if (appContext.getPackageName().equalsIgnoreCase(AppKeys.APP_PACKAGE_3)) {
                    return "YOUR_LICENSE_KEY_1";
                } else if (appContext.getPackageName().equalsIgnoreCase(AppKeys.APP_PACKAGE_4)) {
                    return "YOUR_LICENSE_KEY_2";
                } else if (appContext.getPackageName().equalsIgnoreCase(AppKeys.APP_PACKAGE_5)) {
                    return  "YOUR_LICENSE_KEY_3";
                }
                return "YOUR_LICENSE_KEY_1";
            }
        });
    }
}
