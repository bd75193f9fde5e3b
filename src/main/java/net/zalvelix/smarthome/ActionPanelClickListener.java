/*
 * Click listener that opens or closes the activity's main menu by calling its toggle on every
 * click.
 */
package net.zalvelix.smarthome;

import android.view.View;

class ActionPanelClickListener implements View.OnClickListener {
    final ActivityMain activity;

    ActionPanelClickListener(ActivityMain main) {
        this.activity=main;
    }

    public final void onClick(View view)
    {
        this.activity.mainMenu.toggle();
    }
}
