/*
 * Fetches the alarm history of one device from the server in the background. requestAlarms POSTs a
 * JSON body to the getAlarm endpoint with the MQTT client id, the device id, and the begin and end
 * of the event list's chosen range in epoch seconds. It reads the reply as one JSON object and
 * posts each entry of its alarms array to the event list's handler as message 39322. The event
 * list's device, both calendars and its handler are read on the worker thread, so they must be set
 * before the task runs.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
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

import net.zalvelix.mqtt.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmFetchTask extends AsyncTask
{

	/**
	 * The URL is fixed when the task is built, from the value AppConstants.baseUrl has at that
	 * moment.
	 */
	private String alarmUrl = AppConstants.baseUrl + "/app/getAlarm";
	final ActivityEventList eventList;
	private Context context;

	public AlarmFetchTask(ActivityEventList eventList, Context context)
	{
		super();
		this.eventList = eventList;
		this.context = context;
	}

	/**
	 * Millisecond calendar times are divided down to whole seconds and sent as strings, so 5,999
	 * ms becomes "5". A JSONException is only printed, and the body is left partly filled.
	 */
	private void putRequestParams(JSONObject json) 
	{
		try {
			json.put(ActivityEventList.INST_ID_KEY, ActivityMain.getMqttClientId());
			json.put(ActivityEventList.DEVICE_ID_KEY, eventList.device.deviceId);
			
			String durStart = eventList.beginCalendar.getTimeInMillis() / 1000 + "";
			String durEnd = eventList.endCalendar.getTimeInMillis() / 1000 + "";
			json.put(ActivityEventList.DUR_START_KEY, durStart);
			json.put(ActivityEventList.DUR_END_KEY, durEnd);
			
			Log.d(this.getClass().getCanonicalName(), "readProp: json =" + json);
			
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the reply has no stream or an empty body. On a JSON or IO failure it
	 * returns whatever alarmJson held by then, which is an empty object if the reply was never
	 * parsed. An error status of 400 or above makes getInputStream throw, and that ends in the
	 * IOException branch.
	 */
	protected JSONObject requestAlarms(String... params)
	{
		HttpURLConnection urlConnection = null;
		BufferedReader reader = null;
		JSONObject alarmJson = new JSONObject();
		
		try
		{
			URL url = new URL(alarmUrl);
			urlConnection = (HttpURLConnection) url.openConnection();
			
			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("Accept","application/json");
			
			JSONObject json = new JSONObject();
			putRequestParams(json);
			Log.d(this.getClass().getCanonicalName(), "doInBackground: json.prop=" + json);
			
			Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
			writer.write(json.toString());
			writer.close();
			
			Log.d(this.getClass().getCanonicalName(), "doInBackground: status=" + urlConnection.getResponseCode());
			
			InputStream inputStream = urlConnection.getInputStream();
			StringBuffer buffer = new StringBuffer();
			if (inputStream == null)
			{
				return null;
			}
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Lines are rejoined with newlines because readLine strips them.
				buffer.append(line + "\n");
			}
			if (buffer.length() == 0)
			{
				return null;
			}
			alarmJson = new JSONObject(buffer.toString());
			Log.i(this.getClass().getCanonicalName(), alarmJson.toString());
			
			JSONArray alarms = new JSONArray(alarmJson.getString(ActivityEventList.ALARMS_KEY));
			if (alarms.length() > 0)
			{
				for (int i = 0; i < alarms.length(); i++)
				{
					JSONObject oAlarm = alarms.getJSONObject(i);

					// A missing "time", "type" or "name" throws JSONException, which stops the
					// loop and skips the remaining alarms.
					String alarmTime = ActivityEventList.convertUtcToLocal(oAlarm.getString("time"));
					int alarmType = oAlarm.getInt("type");
					
					System.out.println(oAlarm.getString("name") + alarmTime);
					
					// hand each alarm entry to the event list's handler
					Message message = eventList.handler.obtainMessage();
					message.what = 39322;
					message.obj = oAlarm;
					eventList.handler.sendMessage(message);

				}
			}
			
		}
		catch (JSONException je)
		{
			je.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (urlConnection != null)
			{
				urlConnection.disconnect();
			}
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					Log.e(this.getClass().getCanonicalName(), "Error closing stream", e);
				}
			}
			
		}
		return alarmJson;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return requestAlarms((String[])params);
	}

}
