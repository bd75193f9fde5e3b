/*
 * Click handler with an empty onClick; clicks on its view do nothing.
 */
package net.zalvelix.smarthome;

import android.view.View;

class LoginNoOpClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;
  
  LoginNoOpClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v) {}
}
