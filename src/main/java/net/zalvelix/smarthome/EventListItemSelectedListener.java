/*
 * Spinner listener for ActivityEventList. Once loading is set, it requests events for the chosen
 * camera over a window that ends now and starts hourOffsets[hourIndex] hours from now.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

class EventListItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityEventList control;

    EventListItemSelectedListener(ActivityEventList control) {
        this.control = control;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While loading is false the callback only sets it, so the first selection sends no
        // request and later ones do.
        if (control.loading) {
            control.selectedCam = position;
            System.out.println((new StringBuilder("m_camIndex=")).append(control.selectedCam).toString());
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            // calendar1 is shifted by the offset and calendar2 stays at now, so an offset of -6
            // would request the last six hours.
            calendar1.add(Calendar.HOUR, control.hourOffsets[control.hourIndex]);
            control.requestEvents(calendar1.getTimeInMillis(), calendar2.getTimeInMillis(), 0, control.selectedCam);
        }
        if (!control.loading)
            control.loading = true;
        System.out.println((new StringBuilder("onItemSelected(..),m_camIndex=")).append(control.selectedCam).toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
