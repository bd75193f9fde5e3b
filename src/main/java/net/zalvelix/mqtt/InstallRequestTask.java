/*
 * Registers this app install with the server on a background thread. doInBackground checks
 * connectivity, then posts the JSON body built by fillDeviceInfo to the install endpoint and reads
 * the JSON reply. When the reply's result code is 0, it stores the returned install id through
 * InstallIdStore and broadcasts AppConstants.stopAction via sendInstallBroadcast. The task returns
 * null when there is no network or the reply body is missing or empty. Otherwise it returns the
 * parsed reply, or an empty JSONObject when an exception stops the request before parsing.
 */
package net.zalvelix.mqtt;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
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
import java.util.Properties;
import java.util.TimeZone;

import net.zalvelix.smarthome.ActivitySplash;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallRequestTask extends AsyncTask<String, Void, JSONObject> {
    private Context context;
    /**
     * The endpoint is built from AppConstants.baseUrl when the task object is created.
     */
    private String installUrl = AppConstants.baseUrl + "/app/install";

    public InstallRequestTask(Context context) {
        this.context = context;
    }

    private String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Adds app name and mobile type from the bundled properties asset. It also adds the version,
     * time zone id, locale, a brand_model string under the password key, the ANDROID_ID and the
     * package name. JSON or IO errors are only printed, so the caller still sends whatever was put
     * before the failure. If the asset cannot be opened, nothing is put and an empty object is
     * sent.
     */
    private void fillDeviceInfo(JSONObject json) {
        try {
            Properties props = new Properties();
            InputStream propsStream = context.getAssets().open(AppConstants.propertiesFile);
            try {
                props.load(propsStream);
            } finally {
                propsStream.close();
            }
            json.put(AppConstants.appNameKey, props.getProperty(AppConstants.appNameKey));
            json.put(AppConstants.appVersionKey, ActivitySplash.versionName);
            json.put(AppConstants.mobileTypeKey, props.getProperty(AppConstants.mobileTypeKey));
            json.put(AppConstants.timezoneKey, TimeZone.getDefault().getID());
            json.put(AppConstants.localeKey, context.getResources().getConfiguration().locale.toString());
            json.put(AppConstants.passwordKey, Build.BRAND + "_" + Build.MODEL);
            json.put(AppConstants.mobileIdKey, getAndroidId());
            json.put(AppConstants.packageNameKey, context.getApplicationContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendInstallBroadcast() {
        Intent intent = new Intent(AppConstants.stopAction);
        context.sendBroadcast(intent);
    }

    @Override
    protected JSONObject doInBackground(String... uri) {
        BufferedReader reader = null;

        // Send data
        JSONObject result = null;
        // Without a network no connection is opened and the caller receives null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return result;
        }
        HttpURLConnection conn = null;
        // From here on, an exception before parsing leaves this empty object as the result. Null
        // then only marks no network or a missing or empty reply.
        result = new JSONObject();
        try {
            URL url = new URL(installUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(AppConstants.timeoutMillis);
            conn.setReadTimeout(AppConstants.timeoutMillis);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");

            JSONObject json = new JSONObject();

            fillDeviceInfo(json);
            Log.d(getClass().getCanonicalName(), "doInBackground: json.prop=" + json);
            Writer out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            out.write(json.toString());
            out.close();
            // getResponseCode sends the request. For an error status, the following getInputStream
            // throws IOException, which is caught and yields the empty result.
            int status = conn.getResponseCode();
            Log.d(getClass().getCanonicalName(), "doInBackground: status=" + status);
            InputStream inputStream = conn.getInputStream();
            StringBuffer buffer = new StringBuffer();

            if (inputStream == null) {
                // Nothing to do.
                return null;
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
                return null;
            }

            result = new JSONObject(buffer.toString());
            Log.i(getClass().getCanonicalName(), result.toString());
            // getInt throws JSONException if the key is absent. In that case result already holds
            // the parsed reply and is still returned. Only a code of 0 saves the install id and
            // sends the broadcast.
            int resultCode = result.getInt(AppConstants.resultKey);
            if (resultCode == 0) {
                String installId = result.getString(AppConstants.installIdKey);
                InstallIdStore.saveInstallId(context, installId);
                sendInstallBroadcast();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection and reader are released on every path, including the early returns
            // inside the try.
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
