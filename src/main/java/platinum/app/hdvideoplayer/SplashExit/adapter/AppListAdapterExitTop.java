/*
 * Binds promoted apps to exit-screen rows that show each app's name and icon. The first three rows
 * get distinct shadow backgrounds. Both the whole row and its button open the app's URL with
 * ACTION_VIEW, and a toast appears when no activity handles it. The adapter shares the list passed
 * to its constructor, and resetAppList refills it in place.
 */
package platinum.app.hdvideoplayer.SplashExit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import platinum.app.hdvideoplayer.R;
import platinum.app.hdvideoplayer.SplashExit.modal.AppList;

public class AppListAdapterExitTop extends RecyclerView.Adapter<AppListAdapterExitTop.ViewHolder> {

    Context context;
    /**
     * This empty list is replaced by the constructor's argument, so the caller's list and the
     * adapter's are the same object.
     */
    ArrayList<AppList> appList = new ArrayList<AppList>();
    View currentView;
    LayoutInflater inflater;

    public AppListAdapterExitTop(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.appName.setText(appList.get(position).getAppName());

        // Only rows 0, 1 and 2 get a background; later rows get none, even in a recycled view.
        if (position == 0) {
            holder.mainLayout.setBackgroundResource(R.drawable.ad_shadow_4);
        } else if (position == 1) {
            holder.mainLayout.setBackgroundResource(R.drawable.ad_shadow_5);
        } else if (position == 2) {
            holder.mainLayout.setBackgroundResource(R.drawable.ad_shadow_6);
        } else {
            // Resource 0 clears the background, removing a shadow left on a recycled view from
            // rows 0 to 2.
            holder.mainLayout.setBackgroundResource(0);
        }

        // Glide loads the icon asynchronously, center-cropped, with the launcher icon as a
        // placeholder; loading into a recycled view replaces its pending request.
        Glide.with(context)
                .asBitmap()
                .load(appList.get(position).getAppImage())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into(holder.appIcon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This layout must contain R.id.btn as a Button, since ViewHolder keeps it as one and
        // attaches a listener.
        currentView = inflater.inflate(R.layout.ad_list_item_exit, parent, false);
        return new ViewHolder(currentView);
    }

    public void resetAppList(ArrayList<AppList> appList) {
        // Copied first, since the caller may pass in the adapter's own list.
        ArrayList<AppList> newList = new ArrayList<AppList>(appList);
        this.appList.clear();
        this.appList.addAll(newList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView appName;
        ImageView appIcon;
        RelativeLayout mainLayout;
        Button actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.txt_explore_app_name);
            // A marquee ellipsis set in the layout scrolls only while the TextView is selected.
            appName.setSelected(true);
            appIcon = itemView.findViewById(R.id.img_explore_app_icon);
            mainLayout = itemView.findViewById(R.id.rl_explore_app_single_main);
            actionButton = itemView.findViewById(R.id.btn);
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the next layout pass after a change the position is unknown.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    try {
                        // The position is read at click time, so the URL belongs to the item now
                        // at this row.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The button does the same as a tap on the row, so either one opens the store page.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the next layout pass after a change the position is unknown.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    try {
                        // The same lookup as the row click; a missing handler gives the toast, not
                        // a crash.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }


}
