/*
 * Shows the application name with a version string from setVersion on the line below it.
 */
package net.zalvelix.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.zalvelix.smarthome.R;

/**
 * The splash screen's view: the application's name and its version.
 */
public class ViewSplash extends TextView {

    public ViewSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVersion(String version) {
        // Replaces any earlier text, and the version argument fills the format argument of
        // R.string.version.
        setText(getContext().getString(R.string.app_name) + "\n" + getContext().getString(R.string.version, version));
    }
}
