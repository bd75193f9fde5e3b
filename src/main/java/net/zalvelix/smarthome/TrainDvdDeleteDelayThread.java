/*
 * Waits one second, then dismisses the delete progress dialog and finishes the screen. The finally
 * block runs both steps even when the sleep is interrupted.
 */
package net.zalvelix.smarthome;

class TrainDvdDeleteDelayThread extends Thread
{
  final TrainDvdDeleteConfirmListener owner;

  TrainDvdDeleteDelayThread(TrainDvdDeleteConfirmListener owner)
  {
    this.owner = owner;
  }

  public void run() {
    try {
      sleep(1000L);
    } catch (Exception e) {
      e.printStackTrace();
      return; } finally { this.owner.owner.screen.progressDialog.dismiss();

      this.owner.owner.screen.finish();
    }
  }
}
