package in.co.ixravik.reliantkitchen.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file behind static calls. Application.onCreate calls init before any
 * screen reads or writes it; putValue may run on a worker thread.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("reliantkitchen", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
