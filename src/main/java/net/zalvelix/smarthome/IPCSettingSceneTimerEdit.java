/*
 * Activity that edits when one scene runs: manual, at a single date and time (timer), or at a time
 * of day on chosen weekdays (weekly). onCreate first reads the scene serial from the intent and
 * finds the matching DeviceInfo in ActivityLiveView_v3.currentDevice2.messageList. It then decodes
 * that entry's kind, subKind, code and flagsA into the radio buttons, weekday checkboxes and time
 * text. sendSceneData reverses the mapping, writing the entry back in place before sending it to
 * the device at ActivityMain.selectedIndex. Between requestSceneData and cancelSceneRequest or
 * onDestroy, the activity is a data listener, and onResponse hands each reply to
 * SceneTimerEditHandler.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.p2p.frame.DeviceInfo;
import com.widget.time.TimePickerView;
import my.android.control.segment.SegmentedGroup;

// edits the schedule (manual, timer or weekly) of a scene

public class IPCSettingSceneTimerEdit extends Activity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ResponseCallback {

TimePickerView	timeWheel;
/**
 * Scene serial from the intent extra; it stays -1 when the extra is missing, and then no name or
 * entry is looked up.
 */
private int sceneIndex = -1;
private boolean	dataLoaded	= false;
private TextView sceneNameView = null;
private LinearLayout weekDayMaskLayout = null;
private LinearLayout timeControlLayout = null;
private View weekDayMaskLine = null;
private View timeControlLine = null;
TextView timeText	 = null;
private TextView	saveButton = null;
private CheckBox weekDayBox0 = null;
private CheckBox weekDayBox1 = null;
private CheckBox weekDayBox2 = null;
private CheckBox weekDayBox3 = null;
private CheckBox weekDayBox4 = null;
private CheckBox weekDayBox5 = null;
private CheckBox weekDayBox6 = null;
private RadioButton	schedule1Radio	= null;
private RadioButton	schedule2Radio	= null;
private RadioButton	schedule3Radio	= null;
/**
 * The list element itself, not a copy, so sendSceneData's setters also change the entry held in
 * currentDevice2.messageList.
 */
private DeviceInfo	sceneEntry	= null;
/**
 * Chosen mode: 0 manual, 1 timer, 2 weekly; set by initViews and onCheckedChanged and read by
 * sendSceneData to choose how code is filled.
 */
int	scheduleType		= 0;
private Button backButton = null;
private String sceneName = "";
String []	dateTimeStrings	= null;
/**
 * Timer moment in milliseconds; sendSceneData divides it by 1000 to get the seconds value stored
 * as code.
 */
long	timeMillis		= 0;
private int	pendingIndex	= -1;
ProgressDialog progressDialog = null;
private View.OnClickListener clickListener = new SceneTimerEditButtonListener(this);
private Handler handler = new SceneTimerEditHandler(this);

// -1: manual, 0: timer, 1: weekly
private int timeMode;

// parse a date string like "yyyy-MM-dd HH:mm:ss", return the integer value of  year, month, day, hour and minute
// the seconds will be ignored
// returns false if any error occurs, otherwise returns true
final boolean parseDateTime(String s, int iTM[])
{
    String	sYear, sMonth, sDay, sHour, sMinute;
    // time is formatted like "0000-00-00 00:00:00"
    if (null != s)
    {
        // extract different parts from s
        sYear	 = s.substring(0,4);
        // Fixed offsets need s to be at least 16 characters and iTM to hold at least 5 slots; for
        // example "0001-02-03 04:05:06" gives {1, 2, 3, 4, 5}. When false is returned after a
        // parse error, slots filled before the bad field keep their new values.
        sMonth	 = s.substring(5,7);
        sDay	 = s.substring(8,10);
        sHour	 = s.substring(11, 13);
        sMinute  = s.substring(14,16);
        try
        {
            iTM[0] = Integer.parseInt(sYear);
            iTM[1] = Integer.parseInt(sMonth);
            iTM[2] = Integer.parseInt(sDay);
            iTM[3] = Integer.parseInt(sHour);
            iTM[4] = Integer.parseInt(sMinute);
        }
        
        catch(NumberFormatException	ex)
        {
            return false;
        }

        return true;
    }
    
    return false;

}

