/*
 * Lists videos from a flat list of paths, and each row shows the file name, its size in whole
 * megabytes and a Glide thumbnail. A tap stores the row's path in selectedVideoPath and shows an
 * interstitial ad if one is loaded. The player activity starts with that path when the ad closes,
 * or straight away when no ad is ready. The ad is created and its first load requested in the
 * constructor, and each close requests the next one.
 */
package platinum.app.hdvideoplayer.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import platinum.app.hdvideoplayer.Activity.VideoPlayerActivity;
import platinum.app.hdvideoplayer.R;

public class SingleVideoListAdapter extends ArrayAdapter<String> {

    ArrayList<String> videoPaths = new ArrayList<>();
    Context context;
    ViewHolder holder;

    public SingleVideoListAdapter(Context context, ArrayList<String> videoPaths) {
        super(context, R.layout.adapter_videosfolder, videoPaths);
        // Rows, count and clicks all read this list, which is the caller's list set here.
        this.videoPaths = videoPaths;
        this.context = context;
        // The order matters: the ad must exist before loadAdmobInterstitial, whose null check
        // would otherwise skip the request.
        initAdmobInterstitial(this.context);
        loadAdmobInterstitial();
    }

    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE", videoPaths.size() + "");
        return videoPaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, matching getViewTypeCount, so a recycled view is
        // only handed back for the position that built it.
        return position;
    }

    /**
     * Holds the last tapped path. Both launch routes read it, so it must be set before
     * showAdmobInterstitial is called.
     */
    private String selectedVideoPath;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_videosfolder, parent, false);

            holder.title = convertView.findViewById(R.id.tv_folder);
            holder.size = convertView.findViewById(R.id.tv_folder2);
            holder.thumbnail = convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // File length in bytes is divided down to whole megabytes and truncated, so a 2.5 MB file
        // shows as 2 MB and anything under 1 MB shows as 0.
        long size = new File(videoPaths.get(position)).length() / 1024 / 1024;

        // The title is the text after the last slash. A path with no slash gives lastIndexOf -1,
        // so the full path is shown.
        holder.title.setText(videoPaths.get(position).substring(videoPaths.get(position).lastIndexOf("/") + 1));
        holder.size.setText("" + size + " MB");

        Glide.with(context)
                .asBitmap()
                .load(videoPaths.get(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into(holder.thumbnail);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is kept in a field because the ad listener reads it after the ad closes.
                selectedVideoPath=videoPaths.get(position) ;
                showAdmobInterstitial();
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView size;
        ImageView thumbnail;
    }

    @Override
    public int getViewTypeCount() {

        // Falls back to 1 for an empty list, because an adapter must report at least one view
        // type.
        if (videoPaths.size() > 0) {
            return videoPaths.size();
        }
        return 1;
    }

    private InterstitialAd mInterstitialAd;

    private void initAdmobInterstitial(final Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad starts loading before the player opens, so it may be ready by the
                // next tap.
                loadAdmobInterstitial();
                Intent intentVideo = new Intent(context,VideoPlayerActivity.class);
                intentVideo.putExtra("videoPath",selectedVideoPath);
                context.startActivity(intentVideo);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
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

    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            mInterstitialAd.loadAd(adRequestBuilder.build());
        }
    }
    private void showAdmobInterstitial() {
        // When the ad is still loading or has failed to load, the player opens directly with the
        // stored path and no ad.
        if (mInterstitialAd!=null&&mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        else {
            Intent intentVideo = new Intent(context,VideoPlayerActivity.class);
            intentVideo.putExtra("videoPath",selectedVideoPath);
            context.startActivity(intentVideo);
        }
    }
}
