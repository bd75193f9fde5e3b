/*
 * Turns messages for the CreateAlarmEmbed screen into UI actions, with any payload read from the
 * bundle key "data". Message 101 opens IOS_Dialog and unbinds the alarm environment. Message 213
 * reads a result int and a zone id from the payload, logs them, and shows a dialog whose text
 * depends on the result. Pressing OK in that dialog closes the screen through
 * AlarmEmbedDialogListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class AlarmEmbedHandler extends Handler
{
    final CreateAlarmEmbed embed;
    AlarmEmbedHandler(CreateAlarmEmbed parent)
    {
        embed = parent;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // bData stays null when the bundle has no "data" entry; only the 213 branch reads it, and
        // it checks the length first.
        byte[] bData = null;
        Bundle bundle = msg.getData(); 
        if(bundle != null)
        {
            bData = bundle.getByteArray("data");
        }
        
        switch(msg.what)
        {
            // The screen itself is not finished here; only the IOS_Dialog activity is started over
            // it.
            case 101 :
                Intent intent = new Intent(embed, IOS_Dialog.class);
                embed.startActivity(intent); 
                embed.unbindAlarmEnv();               
                break;
            case 213 :
                int result;
                byte zoneIdResp;
                // Shorter payloads are ignored without any dialog: 4 bytes hold the result int and
                // byte 4 holds the zone id.
                if(bData != null && bData.length >= 5)
                {                    
                    result = ByteUtils.readInt(bData, 0);
                    zoneIdResp = bData[4];        
                    System.out.println("IOCTRL_TYPE_ADD_ALARM_ZONE_RESP=" + result
                        + ",zoneIdResp=" + zoneIdResp);
                    
                    AlertDialog.Builder bder = new AlertDialog.Builder(embed);
                    // 0 shows the success text and -1 to -6 each pick a failure text; any other
                    // value leaves the message unset, so the dialog shows only the OK button.
                    if(result == 0)
                    {
                        bder.setMessage(R.string.Store_Success);
                    }else if(result == -1){
                        bder.setMessage(R.string.add_fsk_ret_wait);
                    }else if(result == -2){
                        bder.setMessage(R.string.add_fsk_ret_exist);
                    }else if(result == -3){
                        bder.setMessage(R.string.add_fsk_ret_password);
                    }else if(result == -4){
                        bder.setMessage(R.string.add_fsk_ret_communication);
                    }else if(result == -5){
                        bder.setMessage(R.string.add_fsk_ret_internal);
                    }else if(result == -6){
                        bder.setMessage(R.string.add_fsk_ret_no_idle_error);
                    }
                    // The same OK listener finishes the screen for success and failure alike.
                    bder.setNeutralButton(embed.getText(R.string.btn_ok),
                        new AlarmEmbedDialogListener(this));
                    bder.show();
                }
                break;
        }
        
        super.handleMessage(msg);
    }
}
