package app.ui;

import android.Manifest;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.account.HttpClient;
import app.account.Prefs;
import pink.left.l_clock.Buy;
import pink.left.l_clock.Preview;
import pink.left.l_clock.R;
import pink.left.l_clock.defaultMode_screen;

/**
 * UI-thread handlers of three replies, picked by the constructor.
 * <ul>
 * <li>kind 0, Buy's payment order (submitOrder): JSON {"code": 200, "msg", "data": {"code_url" | "h5_url"}}.
 * "native" shows code_url as a QR code, "h5" loads h5_url in Buy's WebView with a Referer header;
 * any other reply closes the loading dialog and shows msg.</li>
 * <li>kind 1, Buy's bind / unbind request (sendUnbindRequest): plain text. Bind answers "ok:USERID",
 * "code_bound" (the code is bound to another device) or an error word; unbind answers "ok" or an
 * error word. A bind never marks the app as bought by itself: the signed licence check
 * (HttpClient.verifyChallenge) decides that.</li>
 * <li>kinds 2 and 3, the Switch card in monthly mode (Preview, home screen): this month's play time
 * (report values 5 and 6) when the report is for the current month (value 0 equals the month
 * given), else 00:00.</li>
 * </ul>
 */
public final class ReplyTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final String first;
    public final Object second;

    public ReplyTask(Buy.PayCallback callback, String reply, String payMode) {
        this.kind = 0;
        this.owner = callback;
        this.first = reply;
        this.second = payMode;
    }

    public ReplyTask(Buy.Callback callback, String action, String reply) {
        this.kind = 1;
        this.owner = callback;
        this.first = action;
        this.second = reply;
    }

    public ReplyTask(Preview.SwitchMonthUpdater updater, String month, String[] report) {
        this.kind = 2;
        this.owner = updater;
        this.first = month;
        this.second = report;
    }

    public ReplyTask(defaultMode_screen screen, String month, String[] report) {
        this.kind = 3;
        this.owner = screen;
        this.first = month;
        this.second = report;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                showOrder(((Buy.PayCallback) owner).owner, first, (String) second);
                break;
            case 1:
                showBindResult((Buy.Callback) owner, first, (String) second);
                break;
            case 2: {
                String[] report = (String[]) second;
                boolean thisMonth = report[0].equals(first);
                Preview preview = ((Preview.SwitchMonthUpdater) owner).owner;
                preview.switchBinding.timeHrnumText.setText(thisMonth ? report[5] : "00");
                preview.switchBinding.timeMinnumText.setText(thisMonth ? report[6] : "00");
                break;
            }
            default: {
                String[] report = (String[]) second;
                boolean thisMonth = report[0].equals(first);
                defaultMode_screen screen = (defaultMode_screen) owner;
                int color = Prefs.PurchasePrefs.isPurchased() ? Prefs.NintendoSwitchPrefs.getNumberColor() : Color.WHITE;
                screen.nintendoView.timeHrnumText.setTextColor(color);
                screen.nintendoView.timeMinnumText.setTextColor(color);
                screen.nintendoView.timeHrnumText.setText(thisMonth ? report[5] : "00");
                screen.nintendoView.timeMinnumText.setText(thisMonth ? report[6] : "00");
                break;
            }
        }
    }

    private static void showOrder(Buy buy, String reply, String payMode) {
        String url = null;
        String message = reply;
        try {
            JSONObject json = new JSONObject(reply);
            message = json.optString("msg", reply);
            if (json.optInt("code") == 200) {
                url = json.getJSONObject("data").getString(payMode.equals("h5") ? "h5_url" : "code_url");
            }
        } catch (Exception e) {
            url = null;
        }
        if (url == null || url.isEmpty()) {
            // no order: drop the loading dialog and its timeout check
            buy.mainHandler.removeCallbacksAndMessages(null);
            if (buy.loadingDialog != null && buy.loadingDialog.isShowing()) buy.loadingDialog.dismiss();
            Toast.makeText(buy, buy.getString(R.string.buy10, message), Toast.LENGTH_LONG).show();
        } else if (payMode.equals("h5")) {
            // The pay page checks that it is opened from the merchant's site (the notify host).
            Uri notify = Uri.parse(buy.getString(R.string.wechat_notify_url));
            buy.referer = notify.getScheme() + "://" + notify.getHost() + "/";
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", buy.referer);
            buy.webView.loadUrl(url, extraHeaders);
        } else {
            buy.mainHandler.removeCallbacksAndMessages(null);
            if (buy.loadingDialog != null && buy.loadingDialog.isShowing()) buy.loadingDialog.dismiss();
            if (!buy.isFinishing()) Buy.showQrDialog(buy, url);
        }
    }

    private static void showBindResult(Buy.Callback callback, String action, String reply) {
        Buy buy = callback.owner;
        if (buy.loadingDialog != null && buy.loadingDialog.isShowing()) buy.loadingDialog.dismiss();
        if (action.equals("bind")) {
            if (reply.startsWith("ok:")) {
                buy.expireDate = reply.substring(3);
                buy.getSharedPreferences("data", 0).edit().putString("deviceid", buy.expireDate).apply();
                // bought only when the signed licence check agrees
                HttpClient.verifyChallenge(buy, buy.expireDate, buy.licenseCode, buy.deviceId, new BuyRequestCallback(buy));
                showDialog(callback, buy.getString(R.string.buy_des12), buy.getString(R.string.buy_des13, buy.expireDate), 0);
                // keep a copy of the code and user ID in Documents (saved in onRequestPermissionsResult)
                ActivityCompat.requestPermissions(buy, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else if (reply.equals("code_bound")) {
                new Buy.BuyTimeoutTask(buy).run();
            } else {
                showDialog(callback, buy.getString(R.string.buy_des16), buy.getString(R.string.buy_des18, reply), 1);
            }
        } else if (reply.equals("ok")) {
            if (buy.bindState != 0) {
                // the code was freed from the other device: bind it here
                buy.bindState = 0;
                buy.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                buy.sendUnbindRequest("bind", buy.userId, buy.licenseCode, buy.deviceId, buy.timestamp);
                buy.showLoadingDialog(buy.getString(R.string.progressDialog), buy.getString(R.string.progressDialog1), false);
            } else {
                buy.isBought = false;
                buy.licenseCode = "";
                buy.saveLocalSettings();
                Message msg = buy.updateHandler.obtainMessage();
                msg.arg1 = 1;
                buy.updateHandler.sendMessage(msg);
                showDialog(callback, buy.getString(R.string.buy_des15), buy.getString(R.string.buy_des19), 2);
            }
        } else {
            buy.bindState = 0;
            showDialog(callback, buy.getString(R.string.buy_des16), buy.getString(R.string.buy_des18, reply), 3);
        }
    }

    private static void showDialog(Buy.Callback callback, String title, String content, int kind) {
        Buy buy = callback.owner;
        if (buy.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(buy);
        View dialogView = View.inflate(buy, R.layout.alert_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        ((TextView) dialogView.findViewById(R.id.alert_dialog_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.alert_dialog_content)).setText(content);
        TextView confirm = dialogView.findViewById(R.id.alert_dialog_btn_comfirm);
        TextView cancel = dialogView.findViewById(R.id.alert_dialog_btn_cancel);
        buy.dialog = builder.create();
        confirm.setOnClickListener(new BuyReplyDismissListener(callback, kind));
        cancel.setOnClickListener(new BuyReplyDismissListener(callback, kind));
        buy.dialog.show();
    }
}
