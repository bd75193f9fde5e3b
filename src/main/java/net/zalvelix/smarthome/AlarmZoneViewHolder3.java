package net.zalvelix.smarthome;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one alarm row's widgets in the row's tag, so a recycled row skips the findViewById
 * lookups. owner is the adapter that built it.
 */
public final class AlarmZoneViewHolder3 {
	final AlarmZoneAdapter4 owner;

    public AlarmZoneViewHolder3(AlarmZoneAdapter4 owner){
        this.owner=owner;
    }

	public TextView iconView; //UI . zone type icon
	public TextView nameView; //UI .  Alia name
	public ImageView signalView; //UI .  Wifi signal icon
	public TextView powerView; //UI .  battery icon
	public TextView sceneView; //UI .  scene icon

	public CheckBox audioCheckBox; //UI . sound check box
	public CheckBox armCheckBox; //UI . Recevied Alarm check box
	
}
