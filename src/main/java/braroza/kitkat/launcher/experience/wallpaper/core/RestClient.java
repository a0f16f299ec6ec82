package braroza.kitkat.launcher.experience.wallpaper.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the wallpaper manifest off the main thread. The handler parses it in the background
 * and answers on the main thread; on any error the failure is logged and answered as a failure.
 */
public class RestClient {

    static final String TAG = "RestClient";

    public static void get(Context context, final String url, final RestClientHandler handler) {
        Log.i(TAG, "get " + url);
        // The pool executor keeps the fetch from queueing behind other serial tasks.
        new AsyncTask<Void, Void, ArrayList<NodeCategory>>() {
            @Override
            protected ArrayList<NodeCategory> doInBackground(Void... params) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    StringBuilder body = new StringBuilder();
                    // Read as UTF-8 whatever the server declares; every line break comes out as
                    // \n.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line).append('\n');
                    }
                    reader.close();
                    conn.disconnect();
                    // Parsing here keeps the JSON work off the main thread; a parse error lands in
                    // the catch below.
                    return handler.parse(body.toString());
                } catch (Exception e) {
                    Log.e(TAG, "manifest fetch failed", e);
                    // null is the failure signal for onPostExecute; parse always returns a list on
                    // success.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<NodeCategory> result) {
                // Runs on the main thread, so the listener may touch views.
                if (result != null) handler.onSuccess(result);
                else handler.onFailure();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
