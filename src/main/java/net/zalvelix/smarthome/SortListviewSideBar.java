/*
 * Splits its height into one equal band per LETTERS entry, using the same split for drawing and
 * for touches. choose holds the highlighted band index, or -1 when no finger is down. A touch that
 * moves into a new band updates choose, calls the optional StringCallback and shows the letter in
 * the optional text view. Lifting or cancelling the gesture resets all of this.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical strip of the letters A to Z and #. Touching or sliding over it reports the letter under
 * the finger and shows it in the attached text view until the finger lifts.
 */
public class SortListviewSideBar extends View {
	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private StringCallback letterListener;
	private int choose = -1;
	private final Paint paint = new Paint();
	private TextView textDialog;

	public SortListviewSideBar(Context context) {
		super(context);
	}

	public SortListviewSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SortListviewSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(StringCallback listener) {
		this.letterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a 540 px view gives 20 px bands, and any remainder is left blank at
		// the bottom.
		int singleHeight = height / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
			float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// y is the text baseline at the bottom of band i, so band 0 draws at y 20 when bands
			// are 20 px.
			float y = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Same mapping as onDraw, but without rounding the band height: y 270 in a 540 px view
		// gives 270 / 540 * 27 = 13, which is "N". Results outside 0 to 26 fail the range check
		// below and are ignored.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// Reports only when the band changes, so sliding within one letter calls back once.
		if (c != choose && c >= 0 && c < LETTERS.length) {
			if (letterListener != null) {
				letterListener.onValue(LETTERS[c]);
			}
			if (textDialog != null) {
				textDialog.setText(LETTERS[c]);
				textDialog.setVisibility(View.VISIBLE);
			}
			choose = c;
			invalidate();
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
