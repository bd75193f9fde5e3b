/*
 * Masks passcode entry. Each non-empty change of at most 4 characters writes "0" into the next
 * passcode box and advances passcodeIndex, and a length of exactly 4 posts message 6000 to
 * eventHandler after 200 ms. While passcodeVerified is set, one change is skipped and the flag is
 * cleared.
 */
package net.zalvelix.smarthome;

import android.text.Editable;
import android.text.TextWatcher;

class PinTextWatcher implements TextWatcher
{
	final ActivityMain activity;

	public PinTextWatcher (ActivityMain activity)
	 {
	  this.activity = activity;
	  activity.passcodeInput.requestFocus();
	 }

	 public void afterTextChanged (Editable s)
	 {
	  if (s.length () != 0)
	  {
		  if(activity.passcodeVerified)			  
			  activity.passcodeVerified = false;			  
		  else
		  {
		      int length = s.toString().length();

		      if(length <= 4)
		      {
				  activity.passcodeBoxes[activity.passcodeIndex].setText("0");
		          activity.passcodeIndex += 1;
		          }

		      if(length == 4)						        	
		          activity.eventHandler.sendEmptyMessageDelayed(6000 , 200);					           
		  }
	  }
	 
	 }


	 public void beforeTextChanged (CharSequence s, int start, int count, int after)
	 {}

	 public void onTextChanged (CharSequence s, int start, int before, int count)
	 {}
	 
	}
