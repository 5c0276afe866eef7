/*
 * Only inflates its layout; this class adds no behaviour of its own.
 */
package platinum.app.hdvideoplayer.Fragment;

import android.app.Activity;
import android.os.Bundle;

import platinum.app.hdvideoplayer.R;

/**
 * The saved creations: VideoCreation above ImageCreation.
 */
public class MyCreation extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
    }
}
