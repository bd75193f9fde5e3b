/*
 * Click listener that opens MainServiceIntroduceShow with a fixed service URL, passed as a string
 * under the "serviceURL" key.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

class ServiceIntroClickListener implements View.OnClickListener
{
    final ActivityMain activity;

    ServiceIntroClickListener(ActivityMain main)
    {
        this.activity=main;
    }

    public final void onClick(View view)
    {
        try {
            Uri uri = Uri.parse("http://www.service.example");
            Intent intent = new Intent(activity, MainServiceIntroduceShow.class);
            Bundle bundle = new Bundle();
            bundle.putString("serviceURL", uri.toString());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        catch(Exception e) {
            // Any exception while building or starting the intent is printed, and the click is
            // then ignored.
            e.printStackTrace();
        }
    }
}
