/*
 * Selection handler for ActZePwr's meter spinner. It records the chosen name in selectedMeter and
 * shows the first stored entry whose name matches it, ignoring case.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.Iterator;

class ZePwrItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActZePwr control;

    ZePwrItemSelectedListener(ActZePwr control) {
        this.control = control;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // With no meters or a blank name, the display is cleared and selectedMeter keeps its old
        // value.
        if (control.spinnerItems.isEmpty() || parent.getSelectedItem().toString().length() == 0) {
            control.fillData("", "");
            return;
        }
        control.selectedMeter = parent.getSelectedItem().toString();
        for (Iterator iterator = control.meterEntries.iterator(); iterator.hasNext();) {
            String[] parts = ((String) iterator.next()).trim().split("##");
            // parts[1] exists because ZePwrHandler stores only entries with at least two "##"
            // fields. If nothing matches, the display keeps its previous values.
            if (parts[0].equalsIgnoreCase(parent.getSelectedItem().toString())) {
                control.fillData(parts[0], parts[1]);
                return;
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        Toast.makeText(control, "\u60A8\u6C92\u6709\u9078\u64C7\u4EFB\u4F55\u9805\u76EE", Toast.LENGTH_LONG).show();
    }
}
