/*
 * Opens the LAN device search dialog. It runs a search at once and fills the activity's lanResults
 * list, which the SearchResultAdapter then reads. Tapping a row copies its id into the form, Again
 * repeats the search into the same list, and Back dismisses the dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.p2p.pppp_api.SearchLAN;
import com.p2p.pppp_api.SearchLAN_Result;

class SearchLanClickListener implements View.OnClickListener {
    final ActivitySetting activity;

    SearchLanClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(activity).create();
        mAlertDialog.setTitle(activity.getText(R.string.title_dlg_search));
        mAlertDialog.setIcon(android.R.drawable.ic_menu_more);
        LayoutInflater factory = mAlertDialog.getLayoutInflater();
        final View myView = factory.inflate(R.layout.search_dev, null);
        mAlertDialog.setView(myView);

        ListView lstSearchResult = (ListView) myView.findViewById(R.id.lstSearchResult);
        Button btnAgain = (Button) myView.findViewById(R.id.btn_again);
        Button btnBack = (Button) myView.findViewById(R.id.btn_back);

        // Clearing first stops results from an earlier dialog piling up, since lanResults belongs
        // to the activity and outlives each dialog.
        activity.lanResults.clear();
        int[] count = new int[1];
        // The search runs on the click thread before the dialog is shown, so the dialog appears
        // only after searchLAN returns.
        SearchLAN_Result[] results = SearchLAN.searchLAN(count, 2);    //search LAN

        for (int i = 0; i < count[0]; i++) {
            Log.v("lan search", "add");
            activity.lanResults.add(results[i]);
        }

        SearchResultAdapter mResultAdapter = new SearchResultAdapter(activity, mAlertDialog.getLayoutInflater());

        lstSearchResult.setAdapter(mResultAdapter);

        lstSearchResult.setOnItemClickListener(new SearchResultItemClickListener(this, mAlertDialog));

        btnAgain.setOnClickListener(new SearchAgainClickListener(this, mResultAdapter));

        btnBack.setOnClickListener(new DismissDialogClickListener4(this, mAlertDialog));

        mAlertDialog.show();
    }
}
