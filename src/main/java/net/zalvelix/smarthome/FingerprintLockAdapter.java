/*
 * Builds the fingerprint lock list from the current device's task-list entries of device type 33,
 * and holds the state its click listeners share. Each bind tags the row controls with the entry's
 * min value, and the listeners use that value at click time to find the entry in the task list
 * again. The static selectedItem and the fields zoneId, sceneNames and selectedSceneIndex carry a
 * choice from the handler that opens a dialog to the handlers of that dialog's buttons.
 */
package net.zalvelix.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.p2p.frame.DeviceInfo;
import com.p2p.frame.DeviceSettings;

/**
 * Lists the current device's settings entries whose device type is 33, in list order. Every row
 * control carries the entry's min value as the zone id its listener looks up.
 */
public class FingerprintLockAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private int sceneModeCode = 0;
    Context context;
    /**
     * Entry picked by the last row handler that ran. Each handler sets it to null, then to the
     * first task-list entry with the tapped zone id, so it stays null when nothing matches. It is
     * static, so all adapter instances share it.
     */
    public static DeviceSettings selectedItem = null;
    /**
     * Zone id of the last lock or unlock tap, read by LockConfirmListener and
     * UnlockConfirmListener when OK is pressed.
     */
    int zoneId =0;
    private int pendingFlagA=0;
    private int pendingFlagB=0;
    /**
     * Scene dialog labels, refilled by loadSceneNames before each scene dialog is shown.
     */
    String sceneNames[]=null;
    /**
     * Chosen scene dialog row, or -1 for none. SceneSelectClickListener sets it to the current
     * row, SceneChoiceListener overwrites it on each tap, and SceneConfirmListener acts on it.
     */
    int selectedSceneIndex=-1;
    public FingerprintLockAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Turns a scene dialog row into the mode stored as an entry's aux value: row 3 gives 10, row 5
     * gives 0, and row 0 or any row outside 1 to 9 gives -1.
     */
    public int sceneIndexToMode(int index){
		switch(index - 1){
		case 0:
	        return 3;
		case 1:
	        return 4;
		case 2:
	        return 10;
		case 3:
	        return 11;
		case 4:
	        return 0;
		case 5:
	        return 7;
		case 6:
	        return 8;
		case 7:
	        return 9;
		case 8:
	        return 1;
	        default:
	        	return -1;
		}//switch
    }
    /**
     * Inverse of sceneIndexToMode. Mode -1 gives row 0, and modes with no row, such as 2, 5 or 16,
     * give -1, which leaves the dialog with nothing checked. Rows 0 to 9 round-trip: mode 10 gives
     * row 3, and row 3 gives mode 10.
     */
    public int modeToSceneIndex(int mode){
		switch(mode){
		case 0:
	        return 5; 
		case 1:
	        return 9;
		case 3:
	        return 1;
		case 4:
	        return 2;
		case 7:
	        return 6;
		case 8:
	        return 7;
		case 9:
	        return 8;
		case 10:
	        return 3;
		case 11:
	        return 4;
		case -1:
	        return 0;
	        default:
	        	return -1;
		}//switch
    }
    /**
     * Reloads the default labels, then handles each reported scene with a nonzero kind and serial
     * 0, 1, 7, 8 or 9. Its own name goes into slot modeToSceneIndex(serial), so serial 8 replaces
     * row 7; other serials keep the resource label. A device must be selected, and the array needs
     * ten items for serial 1 to fit.
     */
    String[] loadSceneNames(){
		sceneNames = context.getResources().getStringArray(R.array.scene_mode_item_2);
        for (int i = 0; i < ActivityLiveView_v3.currentDevice2.messageList.size(); i++) {
            DeviceInfo sceneDev = ActivityLiveView_v3.currentDevice2.messageList.get(i);
            if(sceneDev.getKind()!=0){
            	int sceneNo = sceneDev.getSerial();
            	switch(sceneNo){
            	case 0:
            		sceneNames[5] = sceneDev.getName();
            		break;
            	case 1:
            		sceneNames[9] = sceneDev.getName();
            		break;
            	case 7:
            		sceneNames[6] = sceneDev.getName();
            		break;
            	case 8:
            		sceneNames[7] = sceneDev.getName();
            		break;
            	case 9:
            		sceneNames[8] = sceneDev.getName();
            		break;
            	default:
            		break;
            	}
            }
        }        
    	return sceneNames;
    }
    /**
     * Counts only entries with device type 33, and is zero when no device is selected.
     */
    public int getCount() {
        int lockCount = 0;
        if (ActivityLiveView_v3.currentDevice2 != null) {
        	for(DeviceSettings ds :ActivityLiveView_v3.currentDevice2.taskList)
                if (ds.getDeviceType()==33)
                	lockCount++;
        }

        return lockCount;
    }

    /**
     * Returns the position-th entry with device type 33. Returns null when position is past the
     * last such entry or no device is selected.
     */
    public Object getItem(int position) {
        DeviceSettings result = null;
        int iter = 0;
        if (ActivityLiveView_v3.currentDevice2 != null) {
            for (DeviceSettings i :ActivityLiveView_v3.currentDevice2.taskList) {
                if (i.getDeviceType()==33){
                	if (position == iter){
                    result = i;
                    break;
                	}
                	iter++;
                }
            }
        }

        return result;
    }

    /**
     * Every row reports id 0; the handlers find their entry through the view tags instead.
     */
    public long getItemId(int position) {
        return 0;
    }

	/**
	 * Position must be below getCount, since getItem returns null past the last type 33 entry and
	 * getName would then throw. A new view caches its holder in its tag and a recycled one reuses
	 * it, so every control is set again on each bind to replace the previous entry's values.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(int position, View convertView, ViewGroup parent) {
        FingerprintLockViewHolder holder = null;
        DeviceSettings deviceSettings = (DeviceSettings) getItem(position);
        if (convertView == null) {
            holder = new FingerprintLockViewHolder(this);

            convertView = inflater.inflate(R.layout.liveview_fingerprint_lock_item, null);

            holder.lockIcon =  (TextView) convertView
                    .findViewById(R.id.item_icon);
            holder.lockIcon.setTypeface(ActivityMain.iconFont);
            holder.nameText =(TextView) convertView.findViewById(R.id.item_name);
            holder.signalIcon =(ImageView) convertView.findViewById(R.id.item_icon_signal);
            holder.lockButton=(ImageView) convertView.findViewById(R.id.item_lock);
            holder.unlockButton=(ImageView) convertView.findViewById(R.id.item_unlock);
            holder.masterPinIcon =(TextView) convertView.findViewById(R.id.item_icon_master_pin);
            holder.masterPinIcon.setTypeface(ActivityMain.iconFont);
            holder.userPinIcon =(TextView) convertView.findViewById(R.id.item_icon_user_pin);
            holder.userPinIcon.setTypeface(ActivityMain.iconFont);
            holder.armCheck=(CheckBox) convertView.findViewById(R.id.item_check_arm);
            holder.audioCheck=(CheckBox) convertView.findViewById(R.id.item_check_audio);
            holder.sceneIcon=(TextView) convertView.findViewById(R.id.item_icon_scene);
            holder.sceneIcon.setTypeface(ActivityMain.iconFont);
            
            convertView.setTag(holder);
        } else {
            holder = (FingerprintLockViewHolder) convertView.getTag();
        }
        holder.nameText.setText(deviceSettings.getName());
        // Owner id 0 to 3 picks a signal image; any other value shows full signal.
        switch(deviceSettings.ownerId){
        case 0:
            holder.signalIcon.setImageResource(R.drawable.wifi_00);
        	break;
        case 1:
            holder.signalIcon.setImageResource(R.drawable.wifi_20);
        	break;
        case 2:
            holder.signalIcon.setImageResource(R.drawable.wifi_40);
        	break;
        case 3:
            holder.signalIcon.setImageResource(R.drawable.wifi_80);
        	break;
        default:
            holder.signalIcon.setImageResource(R.drawable.wifi_full);
        	break;
        }
        holder.armCheck.setEnabled(true);
        // Armed when the tag field is nonzero; ArmCheckListener writes 1 or 0 there.
        holder.armCheck.setChecked(deviceSettings.tag!=0);
        //0 静音 1 有声音
        holder.audioCheck.setChecked(deviceSettings.version==1);
        // The check boxes, lock icon and scene icon use the plain tag, while the lock, unlock and
        // PIN controls use the key lock_dev_id. Each handler reads the tag the same way it is set
        // here.
        holder.armCheck.setTag(deviceSettings.getMinValue());
        holder.audioCheck.setTag(deviceSettings.getMinValue());
        holder.lockButton.setTag(R.id.lock_dev_id,deviceSettings.getMinValue());
        holder.unlockButton.setTag(R.id.lock_dev_id,deviceSettings.getMinValue());
        holder.masterPinIcon.setTag(R.id.lock_dev_id,deviceSettings.getMinValue());
        holder.userPinIcon.setTag(R.id.lock_dev_id,deviceSettings.getMinValue());
        if(deviceSettings.typeC==1){
        	holder.masterPinIcon.setVisibility(View.VISIBLE);
        	holder.userPinIcon.setVisibility(View.VISIBLE);
        }else{
        	holder.masterPinIcon.setVisibility(View.GONE);
        	holder.userPinIcon.setVisibility(View.GONE);
        }
        
        if(deviceSettings.getMaxDelay() == 1)
        {
        	holder.lockIcon.setText(R.string.ifont_lock_locked);
        }
        else
        {
        	holder.lockIcon.setText(R.string.ifont_lock_unlocked);
        }
        holder.lockIcon.setTag(Integer.valueOf(deviceSettings.getMinValue()));
        // The lock icon opens the zone edit screen through SceneIconClickListener.
        holder.lockIcon.setOnClickListener(new SceneIconClickListener(this));
        
        holder.sceneIcon.setTag(Integer.valueOf(deviceSettings.getMinValue()));
        // Each known aux value picks a glyph, -1 picks the unset glyph, and any other value blanks
        // the icon. Values 2, 5, 6 and 16 to 19 have glyphs but no scene dialog row.
        switch(deviceSettings.getAuxValue()){
        case 0:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_home);
        	break;
        case 2:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_theatre);
        	break;
        case 5:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_romantic);
        	break;
        case 6:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_feast);
        	break;
        case 7:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_out);
        	break;
        case 8:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_sleep);
        	break;
        case 9:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_getup);
        	break;
        case 16:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_cust1);
        	break;
        case 17:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_cust2);
        	break;
        case 18:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_cust3);
        	break;
        case 19:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_cust4);
        	break;
        case 4:
        	holder.sceneIcon.setText(R.string.ifont_lv_alarm_disarm);
        	break;
        case 3:
        	holder.sceneIcon.setText(R.string.ifont_lv_alarm_arm_out);
        	break;
        case -1:
        	holder.sceneIcon.setText(R.string.ifont_lv_sce_unset);
        	break;
        default:
        	holder.sceneIcon.setText("");
        	break;
        	}
        // Fresh listeners are attached on every bind. They hold only the adapter and read the zone
        // id from the tapped view, so a recycled row acts on its current entry.
        holder.sceneIcon.setOnClickListener(new SceneSelectClickListener(this));
        holder.armCheck.setOnClickListener(new ArmCheckListener(this));
        holder.audioCheck.setOnClickListener(new SoundCheckListener(this));
        holder.lockButton.setOnClickListener(new LockClickListener(this));
        holder.unlockButton.setOnClickListener(new UnlockClickListener(this));
        holder.masterPinIcon.setOnClickListener(new MasterPinClickListener(this));
        holder.userPinIcon.setOnClickListener(new DeviceLockClickListener(this));
        
        return convertView;
    }
}
