/*
 * Runnable that, when run, calls openSettings on the activity; the code that posts it decides the
 * thread and the delay.
 */
package net.zalvelix.smarthome;

class MainRefreshTask implements Runnable
{
    final ActivityMain activity;

    MainRefreshTask(final ActivityMain main)
    {
        this.activity=main;
    }

    public final void run()
    {
        this.activity.openSettings();
    }
}
