package lanrotra.writesmsbyvoice.splashexitdemonew.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences behind static string accessors; getInstance binds them to the
 * given context's app.
 */
public class AppPrefs {
    private static AppPrefs instance;
    private static SharedPreferences prefs;

    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs();
        }
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return instance;
    }

    // An unset key reads as "".
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
