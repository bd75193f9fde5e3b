package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one fingerprint lock row, kept as the row's tag and reused when the row is recycled.
 */
public final class FingerprintLockViewHolder {
    public TextView lockIcon;
    public TextView nameText;
    public ImageView signalIcon;
    public ImageView lockButton;
    public ImageView unlockButton;
    public TextView masterPinIcon;
    public TextView userPinIcon;
    public CheckBox armCheck;
    public CheckBox audioCheck;
    public TextView sceneIcon;
    final FingerprintLockAdapter owner;

    public FingerprintLockViewHolder(FingerprintLockAdapter adapter) {
        owner = adapter;
    }
}
