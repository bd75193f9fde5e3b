package net.zalvelix.smarthome;

import android.view.View;

/**
 * Every view id falls to the default case, which returns without acting.
 */
class LoginActivityClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  LoginActivityClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }
  
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    }
  }
}
