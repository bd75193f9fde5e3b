package net.zalvelix.liveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import net.zalvelix.smarthome.ImageLoadListener;
import net.zalvelix.smarthome.P2PDevice;

/**
 * One live-video cell. Once a P2PDevice is attached it receives that device's decoded frames
 * (on the decoder thread), keeps a copy of the latest one and draws it scaled to fit the view,
 * keeping its aspect ratio. Taps are reported to a bound {@link LiveViewCallback}: 1 for a single
 * tap, 2 for a double tap, together with the cell index given to bindListener.
 *
 * Stopping or detaching only ends the frame feed; the last picture stays on screen. It stays
 * available from getLastFrame after the view is blanked (clear, reset) while its camera is
 * attached, e.g. for the screen's closing snapshot, until the next picture replaces it; blanked
 * with no camera attached (another camera is coming), the cell drops it.
 */
public class TouchedView extends View {

	private static final int SINGLE_TAP = 1;
	private static final int DOUBLE_TAP = 2;

	/**
	 * Whether the cell holds a camera, as the layout switch marks it. The next and previous steps
	 * mark the same with hasChannel instead, so neither decides alone what is drawn: a cell without
	 * a camera is blanked and gets no frames.
	 */
	public boolean active = true;
	/** Whether a channel is assigned to the cell, as the next and previous steps mark it. */
	public boolean hasChannel = true;

	/** Guards frame and frameCanvas, which the decoder thread writes and the UI thread draws. */
	private final Object frameLock = new Object();
	private Bitmap frame = null;
	private Canvas frameCanvas = null;
	private boolean hasFrame = false;

	private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dstRect = new Rect();

	private volatile Drawable placeholder = null;

	private P2PDevice device = null;
	private volatile boolean rendering = false;

	private LiveViewCallback callback = null;
	private int cellIndex = 0;
	private final GestureDetector gestureDetector;

	private final ImageLoadListener frameReceiver = new ImageLoadListener() {
		@Override
		public void onResult(int what, Object obj, int arg1, int arg2) {
			// Status reports are handled by the activities, not by the view.
		}

		@Override
		public void onBitmap(Bitmap bm) {
			if (rendering) {
				storeFrame(bm);
			}
		}
	};

	public TouchedView(Context context) {
		this(context, null);
	}

	public TouchedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		setClickable(true);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				notifyClick(SINGLE_TAP);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				notifyClick(DOUBLE_TAP);
				return true;
			}
		});
	}

	// ---------------------------------------------------------------- device feed

	/**
	 * Starts showing the frames of camera. channel names the camera's video channel; a P2PDevice
	 * sends a single stream, so every caller passes 0 and the view shows that stream.
	 */
	public void attachCamera(P2PDevice camera, int channel) {
		if (device != null && device != camera) {
			device.removeFrameListener(frameReceiver);
		}
		device = camera;
		rendering = true;
		if (camera != null) {
			camera.addFrameListener(frameReceiver);
		}
	}

	/** Stops the frame feed and forgets the camera; the last picture stays. */
	public void detachCamera() {
		stopDisplay();
		device = null;
	}

	/** Stops taking frames from the camera but keeps it, so attachCamera can resume it. */
	public void stopDisplay() {
		rendering = false;
		if (device != null) {
			device.removeFrameListener(frameReceiver);
		}
	}

	// ---------------------------------------------------------------- picture

	/**
	 * A copy of the picture shown last, or null when nothing has been shown. The copy is the
	 * caller's own; later frames do not change it.
	 */
	public Bitmap getLastFrame() {
		synchronized (frameLock) {
			if (frame == null || frame.isRecycled()) {
				return null;
			}
			return frame.copy(frame.getConfig() != null ? frame.getConfig() : Bitmap.Config.ARGB_8888, false);
		}
	}

	/** Blanks the picture. The frame buffer is kept for the next frames. */
	public void clear() {
		synchronized (frameLock) {
			hasFrame = false;
			if (device == null) {
				frame = null;
			}
		}
		placeholder = null;
		postInvalidate();
	}

	/** Blanks the picture, as clear does, e.g. before another camera is shown. */
	public void reset() {
		clear();
	}

	/**
	 * Shows drawable instead of the video until the next frame arrives; null blanks the view like
	 * clear().
	 */
	public void setImageDrawable(Drawable drawable) {
		if (drawable == null) {
			clear();
			return;
		}
		synchronized (frameLock) {
			hasFrame = false;
		}
		placeholder = drawable;
		postInvalidate();
	}

	/** Copies src into this view's own buffer; called on the decoder thread. */
	private void storeFrame(Bitmap src) {
		if (src == null || src.isRecycled()) {
			return;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		synchronized (frameLock) {
			if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
				Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
				frame = Bitmap.createBitmap(w, h, config);
				frameCanvas = new Canvas(frame);
			}
			// The decoder reuses its bitmap for the next frame, so the pixels are copied now.
			frameCanvas.drawBitmap(src, 0, 0, null);
			hasFrame = true;
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewW = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewH = getHeight() - getPaddingTop() - getPaddingBottom();
		if (viewW <= 0 || viewH <= 0) {
			return;
		}
		synchronized (frameLock) {
			if (hasFrame && frame != null && !frame.isRecycled()) {
				fitRect(frame.getWidth(), frame.getHeight(), viewW, viewH);
				canvas.drawBitmap(frame, null, dstRect, framePaint);
				return;
			}
		}
		Drawable d = placeholder;
		if (d != null) {
			int dw = d.getIntrinsicWidth();
			int dh = d.getIntrinsicHeight();
			if (dw > 0 && dh > 0) {
				fitRect(dw, dh, viewW, viewH);
			} else {
				dstRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewW, getPaddingTop() + viewH);
			}
			d.setBounds(dstRect);
			d.draw(canvas);
		}
	}

	/** Sets dstRect to the largest srcW x srcH shaped rectangle centred in the content area. */
	private void fitRect(int srcW, int srcH, int viewW, int viewH) {
		int w = viewW;
		int h = (int) ((long) srcH * viewW / srcW);
		if (h > viewH) {
			h = viewH;
			w = (int) ((long) srcW * viewH / srcH);
		}
		int left = getPaddingLeft() + (viewW - w) / 2;
		int top = getPaddingTop() + (viewH - h) / 2;
		dstRect.set(left, top, left + w, top + h);
	}

	// ---------------------------------------------------------------- touch

	/** Sends this view's taps to callback, tagged with cellIndex. */
	public void bindListener(LiveViewCallback callback, int cellIndex) {
		this.callback = callback;
		this.cellIndex = cellIndex;
	}

	private void notifyClick(int action) {
		LiveViewCallback cb = callback;
		if (cb != null) {
			cb.onViewClick(action, cellIndex);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event) || handled;
	}

	// ---------------------------------------------------------------- window

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A feed that was running when the view left the window is resumed.
		if (rendering && device != null) {
			device.addFrameListener(frameReceiver);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The device must not keep delivering frames to a view that is no longer shown.
		if (device != null) {
			device.removeFrameListener(frameReceiver);
		}
		super.onDetachedFromWindow();
	}
}
