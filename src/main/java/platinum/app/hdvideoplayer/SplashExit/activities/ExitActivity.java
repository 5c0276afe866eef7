/*
 * On creation, splits the shared static ad list by index into two adapters, and reports the user's
 * answer through the activity result. onClick finishes the screen for any click it gets and sets a
 * result only for the yes button, so every other way out keeps the default result.
 */
package platinum.app.hdvideoplayer.SplashExit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import platinum.app.hdvideoplayer.R;
import platinum.app.hdvideoplayer.SplashExit.adapter.AppListAdapter;
import platinum.app.hdvideoplayer.SplashExit.adapter.AppListAdapterExitTop;
import platinum.app.hdvideoplayer.SplashExit.modal.AppList;
import platinum.app.hdvideoplayer.SplashExit.pubAd.PubNative;

/**
 * Asks whether to exit, over the promoted apps: the first three in a row, the rest in a grid.
 * "Yes" returns RESULT_OK; "No" or back returns RESULT_CANCELED.
 */
public class ExitActivity extends Activity implements View.OnClickListener {
    /**
     * Length of the horizontal row, and also the grid's column count.
     */
    private static final int TOP_APPS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        ArrayList<AppList> topApps = new ArrayList<AppList>();
        ArrayList<AppList> otherApps = new ArrayList<AppList>();
        // Example: four ads put indices 0 to 2 on top and index 3 in the grid; with three or fewer
        // the grid stays empty.
        for (int i = 0; i < PubNative.pubNativeAdsList.size(); i++) {
            (i < TOP_APPS ? topApps : otherApps).add(PubNative.pubNativeAdsList.get(i));
        }

        RecyclerView rv_exit_top = findViewById(R.id.rv_exit_top);
        rv_exit_top.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_exit_top.setAdapter(new AppListAdapterExitTop(this, topApps));

        RecyclerView rv_exit_apps = findViewById(R.id.rv_exit_apps);
        rv_exit_apps.setLayoutManager(new GridLayoutManager(this, TOP_APPS));
        rv_exit_apps.setAdapter(new AppListAdapter(this, otherApps));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes) {
            // Must come before finish so that the result goes out with it.
            setResult(RESULT_OK);
        }
        finish();
    }
}
