/*
 * Handles a row's delete button. It finds the situation whose serial matches the button's tag,
 * then shows a confirmation dialog that names it, with DeleteConfirmDialogListener and
 * DeleteCancelDialogListener on its two buttons.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class DeleteSituationClickListener implements View.OnClickListener {

	final SituationListAdapter owner;
	
	DeleteSituationClickListener(SituationListAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		int situ_serial = (Integer)v.getTag();
		String[] arrSitu = null;
		int i = 0;
		
		// Each item has the form serial##name, e.g. "5##Movie". The loop stops at the first item
		// whose first field parses to the tapped serial, leaving that item's fields in arrSitu.
		for(;i<owner.activity.situationItems.size(); i++)
		{
			arrSitu = owner.activity.situationItems.get(i).split("##");
			if(Integer.valueOf(arrSitu[0]) == situ_serial)
			{
				break;
			}	
		}
		
		if(arrSitu != null)
		{
			StringBuffer prompt = new StringBuffer();
			// The message is the delete text followed by the quoted name, e.g. "... 'Movie' ?".
			prompt.append(owner.activity.getText(R.string.tips_del2)).append(" '").append(arrSitu[1]).append("' ?");
			// 弹出确认框    
			new AlertDialog.Builder(owner.activity).
				        setTitle(owner.activity.getText(R.string.tips_del1)).
				        setMessage(prompt.toString()).
				        setNegativeButton(owner.activity.getText(R.string.btn_yes), new DeleteConfirmDialogListener(this, situ_serial)).
				        setPositiveButton(owner.activity.getText(R.string.btn_no), new DeleteCancelDialogListener(this)).
				        show();   
		}
	}
}
