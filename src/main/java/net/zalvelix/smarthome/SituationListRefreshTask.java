/*
 * Posted work that closes the activity's progress dialog and reloads the situation list, but only
 * while the static activeSituationIndex is not negative.
 */
package net.zalvelix.smarthome;

class SituationListRefreshTask implements Runnable {

	final ActSmartHomeSituationList activity;
	
	SituationListRefreshTask(ActSmartHomeSituationList activity){
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.progressDialog.dismiss();
		if(ActSmartHomeSituationList.activeSituationIndex >= 0)
			activity.refreshSituations();
	}
}
