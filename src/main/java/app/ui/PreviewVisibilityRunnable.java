package app.ui;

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
      // Index 0 shows songTitleView and 1 hides it. Index 2 shows artistView, and any other index
      // hides it.
      switch(this.index) {
      case 0:
         this.preview.this$0.switchAltBinding.songTitleView.setVisibility(0);
         break;
      case 1:
         this.preview.this$0.switchAltBinding.songTitleView.setVisibility(8);
         break;
      case 2:
         this.preview.this$0.switchAltBinding.artistView.setVisibility(0);
         break;
      default:
         this.preview.this$0.switchAltBinding.artistView.setVisibility(8);
      }

   }
}
