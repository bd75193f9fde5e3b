/*
 * Snaps a curtain row's slider to one of six levels when the user lets go, stores the matching
 * level code in switchStates for that row, and shows the snapped percentage as a toast.
 */
package net.zalvelix.smarthome;

import android.widget.SeekBar;
import android.widget.Toast;

class SituationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SituationItemAdapter adapter;
    /**
     * The last value reported by onProgressChanged. Each inflated row has its own listener, so
     * this belongs to a single slider.
     */
    int progress;

    SituationSeekBarListener(SituationItemAdapter adapter) {
        this.adapter = adapter;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        String sectStr = "";

        Integer position = (Integer) seekBar.getTag();

        // Example: releasing at 47 falls in the 30 to 49 band, snaps to 40 and stores "4". Below
        // 10 stores "0", and 90 or more stores "7". Codes "1" and "2" are never produced here.
        if (progress < 10) {
            progress = 0;
            sectStr = "0";
        } else if (progress >= 10 && progress < 30) {
            progress = 20;
            sectStr = "3";
        } else if (progress >= 30 && progress < 50) {
            progress = 40;
            sectStr = "4";
        } else if (progress >= 50 && progress < 70) {
            progress = 60;
            sectStr = "5";
        } else if (progress >= 70 && progress < 90) {
            progress = 80;
            sectStr = "6";
        } else {
            progress = 100;
            sectStr = "7";
        }

        // 更新
        seekBar.setProgress(progress);
        // Unlike the radio listener, this does not touch defaultSwitchStates or redraw the list.
        adapter.setting.switchStates[position] = sectStr;

        Toast.makeText(adapter.setting, progress + "%", Toast.LENGTH_SHORT).show();
    }

}
