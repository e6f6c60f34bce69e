package in.co.ixravik.devrajjyotish.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value cache of the business details, kept in one SharedPreferences file. init must run
 * first (Application.onCreate); putValue may be called from a worker thread.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_details", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static synchronized void putValue(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
