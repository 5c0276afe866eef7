/*
 * A full-screen start screen that shows ads and routes its buttons to other screens, sharing and
 * the store. onCreate shows a progress overlay and starts a Facebook interstitial that is shown as
 * soon as it loads. It also prepares an AdMob interstitial for button clicks and starts a
 * native-ad refresh that repeats every 3 s until onDestroy. A network-change receiver is
 * registered in onResume and unregistered in onPause. Back opens ExitActivity for a result, and
 * only a RESULT_OK reply finishes this screen.
 */
package platinum.app.hdvideoplayer.SplashExit.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platinum.app.hdvideoplayer.Fragment.GalleryFragment;
import platinum.app.hdvideoplayer.Fragment.MyCreation;
import platinum.app.hdvideoplayer.R;
import platinum.app.hdvideoplayer.SplashExit.Global.Globals;
import platinum.app.hdvideoplayer.SplashExit.Receiver.NetworkChangeReceiver;
import platinum.app.hdvideoplayer.SplashExit.parser.NativeListJSONParser;
import platinum.app.hdvideoplayer.SplashExit.pubAd.PubAdsList;
import platinum.app.hdvideoplayer.SplashExit.pubAd.PubNative;

public class SplashActivity2 extends Activity implements View.OnClickListener {
    private static final int MY_REQUEST_CODE_SHARE = 1001;
    private static final int REQUEST_WRITE_PERMISSION = 100;
    /**
     * Set by share() to the URI of the cached banner image that goes into the share intent.
     */
    Uri shareUri;
    /**
     * A RESULT_OK reply to this request code finishes the activity in onActivityResult.
     */
    private static final int REQ_LAST = 3;
    private static final int REQ_CODE_GALLERY_CAMERA = 124;
    public static ProgressDialog progressDialog;
    /**
     * Created on the main thread, so adRefreshRunnable runs there and may touch views; onDestroy
     * must remove the callback from this same instance.
     */
    Handler adHandler = new Handler();
    private ImageView iv_ad, iv_more;
    private Intent cachedIntent;
    /**
     * A fresh receiver is created and registered in each onResume and unregistered in onPause, so
     * each registration is paired with one removal.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private RelativeLayout ll_Ad_Progress;
    private Globals pref;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private static final long GET_DATA_INTERVAL = 3000;

    private NativeListJSONParser nativeListJSONParser;
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Reposts itself, so once started in onCreate a new native ad is requested every
     * GET_DATA_INTERVAL (3000 ms) until onDestroy removes it.
     */
    Runnable adRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("adload 3", " ");
            showPubNativeAd();
            adHandler.postDelayed(this, GET_DATA_INTERVAL);
        }
    };

    /**
     * Only creates the ad object with its unit id and listener and requests no ad, so
     * loadAdmobInterstitial must follow, as it does in onCreate.
     */
    private void initAdmobInterstitial(Context mContext) {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);

        mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.admob_interstitial));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Each loaded interstitial is shown once, so a new one is requested on close for
                // the next showAdmobInterstitial call.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // No retry is made here, so after a failed load showAdmobInterstitial shows
                // nothing until some later load succeeds.
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Does nothing until initAdmobInterstitial has created the ad object; the request is a default
     * one with no targeting.
     */
    private void loadAdmobInterstitial() {

        if (mInterstitialAd != null) {
            AdRequest ad = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(ad);
        }

    }

    /**
     * Back does not finish directly; ExitActivity is started for request 1010, and only its
     * RESULT_OK reply ends this activity in onActivityResult.
     */
    @Override
    public void onBackPressed() {
        cachedIntent = new Intent(this, ExitActivity.class);
        startActivityForResult(cachedIntent, 1010);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_privacy:
                // The privacy page opens only when online and Globals.privacyPolicy is set; if
                // either is missing the user gets the same connection toast.
                if (Globals.CheckNet(this) && Globals.privacyPolicy != null) {
                    startActivity(new Intent(SplashActivity2.this, WebActivity.class));
                } else
                    Toast.makeText(this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                break;

            case R.id.iv_more:
                Intent i = new Intent(SplashActivity2.this, MyCreation.class);
                startActivity(i);
                break;

            case R.id.iv_ad:
                showAdmobInterstitial();
                break;

            case R.id.iv_create:
                // The interstitial is requested right after the gallery screen is started; if none
                // is loaded, only the gallery opens.
                startActivity(new Intent(SplashActivity2.this, GalleryFragment.class));
                showAdmobInterstitial();
                break;

            case R.id.iv_share:
                share();
                break;

            case R.id.iv_rate:
                gotoStore();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash2);

        ll_Ad_Progress = findViewById(R.id.ll_Ad_Progress);
        ll_Ad_Progress.setVisibility(View.VISIBLE);

        // Hides the overlay after 5000 ms whatever the ad outcome; the Facebook listener may hide
        // it sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_Ad_Progress.setVisibility(View.GONE);
            }
        }, 5000);

        // Runs after ll_Ad_Progress is looked up, because this ad's load and error callbacks hide
        // that view.
        showFbFullAd();
        initAdmobInterstitial(this);
        loadAdmobInterstitial();

        pref = Globals.getInstance(this);
        // Created here because showNative uses this parser whenever setNetworkdetail runs offline.
        nativeListJSONParser = new NativeListJSONParser();
        // The first refresh comes after 3000 ms, and adRefreshRunnable then reposts itself at the
        // same interval.
        adHandler.postDelayed(adRefreshRunnable, GET_DATA_INTERVAL);

        iv_ad = findViewById(R.id.iv_ad);
        iv_more = findViewById(R.id.iv_more);

        // The layout must give iv_ad an AnimationDrawable background, or this cast throws
        // ClassCastException.
        AnimationDrawable frameAnimation = (AnimationDrawable) iv_ad.getBackground();
        frameAnimation.start();

        requestPermission();
    }

    @Override
    protected void onDestroy() {
        // Removing the callback breaks the repost cycle; without it, showPubNativeAd would keep
        // running every 3 s after the activity is gone.
        adHandler.removeCallbacks(adRefreshRunnable);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:
                // an interrupted request delivers no results
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    private void openGallery() {
        Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(in, 100);
    }

    /**
     * Runtime permissions exist only from API 23; on older versions this permission is granted at
     * install time, so nothing is asked.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        }
    }

    /**
     * Always refreshes the native ad; when offline it also loads the cached ad list into
     * PubNative.pubNativeAdsList through showNative and then requests a native ad again.
     */
    public void setNetworkdetail() {
        showPubNativeAd();

        if (!Globals.CheckNet(this)) {
            showNative();
            showPubNativeAd();
        }

    }

    /**
     * Writes the bundled banner to image.png in the external cache dir, replacing any earlier
     * copy, and shares it with a store link for this package as the text.
     */
    private void share() {

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);

        File file = new File(getExternalCacheDir() + "/image.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure writing the image closes the file and ends the share with a toast.
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            Toast.makeText(this, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String app_url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, app_url);

        // From API 23 a content URI is used instead of a file URI; the manifest must declare a
        // FileProvider with authority package name plus ".provider" whose paths cover the external
        // cache dir, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= 23) {
            shareUri = FileProvider.getUriForFile(SplashActivity2.this, getPackageName() + ".provider", file);
        } else {
            shareUri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // The chooser lets the user pick the target app each time, rather than using a saved
        // default.
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Only RESULT_OK replies act; any other reply, such as a cancel from the exit screen, keeps
     * this activity open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_LAST:
                    finish();
                    break;

                case 1010: {
                    // RESULT_OK is passed on before finishing, so whatever started this activity
                    // for a result sees the exit too.
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * The market scheme is handled only by a store app; when no activity handles it, the user gets
     * a toast instead of a crash.
     */
    public void gotoStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SplashActivity2.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the ad only if one has finished loading; otherwise the click does nothing and no load
     * is started.
     */
    private void showAdmobInterstitial() {

        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded())
                mInterstitialAd.show();
        }
    }

    /**
     * Each call creates and loads a new interstitial; it is shown as soon as it loads, and the
     * progress overlay is hidden at the same time.
     */
    private void showFbFullAd() {

        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // On error the overlay is hidden after 2000 ms, which can be before the 5000 ms
                // timer set in onCreate.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_Ad_Progress.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                if (interstitialAd != null) {
                    // Guards against showing when the ad reports that it is not actually loaded.
                    if (!interstitialAd.isAdLoaded()) {
                        return;
                    }
                    ll_Ad_Progress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Reads the cached "ads_json" string, which must be an object with a boolean "status" and an
     * array "data". For {"status":true,"data":[...]} with items, the parsed list replaces
     * PubNative.pubNativeAdsList. With {"status":false}, or an empty "data" array, the old list
     * stays. A missing key throws JSONException, which is logged, and the list is left unchanged.
     */
    private void showNative() {

        String jsonData = Globals.getPrefString(this, "ads_json");
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject innerObj;
            try {
                innerObj = new JSONObject(jsonData);

                if (innerObj.getBoolean("status")) {
                    JSONArray jArray = innerObj.getJSONArray("data");
                    if (jArray.length() != 0) {
                        ArrayList<PubAdsList> PubNativeAdsList = nativeListJSONParser
                                .SetAppListPropertiesFromJSONArray(jArray);
                        if (PubNativeAdsList == null) {
                            // A null parse result is stored as an empty list, so readers of
                            // pubNativeAdsList get a list, not null.
                            PubNativeAdsList = new ArrayList<PubAdsList>();
                        }
                        PubNative.pubNativeAdsList = PubNativeAdsList;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new PubNative; when its ad loads, ad_publisher_native is inflated, its
     * image view and call-to-action view are handed to PubNative, and the view is placed in
     * fl_adplaceholder.
     */
    private void showPubNativeAd() {
        final PubNative pubNative = new PubNative(this);
        pubNative.setPubAdListener(new PubNative.OnPubAdListener() {

            @Override
            public void onPubAdLoad() {
                super.onPubAdLoad();
                Log.e("adload finish", " ");

                FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);

                PercentRelativeLayout adView = (PercentRelativeLayout) getLayoutInflater().inflate(R.layout.ad_publisher_native, null);

                pubNative.setImageView(adView.findViewById(R.id.contentad_image));

                View ctaBtn = adView.findViewById(R.id.contentad_call_to_action);
                pubNative.setCallToActionView(ctaBtn);
                // Clearing the placeholder first keeps one ad view, even though a refresh arrives
                // every 3 s.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);

            }

            @Override
            public void onPubAdFailedToLoad(String error) {
                super.onPubAdFailedToLoad(error);
                Log.e("adload error", " " + error);

            }

            @Override
            public void onPubAdClosed() {
                super.onPubAdClosed();
            }
        });
        pubNative.loadPubAd();
    }

}
