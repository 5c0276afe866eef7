/*
 * An immutable value holder: the constructor sets the three strings once, with no checks, and
 * getters only read them, so any of them may be null or empty.
 */
package platinum.app.hdvideoplayer.SplashExit.modal;

/**
 * A promoted app: its name, the address of its icon and the URL that opens it.
 */
public class AppList {
    private String appName;
    private String appImage;
    private String appUrl;

    public AppList(String appName, String appImage, String appUrl) {
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
