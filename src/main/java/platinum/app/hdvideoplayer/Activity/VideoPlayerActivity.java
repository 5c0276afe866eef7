/*
 * Starts playback as soon as the screen is created: it takes the path from the launching intent,
 * gives it to the VideoView and starts it, with a MediaController attached for pause and seeking.
 */
package platinum.app.hdvideoplayer.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import platinum.app.hdvideoplayer.R;

/**
 * Plays the file named by the "videoPath" extra, with the system's playback controls.
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        // VideoView accepts start() before the video is prepared and begins playing once
        // preparation ends.
        videoView.start();
    }
}
