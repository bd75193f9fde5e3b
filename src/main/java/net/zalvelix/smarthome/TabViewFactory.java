/*
 * Tab content factory that returns the view given at construction for every tag, so each tab built
 * with it shows that same instance.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.TabHost;

class TabViewFactory implements TabHost.TabContentFactory {
    final ActivitySmartHome_v3 activity;
    final View view;

    TabViewFactory(ActivitySmartHome_v3 activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public View createTabContent(String tag) {
        return view;
    }
}