/**
 * Reads "HH:mm" from fixed offsets 0-2 and 3-5 and returns seconds since midnight, e.g. "07:30"
 * gives 7*3600 + 30*60 = 27000. A non-numeric field returns 0, which is the same result as
 * "00:00".
 */
protected int	parseHourMinute(String s)
{
	String	sHour	= s.substring(0, 2);
	String	sMinute	= s.substring(3, 5);
	int		iHour	= -1;
	int		iMinute	= -1;
	boolean valid = true;

	try
	{
		iHour	= Integer.parseInt(sHour);
		iMinute	= Integer.parseInt(sMinute);
	}
	catch(NumberFormatException ex)
	{
	    ex.printStackTrace();
        
		valid	= false;
	}
	
	if (valid)
		return	iHour * 3600 + iMinute * 60;
	
	else
		return	0;

}

/**
 * Registers this activity for replies from the device at ActivityMain.selectedIndex; a negative
 * index only shows a toast. cancelSceneRequest and onDestroy undo it.
 */
protected void requestSceneData()
{
    int sel_index = ActivityMain.selectedIndex;

    if(sel_index < 0)
    {
        ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
        return;
    }

    ActivityMain.allDevices.get(sel_index).addDataListener(this);
}

/**
 * Checkbox i is checked when bit i is set, so 0x05 checks boxes 0 and 2 and clears the rest; bit
 * 0x80 has no box. This is the inverse of buildWeekDayMask.
 */
protected void setWeekDayMask(byte flags)
{
    int	iFlags	= flags & 0xff;
    
    if ((iFlags & 1) == 0x01)
    weekDayBox0.setChecked(true);

    else
    weekDayBox0.setChecked(false);
    
    if ((iFlags & 2) == 0x02)
    weekDayBox1.setChecked(true);

    else
    weekDayBox1.setChecked(false);
    
    if ((iFlags & 4) == 0x04)
    weekDayBox2.setChecked(true);

    else
    weekDayBox2.setChecked(false);
    
    if ((iFlags & 8) == 0x08)
    weekDayBox3.setChecked(true);

    else
    weekDayBox3.setChecked(false);
    
    if ((iFlags & 0x10) == 0x10)
    weekDayBox4.setChecked(true);

    else
    weekDayBox4.setChecked(false);
    
    if ((iFlags & 0x20) == 0x20)
    weekDayBox5.setChecked(true);

    else
    weekDayBox5.setChecked(false);
    
    if ((iFlags & 0x40) == 0x40)
    weekDayBox6.setChecked(true);

    else
    weekDayBox6.setChecked(false);

}

/**
 * Copies the reply code, sender and payload into a handler Message, so SceneTimerEditHandler does
 * the processing; the payload goes under key "data" only when it is non-null.
 */
@Override
public void onResponse(int code, Object who, byte[] data)
{
    Message msg	 = handler.obtainMessage();
    msg.what	 = code;
    msg.obj 	 = who;
    
    if (null != data)
    {
        Bundle b = new Bundle();
        b.putByteArray("data", data);
        msg.setData(b);
    }
    
    handler.sendMessage(msg);
}

/**
 * Removes the listener that requestSceneData added, again looking the device up by
 * ActivityMain.selectedIndex.
 */
protected void cancelSceneRequest()
{
    int sel_index = ActivityMain.selectedIndex;

    if(sel_index < 0)
    {
        ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
        return;
    }
    
    ActivityMain.allDevices.get(sel_index).removeDataListener(this);
}

/**
 * Takes the name of the first message whose serial equals sceneIndex; with no match sceneName
 * stays "". initViews shows sceneName, so this has to run first.
 */
