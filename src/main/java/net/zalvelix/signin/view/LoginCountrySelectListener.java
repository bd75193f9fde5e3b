/*
 * Keeps AuthLoginActivity.countryCodeInfo in step with the country spinner by reading the item at
 * the selected position; when nothing is selected, the last value stays in place.
 */
package net.zalvelix.signin.view;

import android.view.View;
import android.widget.AdapterView;

import net.zalvelix.signin.country.CountryInfo;

class LoginCountrySelectListener implements AdapterView.OnItemSelectedListener
{
	final AuthLoginActivity activity;

	LoginCountrySelectListener(AuthLoginActivity aty)
	{
		activity = aty;
	}

	@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		activity.countryCodeInfo
				= (CountryInfo) activity.spCountry.getItemAtPosition(position);
	}

	@Override public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
