/*
 * Waits one second, then dismisses the saving dialog if one exists and finishes the screen. The
 * finally block runs both steps even after an interrupted sleep.
 */
package net.zalvelix.smarthome;

class TrainDvdSaveDelayThread extends Thread
{
  final TrainDvdToolbarClickListener owner;

  TrainDvdSaveDelayThread(TrainDvdToolbarClickListener owner)
  {
    this.owner = owner;
  }

  public void run() {
    try {
      sleep(1000L);
    } catch (Exception e) {
      e.printStackTrace();
      return; } finally { if (this.owner.screen.progressDialog != null) this.owner.screen.progressDialog.dismiss();

      this.owner.screen.finish();
    }
  }
}
