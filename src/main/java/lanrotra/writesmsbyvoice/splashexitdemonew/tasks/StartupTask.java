/*
 * Sends one blocking GET to the server's install endpoint on AsyncTask's background thread, with
 * the app code and the name passed to execute, and logs the reply.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import lanrotra.writesmsbyvoice.splashexitdemonew.util.ApiClient;
import lanrotra.writesmsbyvoice.splashexitdemonew.util.AppConfig;

/**
 * Reports the first online launch to the cross-promo server with this app's code and name.
 */
public class StartupTask extends AsyncTask<String, Void, Void> {

    public StartupTask(Context context) {
    }

    @Override
    protected Void doInBackground(String... appName) {
        // execute needs at least one argument, or appName[0] throws; Uri.encode escapes the name,
        // e.g. "Write SMS" becomes "Write%20SMS".
        ApiClient.request("install/" + AppConfig.appCode + "?name=" + Uri.encode(appName[0]), new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(int code, String response) {
                Log.d("StartupTask", "Launch reported, " + code + ": " + response);
            }
        });
        return null;
    }
}
