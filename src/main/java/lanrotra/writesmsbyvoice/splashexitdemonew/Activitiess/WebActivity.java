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

/**
 * Shows the privacy policy page in a WebView.
 */
public class WebActivity extends AppCompatActivity {
    private WebView webView;


    /**
     * Back always closes this screen instead of navigating the WebView history.
     */
    @Override
    public void onBackPressed() {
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
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onReceivedError(WebView webView, int i, String str, String str2) {
                Toast.makeText(WebActivity.this, str, Toast.LENGTH_SHORT).show();
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Web links stay in the WebView; any other scheme is handed to an external app,
                // and ignored if no app handles it.
                if (str.startsWith("http:") || str.startsWith("https:")) {
                    return false;
                }

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                try {
                    WebActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });
        // The URL comes from AppConfig; errors only raise a toast with the description.
        webView.loadUrl(AppConfig.privacyPolicyUrl);
    }
}
