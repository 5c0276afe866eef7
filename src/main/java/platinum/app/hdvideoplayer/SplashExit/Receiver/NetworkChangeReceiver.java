/*
 * Holds the home screen activity it was built with and calls its setNetworkdetail on every
 * broadcast it receives. It ignores the intent, so which broadcasts arrive depends only on how the
 * receiver is registered.
 */
package platinum.app.hdvideoplayer.SplashExit.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import platinum.app.hdvideoplayer.SplashExit.activities.SplashActivity2;

/**
 * Tells the home screen of each connectivity change, so that it can refresh its house ad.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final SplashActivity2 activity;

    public NetworkChangeReceiver(SplashActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
