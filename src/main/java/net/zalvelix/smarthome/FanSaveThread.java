/*
 * Runs after a fan save. It waits one second, dismisses the progress dialog only if one is set,
 * and finishes the activity; a throwing sleep prints the trace and does the same.
 */
package net.zalvelix.smarthome;

class FanSaveThread extends Thread
{
    final FanEditClickListener owner;
    
    FanSaveThread(FanEditClickListener listener)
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
            if (this.owner.owner.dialog != null) this.owner.owner.dialog.dismiss();
            this.owner.owner.finish();
            return;
        }
        if (this.owner.owner.dialog != null) this.owner.owner.dialog.dismiss();
        this.owner.owner.finish();
        return;
    }
}
