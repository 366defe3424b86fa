/*
 * Handles confirm clicks for several dialogs and picks its behaviour by the kind that its
 * constructor set. Each constructor stores three objects in the Object-typed owner, input and
 * dialog fields. onClick casts them back for that kind, so each constructor and its case must stay
 * paired. Kind 0 starts a payment order. Kinds 1 and 2 send bind and unbind requests with typed
 * text. Kind 3 opens a delete confirmation, kind 4 saves emoticon choices to shared preferences,
 * and kind 5 passes typed text to an edit dialog callback.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.EditDialog;
import app.model.EmoticonItem;
import app.settings.EmoticonSettings;
import pink.left.l_clock.Buy;
import pink.left.l_clock.Buy.BuyTimeoutTask;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeActivity;
import pink.left.l_clock.utils.OtherUtils;

public final class BuyActionListener implements View.OnClickListener {
    /**
     * What owner, input and dialog hold depends on kind, and the names do not always match the
     * contents: for kind 3, dialog holds a TextView, and for kind 5, it holds the EditText.
     */
    public final Object owner;
    public final Object input;
    public final Object dialog;
    /**
     * Each constructor fixes this at a value from 0 to 5, and onClick sends any value not matched
     * by cases 0 to 4 to the callback branch.
     */
    public final int kind;

    public BuyActionListener(BuyTimeoutTask task, EditText input, AlertDialog dialog) {
        kind = 2;
        this.owner = task;
        this.input = input;
        this.dialog = dialog;
    }

    public BuyActionListener(Buy activity, EditText input, AlertDialog dialog) {
        kind = 1;
        this.owner = activity;
        this.input = input;
        this.dialog = dialog;
    }

    public BuyActionListener(Buy activity, RadioButton radio, BottomSheetDialog dialog) {
        kind = 0;
        this.owner = activity;
        this.input = radio;
        this.dialog = dialog;
    }

    public BuyActionListener(diyModeActivity activity, View anchor, TextView textView) {
        kind = 3;
        this.owner = activity;
        this.input = anchor;
        this.dialog = textView;
    }

    public BuyActionListener(EmoticonSettings settings, Preference preference, Dialog dialog) {
        kind = 4;
        this.owner = settings;
        this.input = preference;
        this.dialog = dialog;
    }

    /**
     * The AlertDialog goes into input and the EditText into dialog, the reverse of what the field
     * names suggest, and the default branch reads them back in that order.
     */
    public BuyActionListener(EditDialog.InputCallback callback, AlertDialog dialog, EditText editText) {
        kind = 5;
        this.owner = callback;
        this.input = dialog;
        this.dialog = editText;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Buy activity = (Buy) owner;
                RadioButton radio = (RadioButton) input;
                BottomSheetDialog dialog = (BottomSheetDialog) this.dialog;
                String params;
                String mode;
                // The checked radio button is WeChat, otherwise Alipay; each can go "native" or "h5"
                if (radio.isChecked()) {
                    // When isPayAppInstalled returns false the mode becomes "native", and when it
                    // returns true the mode becomes "h5". Otherwise all four branches do the same
                    // work: a new nonce order number, the pay type, and signed parameters built
                    // from the price cast to int (dropping any fraction) and the version code as a
                    // string.
                    if (!Buy.isPayAppInstalled(activity, "wechat")) {
                        // The chained assignment keeps the order number both on the activity,
                        // where submitOrder reads it back, and in a local variable for signing.
                        String orderNo = activity.orderNo = OtherUtils.generateNonceId();
                        activity.payType = "wechat";
                        params = OtherUtils.signPayParams(activity, (int) activity.price, orderNo, "wechat",
                                "" + OtherUtils.getVersionCode(activity));
                        activity.sign = params;
                        mode = "native";
                    } else {
                        String orderNo = activity.orderNo = OtherUtils.generateNonceId();
                        activity.payType = "wechat";
                        params = OtherUtils.signPayParams(activity, (int) activity.price, orderNo, "wechat",
                                "" + OtherUtils.getVersionCode(activity));
                        activity.sign = params;
                        mode = "h5";
                    }
                } else if (!Buy.isPayAppInstalled(activity, "alipay")) {
                    String orderNo = activity.orderNo = OtherUtils.generateNonceId();
                    activity.payType = "alipay";
                    params = OtherUtils.signPayParams(activity, (int) activity.price, orderNo, "alipay",
                            "" + OtherUtils.getVersionCode(activity));
                    activity.sign = params;
                    mode = "native";
                } else {
                    String orderNo = activity.orderNo = OtherUtils.generateNonceId();
                    activity.payType = "alipay";
                    params = OtherUtils.signPayParams(activity, (int) activity.price, orderNo, "alipay",
                            "" + OtherUtils.getVersionCode(activity));
                    activity.sign = params;
                    mode = "h5";
                }
                // payMode, orderNo, payType and sign are all stored on the activity before
                // the request starts.
                String payMode = activity.payMode = mode;
                // submitOrder reads the order number and pay type back from the activity fields
                // set above, so those fields must be assigned first.
                activity.submitOrder(activity.orderNo, activity.payType, (int) activity.price, params, payMode);
                // The bottom sheet is dismissed before the loading dialog appears, so the two are
                // never shown together.
                dialog.dismiss();
                activity.showLoadingDialog(
                        activity.getString(activity.payType.equals("wechat") ? R.string.buy7 : R.string.buy8),
                        activity.getString(activity.payType.equals("wechat") ? R.string.buy17 : R.string.buy23), false);
                // BuyTask with code 2 runs after 20000 ms (20 s) on the activity's handler.
                activity.mainHandler.postDelayed(new BuyTask(activity, 2), 20000L);
                return;
            }
            case 1: {
                Buy activity = (Buy) owner;
                EditText input = (EditText) this.input;
                AlertDialog dialog = (AlertDialog) this.dialog;
                // Empty input only shows a long toast. onInputDialogClosed and the dismissal below
                // still run on both paths, so a retry needs the dialog to be reopened.
                if (input.getText().toString().equals("")) {
                    Toast.makeText(activity, R.string.text_size_warn, 1).show();
                } else {
                    activity.licenseCode = input.getText().toString();
                    // The timestamp is in whole seconds, by integer division: 12345678 ms becomes
                    // "12345".
                    String timestamp = activity.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                    // The argument order is action, expireDate, licenseCode, deviceId, timestamp.
                    activity.sendUnbindRequest("bind", activity.expireDate, activity.licenseCode, activity.deviceId, timestamp);
                    activity.showLoadingDialog(activity.getString(R.string.progressDialog),
                            activity.getString(R.string.progressDialog1), false);
                }
                activity.onInputDialogClosed();
                dialog.dismiss();
                return;
            }
            case 2: {
                Buy.BuyTimeoutTask task = (Buy.BuyTimeoutTask) owner;
                EditText input = (EditText) this.input;
                AlertDialog dialog = (AlertDialog) this.dialog;
                if (input.getText().toString().equals("")) {
                    // The toast uses the Buy activity held by the timeout task as its context,
                    // since the task itself is not one.
                    Toast.makeText(task.buy, R.string.text_size_warn, 1).show();
                } else {
                    task.buy.userId = input.getText().toString();
                    long currentTimeMillis = System.currentTimeMillis();
                    task.buy.timestamp = String.valueOf(currentTimeMillis / 1000L);
                    Buy buy = task.buy;
                    // Unbind passes userId in the slot where bind passes expireDate, followed
                    // by licenseCode. The order is positional, so it must not be changed.
                    buy.sendUnbindRequest("unbind", buy.userId, buy.licenseCode, buy.deviceId, buy.timestamp);
                    Buy buy1 = task.buy;
                    buy1.showLoadingDialog(buy1.getString(R.string.progressDialog),
                            task.buy.getString(R.string.progressDialog1), false);
                    // bindState is set only when an unbind request was actually sent.
                    task.buy.bindState = 1;
                }
                // The dialog closes whether or not a request was sent.
                task.buy.onInputDialogClosed();
                dialog.dismiss();
                return;
            }
            case 3: {
                diyModeActivity activity = (diyModeActivity) owner;
                View anchor = (View) input;
                TextView textView = (TextView) dialog;
                // Builds a delete confirmation. The anchor and textView are handed to
                // BlankDialogClickListener only, so nothing changes unless the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = View.inflate(activity, R.layout.alert_dialog, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                TextView title = (TextView) dialogView.findViewById(R.id.alert_dialog_title);
                TextView content = (TextView) dialogView.findViewById(R.id.alert_dialog_content);
                TextView confirmBtn = (TextView) dialogView.findViewById(R.id.alert_dialog_btn_comfirm);
                TextView cancelBtn = (TextView) dialogView.findViewById(R.id.alert_dialog_btn_cancel);
                title.setText(R.string.delete);
                content.setText(R.string.delete_confirm);
                AlertDialog alertDialog = builder.create();
                confirmBtn.setOnClickListener(new BlankDialogClickListener(activity, anchor, textView, alertDialog));
                // Cancel only closes this confirmation through DialogDismissClickListener with
                // kind 3, leaving the anchor and text untouched.
                cancelBtn.setOnClickListener(new DialogDismissClickListener(alertDialog, 3));
                alertDialog.show();
                return;
            }
            case 4: {
                EmoticonSettings settings = (EmoticonSettings) owner;
                Preference preference = (Preference) input;
                Dialog dialog = (Dialog) this.dialog;
                // Counts selected items first, because saving is refused when the count is zero.
                int selectedCount = 0;
                for (int i = 0; i < settings.allItems.size(); i++) {
                    if (settings.allItems.get(i).selected) {
                        selectedCount++;
                    }
                }
                // With nothing selected, a short toast shows and the dialog stays open, so the
                // user can pick at least one item.
                if (selectedCount > 0) {
                    List<EmoticonItem> emoticons = settings.allItems;
                    // Writes to the "emoticon" preferences file in mode 0, which is private to the
                    // app.
                    SharedPreferences.Editor editor = settings.requireContext().getSharedPreferences("emoticon", 0).edit();
                    int count;
                    if (emoticons.size() > 0) {
                        count = 0;
                        for (int i = 0; i < emoticons.size(); i++) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("text", emoticons.get(i).text);
                                object.put("isSelected", emoticons.get(i).selected);
                                object.put("isDefault", emoticons.get(i).isDefault);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Keys follow list positions, and count ends equal to the list size,
                            // not the number selected. For example, 5 items with 2 selected store
                            // e0 to e4 and count 5.
                            editor.putString("e" + i, object.toString());
                            count++;
                        }
                    } else {
                        count = 0;
                    }
                    editor.putBoolean("isFirst", settings.firstRun);
                    editor.putBoolean("isSelectAllCheckbox", settings.selectAllChecked);
                    editor.putInt("count", count);
                    // apply commits the batched edits asynchronously, so a read made right after
                    // may still see the old values.
                    editor.apply();
                    // The summary is formatted with the selected count (2 in the example above),
                    // not the stored total.
                    preference.setSummary(settings.getString(R.string.emoticonSettings1, selectedCount));
                    dialog.dismiss();
                } else {
                    Toast.makeText(settings.getContext(), settings.getString(R.string.emoticonSettings3), 0).show();
                }
                return;
            }
            default: {
                EditDialog.InputCallback callback = (EditDialog.InputCallback) owner;
                AlertDialog dialog = (AlertDialog) input;
                EditText editText = (EditText) this.dialog;
                // Only the text is handed over; closing the dialog is left to the callback's
                // onConfirm.
                callback.onConfirm(dialog, editText.getText().toString());
            }
        }
    }
}
