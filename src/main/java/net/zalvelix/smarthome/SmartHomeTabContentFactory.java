/*
 * Supplies tab content by returning the view passed at construction for every tag, so each tab
 * built with one factory shows that same view.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.TabHost;

class SmartHomeTabContentFactory implements TabHost.TabContentFactory {
    final ActivitySmartHome activity;
    final View v;

    SmartHomeTabContentFactory(ActivitySmartHome activity, View v) {
        this.activity = activity;
        this.v = v;
    }

    public View createTabContent(String tag) {
        return this.v;
    }
}
