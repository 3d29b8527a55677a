/*
 * Shows the page at AppConfig.privacyPolicyUrl full screen in a WebView with JavaScript enabled.
 * Load errors appear as toasts, and the back key closes the screen.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import lanrotra.writesmsbyvoice.R;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppConfig;

public class WebActivity extends AppCompatActivity {
    private WebView webView;


    @Override
    public void onBackPressed() {
        // Closes the screen at once instead of going back through the WebView's page history.
        finish();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's own error description as a short toast; the page itself is
                // not replaced.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in the WebView; any other scheme is handed to an external app,
                // and ignored if no app handles it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    WebActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                // True tells the WebView the URL is handled, so it never tries to load the non-web
                // scheme itself, even when no app opened it.
                return true;
            }
        });
        // Loaded last, after the client is set, so the first page's links and errors already go
        // through the client above.
        webView.loadUrl(AppConfig.privacyPolicyUrl);
    }
}
