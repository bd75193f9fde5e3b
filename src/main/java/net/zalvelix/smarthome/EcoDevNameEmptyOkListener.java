/*
 * OK handler for the empty-name alert on manual device save. Its onClick is empty, so the alert
 * just closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 没有填写名称提示 */
class EcoDevNameEmptyOkListener implements DialogInterface.OnClickListener
{

	CreateEcoClickListener activity;

	EcoDevNameEmptyOkListener(CreateEcoClickListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

}
