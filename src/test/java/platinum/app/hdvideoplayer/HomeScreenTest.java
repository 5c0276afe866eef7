/*
 * Drives the home screen under Robolectric and checks what can be observed from outside: the timed
 * overlay, the menu buttons and the intents they start, the privacy link's need for a stored URL
 * and a connection, the exit screen's ad lists and result, and the ad slot fed from the cached
 * "ads_json" feed. PubNative's ad list is static, so each test starts from an empty list.
 * Connectivity and preferences are set through Robolectric shadows before the screen reacts to
 * them.
 */
package platinum.app.hdvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import platinum.app.hdvideoplayer.Fragment.GalleryFragment;
import platinum.app.hdvideoplayer.Fragment.MyCreation;
import platinum.app.hdvideoplayer.SplashExit.activities.ExitActivity;
import platinum.app.hdvideoplayer.SplashExit.activities.SplashActivity2;
import platinum.app.hdvideoplayer.SplashExit.activities.WebActivity;
import platinum.app.hdvideoplayer.SplashExit.adapter.AppListAdapter;
import platinum.app.hdvideoplayer.SplashExit.modal.AppList;
import platinum.app.hdvideoplayer.SplashExit.pubAd.PubAdsList;
import platinum.app.hdvideoplayer.SplashExit.pubAd.PubNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can drive the last built screen through pause, stop and destroy.
     */
    private ActivityController<SplashActivity2> controller;

    @Before
    public void noAds() {
        // The list is static and would otherwise carry ads from one test into the next.
        PubNative.pubNativeAdsList = new ArrayList<PubAdsList>();
    }

    private SplashActivity2 home() {
        controller = Robolectric.buildActivity(SplashActivity2.class).setup();
        SplashActivity2 home = controller.get();
        // Drops whatever setup started, so click sees only what the clicked view starts.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /**
     * Returns the next activity started after the click, or null when the click started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void goOffline() {
        // A null active network makes Globals.CheckNet return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void prefer(String key, String value) {
        // commit writes synchronously, so the screen built next reads the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    @Test
    public void overlayHidesAfterFiveSeconds() {
        SplashActivity2 home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_Ad_Progress).getVisibility());
        // Advances the main looper's clock by five seconds, so delayed tasks due by then run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.findViewById(R.id.ll_Ad_Progress).getVisibility());
    }

    @Test
    public void menuOpensScreensSharesAndRates() {
        SplashActivity2 home = home();
        assertEquals(MyCreation.class.getName(), click(home, R.id.iv_more).getComponent().getClassName());
        assertEquals(GalleryFragment.class.getName(), click(home, R.id.iv_create).getComponent().getClassName());

        Intent chooser = click(home, R.id.iv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose stream must be a content URI from the
        // app's own provider authority.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("platinum.app.hdvideoplayer.provider", stream.getAuthority());

        assertEquals("market://details?id=platinum.app.hdvideoplayer", click(home, R.id.iv_rate).getDataString());
        // From here on, starting an activity that nothing resolves throws, so the rate button
        // takes its failure path and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, R.id.iv_rate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyNeedsPolicyAndConnection() {
        // No privacy_policy preference is stored yet, so nothing opens even though the shadow
        // network is connected.
        assertEquals(null, click(home(), R.id.iv_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        prefer("privacy_policy", "https://example.org/privacy");
        Intent web = click(home(), R.id.iv_privacy);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebView webView = Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(R.id.web_view);
        assertEquals("https://example.org/privacy", shadowOf(webView).getLastLoadedUrl());

        goOffline();
        // Clears the earlier toast so the assertion sees only the toast from the offline click.
        ShadowToast.reset();
        assertEquals(null, click(home(), R.id.iv_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenListsAppsAndAnswers() {
        // Four ads: three for the top row and one for the grid.
        for (int i = 1; i <= 4; i++) {
            PubNative.pubNativeAdsList.add(new PubAdsList("App " + i, "", "https://example.org/" + i));
        }
        // The same flow runs once answering yes and once answering no, each time with a fresh home
        // screen.
        for (boolean yes : new boolean[]{true, false}) {
            SplashActivity2 home = home();
            home.onBackPressed();
            ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(ExitActivity.class.getName(), request.intent.getComponent().getClassName());
            // The exit screen must be started for a result with request code 1010.
            assertEquals(1010, request.requestCode);

            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, request.intent).setup().get();
            RecyclerView top = exit.findViewById(R.id.rv_exit_top);
            RecyclerView others = exit.findViewById(R.id.rv_exit_apps);
            assertEquals(3, top.getAdapter().getItemCount());
            assertEquals(1, others.getAdapter().getItemCount());
            top.getChildAt(0).performClick();
            assertEquals("https://example.org/1", shadowOf(exit).getNextStartedActivity().getDataString());
            // Both the whole top row and its inner button open the ad's URL.
            top.getChildAt(1).findViewById(R.id.btn).performClick();
            assertEquals("https://example.org/2", shadowOf(exit).getNextStartedActivity().getDataString());
            // The grid's only row is the fourth ad, because the first three went to the top row.
            others.getChildAt(0).performClick();
            assertEquals("https://example.org/4", shadowOf(exit).getNextStartedActivity().getDataString());
            // A tap before the next layout pass has no position and opens nothing.
            shadowOf(exit).clearNextStartedActivities();
            others.getAdapter().notifyDataSetChanged();
            others.getChildAt(0).performClick();
            assertEquals(null, shadowOf(exit).getNextStartedActivity());

            click(exit, yes ? R.id.btn_yes : R.id.btn_no);
            assertTrue(exit.isFinishing());
            int result = shadowOf(exit).getResultCode();
            assertEquals(yes ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            // Feeds the exit result back; the home screen must finish only on RESULT_OK.
            shadowOf(home).receiveResult(request.intent, result, null);
            assertEquals(yes, home.isFinishing());
        }

        // A copy, so removing from it leaves the static list unchanged.
        ArrayList<AppList> apps = new ArrayList<AppList>(PubNative.pubNativeAdsList);
        AppListAdapter adapter = new AppListAdapter(context, apps);
        apps.remove(0);
        // The count follows the list passed to resetAppList: four ads minus one gives 3.
        adapter.resetAppList(apps);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void cachedFeedFillsAdSlotWhenOffline() {
        prefer("ads_json", "{\"status\": true, \"data\": ["
                + "{\"app_name\": \"A\", \"app_image\": \"\", \"app_url\": \"https://example.org/a\"},"
                + "{\"app_name\": \"B\", \"app_image\": \"\", \"app_url\": \"https://example.org/b\"}]}");
        SplashActivity2 home = home();
        ViewGroup slot = home.findViewById(R.id.fl_adplaceholder);
        // The shadow network is still connected here, so the cached feed fills nothing yet.
        assertEquals(0, slot.getChildCount());

        goOffline();
        // The connectivity broadcast lets the registered receiver pass the change to the home
        // screen.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast delivery before the slot is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, slot.getChildCount());
        String first = click(home, R.id.contentad_call_to_action).getDataString();
        assertTrue(first.startsWith("https://example.org/"));

        // The refresh timer takes the next ad of the list.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, slot.getChildCount());
        String second = click(home, R.id.contentad_call_to_action).getDataString();
        assertTrue(second.startsWith("https://example.org/"));
        // The feed holds two ads in rotation, so consecutive loads give different URLs.
        assertFalse(first.equals(second));

        // Once the screen is destroyed the timer loads no more ads.
        controller.pause().stop().destroy();
        // Emptied by hand, so any ad added after destroy would show in the count.
        slot.removeAllViews();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void badFeedLeavesAdSlotEmpty() {
        goOffline();
        // Each feed fails in a different way: text that is not JSON, a feed with status false, and
        // an ad that lacks "app_image", for which the parser returns null.
        for (String feed : new String[]{"{not json", "{\"status\": false, \"data\": []}",
                "{\"status\": true, \"data\": [{\"app_name\": \"A\", \"app_url\": \"https://example.org/a\"}]}"}) {
            prefer("ads_json", feed);
            SplashActivity2 home = home();
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Three seconds also covers a refresh, so a late load would show up as well.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // The feed text is the failure message, naming which case left a view behind.
            assertEquals(feed, 0, ((ViewGroup) home.findViewById(R.id.fl_adplaceholder)).getChildCount());
        }
    }
}
