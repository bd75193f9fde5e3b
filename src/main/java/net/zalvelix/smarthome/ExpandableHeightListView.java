/*
 * ListView that, while expanded is true, measures itself tall enough for all of its rows instead
 * of to the height it is offered; otherwise it measures as an ordinary ListView.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {

	boolean expanded = false;

	public ExpandableHeightListView(Context context){
		super(context);
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	public boolean getExpanded(){
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(getExpanded()){
			// Calculate entire height by providing a very large height hint.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// Storing the measured height in the layout params fixes the view's height at the full
			// content height.
			params.height = getMeasuredHeight();
		}
		else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Does not request a new layout, so the change shows at the next measure pass.
	 */
	public void setExpanded(boolean e){
		expanded = e;
	}
}
