/*
 * Dialog button listener that closes the dialog passed to onClick. The two shared instances differ
 * only in kind, which picks which settings class's static field is read before dismissing.
 */
package app.ui;

import android.content.DialogInterface;

import app.settings.EmoticonSettings;
import pink.left.l_clock.diyModeSettings;

public final class DismissButtonListener implements DialogInterface.OnClickListener {
  /**
   * The listener holds no state but kind, so these shared instances can be reused by any dialog.
   */
  public static final DismissButtonListener DISMISS_SETTINGS = new DismissButtonListener(0);
  public static final DismissButtonListener DISMISS_OTHER = new DismissButtonListener(1);

  public final int kind;

  public DismissButtonListener(final int kind) {
    this.kind = kind;
  }


  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    switch (kind) {
      case 0: {
        int defaultValue = diyModeSettings.defaultValue;
        dialog.dismiss();
        break;
      }
      // Any kind other than 0 lands here, not only kind 1.
      default: {
        int defaultIndex = EmoticonSettings.defaultIndex;
        dialog.dismiss();
        break;
      }
    }
  }


} /* app.ui.DismissButtonListener */