protected void loadSceneFromIntent()
{
    Intent i  = this.getIntent();
    sceneIndex = i.getIntExtra("intent_scene_index", -1);
    
    // get scene name by index
    if (sceneIndex >= 0 && null != ActivityLiveView_v3.currentDevice2)
    {
        for(DeviceInfo item : ActivityLiveView_v3.currentDevice2.messageList)
        {
            if (item.getSerial() == sceneIndex)
            {
                sceneName	 = item.getName();
                break;
            }

        }

    }

}

/**
 * Builds a 48-byte payload: ByteUtils.intToBytes(0x02), then sceneEntry.toBytes(), with any
 * remaining bytes left zero. It sends the payload as IO control 164. Nothing is sent when the
 * index is negative or sceneEntry is null.
 */
protected void sendSceneData()
{
    int sel_index = ActivityMain.selectedIndex;

	if(sel_index < 0)
	{
		ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
		return;
	}

	if (null != sceneEntry)
	{
		int		iOffset	= 0;
        byte[] pData = new byte[48];
		byte[]	b		= ByteUtils.intToBytes(0x02);
        // scheduleType - 1 maps timer to subKind 0 and weekly to 1; manual would give -1, but the
        // manual branch below overwrites it with 0.
        byte subKind = (byte) (scheduleType - 1);
        // The mask comes from the checkboxes in every mode; it is cleared afterwards only for
        // manual, so a timer scene still carries the weekday bits.
        byte flags = this.buildWeekDayMask();
        System.arraycopy(b, 0, pData, iOffset, b.length);
		iOffset	+= b.length;
		sceneEntry.setSubKind(subKind);
		sceneEntry.setFlagsA(flags);
		// A timer or weekly scene has kind 1, which onCreate reads them by (a scene made manual
		// before has kind 0); manual clears it again below.
		sceneEntry.setKind((byte) 1);
        if (scheduleType == 0)
        {
            sceneEntry.setKind((byte) 0x00);
            sceneEntry.setSubKind((byte) 0x00);
            sceneEntry.setCode(0);
            sceneEntry.setSubKind((byte) 0x00);
            sceneEntry.setFlagsA((byte) 0x00);
            sceneEntry.setCount(0);
        }
        else if (scheduleType == 1)
		{
			// Timer code is seconds since the epoch; the integer division drops the sub-second
			// part.
			int	iTime	= (int) (timeMillis / 1000);
			sceneEntry.setCode(iTime);
		}
		else if (scheduleType == 2)
		{
			// Weekly code is seconds since midnight read back from the shown "HH:mm" text, e.g.
			// "07:30" becomes 27000.
			int	iHourMinuteSecond	= parseHourMinute(timeText.getText().toString());
			sceneEntry.setCode(iHourMinuteSecond);
		}
		
        b       = sceneEntry.toBytes();
		System.arraycopy(b, 0, pData, iOffset, b.length);
		iOffset	+= b.length;

		P2PDevice dev = ActivityMain.allDevices.get(sel_index);

        // A negative result from sendIoCtrl opens IOS_Dialog and stops listening; a null device
        // sends nothing and shows nothing.
        if (null != dev && dev.sendIoCtrl(164, pData, pData.length) < 0)
		{
            startActivity(new Intent(this, IOS_Dialog.class));
			cancelSceneRequest();
		}
	}
}

/**
 * Box i sets bit 1 << i, so all seven boxes give 0x7F; bit 0x80 is never set.
 */
protected byte buildWeekDayMask()
{
	byte	flags	= 0;

	if (weekDayBox0.isChecked())
		flags	|= 0x01;

	if (weekDayBox1.isChecked())
		flags	|= 0x02;

	if (weekDayBox2.isChecked())
		flags	|= 0x04;

	if (weekDayBox3.isChecked())
		flags	|= 0x08;

	if (weekDayBox4.isChecked())
		flags	|= 0x10;

	if (weekDayBox5.isChecked())
		flags	|= 0x20;

	if (weekDayBox6.isChecked())
		flags	|= 0x40;

	return	flags;

}

/**
 * Starts in manual mode with scheduleType 0; onCreate later switches the radio if the stored entry
 * says otherwise.
 */
