/*
 * Press-and-hold handler: touching down starts the session's alarm, and lifting or cancelling the
 * touch stops it. Each step is skipped when the control has no session.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;

    class PtzTouchListener4 implements View.OnTouchListener {

		final ActCamControl_v3 control;

		PtzTouchListener4(ActCamControl_v3 tempControl)
		{
			control = tempControl;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if(control.session != null)
					control.session.startAlarm();
			}
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				if(control.session != null)
					control.session.stopAlarm();
			}
			// Returning false leaves the event unconsumed. A cancelled gesture ends like UP.
			return false;
		}
	}
