/*
 * Input callback for the YouTube text size. It mirrors the YearProgress callback but uses
 * datePicker's textSizeText, the YouTube sheet and a default of 43.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class YouTubeInputListener implements EditDialog.InputCallback {
  public final diyModeSettings settings;

  public YouTubeInputListener(diyModeSettings settings) {
    this.settings = settings;
  }

  @Override
  public void onConfirm(AlertDialog dialog, String content) {
    // Non-empty text must parse as an integer, or parseInt throws. An equal value changes nothing.
    if (!content.equals("")
        && settings.youtubeTextSize != Integer.parseInt(content)
    ) {
      settings.datePicker.textSizeText.setText(content);
      settings.youtubeTextSize = Integer.parseInt(content);
      settings.applySiteSetting("YouTube", settings.useYoutubeDefaultSettings);
      settings.youtubeSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      settings.saveBackgroundSetting();
    } else if (content.equals("")
        && settings.youtubeTextSize != 43
    ) {
      // Empty input restores 43, and is skipped when the size is already 43.
      settings.datePicker.textSizeText.setText(String.valueOf(43));
      settings.youtubeTextSize = 43;
      settings.applySiteSetting("YouTube", settings.useYoutubeDefaultSettings);
      settings.youtubeSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      settings.saveBackgroundSetting();
    }
    // The dialog closes in every path, changed or not.
    dialog.dismiss();
  }

  @Override
  public void onCancel(AlertDialog dialog) {
    dialog.dismiss();
  }
}
