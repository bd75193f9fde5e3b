/*
 * Waits one second, then dismisses the saving dialog if one exists and finishes the screen. The
 * finally block runs both steps even after an interrupted sleep.
 */
package net.zalvelix.smarthome;

class TrainDehumSaveDelayThread extends Thread
{
  final TrainDehumToolbarClickListener owner;

  TrainDehumSaveDelayThread(TrainDehumToolbarClickListener owner)
  {
    this.owner = owner;
  }

  public void run() {
    try {
      sleep(1000L);
    } catch (Exception e) {
      e.printStackTrace();
      return; } finally { if (this.owner.screen.dialog != null) this.owner.screen.dialog.dismiss();

      this.owner.screen.finish();
    }
  }
}
