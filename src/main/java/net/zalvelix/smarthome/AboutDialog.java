/*
 * Builds an alert dialog from the about layout that shows the app version it is given and the P2P
 * library's API version, with a single OK button. The API version integer is split into four bytes
 * and printed most significant first as a dotted number.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.p2p.pppp_api.PPPP_APIs;

public class AboutDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    Context context;
    
    public AboutDialog(Context context, String title, String app_version)
    {
        super(context);
        this.context = context;
        
        LayoutInflater li = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View vLayout = li.inflate(R.layout.about, null);
        setView(vLayout);

        setTitle(title);
        setButton(context.getText(R.string.btn_ok), this);

        TextView appVerTextView = (TextView)vLayout.findViewById(R.id.app_version);
        appVerTextView.setText("V" + app_version);
        
        TextView apiVerTextView = (TextView)vLayout.findViewById(R.id.api_ver);
        
        StringBuffer sbApiVer = new StringBuffer("API ver: V");
        byte [] b = new byte[4];
        b[3] = (byte) (PPPP_APIs.ms_verAPI);
        b[2] = (byte) (PPPP_APIs.ms_verAPI >>> 8);
        b[1] = (byte) (PPPP_APIs.ms_verAPI >>> 16);
        b[0] = (byte) (PPPP_APIs.ms_verAPI >>> 24);
        sbApiVer.append(b[0] & 0xFF).append('.').
        			append(b[1] & 0xFF).append('.').
        			append(b[2] & 0xFF).append('.').
        			append(b[3] & 0xFF);
        
        apiVerTextView.setText(sbApiVer.toString());
    }

    /**
     * Required by DialogInterface.OnClickListener and does nothing, so the OK button only
     * dismisses the dialog in the usual way.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
 }
