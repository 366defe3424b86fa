/*
 * Runs one of three steps of the Buy screen, chosen by type. Type 0 builds a key from OtherUtils
 * calls, fetches the price from a signed URL through PriceCallback and starts
 * HttpClient.verifyChallenge with the stored expiry, license code and device id. Type 1 computes
 * the device id, loads the purchase state from the "data" preferences and sends updateHandler a
 * message with arg1 set to 2 when isBuy is true and 1 otherwise. Any other type swaps a showing
 * loading dialog for an alert whose buttons use BuyMenuListener types 4 and 5.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.HttpClient;
import app.account.PriceCallback;
import pink.left.l_clock.Buy;
import pink.left.l_clock.R;
import pink.left.l_clock.utils.OtherUtils;

public final class BuyTask implements Runnable {
    public final int type;
    public final Buy buy;

    public BuyTask(Buy buy, int type) {
        this.type = type;
        this.buy = buy;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                Buy buy = this.buy;
                Dialog dialog = buy.loadingDialog;
                // Nothing happens if the loading dialog is null or already closed.
                if (dialog != null && dialog.isShowing()) {
                    buy.loadingDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(buy);
                    View dialogLayout = View.inflate(buy, R.layout.alert_dialog, null);
                    builder.setView(dialogLayout);
                    builder.setCancelable(true);
                    TextView title = (TextView) dialogLayout.findViewById(R.id.alert_dialog_title);
                    TextView content = (TextView) dialogLayout.findViewById(R.id.alert_dialog_content);
                    TextView confirm = (TextView) dialogLayout.findViewById(R.id.alert_dialog_btn_comfirm);
                    TextView cancel = (TextView) dialogLayout.findViewById(R.id.alert_dialog_btn_cancel);
                    title.setText(buy.getString(R.string.buy15));
                    content.setText(buy.getString(R.string.buy16));
                    buy.dialog = builder.create();
                    confirm.setOnClickListener(new BuyMenuListener(buy, 4));
                    cancel.setOnClickListener(new BuyMenuListener(buy, 5));
                    buy.dialog.show();
                }
            } else {
                Buy buy2 = this.buy;
                // deviceId depends only on Build.MODEL, hashed twice with md5Hex and a fixed
                // suffix between the passes, so devices of the same model get the same id.
                buy2.deviceId = OtherUtils.md5Hex(OtherUtils.md5Hex(Build.MODEL) + "aaaaaaaa");
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = buy2.getSharedPreferences("data", 0);
                buy2.isBought = sharedPreferences.getBoolean("isBuy", false);
                buy2.licenseCode = sharedPreferences.getString("code", "");
                buy2.expireDate = sharedPreferences.getString("deviceid", "");
                // When nothing is stored yet, price and displayPrice default to 1500 and priceDes
                // to a built-in label.
                buy2.priceDes = sharedPreferences.getString("priceDes", "永久会员");
                buy2.price = sharedPreferences.getInt("price", 1500);
                buy2.displayPrice = sharedPreferences.getInt("displayPrice", 1500);
                buy2.tempCount = 0;
                Message msg = buy2.updateHandler.obtainMessage();
                if (buy2.isBought) {
                    msg.arg1 = 2;
                } else {
                    msg.arg1 = 1;
                }
                buy2.updateHandler.sendMessage(msg);
            }
        } else {
            Buy buy3 = this.buy;
            BuyHolder holder = new BuyHolder(buy3);
            // The key is md5Hex of the OtherUtils results joined in this order; reordering the
            // calls changes the key.
            String key = OtherUtils.md5Hex(OtherUtils.jhbjhbkjbh(buy3) + OtherUtils.jshdbfjshdb(buy3) + OtherUtils.kljnd(buy3) + OtherUtils.oiusda(buy3) + OtherUtils.kjbzsc(buy3) + OtherUtils.kajbdvjkbvzsvd(buy3) + OtherUtils.akjdvbjh(buy3) + OtherUtils.lknzvb(buy3));
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // signed price request: md5 of timestamp and key, upper-cased
            String priceUrl = buy3.getString(R.string.priceurl, new Object[]{timestamp, OtherUtils.md5Hex("timestamp=" + timestamp + "&" + "key=" + key).toUpperCase()});
            HttpClient.fetchUrl(priceUrl, new PriceCallback(holder, buy3));
            HttpClient.verifyChallenge(buy3, buy3.expireDate, buy3.licenseCode, buy3.deviceId, new BuyRequestCallback(buy3));
        }
    }
}
