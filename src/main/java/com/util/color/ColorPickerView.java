package com.util.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.util.callback.UtilCallback;

/**
 * A colour picker drawn with Canvas: a colour wheel (hue around the circle, saturation from the
 * white centre to the rim) above a brightness bar. The user drags on either; when the finger is
 * lifted on a new colour the listener gets colorChanged(serial, color). An optional TextView shows
 * the current colour as #RRGGBB on that colour.
 */
public class ColorPickerView extends View {

	/** Wheel diameter in dp at scale 1. */
	private static final float BASE_WHEEL_DP = 100f;
	/** Brightness bar height in dp at scale 1. */
	private static final float BASE_BAR_DP = 14f;
	/** Space between wheel and bar in dp at scale 1. */
	private static final float BASE_GAP_DP = 8f;

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_WHEEL = 1;
	private static final int TOUCH_BAR = 2;

	private final float density;
	private final double scale;
	private final TextView colorLabel;
	private final int serial;
	private final UtilCallback listener;

	/** Current colour as hue (0..360), saturation and value (0..1). */
	private final float[] hsv = new float[3];
	private int reportedColor;

	private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float centerX, centerY, radius;
	private float barLeft, barTop, barRight, barBottom;
	private int touchTarget = TOUCH_NONE;

	/**
	 * @param context    the context
	 * @param color      the colour shown first (ARGB; alpha is ignored)
	 * @param scale      size factor; 1.0 gives a wheel of 100 dp
	 * @param colorLabel text view that shows the current colour, or null
	 * @param serial     passed back unchanged in colorChanged
	 * @param listener   told of each colour the user picks, or null
	 */
	public ColorPickerView(Context context, int color, double scale, TextView colorLabel, int serial,
			UtilCallback listener) {
		super(context);
		this.density = context.getResources().getDisplayMetrics().density;
		this.scale = scale > 0 ? scale : 1.0;
		this.colorLabel = colorLabel;
		this.serial = serial;
		this.listener = listener;

		Color.colorToHSV(color | 0xFF000000, hsv);
		reportedColor = currentColor();

		whitePaint.setStyle(Paint.Style.FILL);
		shadePaint.setStyle(Paint.Style.FILL);
		wheelPaint.setStyle(Paint.Style.FILL);
		barPaint.setStyle(Paint.Style.FILL);
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(2f * density);
		markerFillPaint.setStyle(Paint.Style.FILL);

		updateLabel();
	}

	private int currentColor() {
		return Color.HSVToColor(hsv);
	}