protected void initViews()
{
    backButton = (Button)findViewById(R.id.yc_btn_back);
	
	sceneNameView	 = (TextView)findViewById(R.id.scene_name);
	saveButton = (TextView)findViewById(R.id.tv_btn_save);
	saveButton.setTypeface(ActivityMain.iconFont);
	saveButton.setOnClickListener(clickListener);
	
	backButton.setOnClickListener(clickListener);
	weekDayMaskLayout	 = (LinearLayout)findViewById(R.id.linear_weekDayMask);
	timeControlLayout	 = (LinearLayout)findViewById(R.id.linear_timectrl);
	weekDayMaskLine	 = findViewById(R.id.linear_weekDayMask_line);
	timeControlLine	 = findViewById(R.id.linear_timectrl_line);
	weekDayBox0		 = (CheckBox)findViewById(R.id.chkbox0);
	weekDayBox1		 = (CheckBox)findViewById(R.id.chkbox1);
	weekDayBox2		 = (CheckBox)findViewById(R.id.chkbox2);
	weekDayBox3		 = (CheckBox)findViewById(R.id.chkbox3);
	weekDayBox4		 = (CheckBox)findViewById(R.id.chkbox4);
	weekDayBox5		 = (CheckBox)findViewById(R.id.chkbox5);
	weekDayBox6		 = (CheckBox)findViewById(R.id.chkbox6);
	timeText		 = (TextView)findViewById(R.id.txt_timectrl);
    timeText.setOnClickListener(clickListener);
    
    ((SegmentedGroup)findViewById(R.id.segment_ctrl)).setOnCheckedChangeListener(this);
    
	schedule1Radio	= (RadioButton)findViewById(R.id.btn_sch1);
	schedule2Radio	= (RadioButton)findViewById(R.id.btn_sch2);
	schedule3Radio	= (RadioButton)findViewById(R.id.btn_sch3);
	schedule1Radio.setChecked(true);
	scheduleType	= 0;
	
	sceneNameView.setText(sceneName);

}

/**
 * Each mode sets scheduleType and shows only the rows it uses: manual hides both, timer shows the
 * time row, weekly shows the weekday and time rows. Timer resets the text to a prompt and weekly
 * resets it to "00:00".
 */
@Override
public void onCheckedChanged(RadioGroup group, int checkedId)
{
	switch(checkedId)
	{
	case R.id.btn_sch1:
		scheduleType	= 0;
		weekDayMaskLayout.setVisibility(View.GONE);
		weekDayMaskLine.setVisibility(View.GONE);
		timeControlLayout.setVisibility(View.GONE);
		timeControlLine.setVisibility(View.GONE);
		timeMode = -1;
		break;

	case R.id.btn_sch2:
		scheduleType	= 1;
		weekDayMaskLayout.setVisibility(View.GONE);
		weekDayMaskLine.setVisibility(View.GONE);
		timeControlLayout.setVisibility(View.VISIBLE);
		timeControlLine.setVisibility(View.VISIBLE);
		String tipString = getResources().getString(R.string.yc_scene_tip6);
		timeText.setText(tipString);
		System.out.println("get_weekDayMask()=" + buildWeekDayMask());
		timeMode	= 0;
		break;

	case R.id.btn_sch3:
		scheduleType	= 2;
		weekDayMaskLayout.setVisibility(View.VISIBLE);
		weekDayMaskLine.setVisibility(View.VISIBLE);
		timeControlLayout.setVisibility(View.VISIBLE);
		timeControlLine.setVisibility(View.VISIBLE);
		timeText.setText("00:00");
		timeMode	= 1;
		break;

	}
	
}

/**
 * The order matters: loadSceneFromIntent fills sceneName before initViews shows it, and the views
 * must exist before the stored entry is decoded into them.
 */
