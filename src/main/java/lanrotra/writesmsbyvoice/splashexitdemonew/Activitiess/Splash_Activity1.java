/*
 * Runs a splash screen that fills a grid with promoted apps from a JSON body cached in AppPrefs,
 * and fetches a new body from the server when the cached one is six or more hours old and the
 * device is online. onCreate wires the buttons and calls refreshIfStale, which picks
 * showCachedApps or fetchSplashData. A good fetch saves the body and its time, then re-enters
 * refreshIfStale, so the grid is only ever drawn from the cache. The start button opens
 * Splash_Activity_2 once storage permissions are held. Back presses open BackActivity once data
 * has loaded, and otherwise need a second press within two seconds.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.k;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanrotra.writesmsbyvoice.R;
import lanrotra.writesmsbyvoice.splashexitdemonew.Model.AppItem;
import lanrotra.writesmsbyvoice.splashexitdemonew.adapter.AppListAdapter;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.ApiClient;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppConfig;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppPrefs;

public class Splash_Activity1 extends AppCompatActivity {
    /**
     * Static, so it outlives this instance; showCachedApps only ever sets it to true, on a
     * non-empty list, and onBackPressed reads it to choose the exit path.
     */
    public static boolean dataLoaded;
    AppPrefs appPrefs;
    GridView gridView;
    /**
     * Written by refreshIfStale on each call and only read there.
     */
    private long elapsedMillis = 0L;
    private int hoursSinceFetch = 0;
    private ImageView startButton;
    private ImageView policyButton;
    /**
     * Zeroed in onCreate; onBackPressed opens BackActivity only while it is 0.
     */
    int exitClicks = 0;
    InterstitialAd interstitialAd;
    /**
     * Once true, showCachedApps stops calling fetchSplashData for an empty cache, so at most one
     * fetch is started from that path.
     */
    private boolean responseReceived = false;
    /**
     * Rebuilt by showCachedApps; the grid click listener indexes it by the clicked position.
     */
    private ArrayList<AppItem> appList = new ArrayList<>();

    /**
     * Returns true only when both read and write are already granted. Otherwise it asks only for
     * the missing ones under code 2000 and returns false, and the answer arrives later in
     * onRequestPermissionsResult. Example: write granted, read denied → only READ is requested.
     */
    private boolean requestStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");

        List<String> permissionsNeeded = new ArrayList<>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        if (readPermission != PackageManager.PERMISSION_GRANTED) permissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");

        if (!permissionsNeeded.isEmpty()) {
            // Request only the missing ones
            ActivityCompat.requestPermissions(
                    this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    2000
            );
            return false;
        }
        return true;
    }


    private void refreshIfStale() {
        Calendar cal = Calendar.getInstance();
        // The current time is formatted and parsed back with the same pattern, so both dates lose
        // their milliseconds and are compared at one-second resolution.
        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTimeStr = parser.format(cal.getTime());
        String savedTimeStr = AppPrefs.getString("time_of_get_app_splash");

        try {
            Date currentTime = parser.parse(currentTimeStr);
            Date lastSavedTime = parser.parse(savedTimeStr);
            elapsedMillis = currentTime.getTime() - lastSavedTime.getTime();
            // Integer division floors the hours: 5 h 59 min gives 5 and keeps the cache, while 6 h
            // 00 min gives 6 and fetches.
            hoursSinceFetch = (int) (elapsedMillis / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed parse of the saved time counts as fresh. showCachedApps still fetches if
            // the cache is empty and no response has come yet, which is how the first run gets
            // data.
            hoursSinceFetch = 0;
        }

        // Offline always uses the cache. A negative count, such as a saved time later than now, is
        // treated as stale and fetches when online.
        if ((hoursSinceFetch >= 0 && hoursSinceFetch < 6) || !isNetworkConnected()) {
            showCachedApps();
        } else {
            fetchSplashData();
        }
    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as connected.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * The request runs off the UI thread; on a successful response with a "data" array the body and
     * fetch time are stored first and only then is refreshIfStale called again, which now sees 0
     * hours and renders from the cache. Any other response leaves both and shows the cache as is.
     */
    private void fetchSplashData() {
        // Started on a new thread so the request does not run on the calling thread.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                String endpoint = "splash_35/" + AppConfig.appCode;
                ApiClient.request(endpoint, new ApiClient.ResponseCallback() {
                    @Override
                    public final void onResponse(int code, String response) {
                        // Set before showing the cache so that an empty cache or data array does
                        // not trigger another fetch and loop.
                        responseReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + code);
                        try {
                            // A non-200 status is routed into the same catch as bad JSON, so both
                            // fall back to the cache without saving anything.
                            if (code != HttpURLConnection.HTTP_OK) {
                                throw new JSONException("Code-" + code);
                            }
                            // Parsed only to check that a "data" array exists; the result is
                            // discarded and showCachedApps parses the stored copy again.
                            new JSONObject(response).getJSONArray("data");
                        } catch (JSONException e) {
                            showCachedApps();
                            return;
                        }
                        AppPrefs.putString("splash1_json", response);
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String nowTime = parser.format(cal.getTime());
                        AppPrefs.putString("time_of_get_app_splash", nowTime);
                        // Runs on whatever thread delivers the callback, so showCachedApps has to
                        // post its grid update to the UI thread.
                        refreshIfStale();
                    }
                });
            }
        }).start();
    }


    /**
     * Builds the list from the cached "data" array; before any response, an empty cache or an
     * empty array triggers a fetch, while malformed JSON is only logged and leaves the grid
     * unchanged.
     */
    private void showCachedApps() {
        String cachedJson = AppPrefs.getString("splash1_json");

        if (!TextUtils.isEmpty(cachedJson)) {
            try {
                JSONObject response = new JSONObject(cachedJson);
                JSONArray dataArray = response.getJSONArray("data");

                if (dataArray.length() > 0) {
                    // Set before the entries are read, so a bad entry below still leaves it true.
                    dataLoaded = true;
                    // Cleared first so a second render, after a fetch, does not append to the
                    // first list.
                    appList.clear();

                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.getJSONObject(i);
                        String title = obj.getString("application_name");
                        String packageName = obj.getString("application_link");
                        String iconUrl = obj.getString("icon");
                        // Each icon name is prefixed with the fixed image base URL; a missing key
                        // in any entry throws and the adapter below is not set.
                        appList.add(new AppItem("http://crosspromo.example/catalog/images/" + iconUrl, title, packageName));
                    }

                    // The adapter is built on the calling thread, and only setAdapter is posted to
                    // the UI thread.
                    AppListAdapter adapter = new AppListAdapter(this, appList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            gridView.setAdapter(adapter);
                        }
                    });
                } else if (!responseReceived) {
                    fetchSplashData();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!responseReceived) {
            fetchSplashData();
        }

        // Set on every call, and each call replaces the previous listener.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored link is opened with a VIEW intent. If no app can handle it, the toast
                // is shown instead of a crash.
                Uri uri = Uri.parse(appList.get(position).link);
                Intent intent = new Intent("android.intent.action.VIEW", uri);

                try {
                    Splash_Activity1.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Splash_Activity1.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Offline presses go straight to the press-twice-to-exit path.
        if (isNetworkConnected()) {
            String exitData = AppPrefs.getString("exit_json");
            if (!TextUtils.isEmpty(exitData) || isNetworkConnected()) {
                // With data loaded, a single press opens BackActivity and closes this screen.
                // NEW_TASK and CLEAR_TOP clear any copy of BackActivity already above it.
                if (dataLoaded) {
                    if (exitClicks == 0) {
                        Intent exitIntent = new Intent(this, BackActivity.class);
                        exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(exitIntent);
                        finish();
                    }
                } else {
                    // Press twice within two seconds to exit. The first press sets the flag and
                    // shows the hint, and the Handler clears it after 2000 ms. Example: presses at
                    // 0 s and 1.5 s exit, while a press at 2.5 s only arms the flag again.
                    if (backPressedOnce) {
                        finish();
                        super.onBackPressed();
                    }
                    backPressedOnce = true;
                    // Anchored to the grid; the text colour is set through the snackbar_text view
                    // inside the Snackbar layout.
                    Snackbar snack = Snackbar.make(gridView, "click BACK again to exit", Snackbar.LENGTH_LONG);
                    View snackView = snack.getView();
                    TextView snackText = snackView.findViewById(R.id.snackbar_text);
                    snackText.setTextColor(Color.WHITE);
                    snack.show();
                    Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            backPressedOnce = false;
                        }
                    }, 2000);
                }
            } else {
                if (backPressedOnce) {
                    finish();
                    super.onBackPressed();
                }
                backPressedOnce = true;
                Snackbar snack = Snackbar.make(gridView, "click BACK again to exit", Snackbar.LENGTH_LONG);
                View snackView = snack.getView();
                TextView snackText = snackView.findViewById(R.id.snackbar_text);
                snackText.setTextColor(Color.WHITE);
                snack.show();
                Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            if (backPressedOnce) {
                finish();
                super.onBackPressed();
            }
            backPressedOnce = true;
            Snackbar snack = Snackbar.make(gridView, "click BACK again to exit", Snackbar.LENGTH_LONG);
            View snackView = snack.getView();
            TextView snackText = snackView.findViewById(R.id.snackbar_text);
            snackText.setTextColor(Color.WHITE);
            snack.show();
            Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_1);
        // Obtained before refreshIfStale reads AppPrefs further down.
        appPrefs = AppPrefs.getInstance(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        exitClicks = 0;

        // Init UI elements
        gridView = findViewById(R.id.mainmore);
        policyButton = findViewById(R.id.llpolicy);
        policyButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch reach the click listener after the effect is
                // applied.
                AppConfig.applyTouchEffect(Splash_Activity1.this, v);
                return false;
            }
        });
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startActivity(new Intent(Splash_Activity1.this, WebActivity.class));
            }
        });

        startButton = findViewById(R.id.strathere);
        startButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                AppConfig.applyTouchEffect(Splash_Activity1.this, v);
                return false;
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Below Android M there is no runtime permission check. On M and later, a click
                // with a permission missing only sends the request, and the user must tap again
                // after granting.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestStoragePermissions()) {
                    startActivity(new Intent(Splash_Activity1.this, Splash_Activity_2.class));
                    if (interstitialAd != null && interstitialAd.b()) {
                        interstitialAd.c();
                    }
                }
            }
        });

        // Called last, after gridView is found, because showCachedApps uses the grid.
        refreshIfStale();
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2000) {
            return; // Ignore unrelated requests
        }

        // Both entries default to granted, so a permission missing from the result arrays counts
        // as granted.
        Map<String, Integer> perms = new HashMap<>();
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        // An empty result, such as from an interrupted request, changes nothing.
        if (grantResults.length <= 0) {
            // No result data
            return;
        }

        // Store all permissions and their results in the map
        for (int i = 0; i < permissions.length; i++) {
            // Reads permissions and grantResults as parallel arrays, index by index.
            perms.put(permissions[i], grantResults[i]);
        }

        // Check if both permissions are granted
        boolean allGranted = perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // When both are granted nothing starts here; the user taps the start button again to go
        // on.
        if (!allGranted) {
            // Check if user clicked "Don't ask again"
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (!shouldShowRationale) {
                // Permissions denied permanently
                Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
            } else {
                // Show rationale dialog
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Sends the request again with code 2000, so the answer comes back
                                // into this method.
                                requestStoragePermissions();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // User canceled — do nothing
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage("Permission required for this app")
                        .setPositiveButton("OK", dialogClickListener)
                        .setNegativeButton("Cancel", dialogClickListener)
                        .create()
                        .show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // A new ad object is built on every resume, using the id in the fb_interstitial string
        // resource; the listener below has empty callbacks.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.a(new k() {
            @Override
            public final void a(com.facebook.ads.b ad) {

            }

            @Override
            public final void a() {

            }

            @Override
            public final void b() {

            }

            @Override
            public final void c() {

            }

            @Override
            public final void e() {

            }

            @Override
            public final void f() {

            }
        });

        interstitialAd.a();
    }
}