	private int dp(float value) {
		return Math.round((float) (value * scale) * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wheel = dp(BASE_WHEEL_DP);
		int wantW = wheel + getPaddingLeft() + getPaddingRight();
		int wantH = wheel + dp(BASE_GAP_DP) + dp(BASE_BAR_DP) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int contentW = w - getPaddingLeft() - getPaddingRight();
		int contentH = h - getPaddingTop() - getPaddingBottom();
		int barH = dp(BASE_BAR_DP);
		int gap = dp(BASE_GAP_DP);
		float markerRoom = 6f * density;
		float diameter = Math.min(contentW, Math.min(contentH - barH - gap, dp(BASE_WHEEL_DP) * 2));
		if (diameter < 2 * markerRoom + 2) {
			diameter = Math.max(2, Math.min(contentW, contentH));
		}
		radius = diameter / 2f - markerRoom;
		if (radius < 1) {
			radius = 1;
		}
		centerX = getPaddingLeft() + contentW / 2f;
		centerY = getPaddingTop() + diameter / 2f;

		barLeft = centerX - radius;
		barRight = centerX + radius;
		barTop = getPaddingTop() + diameter + gap;
		barBottom = barTop + barH;

		int[] hues = { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000 };
		wheelPaint.setShader(new SweepGradient(centerX, centerY, hues, null));
		whitePaint.setShader(new RadialGradient(centerX, centerY, radius, 0xFFFFFFFF, 0x00FFFFFF,
				Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (radius <= 0) {
			return;
		}
		// Wheel: hues around, white towards the centre, darkened by the chosen brightness.
		canvas.drawCircle(centerX, centerY, radius, wheelPaint);
		canvas.drawCircle(centerX, centerY, radius, whitePaint);
		int shade = Math.round((1f - hsv[2]) * 255f);
		if (shade > 0) {
			shadePaint.setColor(Color.argb(shade, 0, 0, 0));
			canvas.drawCircle(centerX, centerY, radius, shadePaint);
		}

		// Brightness bar: black to the fully bright colour of the current hue and saturation.
		float[] bright = { hsv[0], hsv[1], 1f };
		barPaint.setShader(new LinearGradient(barLeft, 0, barRight, 0, 0xFF000000, Color.HSVToColor(bright),
				Shader.TileMode.CLAMP));
		canvas.drawRect(barLeft, barTop, barRight, barBottom, barPaint);

		// Markers, white on dark colours and black on light ones.
		int color = currentColor();
		markerFillPaint.setColor(color);
		markerPaint.setColor(isLight(color) ? Color.BLACK : Color.WHITE);
		double angle = Math.toRadians(hsv[0]);
		float mx = centerX + (float) (Math.cos(angle) * hsv[1] * radius);
		float my = centerY + (float) (Math.sin(angle) * hsv[1] * radius);
		float mr = 5f * density;
		canvas.drawCircle(mx, my, mr, markerFillPaint);
		canvas.drawCircle(mx, my, mr, markerPaint);

		float bx = barLeft + hsv[2] * (barRight - barLeft);
		markerPaint.setColor(hsv[2] > 0.5f && isLight(color) ? Color.BLACK : Color.WHITE);
		canvas.drawRect(bx - 2f * density, barTop - 2f * density, bx + 2f * density, barBottom + 2f * density,
				markerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float dx = x - centerX;
			float dy = y - centerY;
			float slop = 6f * density;
			if (Math.sqrt(dx * dx + dy * dy) <= radius + slop) {
				touchTarget = TOUCH_WHEEL;
			} else if (y >= barTop - slop && y <= barBottom + slop && x >= barLeft - slop && x <= barRight + slop) {
				touchTarget = TOUCH_BAR;
			} else {
				touchTarget = TOUCH_NONE;
				return false;
			}
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			track(x, y);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touchTarget == TOUCH_NONE) {
				return false;
			}
			track(x, y);
			return true;
		case MotionEvent.ACTION_UP:
			if (touchTarget == TOUCH_NONE) {
				return false;
			}
			track(x, y);
			touchTarget = TOUCH_NONE;
			report();
			return true;
		case MotionEvent.ACTION_CANCEL:
			touchTarget = TOUCH_NONE;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** Moves the selection to the touch point on the part the gesture started on. */
	private void track(float x, float y) {
		if (touchTarget == TOUCH_WHEEL) {
			float dx = x - centerX;
			float dy = y - centerY;
			// y grows downwards, so the angle runs clockwise like the sweep gradient.
			double deg = Math.toDegrees(Math.atan2(dy, dx));
			if (deg < 0) {
				deg += 360.0;
			}
			hsv[0] = (float) (deg % 360.0);
			hsv[1] = (float) Math.min(1.0, Math.sqrt(dx * dx + dy * dy) / radius);
			// Picking a hue on a black colour would still give black, so full brightness is used.
			if (hsv[2] <= 0f) {
				hsv[2] = 1f;
			}
		} else if (touchTarget == TOUCH_BAR) {
			float width = barRight - barLeft;
			float v = width > 0 ? (x - barLeft) / width : 1f;
			hsv[2] = Math.max(0f, Math.min(1f, v));
		}
		updateLabel();
		invalidate();
	}

	/** Tells the listener about the colour if it differs from the one reported last. */
	private void report() {
		int color = currentColor();
		if (color != reportedColor) {
			reportedColor = color;
			if (listener != null) {
				listener.colorChanged(serial, color);
			}
		}
	}

	private void updateLabel() {
		if (colorLabel == null) {
			return;
		}
		int color = currentColor();
		colorLabel.setText(String.format("#%06X", color & 0xFFFFFF));
		colorLabel.setBackgroundColor(color);
		colorLabel.setTextColor(isLight(color) ? Color.BLACK : Color.WHITE);
	}

	private static boolean isLight(int color) {
		// Perceived brightness, 0..255.
		int luma = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
		return luma > 140;
	}
}
