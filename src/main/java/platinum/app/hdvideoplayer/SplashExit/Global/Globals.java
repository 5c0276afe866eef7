/*
 * Keeps app-wide values in statics. getInstance refreshes privacyPolicy from the default shared
 * preferences on every call, so readers see the stored URL only after some caller has gone through
 * getInstance. CheckNet and getPrefString need no instance.
 */
package platinum.app.hdvideoplayer.SplashExit.Global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * App-wide state: the privacy policy URL and the preferences that the promotion feed leaves.
 */
public class Globals {
    public static String privacyPolicy;
    private static Globals instance;

    private Globals() {
    }

    /**
     * The one instance; each call also reads the privacy policy URL from the "privacy_policy"
     * preference.
     */
    public static synchronized Globals getInstance(Context context) {
        if (instance == null) {
            instance = new Globals();
        }
        // Runs even when the instance already exists, so a preference written later is picked up
        // on the next call; a missing key gives null.
        privacyPolicy = getPrefString(context, "privacy_policy");
        return instance;
    }

    public static boolean CheckNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null and therefore false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getPrefString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }
}
