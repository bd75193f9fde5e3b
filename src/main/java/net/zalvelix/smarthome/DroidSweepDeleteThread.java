/*
 * Waits one second off the UI thread, then dismisses the owner activity's progress dialog and
 * finishes the activity; if the sleep throws, it prints the trace and does the same.
 */
package net.zalvelix.smarthome;

class DroidSweepDeleteThread extends Thread
{
    final DroidSweepDeleteConfirmListener owner;
    
    DroidSweepDeleteThread(DroidSweepDeleteConfirmListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void run()
    {
        try
        {
            Thread.sleep(1000L);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.owner.owner.owner.dialog.dismiss();
            this.owner.owner.owner.finish();
            return;
        }
        this.owner.owner.owner.dialog.dismiss();
        this.owner.owner.owner.finish();
        return;
    }
}
