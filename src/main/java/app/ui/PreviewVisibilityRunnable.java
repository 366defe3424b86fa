package app.ui;

import android.view.View;
import pink.left.l_clock.Preview.StatisticsUpdater;

public final class PreviewVisibilityRunnable implements Runnable {
   public final int index;
   public final StatisticsUpdater preview;

   public PreviewVisibilityRunnable(StatisticsUpdater preview, int index) {
      this.index = index;
      this.preview = preview;
   }

   @Override
   public final void run() {
      // Index 0 shows seconeAndThirdView (second and third game rows) and 1 hides it. Index 2
      // shows thirdGameView, and any other index hides it.
      switch(this.index) {
      case 0:
         this.preview.owner.switchAltBinding.seconeAndThirdView.setVisibility(View.VISIBLE);
         break;
      case 1:
         this.preview.owner.switchAltBinding.seconeAndThirdView.setVisibility(View.GONE);
         break;
      case 2:
         this.preview.owner.switchAltBinding.thirdGameView.setVisibility(View.VISIBLE);
         break;
      default:
         this.preview.owner.switchAltBinding.thirdGameView.setVisibility(View.GONE);
      }

   }
}
