/*
 * Edits one situation, a named set of schedule, zone, switch, curtain and appliance states, loaded
 * from and saved to a device reached through P2PDevice. onCreate binds the views, attaches
 * listeners, registers as data listener on the device chosen by the "index" extra, and requests
 * the section and situation by id. Replies come back through onResponse, which forwards them to
 * messageHandler. applyCommand turns one comma-separated command such as "ac,1,10,2,0,3" into
 * radio, checkbox, spinner and text states. saveSituation reads those same views back into the
 * same command forms, joins them with "##" and sends them behind a binary header, while hour,
 * minute, zoneEntries and switchStates carry state between parsing, the pickers and saving.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.apache.http.util.ByteArrayBuffer;

public class ActSituationSetting extends Activity implements ResponseCallback {

	protected EditText situNameEdit;
	protected RadioGroup scheduleGroup;
	protected RadioButton onetimeRadio;
	protected RadioButton repeatRadio;
	protected RadioButton scheduleOffRadio;
	/**
	 * Per-device function panels; applyCommand hides a device's panel when that device is set Off
	 * or Ignore.
	 */
	protected LinearLayout acFuncView, tvFuncView, stFuncView, dvFuncView,
			prFuncView;
	protected LinearLayout onetimeView, repeatView;
	protected CheckBox scheduleDayCheck0, scheduleDayCheck1,
			scheduleDayCheck2, scheduleDayCheck3, scheduleDayCheck4,
			scheduleDayCheck5, scheduleDayCheck6;

	/**
	 * Set to the current time each time showDateTimeDialog runs and passed to the date-time picker
	 * as its start value.
	 */
	public Date currentDate;
	TextView dateTimeText;

	Button showDateTimeButton, showTimeButton;

	/**
	 * Opens the date-time picker seeded with the current clock time; the chosen value is delivered
	 * to dateTimeCallback, not returned here.
	 */
	final void showDateTimeDialog() {
		currentDate = new Date(System.currentTimeMillis());
		new DateTimePickerDialog(this, dateTimeCallback, currentDate, true)
				.show();
	}

	/**
	 * Hour and minute of the repeat schedule; applyCommand sets them from a "sc,2" time,
	 * updateTimeText formats them and onCreateDialog seeds the time picker with them.
	 */
	int hour, minute;

	private TextView timeText;

	private TimePickerDialog.OnTimeSetListener timeSetListener = new SituationTimeSetListener(
			this);

	/**
	 * Left-pads a value under 10 with one zero, so 7 gives "07" and 12 stays "12".
	 */
	private static String formatTwoDigits(int value) {
		if (value >= 10)
			return String.valueOf(value);
		else
			return "0" + String.valueOf(value);
	}

	protected DateTimeSetListener dateTimeCallback = new DateTimePickedListener(
			this);

	/**
	 * Receives every device reply that onResponse wraps into a Message.
	 */
	protected Handler messageHandler = new ResponseHandler(this);

	/**
	 * Shows hour and minute as HH:MM, for example hour 9 and minute 5 as "09:05"; timeText must
	 * already be bound by bindViews.
	 */
	final void updateTimeText() {
		timeText.setText(new StringBuilder().append(formatTwoDigits(hour))
				.append(":").append(formatTwoDigits(minute)));
	}

	/**
	 * Each curtain has On, Off and Ignore radios, which applyCommand and saveSituation map to the
	 * states 1, 0 and 2, any other value read back as Ignore.
	 */
	protected RadioButton curtain0OnRadio, curtain0OffRadio,
			curtain0IgnoreRadio;

	protected RadioButton curtain1OnRadio, curtain1OffRadio,
			curtain1IgnoreRadio;
	protected RadioButton curtain2OnRadio, curtain2OffRadio,
			curtain2IgnoreRadio;
	protected RadioButton curtain3OnRadio, curtain3OffRadio,
			curtain3IgnoreRadio;

	/**
	 * Curtain value spinners; the position is half the value carried in the "cu" command, so 6
	 * maps to position 3 and saving writes the selection times two.
	 */
	protected Spinner curtain0SecSpinner, curtain1SecSpinner,
			curtain2SecSpinner, curtain3SecSpinner;

	protected TextView curtain0Label, curtain1Label, curtain2Label,
			curtain3Label;
	protected LinearLayout curtain0FuncView, curtain1FuncView,
			curtain2FuncView, curtain3FuncView;

	protected RadioGroup curtain0PowerGroup, curtain1PowerGroup,
			curtain2PowerGroup, curtain3PowerGroup;

	protected EditText acWaitSecEdit;
	protected EditText tvWaitSecEdit, tvChannelEdit;
	protected EditText stWaitSecEdit, stChannelEdit;
	protected EditText dvWaitSecEdit, projectorWaitSecEdit;

	ListView switchListView;

	SituationItemAdapter switchAdapter;

	ListView zoneListView;

	SituationZoneAdapter zoneAdapter;

	protected Spinner acFuncSpinner, acTempSpinner, projectorFuncSpinner;

	protected RadioGroup acPowerGroup, tvPowerGroup, stPowerGroup,
			dvPowerGroup, spPowerGroup, prPowerGroup;
	protected RadioButton acOnRadio, acOffRadio, acIgnoreRadio;
	protected RadioButton tvOnRadio, tvOffRadio, tvIgnoreRadio;
	protected RadioButton stOnRadio, stOffRadio, stIgnoreRadio;
	protected RadioButton dvOnRadio, dvOffRadio, dvIgnoreRadio;
	protected RadioButton spOnRadio, spOffRadio, spIgnoreRadio;
	protected RadioButton prOnRadio, prOffRadio, prIgnoreRadio;
	protected CheckBox acFuncCheck, tvFuncCheck, stFuncCheck, dvFuncCheck,
			prFuncCheck;

	Timer refreshTimer;

	/**
	 * Attaches click and checked-change listeners to views bound by bindViews, so it must run
	 * after bindViews or it dereferences null fields. Because the listeners stay attached, radio
	 * buttons that applyCommand later checks also fire their group's listener.
	 */
	final void setListeners() {
		showDateTimeButton
				.setOnClickListener(new SituationSettingClickListener(this));
		showTimeButton.setOnClickListener(new ShowDialogClickListener(this));

		scheduleGroup.setOnCheckedChangeListener(new ModeVisibilityListener(
				this));

		curtain0PowerGroup
				.setOnCheckedChangeListener(new GroupOneVisibilityListener(this));
		curtain1PowerGroup
				.setOnCheckedChangeListener(new GroupTwoVisibilityListener(this));
		curtain2PowerGroup
				.setOnCheckedChangeListener(new GroupThreeVisibilityListener(this));
		curtain3PowerGroup
				.setOnCheckedChangeListener(new GroupFourVisibilityListener(this));
		acPowerGroup
				.setOnCheckedChangeListener(new RadioVisibilityListener1(this));
		tvPowerGroup
				.setOnCheckedChangeListener(new RadioVisibilityListener2(this));
		stPowerGroup
				.setOnCheckedChangeListener(new RadioVisibilityListener3(this));
		dvPowerGroup
				.setOnCheckedChangeListener(new RadioVisibilityListener4(this));
		prPowerGroup
				.setOnCheckedChangeListener(new RadioVisibilityListener5(this));

	}

	public static int defaultSectionCount = 0;
	public static int defaultSituCount = 0;

	// Applies one comma-separated command ("sc", "zs", "ac", ...) to the views.
	void applyCommand(String cmd) {
		System.out.println("cmd:" + cmd);

		String text;

		// Splits on every comma with no quoting, so a text field that itself holds a comma shifts
		// all later fields; commands with fewer than two fields are dropped.
		String[] fields = cmd.trim().split(",");

		if (fields.length < 2)
			return;

		if (fields[0].equalsIgnoreCase("sc")) {

			// Schedule state 0 turns scheduling off and hides both the one-time and repeat panels.
			if (fields[1].equalsIgnoreCase("0")) {

				scheduleOffRadio.setChecked(true);

				onetimeView.setVisibility(View.GONE);

				repeatView.setVisibility(View.GONE);

			} else if (fields[1].equalsIgnoreCase("1") && fields.length > 3) {

				// State 1 needs at least four fields; field 3 holds the one-time date text shown
				// as-is, and field 2 is not read.
				onetimeRadio.setChecked(true);

				onetimeView.setVisibility(View.VISIBLE);

				repeatView.setVisibility(View.GONE);

				dateTimeText.setText(fields[3]);

			} else if (fields[1].equalsIgnoreCase("2") && fields.length > 3) {

				// State 2 reads a day mask from field 2 and an H:M time from field 3, and also
				// needs at least four fields.
				repeatRadio.setChecked(true);

				onetimeView.setVisibility(View.GONE);

				repeatView.setVisibility(View.VISIBLE);
				System.out.println("76547");

				// bit mask of the repeat days
				int w = Integer.valueOf(fields[2]);

				// Bit i checks day box i, so a mask of 65 (0x41) checks boxes 0 and 6. Boxes whose
				// bit is clear are left as they are, not unchecked.
				if (((w >> 0) & 0x01) == 1)
					scheduleDayCheck0.setChecked(true);
				if (((w >> 1) & 0x01) == 1)
					scheduleDayCheck1.setChecked(true);
				if (((w >> 2) & 0x01) == 1)
					scheduleDayCheck2.setChecked(true);
				if (((w >> 3) & 0x01) == 1)
					scheduleDayCheck3.setChecked(true);
				if (((w >> 4) & 0x01) == 1)
					scheduleDayCheck4.setChecked(true);
				if (((w >> 5) & 0x01) == 1)
					scheduleDayCheck5.setChecked(true);
				if (((w >> 6) & 0x01) == 1)
					scheduleDayCheck6.setChecked(true);

				System.out.println("4321");

				timeText.setText(fields[3]);

				System.out.println("fdsafdsa");

				String[] times = fields[3].trim().split(":");

				System.out.println("fdsafdsa");

				// The hour is the text before the first colon; a time such as "7" with no colon
				// sets only the hour and leaves minute unchanged. Integer.valueOf throws
				// NumberFormatException on text that is not an integer.
				hour = Integer.valueOf(times[0]);

				System.out.println("fdsafdsa");

				if (times.length > 1)
					minute = Integer.valueOf(times[1]);

				System.out.println("fdsafdsa");

			}
		} else if (fields[0].equalsIgnoreCase("zs")) {

			// Reads the fields after the tag as (zone id, state) pairs; an odd trailing field is
			// skipped by the i < length - 1 bound. For "zs,3,1,5,0" the pairs are 3,1 and 5,0.
			for (int i = 1; i < fields.length - 1; i += 2) {

				// A pair is appended only while zoneEntries is empty; from then on a pair only
				// replaces the entry with the same zone id, compared as integers so "03" matches
				// "3", and an id not yet listed is not added. So "zs,3,1,5,0" on an empty list
				// stores only "3,1".
				if (zoneEntries.size() > 0) {
					for (int j = 0; j < zoneEntries.size(); j++) {

						String[] sub0 = zoneEntries.get(j).trim().split(",");

						if (Integer.valueOf(fields[i]).intValue() == Integer
								.valueOf(sub0[0]).intValue()) {

							text = fields[i] + "," + fields[i + 1];

							zoneEntries.set(j, text);

							break;
						}
					}
				} else {
					text = fields[i] + "," + fields[i + 1];

					zoneEntries.add(text);
				}

				// Called once per pair, inside the loop, not once after it.
				zoneAdapter.notifyDataSetChanged();
			}
		} else if (fields[0].equalsIgnoreCase("ac")) {

			// AC state 1 checks On; the wait, function and temperature are loaded only when at
			// least six fields exist and the wait in field 2 is above 0. Field 4 is not read,
			// matching the fixed 0 that saveSituation writes there.
			if (fields[1].equalsIgnoreCase("1")) {

				acOnRadio.setChecked(true);

				if (fields.length > 5 && Integer.valueOf(fields[2]) > 0) {

					acFuncCheck.setChecked(true);

					acWaitSecEdit.setText(fields[2]);

					// Fields 3 and 5 are used directly as spinner positions.
					acFuncSpinner.setSelection(Integer
							.valueOf(fields[3]).intValue());
					acTempSpinner.setSelection(Integer
							.valueOf(fields[5]).intValue());

				}

			} else if (fields[1].equalsIgnoreCase("0")) {

				// Off and any other state hide the AC function panel; values other than 0 and 1
				// select Ignore.
				acFuncView.setVisibility(View.GONE);

				acOffRadio.setChecked(true);

			} else {

				acFuncView.setVisibility(View.GONE);

				acIgnoreRadio.setChecked(true);

			}

		}

		else if (fields[0].equalsIgnoreCase("sw"))

		{

			// Copies the fields after "sw" into switchStates in order, stopping at its eight
			// slots, so "sw,1,0" changes only the first two and longer input is cut off.
			for (int i = 1; i < fields.length && i <= switchStates.length; i++) {

				switchStates[i - 1] = fields[i];

			}

		}

		else if (fields[0].equalsIgnoreCase("tv"))

		{

			// TV and the st block below share one form: field 2 is the wait, field 3 the channel,
			// and both are loaded only with at least four fields and a wait above 0.
			if (fields[1].equalsIgnoreCase("1")) {

				tvOnRadio.setChecked(true);

				if (fields.length > 3 && Integer.valueOf(fields[2]) > 0) {

					tvFuncCheck.setChecked(true);

					tvWaitSecEdit.setText(fields[2]);

					tvChannelEdit.setText(fields[3]);

				}

			} else if (fields[1].equalsIgnoreCase("0")) {

				tvFuncView.setVisibility(View.GONE);

				tvOffRadio.setChecked(true);

			} else {

				tvFuncView.setVisibility(View.GONE);

				tvIgnoreRadio.setChecked(true);

			}

		}

		else if (fields[0].equalsIgnoreCase("st"))

		{

			if (fields[1].equalsIgnoreCase("1")) {

				stOnRadio.setChecked(true);

				if (fields.length > 3 && Integer.valueOf(fields[2]) > 0) {

					stFuncCheck.setChecked(true);

					stWaitSecEdit.setText(fields[2]);

					stChannelEdit.setText(fields[3]);

				}

			} else if (fields[1].equalsIgnoreCase("0")) {

				stFuncView.setVisibility(View.GONE);

				stOffRadio.setChecked(true);

			} else {

				stFuncView.setVisibility(View.GONE);

				stIgnoreRadio.setChecked(true);

			}

		}

		else if (fields[0].equalsIgnoreCase("dv"))

		{

			// The dv form has only a wait in field 2; the trailing 1 that saveSituation writes is
			// not read back.
			if (fields[1].equalsIgnoreCase("1")) {

				dvOnRadio.setChecked(true);

				if (fields.length > 2 && Integer.valueOf(fields[2]) > 0) {

					dvFuncCheck.setChecked(true);

					dvWaitSecEdit.setText(fields[2]);

				}

			} else if (fields[1].equalsIgnoreCase("0")) {

				dvFuncView.setVisibility(View.GONE);

				dvOffRadio.setChecked(true);

			} else {

				dvFuncView.setVisibility(View.GONE);

				dvIgnoreRadio.setChecked(true);

			}

		}

		else if (fields[0].equalsIgnoreCase("sp"))

		{

			// The sp form has no function panel, only the three power states.
			if (fields[1].equalsIgnoreCase("1")) {

				spOnRadio.setChecked(true);

			} else if (fields[1].equalsIgnoreCase("0")) {

				spOffRadio.setChecked(true);

			} else {

				spIgnoreRadio.setChecked(true);

			}

		}

		else if (fields[0].equalsIgnoreCase("pr"))

		{

			if (fields[1].equalsIgnoreCase("1")) {

				prOnRadio.setChecked(true);

				// Field 3 is the projector function spinner position.
				if (fields.length > 3 && Integer.valueOf(fields[2]) > 0) {

					prFuncCheck.setChecked(true);

					projectorWaitSecEdit.setText(fields[2]);

					projectorFuncSpinner.setSelection(Integer.valueOf(
							fields[3]).intValue());
				}

			} else if (fields[1].equalsIgnoreCase("0")) {

				prFuncView.setVisibility(View.GONE);

				prOffRadio.setChecked(true);

			} else {

				prFuncView.setVisibility(View.GONE);

				prIgnoreRadio.setChecked(true);

			}

		}

		else if (fields[0].equalsIgnoreCase("cu") && fields.length > 8)

		{

			// Requires nine fields: for curtain k from 0 to 3, field 2k+1 is the state and field
			// 2k+2 the value. Only the On state shows that curtain's function panel.
			if (fields[1].equalsIgnoreCase("1")) {

				curtain0OnRadio.setChecked(true);

				curtain0FuncView.setVisibility(View.VISIBLE);

			} else if (fields[1].equalsIgnoreCase("0")) {

				curtain0FuncView.setVisibility(View.GONE);

				curtain0OffRadio.setChecked(true);

			} else {

				curtain0FuncView.setVisibility(View.GONE);

				curtain0IgnoreRadio.setChecked(true);

			}

			// Integer division halves the value into a spinner position, so 6 gives 3 and an odd 7
			// also gives 3, which saves back as 6.
			curtain0SecSpinner.setSelection(Integer.valueOf(fields[2])
					.intValue() / 2);

			if (fields[3].equalsIgnoreCase("1")) {

				curtain1OnRadio.setChecked(true);

				curtain1FuncView.setVisibility(View.VISIBLE);

			} else if (fields[3].equalsIgnoreCase("0")) {

				curtain1FuncView.setVisibility(View.GONE);

				curtain1OffRadio.setChecked(true);

			} else {

				curtain1FuncView.setVisibility(View.GONE);

				curtain1IgnoreRadio.setChecked(true);

			}

			curtain1SecSpinner.setSelection(Integer.valueOf(fields[4])
					.intValue() / 2);

			if (fields[5].equalsIgnoreCase("1")) {

				curtain2OnRadio.setChecked(true);

				curtain2FuncView.setVisibility(View.VISIBLE);

			} else if (fields[5].equalsIgnoreCase("0")) {

				curtain2FuncView.setVisibility(View.GONE);

				curtain2OffRadio.setChecked(true);

			} else {

				curtain2FuncView.setVisibility(View.GONE);

				curtain2IgnoreRadio.setChecked(true);

			}

			curtain2SecSpinner.setSelection(Integer.valueOf(fields[6])
					.intValue() / 2);

			if (fields[7].equalsIgnoreCase("1")) {

				curtain3OnRadio.setChecked(true);

				curtain3FuncView.setVisibility(View.VISIBLE);

			} else if (fields[7].equalsIgnoreCase("0")) {

				curtain3FuncView.setVisibility(View.GONE);

				curtain3OffRadio.setChecked(true);

			} else {

				curtain3FuncView.setVisibility(View.GONE);

				curtain3IgnoreRadio.setChecked(true);

			}

			curtain3SecSpinner.setSelection(Integer.valueOf(fields[8])
					.intValue() / 2);

		}

	}

	/**
	 * Builds the full command text from the view states and checks the entered wait and channel
	 * values. Only if every check passed does it send the text with a binary header and return
	 * true. All errors are gathered in err and shown together in one toast.
	 */
	private boolean saveSituation(int id) {

		boolean field = false;

		String err = "";

		String cscmd;

		if (scheduleOffRadio.isChecked()) {

			cscmd = "sc," + "0,0,0";

		} else if (onetimeRadio.isChecked()) {

			cscmd = "sc," + "1,0,";

			cscmd = cscmd + dateTimeText.getText().toString();

		} else {

			cscmd = "sc," + "2,";

			int W = 0;

			// Day box i sets bit i, so boxes 0 and 6 give 1 | 64 = 65, written as
			// "sc,2,65,<time>".
			if (scheduleDayCheck0.isChecked())
				W |= 0x01;
			if (scheduleDayCheck1.isChecked())
				W |= 0x02;
			if (scheduleDayCheck2.isChecked())
				W |= 0x04;
			if (scheduleDayCheck3.isChecked())
				W |= 0x08;
			if (scheduleDayCheck4.isChecked())
				W |= 0x10;
			if (scheduleDayCheck5.isChecked())
				W |= 0x20;
			if (scheduleDayCheck6.isChecked())
				W |= 0x40;

			cscmd = cscmd + W + ",";

			cscmd = cscmd + timeText.getText().toString();

		}

		Log.v("sc", cscmd);

		// Each command ends with "##" except the last one (pr), which ends the text.
		cscmd = cscmd + "##";

		String zscmd = "zs,";

		// Entries hold "zone id,state"; entries with state 2 are left out. For ["3,1", "5,2"] the
		// loop builds "zs,3,1," then skips 5,2, and the trailing comma is then trimmed to give
		// "zs,3,1".
		for (int i = 0; i < zoneEntries.size(); i++) {

			String[] sub = zoneEntries.get(i).trim().split(",");

			Log.v("zs", sub[0] + "->" + sub[1]);

			if (!sub[1].equalsIgnoreCase("2")) {

				zscmd = zscmd + zoneEntries.get(i).trim();

				if (i != zoneEntries.size() - 1) {

					zscmd = zscmd + ",";

				}

			}

		}

		// Removes one trailing comma left when the last entry was skipped; with no kept entries
		// "zs," becomes "zs".
		String lastzschar = zscmd.substring(zscmd.length() - 1,
				zscmd.length());

		if (lastzschar.equalsIgnoreCase(",")) {

			zscmd = zscmd.substring(0, zscmd.length() - 1);

		}

		// The zone command is included only when it carries at least one pair, since "zs" alone is
		// two characters and one pair gives at least six.
		if (zscmd.length() > 4) {

			Log.v("zs", zscmd);

			cscmd = cscmd + zscmd + "##";

		}

		// All eight switch states are sent, "2" for any slot no reply has set.
		String swcmd = "sw,";

		for (int i = 0; i < switchStates.length; i++) {

			swcmd = swcmd + switchStates[i];

			if (i != switchStates.length - 1) {

				swcmd = swcmd + ",";

			}

		}

		Log.v("sw", swcmd);

		cscmd = cscmd + swcmd + "##";

		String cucmd;

		// Curtain command "cu,s0,v0,s1,v1,s2,v2,s3,v3": each state is 1, 0 or 2 and each value is
		// the spinner selection times two.
		if (curtain0OnRadio.isChecked()) {

			cucmd = "cu," + "1,";

		} else if (curtain0OffRadio.isChecked()) {

			cucmd = "cu," + "0,";

		} else {

			cucmd = "cu," + "2,";

		}

		// The selected item id is doubled, so an id of 3 writes 6, the inverse of the halving in
		// applyCommand.
		cucmd = cucmd + curtain0SecSpinner.getSelectedItemId() * 2 + ",";

		if (curtain1OnRadio.isChecked()) {

			cucmd = cucmd + "1,";

		} else if (curtain1OffRadio.isChecked()) {

			cucmd = cucmd + "0,";

		} else {

			cucmd = cucmd + "2,";

		}

		cucmd = cucmd + curtain1SecSpinner.getSelectedItemId() * 2 + ",";

		if (curtain2OnRadio.isChecked()) {

			cucmd = cucmd + "1,";

		} else if (curtain2OffRadio.isChecked()) {

			cucmd = cucmd + "0,";

		} else {

			cucmd = cucmd + "2,";

		}

		cucmd = cucmd + curtain2SecSpinner.getSelectedItemId() * 2 + ",";

		if (curtain3OnRadio.isChecked()) {

			cucmd = cucmd + "1,";

		} else if (curtain3OffRadio.isChecked()) {

			cucmd = cucmd + "0,";

		} else {

			cucmd = cucmd + "2,";

		}

		cucmd = cucmd + curtain3SecSpinner.getSelectedItemId() * 2;

		cucmd = cucmd + "##";

		cscmd = cscmd + cucmd;

		String accmd;

		// With the function box ticked the form is "ac,1,<wait>,<func>,0,<temp>"; unticked it is
		// "ac,1,0,0,0,0". A missing or over-60 wait only adds to err, and any error stops the text
		// from being sent.
		if (acOnRadio.isChecked()) {

			accmd = "ac,1,";

			if (acFuncCheck.isChecked()) {

				// Integer.valueOf below throws NumberFormatException on text that is not an
				// integer; nothing in this method catches it.
				if (acWaitSecEdit.getText().toString().isEmpty()) {

					err = err + "Please Input AC wait sec.\n";

				} else if (Integer.valueOf(acWaitSecEdit.getText()
						.toString()) > 60) {

					err = err + "The AC max wait sec is 60.\n";

				} else {

					accmd = accmd + acWaitSecEdit.getText().toString()
							+ ",";

				}

				accmd = accmd + acFuncSpinner.getSelectedItemId() + ",";

				accmd = accmd + "0,";

				accmd = accmd + acTempSpinner.getSelectedItemId();

			} else {

				accmd = "ac,1," + "0,0,0,0";

			}

		} else if (acOffRadio.isChecked()) {

			accmd = "ac,0,0,0,0,0";

		} else {

			accmd = "ac,2,0,0,0,0";

		}

		Log.v("ac", accmd);

		accmd = accmd + "##";

		String tvcmd;

		// TV form "tv,1,<wait>,<channel>"; the wait may be at most 60 and the channel must lie in
		// 0 to 998, checked as >= 0 and < 999.
		if (tvOnRadio.isChecked()) {

			tvcmd = "tv,1,";

			if (tvFuncCheck.isChecked()) {

				if (tvWaitSecEdit.getText().toString().isEmpty()) {

					err = err + "Please Input TV wait sec.\n";

				} else if (Integer.valueOf(tvWaitSecEdit.getText()
						.toString()) > 60) {

					err = err + "The TV max wait sec is 60.\n";

				} else {

					tvcmd = tvcmd + tvWaitSecEdit.getText().toString()
							+ ",";

				}

				if (tvChannelEdit.getText().toString().isEmpty()) {

					err = err + "Please Input TV wait sec.\n";

				} else if (Integer.valueOf(tvChannelEdit.getText()
						.toString()) >= 0
						&& Integer.valueOf(tvChannelEdit.getText().toString()) < 999) {

					tvcmd = tvcmd + tvChannelEdit.getText().toString();

				} else {

					err = err + "The TV channel must be 0 to 998.\n";

				}

			} else {

				tvcmd = "tv,1," + "0,0";

			}

		} else if (tvOffRadio.isChecked()) {

			tvcmd = "tv,0,0,0";

		} else {

			tvcmd = "tv,2,0,0";

		}

		Log.v("tv", tvcmd);

		tvcmd = tvcmd + "##";

		String stcmd;

		// The st block repeats the TV rules: wait at most 60 and channel 0 to 998.
		if (stOnRadio.isChecked()) {

			stcmd = "st,1,";

			if (stFuncCheck.isChecked()) {

				if (stWaitSecEdit.getText().toString().isEmpty()) {

					err = err + "Please Input st wait sec.\n";

				} else if (Integer.valueOf(stWaitSecEdit.getText()
						.toString()) > 60) {

					err = err + "The st max wait sec is 60.\n";

				} else {

					stcmd = stcmd + stWaitSecEdit.getText().toString()
							+ ",";

				}

				if (stChannelEdit.getText().toString().isEmpty()) {

					err = err + "Please Input st wait sec.\n";

				} else if (Integer.valueOf(stChannelEdit.getText()
						.toString()) >= 0
						&& Integer.valueOf(stChannelEdit.getText().toString()) < 999) {

					stcmd = stcmd + stChannelEdit.getText().toString();

				} else {

					err = err + "The st channel must be 0 to 998.\n";

				}

			} else {

				stcmd = "st,1," + "0,0";

			}

		} else if (stOffRadio.isChecked()) {

			stcmd = "st,0,0,0";

		} else {

			stcmd = "st,2,0,0";

		}

		Log.v("st", stcmd);

		stcmd = stcmd + "##";

		String dvcmd;

		// The dv form is "dv,1,<wait>,1" with the function box ticked and "dv,1,0,0" without.
		if (dvOnRadio.isChecked()) {

			dvcmd = "dv,1,";

			if (dvFuncCheck.isChecked()) {

				if (dvWaitSecEdit.getText().toString().isEmpty()) {

					err = err + "Please Input dv wait sec.\n";

				} else if (Integer.valueOf(dvWaitSecEdit.getText()
						.toString()) > 60) {

					err = err + "The DVD max wait sec is 60.\n";

				} else {

					dvcmd = dvcmd + dvWaitSecEdit.getText().toString()
							+ ",";

				}

				dvcmd = dvcmd + "1";

			} else {

				dvcmd = "dv,1," + "0,0";

			}

		} else if (dvOffRadio.isChecked()) {

			dvcmd = "dv,0,0,0";

		} else {

			dvcmd = "dv,2,0,0";

		}

		Log.v("dv", dvcmd);

		dvcmd = dvcmd + "##";

		// The sp command carries only the state.
		String spcmd;

		if (spOnRadio.isChecked()) {

			spcmd = "sp,1";

		} else if (spOffRadio.isChecked()) {

			spcmd = "sp,0";

		} else {

			spcmd = "sp,2";

		}

		Log.v("sp", spcmd);

		spcmd = spcmd + "##";

		String prcmd;

		// Projector form "pr,1,<wait>,<func>", using the selected function item id.
		if (prOnRadio.isChecked()) {

			prcmd = "pr,1,";

			if (prFuncCheck.isChecked()) {

				if (projectorWaitSecEdit.getText().toString().isEmpty()) {

					err = err + "Please Input Projector wait sec.\n";

				} else if (Integer.valueOf(projectorWaitSecEdit.getText()
						.toString()) > 60) {

					err = err + "The Projector max wait sec is 60.\n";

				} else {

					prcmd = prcmd + projectorWaitSecEdit.getText().toString()
							+ ",";

				}

				prcmd = prcmd + projectorFuncSpinner.getSelectedItemId();

			} else {

				prcmd = "pr,1," + "0,0";

			}

		} else if (prOffRadio.isChecked()) {

			prcmd = "pr,0,0,0";

		} else {

			prcmd = "pr,2,0,0";

		}

		Log.v("pr", prcmd);

		// Final order: sc, optional zs, sw, cu, ac, tv, st, dv, sp, pr.
		cscmd = cscmd + accmd + tvcmd + stcmd + dvcmd + spcmd + prcmd;

		if (err.length() > 0) {

			Toast.makeText(this, err, Toast.LENGTH_LONG).show();

		}

		else {

			// Initial capacity only: 8 header bytes, 64 name bytes and the command length;
			// ByteArrayBuffer grows if more is appended.
			final int len = 64 + cscmd.length() + 8;

			ByteArrayBuffer buf = new ByteArrayBuffer(len);

			byte[] value;

			// 0: section id, little endian
			value = new byte[4];

			// Shifts out the low byte first, so a section id of 258 becomes 02 01 00 00.
			value[0] = (byte) (sectionId >>> 0);

			value[1] = (byte) (sectionId >>> 8);

			value[2] = (byte) (sectionId >>> 16);

			value[3] = (byte) (sectionId >>> 24);

			buf.append(value, 0, 4);

			// A negative serial, such as the -1 default when the intent has no serial, is sent as
			// 0.
			if (id < 0)
				id = 0;

			// 4: situation serial, little endian
			value = new byte[4];

			value[0] = (byte) (id >>> 0);

			value[1] = (byte) (id >>> 8);

			value[2] = (byte) (id >>> 16);

			value[3] = (byte) (id >>> 24);

			buf.append(value, 0, 4);

			// 8: name padded with zeros to 64 bytes, then the commands

			value = new byte[] { 0 };

			String situname = situNameEdit.getText().toString().trim();

			// getBytes uses the platform default charset, so the 64-byte limit counts encoded
			// bytes, not characters.
			byte[] nameBytes = situname.getBytes();

			int nameLen = Math.min(nameBytes.length, 64);

			buf.append(nameBytes, 0, nameLen);

			// Pads the name with zero bytes up to 64, so the commands start at offset 72. A name
			// of more than 64 bytes is cut to its first 64 bytes and gets no padding.
			for (int i = 0; i < 64 - nameLen; i++) {

				buf.append(value, 0, 1);

			}

			buf.append(cscmd.getBytes(), 0, cscmd.length());

			// Sends the assembled packet with I/O control command 4371.
			deviceConnection
					.sendIoCtrl(4371,
							buf.toByteArray(), buf.toByteArray().length);

			field = true;

		}

		return field;

	}

	/**
	 * Looks up every view of the situation_setting layout into the fields, so it must run after
	 * setContentView. The four curtain function panels start hidden and are shown when a curtain
	 * is set On.
	 */
	private void bindViews() {

		situNameEdit = (EditText) findViewById(R.id.situ_name);

		scheduleGroup = (RadioGroup) findViewById(R.id.schd_rg);

		onetimeRadio = (RadioButton) findViewById(R.id.schd_onetime);

		repeatRadio = (RadioButton) findViewById(R.id.schd_repeat);

		scheduleOffRadio = (RadioButton) findViewById(R.id.schd_off);

		onetimeView = (LinearLayout) findViewById(R.id.schd_onetime_view);

		repeatView = (LinearLayout) findViewById(R.id.schd_repeat_view);

		scheduleDayCheck0 = (CheckBox) findViewById(R.id.schd_chk_0);

		scheduleDayCheck1 = (CheckBox) findViewById(R.id.schd_chk_1);

		scheduleDayCheck2 = (CheckBox) findViewById(R.id.schd_chk_2);

		scheduleDayCheck3 = (CheckBox) findViewById(R.id.schd_chk_3);

		scheduleDayCheck4 = (CheckBox) findViewById(R.id.schd_chk_4);

		scheduleDayCheck5 = (CheckBox) findViewById(R.id.schd_chk_5);

		scheduleDayCheck6 = (CheckBox) findViewById(R.id.schd_chk_6);

		dateTimeText = (TextView) findViewById(R.id.datetime_txt);

		timeText = (TextView) findViewById(R.id.time_txt);

		showDateTimeButton = (Button) findViewById(R.id.showDateTimeBtn);

		showTimeButton = (Button) findViewById(R.id.showTimeBtn);

		curtain0Label = (TextView) findViewById(R.id.txt_curtain0);

		curtain0PowerGroup = (RadioGroup) findViewById(R.id.cu0_power_rg);

		curtain0OnRadio = (RadioButton) findViewById(R.id.cu0_on);

		curtain0OffRadio = (RadioButton) findViewById(R.id.cu0_off);

		curtain0IgnoreRadio = (RadioButton) findViewById(R.id.cu0_ignore);

		curtain0FuncView = (LinearLayout) findViewById(R.id.cu0_func_view);

		curtain0SecSpinner = (Spinner) findViewById(R.id.cu0_sec);

		curtain0FuncView.setVisibility(View.GONE);

		curtain1Label = (TextView) findViewById(R.id.txt_curtain1);

		curtain1PowerGroup = (RadioGroup) findViewById(R.id.cu1_power_rg);

		curtain1OnRadio = (RadioButton) findViewById(R.id.cu1_on);

		curtain1OffRadio = (RadioButton) findViewById(R.id.cu1_off);

		curtain1IgnoreRadio = (RadioButton) findViewById(R.id.cu1_ignore);

		curtain1FuncView = (LinearLayout) findViewById(R.id.cu1_func_view);

		curtain1SecSpinner = (Spinner) findViewById(R.id.cu1_sec);

		curtain1FuncView.setVisibility(View.GONE);

		curtain2Label = (TextView) findViewById(R.id.txt_curtain2);

		curtain2PowerGroup = (RadioGroup) findViewById(R.id.cu2_power_rg);

		curtain2OnRadio = (RadioButton) findViewById(R.id.cu2_on);

		curtain2OffRadio = (RadioButton) findViewById(R.id.cu2_off);

		curtain2IgnoreRadio = (RadioButton) findViewById(R.id.cu2_ignore);

		curtain2FuncView = (LinearLayout) findViewById(R.id.cu2_func_view);

		curtain2SecSpinner = (Spinner) findViewById(R.id.cu2_sec);

		curtain2FuncView.setVisibility(View.GONE);

		curtain3Label = (TextView) findViewById(R.id.txt_curtain3);

		curtain3PowerGroup = (RadioGroup) findViewById(R.id.cu3_power_rg);

		curtain3OnRadio = (RadioButton) findViewById(R.id.cu3_on);

		curtain3OffRadio = (RadioButton) findViewById(R.id.cu3_off);

		curtain3IgnoreRadio = (RadioButton) findViewById(R.id.cu3_ignore);

		curtain3FuncView = (LinearLayout) findViewById(R.id.cu3_func_view);

		curtain3SecSpinner = (Spinner) findViewById(R.id.cu3_sec);

		curtain3FuncView.setVisibility(View.GONE);

		acPowerGroup = (RadioGroup) findViewById(R.id.ac_power_rg);

		acOnRadio = (RadioButton) findViewById(R.id.ac_on);

		acOffRadio = (RadioButton) findViewById(R.id.ac_off);

		acIgnoreRadio = (RadioButton) findViewById(R.id.ac_ignore);

		acFuncView = (LinearLayout) findViewById(R.id.ac_func_view);

		acFuncCheck = (CheckBox) findViewById(R.id.ac_func_chk);

		acWaitSecEdit = (EditText) findViewById(R.id.ac_sec);

		acFuncSpinner = (Spinner) findViewById(R.id.ac_func);

		acTempSpinner = (Spinner) findViewById(R.id.ac_temp);

		tvPowerGroup = (RadioGroup) findViewById(R.id.tv_power_rg);

		tvOnRadio = (RadioButton) findViewById(R.id.tv_on);

		tvOffRadio = (RadioButton) findViewById(R.id.tv_off);

		tvIgnoreRadio = (RadioButton) findViewById(R.id.tv_ignore);

		tvFuncView = (LinearLayout) findViewById(R.id.tv_func_view);

		tvFuncCheck = (CheckBox) findViewById(R.id.tv_func_chk);

		tvWaitSecEdit = (EditText) findViewById(R.id.tv_sec);

		tvChannelEdit = (EditText) findViewById(R.id.tv_chan);

		stPowerGroup = (RadioGroup) findViewById(R.id.st_power_rg);

		stOnRadio = (RadioButton) findViewById(R.id.st_on);

		stOffRadio = (RadioButton) findViewById(R.id.st_off);

		stIgnoreRadio = (RadioButton) findViewById(R.id.st_ignore);

		stFuncView = (LinearLayout) findViewById(R.id.st_func_view);

		stFuncCheck = (CheckBox) findViewById(R.id.st_func_chk);

		stWaitSecEdit = (EditText) findViewById(R.id.st_sec);

		stChannelEdit = (EditText) findViewById(R.id.st_chan);

		dvPowerGroup = (RadioGroup) findViewById(R.id.dv_power_rg);

		dvOnRadio = (RadioButton) findViewById(R.id.dv_on);

		dvOffRadio = (RadioButton) findViewById(R.id.dv_off);

		dvIgnoreRadio = (RadioButton) findViewById(R.id.dv_ignore);

		dvFuncView = (LinearLayout) findViewById(R.id.dv_func_view);

		dvFuncCheck = (CheckBox) findViewById(R.id.dv_func_chk);

		dvWaitSecEdit = (EditText) findViewById(R.id.dv_sec);

		spPowerGroup = (RadioGroup) findViewById(R.id.sp_power_rg);

		spOnRadio = (RadioButton) findViewById(R.id.sp_on);

		spOffRadio = (RadioButton) findViewById(R.id.sp_off);

		spIgnoreRadio = (RadioButton) findViewById(R.id.sp_ignore);

		prPowerGroup = (RadioGroup) findViewById(R.id.pr_power_rg);

		prOnRadio = (RadioButton) findViewById(R.id.pr_on);

		prOffRadio = (RadioButton) findViewById(R.id.pr_off);

		prIgnoreRadio = (RadioButton) findViewById(R.id.pr_ignore);

		prFuncView = (LinearLayout) findViewById(R.id.pr_func_view);

		prFuncCheck = (CheckBox) findViewById(R.id.pr_func_chk);

		projectorWaitSecEdit = (EditText) findViewById(R.id.pr_sec);

		projectorFuncSpinner = (Spinner) findViewById(R.id.pr_func);

	}

	int counter = 0;

	ArrayList<String> itemList = new ArrayList<String>();

	String[] defaultSwitchStates = { "1", "1", "1", "1", "1", "1", "1", "1" };

	/**
	 * Eight switch states sent in the "sw" command; each starts as "2" and is overwritten in order
	 * by an "sw" reply.
	 */
	String[] switchStates = { "2", "2", "2", "2", "2", "2", "2", "2" };

	/**
	 * Read from the intent in onCreate; sectionId is written into bytes 0 to 3 of every saved
	 * packet, and situSerial is the serial passed to saveSituation.
	 */
	int sectionId = 0, situSerial = 0;

	/**
	 * Asks the device for one situation: command 4117 with the serial as four little-endian bytes,
	 * for example 5 as 05 00 00 00. The buffer starts at capacity 1 and grows on append.
	 */
	final void requestSituation(int id) {

		ByteArrayBuffer tx = new ByteArrayBuffer(1);

		byte[] value = new byte[4];

		value[0] = (byte) (id >>> 0);

		value[1] = (byte) (id >>> 8);

		value[2] = (byte) (id >>> 16);

		value[3] = (byte) (id >>> 24);

		tx.append(value, 0, 4);

		deviceConnection.sendIoCtrl(4117, tx.toByteArray(), tx.toByteArray().length);

	}

	private int currentIndex = -1;

	/**
	 * The device selected by the "index" extra; stays null when that extra is missing. The request
	 * methods dereference it without a check, and onCreate calls them only after confirming it is
	 * non-null.
	 */
	P2PDevice deviceConnection = null;

	ArrayList<String> pendingList = new ArrayList<String>();

	/**
	 * Sends the same four-byte little-endian section id as commands 4114, 8212 and 4119, pausing
	 * 50 ms after each. The sleeps run on the calling thread, so from onCreate they hold the UI
	 * thread for about 150 ms.
	 */
	final void requestSection(int id) {

		byte[] tx = new byte[4];

		tx[0] = (byte) (id >>> 0);

		tx[1] = (byte) (id >>> 8);

		tx[2] = (byte) (id >>> 16);

		tx[3] = (byte) (id >>> 24);

		deviceConnection.sendIoCtrl(4114, tx, tx.length);

		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		deviceConnection.sendIoCtrl(8212, tx, tx.length);

		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		deviceConnection.sendIoCtrl(4119, tx, tx.length);

		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends command 36881 with four zero bytes as its parameter.
	 */
	final void requestStatus() {

		byte[] value = new byte[4];

		for (int i = 0; i < 4; i++) {

			value[i] = (byte) (0);

		}

		deviceConnection.sendIoCtrl(36881,
				value, value.length);

	}

	public ViewGroup.LayoutParams layoutParams = null;

	/**
	 * Zone entries as "zone id,state" strings, filled by "zs" replies in applyCommand and read
	 * back in saveSituation, which drops those with state 2.
	 */
	ArrayList<String> zoneEntries = new ArrayList<String>();

	/**
	 * Wraps a device reply in a Message (command as what, userdata as obj, raw bytes in the bundle
	 * under "data") and posts it to messageHandler instead of touching views here. When data is
	 * null the message carries no bundle.
	 */
	@Override
	public void onResponse(int command, Object userdata, byte[] data) {

		Message msg = messageHandler.obtainMessage();

		msg.what = command;

		msg.obj = userdata;

		if (data != null) {

			String result = new String(data);

			Bundle bundle = new Bundle();

			bundle.putByteArray("data", data);

			msg.setData(bundle);
		}

		messageHandler.sendMessage(msg);

	}

	/**
	 * Empty override: focus changes do nothing in this activity.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Order matters: the layout is set before bindViews, bindViews before setListeners, and the
	 * device listener is registered before any request is sent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.situation_setting);

		bindViews();

		setListeners();

		Intent it = getIntent();

		// Missing extras default to -1: no device for index -1, no section request for -1, and a
		// situation is requested only for a serial above 0.
		currentIndex = it.getIntExtra("index", -1);
		sectionId = it.getIntExtra("section_id", -1);
		situSerial = it.getIntExtra("situ_serial", -1);

		Log.v("ActSituationSetting", "m_curIndex=" + currentIndex
				+ ",section_id=" + sectionId + "situ_serial=" + situSerial);

		if (currentIndex >= 0)
			deviceConnection = ActivityMain.allDevices.get(currentIndex);

		if (deviceConnection != null) {

			deviceConnection.addDataListener(ActSituationSetting.this);

			if (sectionId >= 0)
				requestSection(sectionId);

			if (situSerial > 0)
				requestSituation(situSerial);

		}

		switchAdapter = new SituationItemAdapter(this, this);

		switchListView = (ListView) findViewById(R.id.listView_sw);

		zoneAdapter = new SituationZoneAdapter(this, this);

		zoneListView = (ListView) findViewById(R.id.listView_zsw);

		// A daemon timer runs a SituationCheckTimerTask every 2000 ms after a 2000 ms delay;
		// onDestroy cancels it.
		refreshTimer = new Timer(true);

		refreshTimer.schedule(new SituationCheckTimerTask(this), 2000, 2000);

	}

	/**
	 * Builds dialog id 0 as a 24-hour time picker starting at hour and minute. The Activity keeps
	 * a dialog it created for an id, so these start values are read when the dialog is first
	 * created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialogObj = null;

		switch (id) {

		case 0:
			dialogObj = new TimePickerDialog(this, timeSetListener, hour,
					minute, true);
			break;

		default:
			break;
		}

		return dialogObj;
	}

	/**
	 * Returns true with no items so the menu is shown; the save item is added in
	 * onPrepareOptionsMenu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * Cancels the refresh timer and unregisters from the device so replies stop reaching this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		refreshTimer.cancel();
		if (deviceConnection != null)
			deviceConnection.removeDataListener(ActSituationSetting.this);
	}

	/**
	 * Item 1 saves under situSerial and closes the screen only when saveSituation sent the packet;
	 * on a validation error the screen stays open with the toast.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		Intent it = new Intent();

		switch (id) {

		case 1:

			if (saveSituation(situSerial)) {

				finish();

			}

			break;

		default:

			break;

		}

		return true;
	}

	/**
	 * Runs each time the menu is about to show; the size check adds the save item only once.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu.size() == 0) {

			menu.add(0, 1, 1, getText(R.string.btn_save).toString())
					.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		}

		return super.onPrepareOptionsMenu(menu);

	}
}
