/*
 * Robolectric tests for the promo grid on Splash_Activity1. They cover fetching the catalog from a
 * local CatalogServer, caching the JSON and fetch time in AppPrefs, reusing or refetching that
 * cache by age, falling back to it offline or on failure, and tapping an item. Each test starts a
 * server on a free port, points AppConfig.baseUrl at it and sets up AppPrefs, and the server is
 * stopped after the test. Results can arrive after setupActivity returns, so the tests wait with
 * real sleeps and main-looper idles. The ages used (5 h reused, 6 h and 7 h refetched) mark where
 * freshness ends.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import crosspromo.CatalogServer;
import lanrotra.writesmsbyvoice.R;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppConfig;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoGridTest {
    /**
     * This single-entry catalog is what the grid should show whenever the cache is used instead of
     * the server.
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached\","
            + "\"application_link\":\"https://play.google.com/store/apps/details?id=example.cached\",\"icon\":\"c.png\"}]}";
    private CatalogServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reports.
        server = new CatalogServer(0, Paths.get("stubs/catalog.tsv"));
        AppConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        // AppPrefs is set up with the application before any static putString or getString in the
        // tests.
        AppPrefs.getInstance(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void cache(long hoursAgo) {
        AppPrefs.putString("splash1_json", CACHED);
        // The stored time is in the default time zone. For example, hoursAgo 6 subtracts 6 ×
        // 3,600,000 = 21,600,000 ms from now.
        AppPrefs.putString("time_of_get_app_splash", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L)));
    }

    // Waits up to 5 s for a grid of the given size.
    private GridView grid(Splash_Activity1 activity, int size) throws InterruptedException {
        GridView grid = activity.findViewById(R.id.mainmore);
        // This allows 100 rounds of 50 ms. Each round sleeps in real time, then idles the main
        // looper so posted grid updates run. The grid is returned even if the size is never
        // reached, so the caller's assert reports the mismatch.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() != size); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    @Test
    public void missingCatalogIsFetchedCachedAndShown() throws Exception {
        GridView grid = grid(Robolectric.setupActivity(Splash_Activity1.class), 3);
        assertEquals(3, grid.getAdapter().getCount());
        // The server leaves out the entry whose code matches the requesting app, so the app's own
        // name must not appear in the cached JSON.
        assertTrue(AppPrefs.getString("splash1_json").contains("Voice Recorder"));
        assertTrue(!AppPrefs.getString("splash1_json").contains("Write SMS by Voice"));
        assertTrue(!AppPrefs.getString("time_of_get_app_splash").isEmpty());
    }

    @Test
    public void freshCacheIsShownWithoutARequest() throws Exception {
        cache(5);
        Splash_Activity1 activity = Robolectric.setupActivity(Splash_Activity1.class);
        // This pause gives a request time to happen. The unchanged JSON then shows that none
        // replaced the 5-hour cache.
        Thread.sleep(300);
        assertEquals(1, grid(activity, 1).getAdapter().getCount());
        assertEquals(CACHED, AppPrefs.getString("splash1_json"));
    }

    @Test
    public void staleCacheIsFetchedAgainOnlineAndShownOffline() throws Exception {
        cache(6);
        assertEquals(3, grid(Robolectric.setupActivity(Splash_Activity1.class), 3).getAdapter().getCount());
        cache(6);
        // With no active network info, the app is expected to see itself as offline and show the
        // stale one-item cache.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1, grid(Robolectric.setupActivity(Splash_Activity1.class), 1).getAdapter().getCount());
    }

    @Test
    public void unreachableServerLeavesTheCache() throws Exception {
        // With the server stopped, the connection is refused. Both the cached JSON and its
        // timestamp must stay as they were.
        server.stop();
        cache(7);
        String time = AppPrefs.getString("time_of_get_app_splash");
        Robolectric.setupActivity(Splash_Activity1.class);
        Thread.sleep(500);
        assertEquals(CACHED, AppPrefs.getString("splash1_json"));
        assertEquals(time, AppPrefs.getString("time_of_get_app_splash"));
    }

    @Test
    public void errorAnswerIsNeitherCachedNorAskedAgain() throws Exception {
        // Because the URL ends in "?", whatever the app appends becomes the query. The server then
        // sees the path "/missing", which splits into "" and "missing", so kind is "" and it
        // answers 404.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/missing?";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is captured so the app's "Code-404" log lines can be counted, and the finally
        // block restores it.
        System.setOut(new PrintStream(out, true));
        try {
            Robolectric.setupActivity(Splash_Activity1.class);
            for (int i = 0; i < 100 && !out.toString().contains("Code-404"); i++) {
                Thread.sleep(50);
            }
            // After the first 404 is seen, the test waits another 500 ms so that a repeated
            // request would also be logged.
            Thread.sleep(500);
        } finally {
            System.setOut(stdout);
        }
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches. For example, "a Code-404\n" gives 2 pieces, which is 1 match.
        assertEquals(1, out.toString().split("Code-404", -1).length - 1);
        assertEquals("", AppPrefs.getString("splash1_json"));

        // A 7-hour cache is stale, yet after the 404 it is expected to be shown unchanged with its
        // timestamp intact.
        cache(7);
        String time = AppPrefs.getString("time_of_get_app_splash");
        assertEquals(1, grid(Robolectric.setupActivity(Splash_Activity1.class), 1).getCount());
        assertEquals(CACHED, AppPrefs.getString("splash1_json"));
        assertEquals(time, AppPrefs.getString("time_of_get_app_splash"));
    }

    @Test
    public void tapOpensTheLinkOrToastsWhenNothingCan() throws Exception {
        // A zero-hour cache is fresh, so the grid shows the single cached entry.
        cache(0);
        Splash_Activity1 activity = Robolectric.setupActivity(Splash_Activity1.class);
        GridView grid = grid(activity, 1);
        // This calls the grid's item-click listener for position 0 without needing a real child
        // view.
        grid.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.cached", opened.getDataString());

        // Once no activity resolves the store link, the tap is expected to show a toast instead of
        // opening anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
