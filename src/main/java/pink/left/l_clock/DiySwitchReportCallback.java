package pink.left.l_clock;

import app.account.HttpClient;
import app.ui.UiUpdateTask;
import app.ui.DiySwitchRowsRunnable;

/**
 * Switch monthly report for diyMode_screen.loadWidgetData. Each game's picture (URLs 12, 15, 18)
 * is saved as "<name>.jpg" (names 10, 13, 16); the 2nd and 3rd game rows are shown only when the
 * count at 9 reaches 2 and 3. The texts go through UiUpdateTask kind 29.
 */
public final class DiySwitchReportCallback implements HttpClient.ApiCallback {
    public final diyMode_screen outer;

    public DiySwitchReportCallback(diyMode_screen screen) {
        this.outer = screen;
    }

    @Override
    public void onSuccess(String... params) {
        diyMode_screen.NintendoSwitchCallback images = new diyMode_screen.NintendoSwitchCallback(outer, params);
        HttpClient.downloadFile(outer, params[12], params[10] + ".jpg", images);
        int count = Integer.parseInt(params[9]);
        if (count >= 2) {
            HttpClient.downloadFile(outer, params[15], params[13] + ".jpg", images);
            outer.runOnUiThread(new DiySwitchRowsRunnable(this, 0));
        } else {
            outer.runOnUiThread(new DiySwitchRowsRunnable(this, 1));
        }
        if (count >= 3) {
            HttpClient.downloadFile(outer, params[18], params[16] + ".jpg", images);
            outer.runOnUiThread(new DiySwitchRowsRunnable(this, 2));
        } else {
            outer.runOnUiThread(new DiySwitchRowsRunnable(this, 3));
        }
        outer.runOnUiThread(new UiUpdateTask(images, params));
    }

    @Override
    public void onError(Exception e) {
    }
}
