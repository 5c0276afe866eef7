/*
 * Adds nothing to AppList; it only gives the ad feed its own type.
 */
package platinum.app.hdvideoplayer.SplashExit.pubAd;

import platinum.app.hdvideoplayer.SplashExit.modal.AppList;

/**
 * A house ad, which promotes one of the maker's apps.
 */
public class PubAdsList extends AppList {

    public PubAdsList(String appName, String appImage, String appUrl) {
        super(appName, appImage, appUrl);
    }
}
