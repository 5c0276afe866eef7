/*
 * A mutable pair with no checks. The path list stays null until it is set, so a caller must set it
 * before adding paths, as GalleryFragment does.
 */
package platinum.app.hdvideoplayer.uc;

import java.util.ArrayList;

/**
 * One folder of videos: its name and the paths of the videos in it.
 */
public class Model_videos {
    String str_folder;
    ArrayList<String> al_imagepath;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }
}
