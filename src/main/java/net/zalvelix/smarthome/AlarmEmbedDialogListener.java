/*
 * Handles OK on the result dialog that AlarmEmbedHandler shows, closing the CreateAlarmEmbed
 * screen whatever result code that dialog reported.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlarmEmbedDialogListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmEmbedHandler handler;
    AlarmEmbedDialogListener(AlarmEmbedHandler parent)
    {
        handler = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.embed.finish();
    }
}
