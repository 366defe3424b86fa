/*
 * Runnable that shows or hides one of two rows in the screen binding reached through the target
 * callback's outer object. Kind 0 shows primaryView, 1 hides it, 2 shows secondaryView, and any
 * other value hides secondaryView.
 */
package app.ui;

import android.view.View;

import pink.left.l_clock.DiySwitchReportCallback;

public final class DiySwitchRowsRunnable implements Runnable {
  public final DiySwitchReportCallback target;
  public final int kind;

  public DiySwitchRowsRunnable(final DiySwitchReportCallback target, final int kind) {
    this.kind = kind;
    this.target = target;
  }


  @Override
  public final void run() {
    // GONE, unlike INVISIBLE, also drops the row from layout, so the views around it close the
    // gap.
    switch (kind) {
      case 0: target.outer.screenBinding.primaryView.setVisibility(View.VISIBLE); break;
      case 1: target.outer.screenBinding.primaryView.setVisibility(View.GONE); break;
      case 2: target.outer.screenBinding.secondaryView.setVisibility(View.VISIBLE); break;
      default: target.outer.screenBinding.secondaryView.setVisibility(View.GONE); break;
    }
  }


} /* app.ui.DiySwitchRowsRunnable */
