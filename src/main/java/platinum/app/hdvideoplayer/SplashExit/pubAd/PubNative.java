/*
 * Serves ads from a static list shared by every instance, with a static cursor, so consecutive
 * loads from any instance rotate through the list. Calls must come in this order:
 * setPubAdListener, then loadPubAd, and only after onPubAdLoad the view setters, which read the ad
 * that the last load chose.
 */
package platinum.app.hdvideoplayer.SplashExit.pubAd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import platinum.app.hdvideoplayer.R;

/**
 * A house native ad, taken from pubNativeAdsList: each load takes the next ad of the list in turn.
 */
public class PubNative {
    public static ArrayList<PubAdsList> pubNativeAdsList = new ArrayList<PubAdsList>();
    /**
     * Position of the next ad, shared by all instances; it only grows until the next load wraps
     * it.
     */
    private static int nextAdIndex;

    private Context context;
    private OnPubAdListener pubAdListener;
    private PubAdsList pubAd;

    public PubNative(Context context) {
        this.context = context;
    }

    public void setPubAdListener(OnPubAdListener pubAdListener) {
        this.pubAdListener = pubAdListener;
    }

    public void loadPubAd() {
        if (pubNativeAdsList.isEmpty()) {
            pubAdListener.onPubAdFailedToLoad("No ads");
            return;
        }
        // Wrapping before reading keeps the index valid even after the list shrinks. Example with
        // two ads: index 0 serves ad 0, 1 serves ad 1, then 2 % 2 = 0 serves ad 0 again.
        nextAdIndex = nextAdIndex % pubNativeAdsList.size();
        pubAd = pubNativeAdsList.get(nextAdIndex++);
        pubAdListener.onPubAdLoad();
    }

    public void setImageView(ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(pubAd.getAppImage())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into(imageView);
    }

    /**
     * A click on the view opens the ad's URL.
     */
    public void setCallToActionView(View view) {
        // The URL is captured here, so a later load does not change where an already wired view
        // leads.
        final String appUrl = pubAd.getAppUrl();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app can handle the URL.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The default methods do nothing, so a listener overrides only the callbacks it needs.
     */
    public static class OnPubAdListener {
        public void onPubAdLoad() {
        }

        public void onPubAdFailedToLoad(String error) {
        }

        public void onPubAdClosed() {
        }
    }
}
