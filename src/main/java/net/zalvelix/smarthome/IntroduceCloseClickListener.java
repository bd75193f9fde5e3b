package net.zalvelix.smarthome;

import android.view.View;

/**
 * Closes the introduction screen when its close view is clicked.
 */
class IntroduceCloseClickListener
  implements View.OnClickListener
{
  final MainServiceIntroduceShow activity;
  
  IntroduceCloseClickListener(MainServiceIntroduceShow paramMainServiceIntroduceShow)
  {
    this.activity = paramMainServiceIntroduceShow;
  }
  
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
