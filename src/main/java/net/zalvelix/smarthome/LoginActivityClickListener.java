/*
 * Click handler whose switch has only a default case, so every click returns with no effect.
 */
package net.zalvelix.smarthome;

import android.view.View;

class LoginActivityClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  LoginActivityClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default: 
      return;
    }
  }
}
