package in.co.ixravik.articalcium.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the values the app caches (the business profile of the
 * user-details request). init must run first; the Application class calls it.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + ".cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
