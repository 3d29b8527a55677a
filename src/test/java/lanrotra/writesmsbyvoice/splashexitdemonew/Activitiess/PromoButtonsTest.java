/*
 * Robolectric tests that drive the promo splash screen's start, privacy and back controls and
 * check which screen each one opens, along with the screens it leads to: the second splash, the
 * policy web page and the exit screen. openPromoScreen builds a fresh Splash_Activity1 before
 * every test. It first resets the static AppConfig.baseUrl and Splash_Activity1.dataLoaded,
 * because static values set by one test would otherwise carry into the next. next() reads which
 * screen an activity started. Permissions, toasts, dialogs, time and the main looper are all
 * driven through Robolectric shadows.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import lanrotra.writesmsbyvoice.Act.MainActivity;
import lanrotra.writesmsbyvoice.R;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoButtonsTest {
    /**
     * The same two permissions are granted in one test and passed back as the answered permissions
     * in another.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private Splash_Activity1 promo;

    @Before
    public void openPromoScreen() {
        // Nothing listens there: the catalog is not had.
        AppConfig.baseUrl = "http://127.0.0.1:1/";
        // backOpensTheExitScreenOnceLoaded sets this to true, so it must be cleared before each
        // new activity is built.
        Splash_Activity1.dataLoaded = false;
        // setupActivity runs create, start and resume and makes the activity visible, so its views
        // can be found and clicked.
        promo = Robolectric.setupActivity(Splash_Activity1.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next recorded
     * start, or null once none are left.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startWithPermissionsOpensTheMainScreen() {
        // Permissions are granted before the click, so the click is expected to move on at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        promo.findViewById(R.id.strathere).performClick();
        assertEquals(Splash_Activity_2.class.getName(), next(promo));
        // Robolectric records the start but does not launch the screen, so the test builds
        // Splash_Activity_2 itself and expects it to open MainActivity and finish.
        Activity second = Robolectric.setupActivity(Splash_Activity_2.class);
        assertEquals(MainActivity.class.getName(), next(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void startWithoutPermissionsAsksAndHandlesDenials() {
        promo.findViewById(R.id.strathere).performClick();
        PermissionsRequest request = shadowOf(promo).getLastRequestedPermission();
        assertEquals(2000, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // The permission request is also recorded as a started activity with this action. Reading
        // it here removes it, so the next line checks that no other screen was opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(promo).getNextStartedActivity().getAction());
        assertNull(next(promo));

        // -1 is PackageManager.PERMISSION_DENIED, used for both permissions.
        int[] denied = {-1, -1};
        promo.onRequestPermissionsResult(2000, new String[] {WRITE, READ}, denied);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());

        // With a rationale due for WRITE, the same denial is expected to show a dialog instead of
        // the settings toast.
        shadowOf(promo.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        promo.onRequestPermissionsResult(2000, new String[] {WRITE, READ}, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the button click only runs once the looper idles. assertNotSame compares
        // identity, so a new request object proves permissions were asked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(promo).getLastRequestedPermission());
    }

    @Test
    public void privacyShowsThePolicyAndHandsOtherLinksOn() {
        promo.findViewById(R.id.llpolicy).performClick();
        assertEquals(WebActivity.class.getName(), next(promo));
        WebActivity web = Robolectric.setupActivity(WebActivity.class);
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(view).getLastLoadedUrl());
        // Web links are expected to stay inside the WebView (false), while a mailto link is
        // expected to be handed on (true) as an ACTION_VIEW intent.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:privacy@example.com"));
        Intent handedOn = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals("mailto:privacy@example.com", handedOn.getDataString());
        // From here Robolectric throws ActivityNotFoundException for intents that nothing
        // resolves. The next line expects the client to still return true rather than let that
        // escape.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:privacy@example.com"));
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void backOpensTheExitScreenOnceLoaded() {
        Splash_Activity1.dataLoaded = true;
        promo.onBackPressed();
        assertEquals(BackActivity.class.getName(), next(promo));
        assertTrue(promo.isFinishing());
    }

    @Test
    public void backWithoutDataNeedsTwoPressesWithinTwoSeconds() {
        promo.onBackPressed();
        // The snackbar is only shown after posted work runs, hence the idle before looking up its
        // text view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = promo.findViewById(R.id.snackbar_text);
        assertEquals("click BACK again to exit", snackbar.getText().toString());
        // 2100 ms moves the looper clock past the two-second window, so this press counts as a
        // first press again and must not finish. The press right after it falls inside the window
        // and does finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        promo.onBackPressed();
        assertFalse(promo.isFinishing());
        promo.onBackPressed();
        assertTrue(promo.isFinishing());
        assertNull(next(promo));
    }

    @Test
    public void exitScreenAnswers() {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        back.findViewById(R.id.no).performClick();
        assertEquals(Splash_Activity1.class.getName(), next(back));
        assertTrue(back.isFinishing());

        // The first exit screen has finished, so a fresh one is built to test the other answer.
        back = Robolectric.setupActivity(BackActivity.class);
        back.findViewById(R.id.yes).performClick();
        assertTrue(back.isFinishing());
        assertNull(next(back));
    }
}
