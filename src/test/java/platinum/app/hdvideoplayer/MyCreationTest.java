/*
 * Checks the MyCreation screen under Robolectric, using empty files placed in the "HD Video
 * Player" folder of external storage. Its two list fragments must each show only their own kind of
 * file: videos in one, images in the other. The test clicks rows and buttons and reads each
 * started intent back from the shadow activity. It then answers the delete prompt: cancelling
 * keeps the file, and confirming removes both the file and its row.
 */
package platinum.app.hdvideoplayer;

import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import platinum.app.hdvideoplayer.Activity.VideoPlayerActivity;
import platinum.app.hdvideoplayer.Fragment.MyCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Makes an empty file, since only the name and extension matter here. The folder is created
     * first because it may not exist yet on fresh test storage.
     */
    private static File save(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "HD Video Player/" + name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    /**
     * Asserts that the list holds exactly one entry, which proves the other kind of file and
     * notes.txt were left out. It then builds that row's view with no parent.
     */
    private static View row(MyCreation creation, int fragmentId) {
        ListAdapter adapter = ((ListFragment) creation.getFragmentManager().findFragmentById(fragmentId)).getListAdapter();
        assertEquals(1, adapter.getCount());
        return adapter.getView(0, null, null);
    }

    /**
     * Clicks the row's delete button, checks the prompt text and presses the chosen button. It
     * then idles the main looper so that work posted by the click runs before the caller asserts.
     */
    private static void answerDelete(View row, int button) {
        row.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure Delete This Item?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void videosAndImagesPlayOpenShareAndDelete() throws Exception {
        File video = save("clip.mp4");
        File image = save("photo.png");
        // A file that is neither video nor image, which neither list may show.
        save("notes.txt");
        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();

        View videoRow = row(creation, R.id.video_creation);
        assertEquals("clip.mp4", ((TextView) videoRow.findViewById(R.id.tv_folder)).getText().toString());
        videoRow.performClick();
        // Started intents are taken in order, so each is read right after the click that caused
        // it.
        Intent play = shadowOf(creation).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("videoPath"));

        View imageRow = row(creation, R.id.image_creation);
        assertEquals("photo.png", ((TextView) imageRow.findViewById(R.id.tv_folder)).getText().toString());
        imageRow.performClick();
        Intent view = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals(Uri.fromFile(image), view.getData());

        imageRow.findViewById(R.id.share).performClick();
        Intent share = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share starts a chooser, so the image URI is found inside the wrapped intent's
        // EXTRA_STREAM.
        assertEquals(Uri.fromFile(image), share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));

        // Pressing the negative button must leave the file on disk.
        answerDelete(videoRow, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        answerDelete(imageRow, DialogInterface.BUTTON_POSITIVE);
        assertFalse(image.exists());
        // Only the confirmed entry goes: the image list is now empty while the video list still
        // has its one row.
        assertEquals(0, ((ListFragment) creation.getFragmentManager().findFragmentById(R.id.image_creation)).getListAdapter().getCount());
        assertEquals(1, ((ListFragment) creation.getFragmentManager().findFragmentById(R.id.video_creation)).getListAdapter().getCount());
    }
}
