/*
 * Refreshes one part of the home point display on the presenter's views. Mode 0 writes the
 * selected point's geo text in upper case, and any other mode resets the flag image.
 */
package app.home;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.pojo.Udoua;

import resources.DrawableLoader;

import java.util.Locale;

public final class PointInfoUpdater implements Runnable {
   public final HomePresenter owner;
   public final int mode;

   public PointInfoUpdater(HomePresenter owner,int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   public void run() {
      switch (mode) {


         case 0: {
            HomePresenter controller = this.owner;

            try {
               // selectedPoint is static and may be null before a point is chosen; the text is
               // then left unchanged.
               Udoua point = HomePresenter.selectedPoint;
               if (point != null) {
                  // Locale.ROOT keeps the upper-casing independent of the device language.
                  controller.binding.pointGeoText.setText(point.getPointGeo().toUpperCase(Locale.ROOT));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return;
         }

         default:
            HomePresenter controller = this.owner;

            try {
               // Errors while loading or setting the drawable are printed and ignored.
               controller.binding.flagView.setBackground(DrawableLoader.loadDrawable(controller.context, R.drawable.home_point_flag));
            } catch (Exception e) {
               e.printStackTrace();
            }

      }
   }

}
