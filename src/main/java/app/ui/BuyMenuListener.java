/*
 * Routes taps on the purchase screen's controls by a kind number given at construction, and every
 * action works on the Buy activity. Kind 0 opens a bind-code dialog when nothing is bought, or a
 * confirmation dialog otherwise. Kind 1 builds the payment bottom sheet, whose rows use
 * PayChoiceListener and whose buy button uses BuyActionListener. Kind 2 copies the expiry date,
 * kind 3 launches a text file picker, and kind 4 and any other value dismiss the activity's
 * dialog.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import pink.left.l_clock.Buy;
import pink.left.l_clock.R;

public final class BuyMenuListener implements View.OnClickListener {
    public final Buy buy;
    public final int kind;

    /**
     * The id becomes kind: values 0 to 3 select an action, and anything else only dismisses
     * buy.dialog.
     */
    public BuyMenuListener(Buy buy, int id) {
        this.kind = id;
        this.buy = buy;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Buy activity = buy;
                AlertDialog.Builder builder;
                View dialogView;
                TextView title;
                TextView content;
                TextView confirmBtn;
                TextView cancelBtn;
                // isBought decides between asking for a code to bind and confirming an action on
                // the existing purchase.
                if (!activity.isBought) {
                    // Not bought: ask for a code to bind
                    builder = new AlertDialog.Builder(activity);
                    dialogView = View.inflate(activity, R.layout.edit_dialog, null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);
                    title = dialogView.findViewById(R.id.edit_dialog_title);
                    EditText editText = dialogView.findViewById(R.id.edit_dialog_edittext);
                    confirmBtn = dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
                    cancelBtn = dialogView.findViewById(R.id.edit_dialog_btn_cancel);
                    title.setText(R.string.buy_des8);
                    editText.setTextColor(ContextCompat.getColor(activity, R.color.textContent));
                    editText.setInputType(128 | 96);
                    editText.setHint("");
                    // The edit field takes focus at once so the user can type the code without
                    // tapping it first.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    AlertDialog dialog = builder.create();
                    // On confirm, BuyActionListener kind 1 reads this field and sends a "bind"
                    // request, or shows a toast when the field is empty.
                    confirmBtn.setOnClickListener(new BuyActionListener(activity, editText, dialog));
                    // Cancel uses DialogDismissClickListener with kind 0 here and kind 1 in the
                    // bought branch.
                    cancelBtn.setOnClickListener(new DialogDismissClickListener(dialog, 0));
                    dialog.show();
                } else {
                    // Bought: show a confirmation dialog
                    builder = new AlertDialog.Builder(activity);
                    dialogView = View.inflate(activity, R.layout.alert_dialog, null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);
                    title = dialogView.findViewById(R.id.alert_dialog_title);
                    content = dialogView.findViewById(R.id.alert_dialog_content);
                    confirmBtn = dialogView.findViewById(R.id.alert_dialog_btn_comfirm);
                    cancelBtn = dialogView.findViewById(R.id.alert_dialog_btn_cancel);
                    title.setText(R.string.buy_des7);
                    content.setText(R.string.buy_des11);
                    AlertDialog dialog = builder.create();
                    // The confirm action goes to BuyDialogClickListener with kind 0 along with
                    // this dialog.
                    confirmBtn.setOnClickListener(new BuyDialogClickListener(activity, dialog, 0));
                    cancelBtn.setOnClickListener(new DialogDismissClickListener(dialog, 1));
                    dialog.show();
                }
                break;
            }
            case 1: {
                // Buy button
                Buy activity = buy;

                // The sheet uses the BottomSheetDialogTheme style so that it matches the custom
                // background set on the inflated view.
                BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
                View bottomSheetView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                        R.layout.bottom_sheet_layout, activity.findViewById(R.id.bottom_sheet_container));
                bottomSheetView.setBackground(activity.getDrawable(R.drawable.bottom_sheet_background));

                TextView title = bottomSheetView.findViewById(R.id.bottom_sheet_title);
                TextView content = bottomSheetView.findViewById(R.id.bottom_sheet_content);
                TextView content1 = bottomSheetView.findViewById(R.id.bottom_sheet_content1);
                TextView weChatView = bottomSheetView.findViewById(R.id.wechat_view_text);
                TextView alipayView = bottomSheetView.findViewById(R.id.alipay_view_text);
                View buyView = bottomSheetView.findViewById(R.id.buy);
                TextView buyText = bottomSheetView.findViewById(R.id.buy_text);
                View wechatLayout = bottomSheetView.findViewById(R.id.wechat_view);
                RadioButton wechatRadio = bottomSheetView.findViewById(R.id.wechat_radio_button);
                View alipayLayout = bottomSheetView.findViewById(R.id.alipay_view);
                RadioButton alipayRadio = bottomSheetView.findViewById(R.id.alipay_radio);

                title.setTextColor(ContextCompat.getColor(activity, R.color.textTitle));
                title.setText(activity.getString(R.string.buy4));
                content.setTextColor(ContextCompat.getColor(activity, R.color.textContent));
                content.setText(activity.getString(R.string.buy5));
                content1.setTextColor(ContextCompat.getColor(activity, R.color.textContent));
                content1.setText(activity.getString(R.string.buy6));
                wechatLayout.setBackground(activity.getDrawable(R.drawable.mode_choose_bg));
                weChatView.setTextColor(ContextCompat.getColor(activity, R.color.textContent));
                weChatView.setText(activity.getString(R.string.buy7));
                alipayLayout.setBackground(activity.getDrawable(R.drawable.mode_choose_bg));
                alipayView.setTextColor(ContextCompat.getColor(activity, R.color.textContent));
                alipayView.setText(activity.getString(R.string.buy8));
                buyView.setBackground(activity.getDrawable(R.drawable.bottomsheet_button_bg));
                buyText.setTextColor(ContextCompat.getColor(activity, R.color.bottomsheet_text));
                buyText.setText(activity.getString(R.string.buy9));

                // The WeChat row is kind 0, which checks wechatRadio and unchecks alipayRadio; the
                // Alipay row is kind 1, which does the reverse.
                wechatLayout.setOnClickListener(new PayChoiceListener(activity, buyText, wechatRadio, alipayRadio, 0));
                alipayLayout.setOnClickListener(new PayChoiceListener(activity, buyText, wechatRadio, alipayRadio, 1));
                // Only wechatRadio is passed on, and BuyActionListener treats it being unchecked
                // as a choice of Alipay. This relies on the two rows keeping the radios exclusive.
                buyView.setOnClickListener(new BuyActionListener(activity, wechatRadio, dialog));

                // The listeners are attached before the view becomes the sheet's content and the
                // sheet is shown.
                dialog.setContentView(bottomSheetView);
                dialog.show();
                break;
            }
            case 2: {
                // Copy expire date to clipboard
                Buy activity = buy;
                ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(
                        ClipData.newPlainText("Label", activity.expireDate));
                Toast.makeText(activity, activity.getString(R.string.buy_des17), 0).show();
                break;
            }
            case 3: {
                // Pick a text file
                Buy activity = buy;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("text/plain");
                // The text/plain GET_CONTENT intent goes through the activity's
                // filePickerLauncher, so the chosen file comes back through that launcher's result
                // callback.
                activity.filePickerLauncher.launch(intent);
                break;
            }
            case 4: {
                // Kind 4 and the default branch do the same thing: close the activity's current
                // dialog.
                buy.dialog.dismiss();
                break;
            }
            default: {
                buy.dialog.dismiss();
            }
        }
    }
}
