/*
 * List adapter that shows each LAN search result's device id. It reads straight from the
 * activity's lanResults list, so changes to that list appear after notifyDataSetChanged.
 */
package net.zalvelix.smarthome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.p2p.pppp_api.SearchLAN_Result;

class SearchResultAdapter extends BaseAdapter {
    final ActivitySetting activity;

    private LayoutInflater mInflater;

    public SearchResultAdapter(ActivitySetting activity, LayoutInflater inflater) {
        super();
        this.activity = activity;
        this.mInflater = inflater;
    }

    public int getCount() {
        return activity.lanResults.size();
    }

    public Object getItem(int position) {
        return activity.lanResults.get(position);
    }

    /**
     * Ids are just row positions, so they change whenever the list is rebuilt.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchLAN_Result s = (SearchLAN_Result) getItem(position);
        ResultViewHolder holder = null;
        // New rows are inflated once and store a holder in their tag; recycled rows reuse that
        // holder and skip the view lookup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_dev_result, null);
            holder = new ResultViewHolder(this);
            holder.didText = (TextView) convertView.findViewById(R.id.did);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        holder.didText.setText(s.getDevId());

        return convertView;
    }
}
