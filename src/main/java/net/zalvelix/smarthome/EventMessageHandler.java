/*
 * Turns device replies into EventItem rows in the activity's events list. Message 39322 carries a
 * JSON record. Every other code carries the sending P2PDevice and a byte array under "data". Codes
 * 11 and 71 parse binary record lists, re-enable the search button and refresh the adapter, and
 * codes 2102 to 2107 show an offline toast. The loading footer is removed for every non-JSON reply
 * from the current device.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.p2p.pppp_api.Ex_DayTime_t;

import org.json.JSONException;
import org.json.JSONObject;

class EventMessageHandler extends Handler {
	// handle the msg from device
	
	final ActivityEventList list;

	EventMessageHandler(ActivityEventList activityEventList) {
		this.list = activityEventList;
	}

	@Override
	public void handleMessage(Message msg) {
	// event record delivered as JSON
	if (msg.what == 39322) {
	      String strEventTime = "";
	      try
	      {
	        // msg.obj must be a JSONObject here; a ClassCastException would not be caught by the
	        // JSONException handler.
	        JSONObject json = (JSONObject)msg.obj;
	        int nType = 0;
	        // If the time, type, name, viewURL or reason key is missing, JSONException is thrown
	        // and no item is added, but the finally block still refreshes the adapter.
	        strEventTime = ActivityEventList.convertUtcToLocal(json.getString("time"));
	        nType = json.getInt("type");
	        EventItem eventItem = new EventItem(list,strEventTime, nType,json.getString("name"), json.getString("viewURL"), json.getString("reason"));
	        list.events.add(eventItem);
	      }
	      catch (JSONException e)
	      {
	          e.printStackTrace();
	      } finally{
	    	  list.eventAdapter.notifyDataSetChanged();
	      }
	      return;
	  } else {
	      // Every other code carries the sending P2PDevice; replies whose rowId differs
	      // from the current device's are ignored whole.
	      P2PDevice sender = (P2PDevice)msg.obj;
	      if (sender.rowId == list.device.rowId){
	        Bundle bundle = msg.getData();
	        byte[] data = null;
	        if (bundle != null) {
	          	data = bundle.getByteArray("data");
	        }
	        // The footer is removed before the switch, so codes that fall to default also clear
	        // the loading row.
	        list.eventList.removeFooterView(list.loadingView);
	        switch (msg.what) {
	            default:
	              break;
	            case 11:
	              list.searchButton.setEnabled(true);
	              // A reply with no data or fewer than 12 bytes adds nothing and shows no toast,
	              // but the search button is still enabled.
	              if ((data != null) && (data.length >= 12))
	              {
	                // Header: bytes 0..3 are read as an int, bytes 8 and 9 are kept as f1 and f2
	                // (only f1 is logged), and byte 10 is the record count. Records start at
	                // offset 12.
	                int devId = ByteUtils.readInt(data, 0);
	                byte f1 = data[8];
	                byte f2 = data[9];
	                // Masked to 0..255, so a count of 128 or more is read as unsigned.
	                int nEventNum = data[10] & 0xFF;
	                if (nEventNum > 0)
	                {
	                  int i = 0;
	                  int nLen = 8;
	                  int nOffset= 12;
	                  // Each record is 12 bytes long: 8 time bytes, then type, status and point at
	                  // offsets 8, 9 and 10. The loop stops before a record that would read past
	                  // data. For example, 36 bytes hold records 0 and 1 (ends 23 and 35) but not
	                  // record 2 (47).
	                  for (i=0; i < nEventNum && i * 12 + nOffset + 11 <= data.length; i++){
	                    byte[] timeBytes = new byte[nLen];
	                    System.arraycopy(data, i * 12 + nOffset, timeBytes, 0, nLen);
	                    Ex_DayTime_t dayTime = new Ex_DayTime_t(timeBytes);
	                    // The month is decremented before getTimeInMillis and the log read it.
	                    dayTime.month--;
	                    
	                    // 0xC + i*0xC is where the record starts, so these reads take its bytes 8,
	                    // 9 and 10. Point is masked to 0..255, while type and status stay signed
	                    // bytes.
	                    byte eventType = data[0xC + i * 0xC + 0x8];
	                    byte eventStatus = data[0xC + i * 0xC + 0x9];
	                    int point = data[0xC + i * 0xC + 0x9 + 1] & 0xFF;
	                    
	                    System.out.println(f1 + " area:" + point + ", Event:" + eventType + ", Status: " + eventStatus + " -> " + dayTime.year + "/" + dayTime.month + "/" + dayTime.day + " " + dayTime.hour + ":" + dayTime.minute + ":" + dayTime.second + ") ");
	                    EventItem eventItem = new EventItem(list, devId, eventType, dayTime.getTimeInMillis(), eventStatus, point);
	                    list.events.add(eventItem);
	                  } // end for
	                  list.eventAdapter.notifyDataSetChanged();
	                } // end if
	                // The empty-result toast checks the activity's whole events list, not only
	                // this reply.
	                if (list.events.size() == 0)
	                  Toast.makeText(list, list.getText(R.string.toast_search_no_event), Toast.LENGTH_SHORT).show();
	              }
	              break;
	            case 71: 
	              list.searchButton.setEnabled(true);
	              if ((data != null) && (data.length >= 12))
	              {
	                int msg_id = ByteUtils.readInt(data, 0);
	                byte f1 = data[8];
	                byte f2 = data[9];
	                // Masked to 0..255, like the count in case 11.
	                int eventCount = data[10];
	                eventCount &= 0xFF;
	                if (eventCount > 0) {
	                  // These records use the same 12-byte stride, but only their 8 time bytes are
	                  // read, so the bound is offset + 8. For example, 32 bytes hold records 0 and
	                  // 1 (ends 20 and 32), and a third needs 44.
	                  for (int i = 0; i < eventCount && i * 12 + 12 + 8 <= data.length; i++) {
	                    byte[] timeBytes = new byte[8];
	                    System.arraycopy(data,i * 12 + 12, timeBytes, 0, 8);
	                    
	                    Ex_DayTime_t dayTime = new Ex_DayTime_t(timeBytes);
	                    dayTime.month -= 1;
	                    
	                    System.out.println(f1 + ", RecordFiles:-> " + dayTime.year + "/" + dayTime.month + "/" + dayTime.day + " " + dayTime.hour + ":" + dayTime.minute + ":" + dayTime.second + ") ");
	                    // A recording item takes the header int as its id and zero for type,
	                    // status and point.
	                    EventItem recItem = new EventItem(list, msg_id, 0, dayTime.getTimeInMillis(), 0, 0);
	                    list.events.add(recItem);
	                  }
	                  list.eventAdapter.notifyDataSetChanged();
	                }
	                
	                if (list.events.size() == 0)
	                  Toast.makeText(list, list.getText(R.string.toast_search_no_event), Toast.LENGTH_SHORT).show();
	              }
	              break;
	            // These six codes only show a toast; the footer was already removed above.
	            case 2102: 
	            case 2103: 
	            case 2104: 
	            case 2105: 
	            case 2106: 
	            case 2107: 
	            	Toast.makeText(list, list.getText(R.string.toast_sys_offline), Toast.LENGTH_SHORT).show();
	            	break;
	        } // end switch
	      }
	  }
	  
	  return;
}
}