@Override
public void onCreate(Bundle savedInstanceState)
{
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.ipc_setting_scene_timer_edit);
    loadSceneFromIntent();
    initViews();	
	
	dateTimeStrings	 = getResources().getStringArray(R.array.DATE_TIME_STR);

    // Repeats the serial search from loadSceneFromIntent, this time keeping the matching entry
    // itself.
    if (sceneIndex >= 0 && null != ActivityLiveView_v3.currentDevice2 )
    {
        for(int i = 0; i < ActivityLiveView_v3.currentDevice2.messageList.size(); i++)
        {
            DeviceInfo item = ActivityLiveView_v3.currentDevice2.messageList.get(i);
            if (item.getSerial() == sceneIndex)
            {
                sceneEntry	 = item;
                break;
            }
            
        }
    }
	
	if (null != sceneEntry)
	{
		// set day mask
		setWeekDayMask(sceneEntry.getFlagsA());
		int	iSubKind	= sceneEntry.getSubKind();
		int	iCode		= sceneEntry.getCode();
        int	iSchType	= -1;
         
        // Decoding rule: kind 0 with subKind 0 is manual, and so is subKind 2 (the scene editor's
        // manual); subKind 0 with nonzero kind is timer, and any other subKind is weekly.
        if ((sceneEntry.getSubKind() == 0 && sceneEntry.getKind() == 0) || sceneEntry.getSubKind() == 2)	// manual scene
            iSchType	= 0;
            
        else if (sceneEntry.getSubKind() == 0 && sceneEntry.getKind() != 0)	// timer scene
            iSchType	= 1;
            
        else
            iSchType	= 2;

        if (iSchType == 1)
		{
			// The radio is checked before the stored time is written, so any onCheckedChanged
			// call, which resets timeText, runs first and does not erase the loaded value.
			schedule2Radio.setChecked(true);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            timeMillis		= iCode;
            // Widening iCode to long before multiplying keeps large second counts from
            // overflowing, e.g. 2,000,000 seconds becomes 2,000,000,000 ms without wrapping.
            timeMillis		= timeMillis * 1000;	// mSec
            // A zero code means no time has been chosen, so the prompt is shown instead of the
            // epoch start.
            if (timeMillis == 0)
            {
                timeText.setText(getResources().getString(R.string.yc_scene_tip6));
            }

            else
            {
                String str = sdf.format(new Date(iCode * 1000));

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeMillis);
                // Shows the moment as "yyyy-MM-dd HH:mm" in the device's default time zone, with
                // the month shifted from Calendar's zero base.
                str = String.format("%04d-%02d-%02d %02d:%02d", cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH)+1), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                timeText.setText(str);		
            }

        }

        else if (iSchType == 2)
		{
			this.schedule3Radio.setChecked(true);
			// Splits seconds since midnight: 27000 gives iHour 7 and 27000 % 3600 = 1800 seconds,
			// which is 30 minutes, shown as "07:30".
			int		iSecondOfHour	= iCode % 3600;
			int		iHour			= iCode / 3600;
			int		iMinute			= iSecondOfHour / 60;
			String	sTime			= String.format("%02d:%02d", iHour, iMinute);

			timeText.setText(sTime);
		}

	}

    // Listening starts only after the entry has been decoded.
    requestSceneData();
}

/**
 * Removes the listener from the device at the current ActivityMain.selectedIndex; with a negative
 * index it only shows a toast.
 */
@Override
protected void onDestroy()
{
    int sel_index = ActivityMain.selectedIndex;
   
    if(sel_index < 0)
    {
	   ToastHelper.show(this, getResources().getString(R.string.yc_err_invalid_index));
   }
    
    else
    {
        ActivityMain.allDevices.get(sel_index).removeDataListener(this);

   }
    
    super.onDestroy();
}

/**
 * Neither branch acts, so item clicks are ignored.
 */
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
    switch (parent.getId())
    {
        case R.id.sc_dev_action_item:
            break;
        
        default:
            break;
    }
    
}

/**
 * Back stops listening and finishes the activity, returning true to consume the key; other keys
 * get the default handling.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent e)
{
    boolean result = false;
    
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
        cancelSceneRequest();
        finish();
        result = true;
    }
    
    else
        result = super.onKeyDown(keyCode, e);
    
    return result;
}
}
