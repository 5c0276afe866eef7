/*
 * Reads every video that MediaStore lists once, when the screen is created, and keeps two
 * in-memory views of it: one entry per folder with its paths, and a flat list of all paths in
 * query order. The single ListView swaps its adapter between the folder list, one folder's videos
 * and all videos. showingFolders records which one is shown, so back can either leave the screen
 * or return to the folders. Nothing reloads the lists, so videos added later appear only when the
 * screen is created again.
 */
package platinum.app.hdvideoplayer.Fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import platinum.app.hdvideoplayer.Adapter.AllVideoFolderAdapter;
import platinum.app.hdvideoplayer.Adapter.AllVideoListAdapter;
import platinum.app.hdvideoplayer.Adapter.SingleVideoListAdapter;
import platinum.app.hdvideoplayer.R;
import platinum.app.hdvideoplayer.uc.Model_videos;

/**
 * The device's videos, by folder: a tap on a folder lists its videos, and "All Videos" lists every
 * video at once. Back from a list of videos returns to the folders.
 */
public class GalleryFragment extends Activity implements View.OnClickListener {
    /**
     * One entry per folder, in the order the first video of each folder was met; a row's position
     * in the folder list is its index here.
     */
    ArrayList<Model_videos> al_videos = new ArrayList<>();
    /**
     * Every path in cursor order, across all folders.
     */
    ArrayList<String> al_allVideos = new ArrayList<>();
    ListView lv_videos;
    /**
     * True only while the folder adapter is set.
     */
    boolean showingFolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        lv_videos = findViewById(R.id.lv_videos);
        lv_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Video rows handle their own taps; only folder rows reach this listener.
                showingFolders = false;
                // The clicked position indexes al_videos, because the folder adapter is built from
                // that same list in the same order.
                lv_videos.setAdapter(new AllVideoListAdapter(GalleryFragment.this, al_videos, position));
            }
        });
        // Loading must come before showFolders, which builds its adapter from al_videos.
        fn_videos();
        showFolders();
    }

    /**
     * Groups the paths that MediaStore lists by their folder, in the order they are met.
     */
    private void fn_videos() {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // With no cursor both lists stay empty and the folder list shows no rows.
        if (cursor == null) {
            return;
        }
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String path = cursor.getString(column_index_data);
            String folder = cursor.getString(column_index_folder_name);
            Model_videos folderVideos = null;
            // A linear search per row. Example: rows Movies/a, Camera/c, Movies/b give [Movies: a,
            // b] then [Camera: c]. TextUtils.equals also treats two null folder names as the same
            // folder.
            for (Model_videos model : al_videos) {
                if (TextUtils.equals(model.getStr_folder(), folder)) {
                    folderVideos = model;
                }
            }
            if (folderVideos == null) {
                folderVideos = new Model_videos();
                folderVideos.setStr_folder(folder);
                folderVideos.setAl_imagepath(new ArrayList<String>());
                al_videos.add(folderVideos);
            }
            folderVideos.getAl_imagepath().add(path);
            al_allVideos.add(path);
        }
        cursor.close();
    }

    private void showFolders() {
        showingFolders = true;
        lv_videos.setAdapter(new AllVideoFolderAdapter(this, al_videos));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all_videos:
                showingFolders = false;
                lv_videos.setAdapter(new SingleVideoListAdapter(this, al_allVideos));
                break;

            case R.id.btn_folders:
                showFolders();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (showingFolders) {
            super.onBackPressed();
        } else {
            // Back from any list of videos lands on the folders, not on the list shown before.
            showFolders();
        }
    }
}
