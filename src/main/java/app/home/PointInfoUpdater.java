package app.home;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.VpnPoint;

import resourceutil.DrawableLoader;

import java.util.Locale;

/**
 * Mode 0 writes the selected point's geo text. Any other mode resets the flag image.
 */
public final class PointInfoUpdater implements Runnable {
   public final HomeController owner;
   public final int mode;

   public PointInfoUpdater(HomeController owner,int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   public void run() {
      switch (mode) {


         case 0: {
            HomeController controller = this.owner;

            try {
               // Nothing changes when no point is selected. Locale.ROOT keeps the uppercasing
               // independent of the device locale, so Turkish "i" still becomes "I".
               VpnPoint point = HomeController.selectedPoint;
               if (point != null) {
                  controller.binding.pointGeoText.setText(point.getPointGeo().toUpperCase(Locale.ROOT));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return;
         }

         default:
            HomeController controller = this.owner;

            try {
               controller.binding.flagView.setBackground(DrawableLoader.load(controller.context, R.drawable.home_point_flag));
            } catch (Exception e) {
               e.printStackTrace();
            }

      }
   }

}
