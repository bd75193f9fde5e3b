/*
 * Click handler that finishes the owning MainServiceIntroduceShow activity, closing that screen.
 */
package net.zalvelix.smarthome;

import android.view.View;

class IntroduceCloseClickListener
  implements View.OnClickListener
{
  final MainServiceIntroduceShow activity;
  
  IntroduceCloseClickListener(MainServiceIntroduceShow activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    this.activity.finish();
  }
}
