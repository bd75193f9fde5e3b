/*
 * Applies the remote type held in lastType. When lastType is set and differs from selectedType, it
 * relabels the first list row, picks the brand array and deviceType for that type, and loads the
 * brand names into brandNames. Choosing the current type again changes nothing, so the brand list
 * is not reloaded.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * onClick  Listener of DialogInterface
 *
 */
class RemoteCtrlAddTypeListener implements DialogInterface.OnClickListener
{

	final IPCSettingRemoteCtrlAdd activity;
	
	RemoteCtrlAddTypeListener(IPCSettingRemoteCtrlAdd addActivity)
	{
		activity = addActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        System.out.println("AlertDialog m_arrElectricCurSelTmp=" + activity.lastType);
        if (activity.lastType >= 0 && activity.selectedType != activity.lastType) {
            activity.selectedType = activity.lastType;
            activity.itemNames.set(0, activity.typeNames[activity.selectedType]);
            ((IpcSettingAdapter) activity.itemList.getAdapter()).notifyDataSetChanged();
            int arrayId = -1;
            // Types map to device types 0→0, 1→1, 2→2 and 3→4. The fan's 4 falls into the default
            // of the training switches, which send nothing.
            if (activity.selectedType == 0) {
                arrayId = R.array.BRAND_TV_EXTRA_LIST;
                activity.deviceType = 0;
            } else if (activity.selectedType == 1) {
                arrayId = R.array.BRAND_AC_EXTRA_LIST;
                activity.deviceType = 1;
            } else if (activity.selectedType == 2) {
                arrayId = R.array.BRAND_DVD_EXTRA_LIST;
                activity.deviceType = 2;
            } else if (activity.selectedType == 3) {
                arrayId = R.array.BRAND_FAN_EXTRA_LIST;
                activity.deviceType = 4;
            }
            if (activity.selectedType >= 0) {
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                		activity, arrayId,
                		android.R.layout.simple_spinner_item);
                int count = adapter.getCount();
                activity. brandNames = null;
                // brandNames stays null, not a zero-length array, when the resource array is
                // empty.
                if (count > 0)
                    activity. brandNames = new String[count];
                for (int i = 0; i < count; i++) {
                    activity. brandNames[i] = adapter.getItem(i).toString();
                }

            }
        }
	}

}
