package com.widget.time;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Fills a given (usually dialog) view with a row of wheel columns (android.widget.NumberPicker)
 * and reads the user's choice back. It works as one of:
 * <ul>
 * <li>a date-time picker (type 0: year, month, day, hour, minute; read back as "yyyy-MM-dd HH:mm"),
 * <li>a time picker (type 3: hour and minute; read back as "HH:mm"),
 * <li>a number picker over min..max with a unit, read back as the offset from min,
 * <li>a list picker over given entries, read back as the entry index,
 * <li>a seconds picker, read back as the number of seconds.
 * </ul>
 * The text is sized from the screen height set in screenHeight (or one of the fields of the same
 * meaning: displayHeight, height, type, style) before one of the init calls.
 */
public class TimePickerView {

	/** Year, month, day, hour and minute columns. */
	private static final int MODE_DATE_TIME = 0;
	/** Hour and minute columns. */
	private static final int MODE_TIME = 3;

	private static final int FIRST_YEAR = 1990;
	private static final int LAST_YEAR = 2100;
	/** Largest value of a seconds picker unless the starting value is larger. */
	private static final int MAX_SECONDS = 3600;

	/** Screen height in pixels; the text size is derived from it. */
	public int screenHeight;
	/** Same meaning as screenHeight. */
	public int displayHeight;
	/** Same meaning as screenHeight. */
	public int height;
	/** Same meaning as screenHeight. */
	public int type;
	/** Same meaning as screenHeight. */
	public int style;

	private final View root;
	private final int mode;
	private final String[] labels;

	private LinearLayout row = null;

	// date-time columns
	private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
	private int firstYear = FIRST_YEAR;

	// single-column pickers (number, list, seconds)
	private NumberPicker valuePicker;
	private String[] valueTexts;

	/** The view the picker columns are put into (at its top), e.g. an inflated R.layout.timepicker. */
	public TimePickerView(View view) {
		this(view, MODE_DATE_TIME, null);
	}

	/**
	 * @param view   the view the columns are put into
	 * @param type   0 for year, month, day, hour and minute; 3 for hour and minute only
	 * @param labels column captions in the order year, month, day, hour, minute (may be null)
	 */
	public TimePickerView(View view, int type, String[] labels) {
		this.root = view;
		this.mode = (type == MODE_TIME) ? MODE_TIME : MODE_DATE_TIME;
		this.labels = labels;
	}

	// ------------------------------------------------------------------ date and time

	/**
	 * Shows the date-time (type 0) or time (type 3) columns at the given moment. month counts
	 * from 0 as in Calendar; values out of range are clamped.
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		Context ctx = root.getContext();
		LinearLayout r = newRow(ctx);
		float textPx = textSizePx(mode == MODE_DATE_TIME ? 3 : 4);

		hourPicker = null;
		minutePicker = null;
		yearPicker = null;
		monthPicker = null;
		dayPicker = null;
		valuePicker = null;
		valueTexts = null;

		if (mode == MODE_DATE_TIME) {
			firstYear = Math.min(FIRST_YEAR, year);
			int lastYear = Math.max(LAST_YEAR, year);
			yearPicker = addColumn(ctx, r, numberTexts(firstYear, lastYear, 4), label(0), textPx, false);
			monthPicker = addColumn(ctx, r, numberTexts(1, 12, 2), label(1), textPx, true);
			dayPicker = addColumn(ctx, r, numberTexts(1, 31, 2), label(2), textPx, true);

			yearPicker.setValue(clamp(year, firstYear, lastYear) - firstYear);
			monthPicker.setValue(clamp(month, 0, 11));
			updateDayColumn();
			dayPicker.setValue(clamp(day, 1, dayPicker.getMaxValue() + 1) - 1);

			NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					updateDayColumn();
				}
			};
			yearPicker.setOnValueChangedListener(monthChange);
			monthPicker.setOnValueChangedListener(monthChange);
		}
		hourPicker = addColumn(ctx, r, numberTexts(0, 23, 2), label(3), textPx, true);
		minutePicker = addColumn(ctx, r, numberTexts(0, 59, 2), label(4), textPx, true);
		hourPicker.setValue(clamp(hour, 0, 23));
		minutePicker.setValue(clamp(minute, 0, 59));
		show(r);
	}

	/** Same as initDateTimePicker. */
	public void initPicker(int year, int month, int day, int hour, int minute) {
		initDateTimePicker(year, month, day, hour, minute);
	}

