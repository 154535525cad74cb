/*
 * String constants compared with the running package name; nothing in this class is computed or
 * changed at run time.
 */
package as.asd.jalrevo;

/**
 * Package names BillingApplication picks the license key by. APP_PACKAGE_1 is this app.
 */
public class AppKeys {
    public static final String APP_PACKAGE_1 = "com.torrora.cam";
    public static final String APP_PACKAGE_2 = "com.example.app2";
    public static final String APP_PACKAGE_3 = "com.example.app3";
    public static final String APP_PACKAGE_4 = "com.example.app4";
    public static final String APP_PACKAGE_5 = "com.example.app5";
}
