/*
 * Shows one row per video folder: the folder name, how many file paths it holds, their combined
 * size on disk, and a Glide thumbnail taken from the first path. Rows are built in getView and
 * reuse a ViewHolder kept as each view's tag. Each position counts as its own view type, and
 * getViewTypeCount returns the list size so the two agree.
 */
package platinum.app.hdvideoplayer.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import platinum.app.hdvideoplayer.R;
import platinum.app.hdvideoplayer.uc.Model_videos;

public class AllVideoFolderAdapter extends ArrayAdapter<Model_videos> {
    /**
     * Replaced in the constructor by the caller's list, and every count and row reads from it.
     */
    ArrayList<Model_videos> folderList = new ArrayList<>();
    Context context;
    /**
     * Holds the holder of the row bound most recently, and getView reassigns it on every call.
     */
    ViewHolder holder;

    public AllVideoFolderAdapter(Context context, ArrayList<Model_videos> folderList) {
        super(context, R.layout.adapter_videosfolder, folderList);
        this.folderList = folderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE", folderList.size() + "");
        return folderList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_videosfolder, parent, false);

            holder.folderName = convertView.findViewById(R.id.tv_folder);
            holder.folderCount = convertView.findViewById(R.id.tv_folder2);
            holder.folderSize = convertView.findViewById(R.id.tv_folder_in_gb);
            holder.thumbnail = convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.folderName.setText(folderList.get(position).getStr_folder());
        holder.folderCount.setText("" + folderList.get(position).getAl_imagepath().size());
        // Sizes are summed in bytes, then truncated to whole megabytes. For example, three 700 KB
        // files add up to 2 MB.
        long total_bytes = 0;
        for (String s : folderList.get(position).getAl_imagepath()) {

            total_bytes += new File(s).length();
        }
        int total_size = (int) (total_bytes / 1024 / 1024);
        // Totals of 1024 MB or more are shown in whole gigabytes, again truncated, so 1536 MB
        // shows as 1 GB.
        if (total_size >= 1024) {
            int folder_in_Gb_size = total_size / 1024;
            holder.folderSize.setText("" + folder_in_Gb_size + " GB");
        } else {
            holder.folderSize.setText("" + total_size + " MB");
        }

        // Glide decodes a bitmap from the folder's first path as its thumbnail and shows the
        // launcher icon until that bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .load(folderList.get(position).getAl_imagepath().get(0))
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                .into(holder.thumbnail);

        return convertView;
    }

    private static class ViewHolder {
        TextView folderName, folderCount, folderSize;
        ImageView thumbnail;
    }

    @Override
    public int getViewTypeCount() {

        // With an empty list the count falls back to 1, because an adapter must report at least
        // one view type.
        if (folderList.size() > 0) {
            return folderList.size();
        }
        return 1;
    }

}
