package lanrotra.writesmsbyvoice.splashexitdemonew.util;

import android.app.Activity;
import android.view.View;

/**
 * Settings of the cross-promo screens.
 */
public class AppConfig {
    // This app's code at the cross-promo server.
    public static String appCode = "writesmsbyvoice";
    public static String privacyPolicyUrl = "https://sites.google.com/view/examplepublisher/home";
    // The cross-promo server; the system property "crosspromo.baseUrl" points it elsewhere.
    public static String baseUrl = System.getProperty("crosspromo.baseUrl", "http://crosspromo.example/catalog/");

    /**
     * Dims the touched view for a moment; the touch itself is left to the view.
     */
    public static void applyTouchEffect(Activity activity, final View view) {
        view.setAlpha(0.5f);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(1f);
            }
        }, 150);
    }
}
