/*
 * OK handler for the store-result alert from CreateQrcodeHandler. It finishes the CreateAnyQrcode
 * screen that the handler holds.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

/** 存储操作结果提示。 */
class StoreResultOkListener implements DialogInterface.OnClickListener
{

	CreateQrcodeHandler activity;

	StoreResultOkListener(CreateQrcodeHandler activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.activity.finish();
	}

}
