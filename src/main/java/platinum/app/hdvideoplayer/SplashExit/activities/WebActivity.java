/*
 * Loads whatever URL Globals.privacyPolicy holds at creation. The plain WebViewClient keeps link
 * navigation inside this WebView instead of handing it to a browser.
 */
package platinum.app.hdvideoplayer.SplashExit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import platinum.app.hdvideoplayer.R;
import platinum.app.hdvideoplayer.SplashExit.Global.Globals;

/**
 * Shows the privacy policy page, Globals.privacyPolicy, inside the app.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Globals.privacyPolicy);
    }
}
