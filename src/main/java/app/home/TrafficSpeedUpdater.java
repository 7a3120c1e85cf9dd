/*
 * Shows download and upload speeds in the fragment, with down and up arrows before the formatted
 * values, from two byte counts captured at construction.
 */
package app.home;

import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;

public final class TrafficSpeedUpdater implements Runnable {

   public final LocationFragment owner;
   public final long downloadBytes;
   public final long uploadBytes;

   public TrafficSpeedUpdater(LocationFragment owner,long downloadBytes,long uploadBytes) {
      this.owner = owner;
      this.downloadBytes = downloadBytes;
      this.uploadBytes = uploadBytes;
   }

   public void run() {
      LocationFragment fragment = this.owner;
      // Both counts are halved before formatting, so 4096 becomes 2048; integer division drops the
      // remainder, so 5 becomes 2.
      long download = downloadBytes / 2L;
      long upload = uploadBytes / 2L;

      try {
         String rx = EpiphanVPNService.formatSpeed(download, true, fragment.getResources());
         String tx = EpiphanVPNService.formatSpeed(upload, true, fragment.getResources());
         fragment.binding.downloadSpeed.setText("\u2193" + rx);
         fragment.binding.uploadSpeed.setText("\u2191" + tx);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