	/** Same as initDateTimePicker. */
	public void setTime(int year, int month, int day, int hour, int minute) {
		initDateTimePicker(year, month, day, hour, minute);
	}

	/** Keeps the day column within the length of the chosen month. */
	private void updateDayColumn() {
		if (yearPicker == null || monthPicker == null || dayPicker == null) {
			return;
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, firstYear + yearPicker.getValue());
		cal.set(Calendar.MONTH, monthPicker.getValue());
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = dayPicker.getValue();
		setTexts(dayPicker, numberTexts(1, days, 2));
		dayPicker.setValue(Math.min(day, days - 1));
	}

	/**
	 * The picked moment as text: "yyyy-MM-dd HH:mm" for type 0, "HH:mm" for type 3. For a
	 * number, list or seconds picker it is the shown entry.
	 */
	public String getTime() {
		if (hourPicker != null && minutePicker != null) {
			String time = two(hourPicker.getValue()) + ":" + two(minutePicker.getValue());
			if (yearPicker != null && monthPicker != null && dayPicker != null) {
				return (firstYear + yearPicker.getValue()) + "-" + two(monthPicker.getValue() + 1) + "-"
						+ two(dayPicker.getValue() + 1) + " " + time;
			}
			return time;
		}
		if (valuePicker != null && valueTexts != null) {
			return valueTexts[valuePicker.getValue()];
		}
		return "";
	}

	/** Same as getTime. */
	public String getTimeText() {
		return getTime();
	}

	/** Picked year (date-time picker; else the current year). */
	public int getYear() {
		return yearPicker != null ? firstYear + yearPicker.getValue() : Calendar.getInstance().get(Calendar.YEAR);
	}

