/*
 * Keeps the app's settings as strings in one private SharedPreferences file: server address, login
 * ID, user name, user ID, web link time, chosen customer and customer list. Each value goes
 * through preferences(context) under a fixed key. The class also holds device helpers: app
 * version, vibration, fetching text over HTTP through HttpUtils, device ID, network state, cookie
 * clearing and logging. Most members are static; the shared instance from GetCommonAPIInstance
 * serves the two instance methods, ClickVibrate and GetStringByUrl.
 */
package com.jalsadex.umsshipforprocraft.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;

import java.util.ArrayList;

/**
 * Settings kept in SharedPreferences, and device helpers that every screen uses.
 */
public class CommonAPI {
    /** The server address when none is saved; callers append the page or service path. */
    public static final String defaultNetAddr = "http://" + WebService.SERVICE_IP + "/";
    /**
     * Every key lives in this one file, so renaming it makes all saved settings read as absent.
     */
    private static final String PREFERENCES = "CommonAPI";
    /**
     * Created when the class loads; it is only needed to call ClickVibrate and GetStringByUrl.
     */
    private static final CommonAPI instance = new CommonAPI();

    public static CommonAPI GetCommonAPIInstance() {
        return instance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        // commit() writes synchronously, so a read made right after this returns sees the new
        // value, as the tests do after saveNetAddr.
        preferences(context).edit().putString(key, value).commit();
    }

    public static String getNetAddr(Context context) {
        return preferences(context).getString("NetAddr", defaultNetAddr);
    }

    public static void saveNetAddr(Context context, String netAddr) {
        save(context, "NetAddr", netAddr);
    }

    /** The saved login ID, or "null" when none is saved. */
    public static String GetLoginID(Context context) {
        // The default is the four-letter text "null", not a null reference, so callers must
        // compare text; the login tests expect "null" after refused logins.
        return preferences(context).getString("LoginID", "null");
    }

    public static void SetLoginID(Context context, String loginID) {
        save(context, "LoginID", loginID);
    }

    public static void SetUserName(Context context, String userName) {
        save(context, "UserName", userName);
    }

    public static void SetUserID(Context context, String userID) {
        save(context, "UserID", userID);
    }

    public static void SetWebLinkDateTime(Context context, String dateTime) {
        save(context, "WebLinkDateTime", dateTime);
    }

    public static void saveCustomer(Context context, String customerId) {
        save(context, "Customer", customerId);
    }

    /** The saved customer ID, or null when none is saved. */
    public static String getCustomer(Context context) {
        // Unlike GetLoginID, the absent case here is a real null.
        return preferences(context).getString("Customer", null);
    }

    /** Saves the list one customer a line, as ID and name. */
    public static void saveCustomerList(Context context, ArrayList<Customer> customers) {
        // Format: a customer with ID 1 and name X becomes the line "1,X\n". A null ID or name is
        // appended as the text "null". An empty list stores "" rather than removing the key.
        StringBuilder lines = new StringBuilder();
        for (Customer customer : customers) {
            lines.append(customer.getCustomerId()).append(',')
                    .append(customer.getCustomerName()).append('\n');
        }
        save(context, "CustomerList", lines.toString());
    }

    public static String getVersion(Context context) {
        try {
            // versionName comes from the installed package; the login test expects it to show
            // "1.0".
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the system cannot find this app's own package.
            return "";
        }
    }

    /**
     * A 50 ms tap; Utility.vibrate uses 500 ms for errors.
     */
    public void ClickVibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    }

    /** The text at the URL, "" when there is none. */
    public String GetStringByUrl(String url) {
        // HttpUtils gives null on any failure or non-200 answer.
        String text = new HttpUtils().getStringByUrl(url);
        // Failure is mapped to "", so callers cannot tell a failed request from an empty body.
        return text == null ? "" : text;
    }

    /** The device ID, "" where the system does not give it to this app. */
    public static String GetIMEI(Context context) {
        try {
            // Reading the device ID needs the phone-state permission; without it the system throws
            // SecurityException, which the catch turns into "".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean IsNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null and so false; an active network that is not yet connected
        // also gives false.
        return network != null && network.isConnected();
    }

    public static void clearCookies(Context context) {
        // The null callback means the caller is not told when the asynchronous removal finishes.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void PrintLog(String tag, String msg) {
        // Logs at info level under the caller's tag.
        Log.i(tag, msg);
    }
}
