package pink.left.l_clock;

import app.account.HttpClient;
import app.ui.UiUpdateTask;
import app.ui.VisibilityRunnable2;

/**
 * Switch monthly report for diyMode_screen.loadWidgetData. Each game's picture (URLs 12, 15, 18)
 * is saved as "<name>.jpg" (names 10, 13, 16); the 2nd and 3rd game rows are shown only when the
 * count at 9 reaches 2 and 3. The texts go through UiUpdateTask kind 29.
 */
public final class diyMode_screen$Callback implements HttpClient.ApiCallback {
    public final diyMode_screen this$0;

    public diyMode_screen$Callback(diyMode_screen screen) {
        this.this$0 = screen;
    }

    @Override
    public void onSuccess(String... params) {
        diyMode_screen.NintendoSwitchCallback images = new diyMode_screen.NintendoSwitchCallback(this$0, params);
        HttpClient.downloadFile(this$0, params[12], params[10] + ".jpg", images);
        int count = Integer.parseInt(params[9]);
        if (count >= 2) {
            HttpClient.downloadFile(this$0, params[15], params[13] + ".jpg", images);
            this$0.runOnUiThread(new VisibilityRunnable2(this, 0));
        } else {
            this$0.runOnUiThread(new VisibilityRunnable2(this, 1));
        }
        if (count >= 3) {
            HttpClient.downloadFile(this$0, params[18], params[16] + ".jpg", images);
            this$0.runOnUiThread(new VisibilityRunnable2(this, 2));
        } else {
            this$0.runOnUiThread(new VisibilityRunnable2(this, 3));
        }
        this$0.runOnUiThread(new UiUpdateTask(images, params));
    }

    @Override
    public void onError(Exception e) {
    }
}
