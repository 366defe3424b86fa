/*
 * Click listener that dismisses the dialog held by the owner of its Buy.Callback.
 */
package app.ui;

import android.view.View;

import pink.left.l_clock.Buy;

public final class BuyReplyDismissListener implements View.OnClickListener {
  public final int kind;
  public final Buy.Callback owner;

  public BuyReplyDismissListener(final Buy.Callback owner, final int kind) {
    this.kind = kind;
    this.owner = owner;
  }


  @Override
  public final void onClick(final View view) {
    // Every case, and any unlisted kind through default, runs the same dismiss call, so kind does
    // not change the outcome.
    switch (kind) {
      default:
      case 0: owner.owner.dialog.dismiss(); break;
      case 1: owner.owner.dialog.dismiss(); break;
      case 2: owner.owner.dialog.dismiss(); break;
      case 3: owner.owner.dialog.dismiss(); break;
    }
  }


} /* app.ui.BuyReplyDismissListener */
