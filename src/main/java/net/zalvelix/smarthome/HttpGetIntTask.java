/*
 * Runs one HTTP GET off the main thread and returns an integer parsed from the response body. The
 * arguments are a tag and a URL. fetchCode reads the body on status 200 and parses it with
 * Integer.parseInt. onPostExecute passes the tag, the integer and the raw body to the callback
 * activity's onTaskResult. A non-200 status, or any exception during the request or parse, gives
 * 0.
 */
package net.zalvelix.smarthome;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetIntTask extends AsyncTask {
	private ActivitySettingAdvanced callbackActivity;

	String response;
	String tag;
	final ActivitySettingAdvanced activity;

	/**
	 * Results go to the second argument; the first is only stored in the activity field.
	 */
	public HttpGetIntTask(final ActivitySettingAdvanced activity1,
			ActivitySettingAdvanced activity) {
		this.activity = activity1;
		callbackActivity = activity;
	}

	private int parseCode(String responseText) {
		return Integer.parseInt(responseText);
	}

	private String readStream(InputStream is) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(is));
		String line = "";
		String content = "";
		while ((line = bufferedReader.readLine()) != null) {
			// Lines are joined with no separator, so a body of "12", newline, "3" becomes "123"
			// and parses to 123.
			content = content + line;
		}
		if (is != null)
			is.close();
		return content;
	}

	protected Integer fetchCode(String... arguments) {
		Integer progress = 0;
		HttpURLConnection httpConnection = null;
		try {
			// Index 0 is the tag passed back with the result; index 1 is the URL.
			tag = arguments[0];
			URL url = new URL(arguments[1]);
			httpConnection = (HttpURLConnection) url
					.openConnection();
			httpConnection.setRequestMethod("GET");
			if (httpConnection.getResponseCode() == 200) {
				InputStream inStream = new BufferedInputStream(
						httpConnection.getInputStream());
				// The body is stored before parsing, so onTaskResult still receives the raw text
				// when parseInt throws and the result is 0.
				this.response = readStream(inStream);
				progress = Integer.valueOf(parseCode(this.response));
			} else {
				progress = 0;
			}
		} catch (Exception e) {
		} finally {
			if (httpConnection != null)
				httpConnection.disconnect();
		}
		return progress;
	}

	protected void deliverResult(Integer result) {
		super.onPostExecute(result);
		this.callbackActivity.onTaskResult(tag, result.intValue(),
				this.response);
	}

	@Override
	protected Object doInBackground(Object[] arguments) {
		return fetchCode((String[]) arguments);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Integer) result);
	}
}
