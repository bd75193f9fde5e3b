/*
 * Reacts to a pick in the camera list of ActivitySmartHome_v3: when the picked name differs from
 * the current camera's name, it asks the activity to change to that camera. When no current camera
 * is set yet, it only logs.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Camera list of ActivitySmartHome_v3: picking another camera's name switches the live view to it.
 */
class CameraSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    final ActivitySmartHome_v3 activity;

    CameraSpinnerListener2(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.curCamera != null) {
            // Comparing by name means that picking the camera already shown does nothing.
            if (!adapterView.getSelectedItem().toString().equals(activity.curCamera.name))
                activity.changeCamera(adapterView.getSelectedItem().toString());
        } else {
            Log.v("onItemSelected", "m_curCamera is null");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Toast.makeText(activity, "您沒有選擇任何項目", Toast.LENGTH_LONG).show();
    }
}
