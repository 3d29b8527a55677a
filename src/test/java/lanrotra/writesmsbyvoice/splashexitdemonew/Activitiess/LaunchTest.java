/*
 * Launches the app's launcher activity under Robolectric against a local CatalogServer fed from
 * stubs/catalog.tsv. It checks what a launch stores under the "gm" preference, how many install
 * reports reach the server online and offline, and that the splash opens the promo screen once
 * after its delay unless Back was pressed.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.nio.file.Paths;
import java.time.Duration;

import crosspromo.CatalogServer;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private CatalogServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new CatalogServer(0, Paths.get("stubs/catalog.tsv"));
        // AppConfig.baseUrl is static, so requests made afterwards go to the stub at the port it
        // reports.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity launch() throws Exception {
        // The start class comes from the manifest's launcher entry, so the test follows whatever
        // the app starts with.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> start = Class.forName(launcher.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(start.asSubclass(Activity.class), launcher).setup().get();
    }

    private String gm() {
        // Read from the preferences file named after the package; null means the key was never
        // written.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("gm", null);
    }

    @Test
    public void onlineFirstLaunchReportsOnceAndOpensThePromoScreenOnce() throws Exception {
        Activity splash = launch();
        assertEquals(Splash_Activity.class, splash.getClass());
        assertEquals("1", gm());
        // The report arrives off the main thread, so the server count is polled for up to five
        // seconds.
        for (int i = 0; i < 100 && server.reports(AppConfig.appCode) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, server.reports(AppConfig.appCode));

        // Idling seven seconds of main-looper time runs the splash's delayed start; the second
        // call returning null shows it started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(Splash_Activity1.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineLaunchKeepsTheTaskPending() throws Exception {
        // No active network makes the launch offline: "gm" stays "0" and nothing is reported.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        Thread.sleep(300);
        assertEquals("0", gm());
        assertEquals(0, server.reports(AppConfig.appCode));
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        // Back, then full teardown, before the delay runs out: seven seconds later nothing has
        // been started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
