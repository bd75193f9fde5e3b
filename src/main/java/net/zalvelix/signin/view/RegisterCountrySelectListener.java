/*
 * Updates AuthRegisterActivity.selectedCountry from the spinner item at each selected position;
 * onNothingSelected keeps the previous country, which onClick then reads for the number prefix and
 * country code.
 */
package net.zalvelix.signin.view;

import android.view.View;
import android.widget.AdapterView;

import net.zalvelix.signin.country.CountryInfo;

class RegisterCountrySelectListener implements AdapterView.OnItemSelectedListener
{
	final AuthRegisterActivity activity;

	RegisterCountrySelectListener(AuthRegisterActivity aty)
	{
		activity = aty;
	}

	@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedCountry
				= (CountryInfo) activity.spCountry.getItemAtPosition(position);
	}

	@Override public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
