/*
 * Shows the video-quality dialog with the current quality checked. Ticks update pendingQuality,
 * the OK-labelled button applies it, and Cancel discards it.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class VideoQualityClickListener implements View.OnClickListener {
    final ActivityLiveView liveView;

    VideoQualityClickListener(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView.instance);
        builder.setTitle(this.liveView.getText(R.string.txtVideoQuality));
        // selectedQuality is also set by LiveViewMessageHandler from the reported frame width, so
        // the checked item follows the live stream.
        builder.setSingleChoiceItems(this.liveView.qualityItems, this.liveView
                .selectedQuality, new VideoQualityChoiceListener(this));
        // As in the record dialog, the OK text sits on the negative button, and that button
        // carries the action.
        builder.setNegativeButton(this.liveView.getText(R.string.btn_ok), new
                VideoQualityOkListener(this));
        builder.setPositiveButton(R.string.btn_cancel, new VideoQualityCancelListener(this));
        builder.create().show();
    }
}
