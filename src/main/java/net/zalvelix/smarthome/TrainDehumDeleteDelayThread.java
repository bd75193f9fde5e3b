/*
 * Waits one second, then dismisses the delete progress dialog and finishes the screen. The finally
 * block runs both steps even when the sleep is interrupted.
 */
package net.zalvelix.smarthome;

class TrainDehumDeleteDelayThread extends Thread
{
  final TrainDehumDeleteConfirmListener owner;

  TrainDehumDeleteDelayThread(TrainDehumDeleteConfirmListener owner)
  {
    this.owner = owner;
  }

  public void run() {
    try {
      sleep(1000L);
    } catch (Exception e) {
      e.printStackTrace();
      return; } finally { this.owner.owner.screen.dialog.dismiss();

      this.owner.owner.screen.finish();
    }
  }
}
