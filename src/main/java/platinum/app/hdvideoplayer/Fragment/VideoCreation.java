/*
 * Each time the view is created, loadCreations refills the shared static path list, which then
 * backs the list adapter. ImageCreation reuses the same scan with its own list and extensions.
 */
package platinum.app.hdvideoplayer.Fragment;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import platinum.app.hdvideoplayer.Adapter.CreationAdapter;
import platinum.app.hdvideoplayer.R;

/**
 * The saved videos (".mp4") of the app's folder on external storage.
 */
public class VideoCreation extends ListFragment {
    public static ArrayList<String> allVideoPath = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadCreations(getActivity(), allVideoPath, ".mp4");
        setListAdapter(new CreationAdapter(getActivity(), allVideoPath));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Refills paths with the files of <external storage>/<app_name>/ whose names end in one of
     * the extensions.
     */
    static void loadCreations(Context context, ArrayList<String> paths, String... extensions) {
        // Clearing first stops a second scan from adding the same paths again, and leaves the list
        // empty when the folder is missing.
        paths.clear();
        // listFiles returns null when the folder does not exist or is not a directory, and it
        // gives no guaranteed order.
        File[] files = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            for (String extension : extensions) {
                // Matching is case-sensitive, so "clip.MP4" does not match ".mp4".
                if (file.getName().endsWith(extension)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
    }
}
