package my.android.control.segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup drawn as a segmented control: its RadioButtons sit side by side as outlined
 * segments with rounded outer corners, and the checked one is filled. Selection and
 * OnCheckedChangeListener work as in any RadioGroup.
 */
public class SegmentedGroup extends RadioGroup {

	private static final int TINT = 0xFF2196F3;
	private static final int CHECKED_TEXT = Color.WHITE;

	private final float cornerRadius;
	private final int strokeWidth;

	public SegmentedGroup(Context context) {
		this(context, null);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				getResources().getDisplayMetrics());
		strokeWidth = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics())));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateSegments();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		updateSegments();
	}

	/** Gives every visible RadioButton child the segment look that matches its position. */
	private void updateSegments() {
		int count = getChildCount();
		int first = -1;
		int last = -1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof RadioButton && child.getVisibility() != GONE) {
				if (first < 0) {
					first = i;
				}
				last = i;
			}
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (!(child instanceof RadioButton) || child.getVisibility() == GONE) {
				continue;
			}
			RadioButton button = (RadioButton) child;
			float r = cornerRadius;
			float left = (i == first) ? r : 0f;
			float right = (i == last) ? r : 0f;
			// top-left, top-right, bottom-right, bottom-left, each as an x/y pair
			float[] radii = { left, left, right, right, right, right, left, left };

			GradientDrawable checked = new GradientDrawable();
			checked.setCornerRadii(radii);
			checked.setColor(TINT);
			checked.setStroke(strokeWidth, TINT);

			GradientDrawable unchecked = new GradientDrawable();
			unchecked.setCornerRadii(radii);
			unchecked.setColor(Color.TRANSPARENT);
			unchecked.setStroke(strokeWidth, TINT);

			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_checked }, checked);
			background.addState(new int[0], unchecked);
			button.setBackgroundDrawable(background);

			// The radio circle is replaced by an empty drawable, so only the text shows.
			button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			button.setGravity(Gravity.CENTER);
			button.setTextColor(new ColorStateList(
					new int[][] { new int[] { android.R.attr.state_checked }, new int[0] },
					new int[] { CHECKED_TEXT, TINT }));

			// Segments share the width evenly.
			ViewGroup.LayoutParams lp = button.getLayoutParams();
			if (lp instanceof LayoutParams) {
				LayoutParams params = (LayoutParams) lp;
				if (params.weight == 0f) {
					params.width = 0;
					params.weight = 1f;
				}
				// Neighbours overlap by one stroke so the shared border is not doubled.
				params.leftMargin = (i == first) ? 0 : -strokeWidth;
				button.setLayoutParams(params);
			}
		}
	}
}
