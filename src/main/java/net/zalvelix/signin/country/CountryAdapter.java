/*
 * Lists countries for a picker from the parallel arrays in CountryData, pairing codes[i] with
 * names[i]. Each row shows the display name derived from the code, then "+" and names[i].
 */
package net.zalvelix.signin.country;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Locale;

public class CountryAdapter extends BaseAdapter {

	private static final String[] names = CountryData.names;
	private static final String[] codes = CountryData.codes;

	private Context context;

	public CountryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Linear search on the upper-cased code, returning the first matching index or -1. For
	 * example, "de" becomes "DE" before comparing. A null code throws NullPointerException.
	 */
	public static int findCodeIndex(String code) {
		String upperCode = code.toUpperCase(Locale.ROOT);
		int result = -1;
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(upperCode)) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public CountryInfo getItem(int position) {
        Log.d(getClass().getCanonicalName(), "getItem: ");
        CountryInfo result = new CountryInfo();
		result.code = codes[position];
		result.name = names[position];
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// The count comes from names.length, so codes must be at least that long for getItem and
		// getView.
		return names.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(getClass().getCanonicalName(), "getView: ");
        TextView textView;
        // New rows get their padding once. Recycled rows keep it and only have their text
        // replaced.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setPadding(30, 10, 10, 10);
        } else {
            textView = (TextView) convertView;
        }
        String countryName = CountryHelper.getCountryName(codes[position]);
        textView.setText(countryName + " +" + names[position]);
        return textView;
	}

}