	/** Picked month counting from 1 as shown (date-time picker; else the current month). */
	public int getMonth() {
		return monthPicker != null ? monthPicker.getValue() + 1 : Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** Picked day of the month (date-time picker; else today). */
	public int getDay() {
		return dayPicker != null ? dayPicker.getValue() + 1 : Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** Picked hour of the day (0 when no hour column is shown). */
	public int getHour() {
		return hourPicker != null ? hourPicker.getValue() : 0;
	}

	/** Picked minute (0 when no minute column is shown). */
	public int getMinute() {
		return minutePicker != null ? minutePicker.getValue() : 0;
	}

	// ------------------------------------------------------------------ numbers and lists

	/**
	 * A column showing min..max followed by unit; index is the starting entry, i.e. the starting
	 * value minus min. getValue returns the picked entry the same way.
	 */
	public void initNumberPicker(int index, String unit, int min, int max) {
		if (max < min) {
			max = min;
		}
		showSingleColumn(root.getContext(), numberTexts(min, max, 0), unit, index);
	}

	/** Same as initNumberPicker. */
	public void setup(int index, String unit, int min, int max) {
		initNumberPicker(index, unit, min, max);
	}

	/** Same as initNumberPicker. */
	public void initPicker(int index, String unit, int min, int max) {
		initNumberPicker(index, unit, min, max);
	}

	/** A quantity column over 1..20 followed by unit, starting at entry index. */
	public void setup(int index, String unit) {
		initNumberPicker(index, unit, 1, 20);
	}

	/** A column showing the first count entries, followed by unit; index is the starting entry. */
	public void initListPicker(int index, String unit, String[] entries, int count) {
		int n = Math.max(0, Math.min(count, entries == null ? 0 : entries.length));
		String[] texts;
		if (n == 0) {
			texts = new String[] { "" };
		} else {
			texts = new String[n];
			System.arraycopy(entries, 0, texts, 0, n);
		}
		showSingleColumn(root.getContext(), texts, unit, index);
	}

	/** A seconds column from 0 up, followed by label, starting at seconds. */
	public void setTime(int seconds, String label) {
		setSeconds(seconds, label, root.getContext());
	}

	/** Same as setTime(seconds, label); the columns are built with the given context. */
	public void setSeconds(int seconds, String label, Context context) {
		int max = Math.max(MAX_SECONDS, seconds);
		showSingleColumn(context != null ? context : root.getContext(), numberTexts(0, max, 0), label,
				seconds);
	}

	/**
	 * The picked entry of a number, list or seconds picker (for a number picker the value minus
	 * min, for a seconds picker the seconds). For a time picker it is the minute of the day.
	 */
	public int getValue() {
		if (valuePicker != null) {
			return valuePicker.getValue();
		}
		if (hourPicker != null && minutePicker != null) {
			return hourPicker.getValue() * 60 + minutePicker.getValue();
		}
		return 0;
	}

	/** Same as getValue. */
	public int getSelectedValue() {
		return getValue();
	}

	private void showSingleColumn(Context ctx, String[] texts, String unit, int index) {
		LinearLayout r = newRow(ctx);
		yearPicker = null;
		monthPicker = null;
		dayPicker = null;
		hourPicker = null;
		minutePicker = null;
		valueTexts = texts;
		valuePicker = addColumn(ctx, r, texts, unit, textSizePx(4), false);
		valuePicker.setValue(clamp(index, 0, texts.length - 1));
		show(r);
	}

	// ------------------------------------------------------------------ views

	private LinearLayout newRow(Context ctx) {
		LinearLayout r = new LinearLayout(ctx);
		r.setOrientation(LinearLayout.HORIZONTAL);
		r.setGravity(Gravity.CENTER);
		return r;
	}

	/** Puts the row at the top of the root view, replacing the row of an earlier init call. */
	private void show(LinearLayout r) {
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			if (row != null && row.getParent() == group) {
				group.removeView(row);
			}
			group.addView(r, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		row = r;
	}

	private NumberPicker addColumn(Context ctx, LinearLayout r, String[] texts, String caption, float textPx,
			boolean wrap) {
		NumberPicker picker = new NumberPicker(ctx);
		// The wheel is scrolled, never typed into, so no keyboard pops up.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		setTexts(picker, texts);
		picker.setWrapSelectorWheel(wrap);
		if (textPx > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			picker.setTextSize(textPx);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		r.addView(picker, lp);

		if (caption != null && caption.length() > 0) {
			TextView text = new TextView(ctx);
			text.setText(caption);
			text.setGravity(Gravity.CENTER_VERTICAL);
			if (textPx > 0) {
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
			}
			int pad = Math.round(4 * ctx.getResources().getDisplayMetrics().density);
			text.setPadding(pad, 0, pad * 2, 0);
			r.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return picker;
	}

	/** Shows texts in picker, entry i at value i. */
	private static void setTexts(NumberPicker picker, String[] texts) {
		// The old entries must go before the range shrinks, or NumberPicker rejects the range.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(texts.length - 1);
		picker.setDisplayedValues(texts);
	}

	/** Text size in pixels: percent of the screen height (4 for few columns, 3 for five). */
	private float textSizePx(int percent) {
		int h = screenHeight;
		if (h <= 0) h = displayHeight;
		if (h <= 0) h = height;
		if (h <= 0) h = type;
		if (h <= 0) h = style;
		if (h <= 0) h = root.getContext().getResources().getDisplayMetrics().heightPixels;
		return (h / 100) * percent;
	}

	private String label(int i) {
		return (labels != null && i < labels.length) ? labels[i] : null;
	}

	private static String[] numberTexts(int from, int to, int digits) {
		String[] texts = new String[to - from + 1];
		for (int i = 0; i < texts.length; i++) {
			int v = from + i;
			texts[i] = digits > 0 ? pad(v, digits) : Integer.toString(v);
		}
		return texts;
	}

	private static String pad(int v, int digits) {
		StringBuilder s = new StringBuilder(Integer.toString(v));
		while (s.length() < digits) {
			s.insert(0, '0');
		}
		return s.toString();
	}

	private static String two(int v) {
		return pad(v, 2);
	}

	private static int clamp(int v, int lo, int hi) {
		return v < lo ? lo : (v > hi ? hi : v);
	}
}
