/*
 * Sends a push subscription request on a background thread and returns the server's result code.
 * The body carries the install id read from InstallIdStore (the id InstallRequestTask saves),
 * pushType under the accept key and message under the device id key. The Integer is null when
 * there is no network. It is -1 when the reply is missing or empty, or when an exception occurs
 * before the code is read.
 */
package net.zalvelix.mqtt;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SubPushTask extends AsyncTask<Void, Void, Integer> {
    private Context context;
    private int pushType;
    private String message;

    private String subPushUrl = AppConstants.baseUrl + "/app/subPush";

    /**
     * The values are held until doInBackground builds the body. message is sent in the device id
     * field and pushType in the accept field.
     */
    public SubPushTask(Context context, String message, int pushType) {
        this.context = context;
        this.message = message;
        this.pushType = pushType;
    }

    @Override
    protected Integer doInBackground(Void... uri) {
        BufferedReader reader = null;
        // -1 is returned from every path that does not reach a successful getInt.
        int result = -1;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Offline returns null rather than -1, so the two outcomes stay distinct for the
            // caller.
            return null;
        }

        // Send data
        HttpURLConnection conn = null;
        try {
            URL url = new URL(subPushUrl);

            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(AppConstants.timeoutMillis);
            conn.setReadTimeout(AppConstants.timeoutMillis);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");

            JSONObject json = new JSONObject();

            json.put(AppConstants.installIdKey, InstallIdStore.getInstallId(context));
            json.put(AppConstants.acceptKey, pushType);
            json.put(AppConstants.deviceIdKey, message);
            Log.d(getClass().getCanonicalName(), "doInBackground: json.prop=" + json);
            Writer out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            out.write(json.toString());
            out.close();
            // An HTTP error status makes getInputStream throw IOException, so result stays -1.
            InputStream inputStream = conn.getInputStream();
            StringBuffer buffer = new StringBuffer();

            if (inputStream == null) {
                // Nothing to do.
                return result;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                /*
				 * Since it's JSON, adding a newline isn't necessary (it won't
				 * affect parsing) But it does make debugging a *lot* easier if
				 * you print out the completed buffer for debugging.
				 */
                buffer.append(line + "\n");
            }

            if (buffer.length() == 0) {
                // Stream was empty. No point in parsing.
                return result;
            }
            json = new JSONObject(buffer.toString());
            Log.i(getClass().getCanonicalName(), json.toString());
            // A reply without the result key throws JSONException here, and -1 is returned.
            result = json.getInt(AppConstants.resultKey);
            Log.i(getClass().getCanonicalName(), String.valueOf(result));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnecting and closing run on every path, including the early returns above.
            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e(getClass().getCanonicalName(), "Error closing stream", e);
                }
            }
        }
        return result;
    }
}
