package lanrotra.writesmsbyvoice.splashexitdemonew.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET requests to the cross-promo server at AppConfig.baseUrl.
 */
public class ApiClient {

    public interface ResponseCallback {
        void onResponse(int code, String response);
    }

    /**
     * Runs on the calling thread. When no connection can be made the failure is logged and the
     * callback is not called.
     */
    public static void request(String endpoint, ResponseCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.baseUrl + endpoint).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            callback.onResponse(code, body.toString("UTF-8"));
        } catch (IOException e) {
            Log.e("ApiClient", "request failed: " + endpoint, e);
        }
    }
}
