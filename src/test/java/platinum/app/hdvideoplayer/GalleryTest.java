/*
 * Runs the gallery under Robolectric against a fake MediaStore provider that holds three empty
 * video files in two folders. The test walks from the folders to one folder's videos, the player,
 * back, all videos and the folders again. Each step reads row texts through the current adapter,
 * so it checks what the adapter would show, not drawn pixels. A second test runs without a
 * provider to check the empty case.
 */
package platinum.app.hdvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platinum.app.hdvideoplayer.Activity.VideoPlayerActivity;
import platinum.app.hdvideoplayer.Fragment.GalleryFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** MediaStore's videos: rows of a path and its folder's name. */
    static class MediaProvider extends ContentProvider {
        /**
         * Rows in insertion order, each {path, folder name}, matching the cursor's two columns.
         */
        final List<String[]> videos = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection and sort are ignored; every row comes back in insertion order,
            // which is the order the gallery groups them in.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME});
            for (String[] video : videos) {
                cursor.addRow(video);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Builds each row fresh with getView and joins its two text fields, e.g. "Movies 2" for a
     * folder row or "a.mp4 0 MB" for a video row.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_folder)).getText() + " " + ((TextView) row.findViewById(R.id.tv_folder2)).getText());
        }
        return titles;
    }

    @Test
    public void foldersVideosAndPlayer() throws Exception {
        MediaProvider media = new MediaProvider();
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The files are created empty, which is why sizes read "0 MB"; Movies is met first, so it
        // becomes row 0.
        for (String path : new String[]{"Movies/a.mp4", "Camera/c.mp4", "Movies/b.mp4"}) {
            File video = new File(root, path);
            video.getParentFile().mkdirs();
            new FileOutputStream(video).close();
            media.videos.add(new String[]{video.getPath(), video.getParentFile().getName()});
        }
        // Routes content resolver queries for the MediaStore authority to the fake provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);

        GalleryFragment gallery = Robolectric.buildActivity(GalleryFragment.class).setup().get();
        ListView list = gallery.findViewById(R.id.lv_videos);
        assertEquals(Arrays.asList("Movies 2", "Camera 1"), titles(list));

        list.performItemClick(null, 0, 0);
        // Opening a folder only swaps the adapter and starts no activity.
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());
        assertEquals(Arrays.asList("a.mp4 0 MB", "b.mp4 0 MB"), titles(list));
        // Row 1 of the Movies list is b.mp4, the third row inserted, hence index 2 below.
        list.getAdapter().getView(1, null, list).performClick();
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(media.videos.get(2)[0], play.getStringExtra("videoPath"));
        VideoView videoView = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals(media.videos.get(2)[0], shadowOf(videoView).getVideoPath());

        // Back while a video list is shown returns to the folders instead of finishing.
        gallery.onBackPressed();
        assertEquals(Arrays.asList("Movies 2", "Camera 1"), titles(list));

        gallery.findViewById(R.id.btn_all_videos).performClick();
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());
        // All videos keep the query order, so c.mp4 sits between the two Movies files.
        assertEquals(Arrays.asList("a.mp4 0 MB", "c.mp4 0 MB", "b.mp4 0 MB"), titles(list));
        gallery.findViewById(R.id.btn_folders).performClick();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void noMediaProviderGivesNoFolders() {
        // No provider is registered here, so the gallery gets no rows and the folder list is
        // empty.
        GalleryFragment gallery = Robolectric.buildActivity(GalleryFragment.class).setup().get();
        assertEquals(0, ((ListView) gallery.findViewById(R.id.lv_videos)).getAdapter().getCount());
    }
}
