/*
 * Reacts to messages for the QR-code add screen, reading the payload from the bundle key "data"
 * when a bundle is present. Type 101 opens IOS_Dialog and unbinds. Types 133 and 213 turn a result
 * code into an alert whose OK button finishes the screen. Type 217 reads a secret text and stores
 * it; when a label exists for it, it fills in a suggested name and adds a row to the screen's
 * list.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.AuthPacket;
import com.p2p.frame.DeviceSetting;

import java.util.Random;

/** general handler impl. */
class CreateQrcodeHandler extends Handler
{

    CreateAnyQrcode activity;

    CreateQrcodeHandler(CreateAnyQrcode activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        Bundle bundle = msg.getData();
        byte[] data = null;
        // Without a bundle, data stays null. Cases 213 and 217 test for this before reading.
        if (null !=bundle)
        {
            data = bundle.getByteArray("data");
        }
        switch (msg.what)
        {
        case 101:
            Intent intent = new Intent();
            intent.setClass(activity, IOS_Dialog.class);
            activity.startActivity(intent);
            activity.unbindDevice();
            break;
        case 133:
            DeviceSetting ds = new DeviceSetting(data, 0);

            int result_SCAN_EQUIPMENT_QRCODE_RSP = ds.getTotal();

            AlertDialog.Builder builder_SCAN_EQUIPMENT_QRCODE_RSP = new AlertDialog.Builder(
                    activity);

            // Results 0, -1 and -2 each set a message. Any other value still shows the dialog, but
            // with no message.
            if (result_SCAN_EQUIPMENT_QRCODE_RSP == 0)
            {
                builder_SCAN_EQUIPMENT_QRCODE_RSP
                        .setMessage(R.string.Store_Success);
            }
            if (result_SCAN_EQUIPMENT_QRCODE_RSP == -1)
            {
                builder_SCAN_EQUIPMENT_QRCODE_RSP
                        .setMessage(R.string.QRcode_add_sumerror);
            }

            if (result_SCAN_EQUIPMENT_QRCODE_RSP == -2)
            {
                builder_SCAN_EQUIPMENT_QRCODE_RSP
                        .setMessage(R.string.QRcode_add_error);
            }

            // StoreResultOkListener finishes the screen when OK is pressed.
            builder_SCAN_EQUIPMENT_QRCODE_RSP.setNeutralButton(
                    activity.getText(R.string.btn_ok),
                    new StoreResultOkListener(this));

            builder_SCAN_EQUIPMENT_QRCODE_RSP.show();

            break;
        case 213:
            // At least five bytes are needed: the result is read from offset 0 and the zone id
            // from offset 4.
            if (data == null || data.length < 5)
            {
                break;
            }

            int resultIOTYPE_ADD_ALARM_ZONE_RESP = ByteUtils.readInt(data, 0);
            byte zoneIdResp = data[4];

            AlertDialog.Builder builder_IOTYPE_ADD_ALARM_ZONE_RESP = new AlertDialog.Builder(
                    activity);

            if (resultIOTYPE_ADD_ALARM_ZONE_RESP == 0)
            {
                builder_IOTYPE_ADD_ALARM_ZONE_RESP
                        .setMessage(R.string.Store_Success);
            }
            else if (resultIOTYPE_ADD_ALARM_ZONE_RESP == -1)
            {
                builder_IOTYPE_ADD_ALARM_ZONE_RESP
                        .setMessage(R.string.add_fsk_ret_no_idle_error);
            }

            else if (resultIOTYPE_ADD_ALARM_ZONE_RESP == -2)
            {
                builder_IOTYPE_ADD_ALARM_ZONE_RESP
                        .setMessage(R.string.add_fsk_ret_sn_duplicated);
            }
            else if (resultIOTYPE_ADD_ALARM_ZONE_RESP == -3)
            {
                builder_IOTYPE_ADD_ALARM_ZONE_RESP
                        .setMessage(R.string.add_fsk_ret_param_invalid);
            }
            else if (resultIOTYPE_ADD_ALARM_ZONE_RESP == -4)
            {
                builder_IOTYPE_ADD_ALARM_ZONE_RESP
                        .setMessage(R.string.add_fsk_ret_param_invalid);
            }
            else
            {
                // Any other result shows no dialog and skips the log line below.
                break;
            }
            // AlarmZoneResultOkListener finishes the screen when OK is pressed.
            builder_IOTYPE_ADD_ALARM_ZONE_RESP.setNeutralButton(
                    activity.getText(R.string.btn_ok),
                    new AlarmZoneResultOkListener(this));

            builder_IOTYPE_ADD_ALARM_ZONE_RESP.show();

            System.out.println("IOCTRL_TYPE_ADD_ALARM_ZONE_RESP="
                    + resultIOTYPE_ADD_ALARM_ZONE_RESP + ",zoneIdResp="
                    + zoneIdResp);

            break;
        case 217: // REQUEST_CODE_GETTEXT_BY_SCAN_QRCODE
            // At least 16 bytes are required before AuthPacket parses the payload.
            if (data == null || data.length < 16)
            {
                break;
            }
            AuthPacket ap = new AuthPacket(data);
    		String user = ap.getSecret();
    		// The secret is kept on the activity even when no label is found for it.
    		activity.emptyText = user;
    		
    		System.out.println("REQUEST_CODE_GETTEXT_BY_SCAN_QRCODE,stResp.getDevType()="+user);
    		String tmp = LabelTable.getLabel(user);
    		if(tmp!=""){
    			Random rand = new Random();    //instantiate a Random object
    			// A random number from 0 to 999 is appended to the label, so a label "Door" could
    			// become "Door427".
    			int num = rand.nextInt(1000);  //This will generate a number between 0 and 999
    			activity.devNameEdit.setText(tmp+num);
    		       // One entry goes into nameList and one into valueList, so both grow by one,
    		       // before the list view's adapter is told to redraw.
    		       activity.nameList.add(tmp);
    		       activity.valueList.add("");
    		       QrCodeAdapter listAdapter = (QrCodeAdapter) activity.listView.getAdapter();
    		       listAdapter.notifyDataSetChanged();
    			
    		} 
            break;

        }
        // Every message, handled or not, is also passed to the base Handler.
        super.handleMessage(msg);
    }
}
