/*
 * Runs the launch screen. On first launch it records a "gm" preference flag, and while online with
 * the flag at "0" it starts StartupTask and sets the flag to "1". It then loads an interstitial ad
 * and moves on to Splash_Activity1 by whichever path comes first: the 3-second timer, a second
 * 3-second timer after a failed ad load, or the listener's a() callback. readyToNavigate is the
 * shared guard: each path checks and clears it, so only the first opens the next screen.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lanrotra.writesmsbyvoice.R;
import lanrotra.writesmsbyvoice.splashexitdemonew.tasks.StartupTask;

public class Splash_Activity extends AppCompatActivity
{
    InterstitialAd interstitialAd;
    int launchCount=0;
    boolean readyToNavigate=false;
    private SharedPreferences prefs;
    private String gmFlag = "";
    static SharedPreferences.Editor prefsEditor;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Get branding info
        String ourBrand = getString(R.string.app_name);

      prefs = getSharedPreferences (getPackageName(),
                MODE_PRIVATE);
        // "gm" reads as "" only before it has ever been written; the block below seeds it to "0"
        // so the connected branch can act on it.
        gmFlag = prefs.getString("gm", "");

        if (launchCount == 0 && gmFlag.equals(""))
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmFlag = prefs.getString("gm", "");
        }


        boolean connected = false;
        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Check for network connectivity
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            connected = true;
        }
        if (connected)
        {

            try {
                // With no connection the flag stays "0", so the task is tried again on a later
                // launch. If starting it throws, the exception is ignored and the flag is likewise
                // left at "0".
                if (gmFlag.equals("0")) {
                    new StartupTask(getApplicationContext())
                            .execute(ourBrand);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();

                }
            } catch (Exception e) {
            }
        }

        // Fallback navigation after 3 s. readyToNavigate is set just below, so by the time this
        // runs it is true unless an ad callback already navigated or the splash was destroyed.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (readyToNavigate)
                {
                    readyToNavigate = false;
                    Intent intent=new Intent(Splash_Activity.this,Splash_Activity1.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);
        interstitialAd = new InterstitialAd(Splash_Activity.this);
        String admobInterstialDefualt=getResources().getString(R.string.interstitial_full_screen);
        interstitialAd.setAdUnitId(admobInterstialDefualt);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        readyToNavigate =true;
        interstitialAd.setAdListener(new AdListener()
        {
            // c() only closes this activity; it starts nothing.
            @Override
            public void c()
            {
               finish();
            }
            // A failed load schedules a further 3-second navigation; if the first timer already
            // navigated, readyToNavigate is false and this one does nothing.
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (readyToNavigate)
                        {
                            readyToNavigate = false;
                            Intent intent=new Intent(Splash_Activity.this,Splash_Activity1.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 3000);
            }

            // Navigates only when interstitialAd.a.a() returns true and no other path has
            // navigated yet. Unlike the timer paths it calls interstitialAd.a.c() rather than
            // finish(), so the splash is not finished here.
            @Override
            public void a()
            {
                if (interstitialAd.a.a() && readyToNavigate)
                {
                    readyToNavigate = false;
                    Intent intent=new Intent(Splash_Activity.this,Splash_Activity1.class);
                    startActivity(intent);
                    readyToNavigate = false;
                    interstitialAd.a.c();

                }
            }
            // d() and b() only defer to AdListener's own behaviour.
            @Override
            public void d()
            {
                super.d();

            }

            @Override
            public void b()
            {
                super.b();
            }
        });



    }

    @Override
    protected void onDestroy() {
        // A splash left before its navigation runs opens nothing afterwards.
        readyToNavigate = false;
        super.onDestroy();
    }
}
