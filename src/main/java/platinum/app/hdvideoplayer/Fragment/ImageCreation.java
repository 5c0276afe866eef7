/*
 * Rescans the folder each time the list's view is created, filling the shared static path list
 * with both image extensions and handing it to the adapter. The list is cleared first, so earlier
 * contents do not remain.
 */
package platinum.app.hdvideoplayer.Fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import platinum.app.hdvideoplayer.Adapter.CreationAdapter;

/**
 * The saved images (".jpg", ".png") of the app's folder on external storage.
 */
public class ImageCreation extends ListFragment {
    public static ArrayList<String> allImagePath = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoCreation.loadCreations(getActivity(), allImagePath, ".jpg", ".png");
        setListAdapter(new CreationAdapter(getActivity(), allImagePath));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
