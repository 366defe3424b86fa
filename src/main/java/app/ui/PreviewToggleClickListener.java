/*
 * One click listener for two Preview controls, chosen by the int passed to the constructor. 0
 * toggles the tomato timer between running and stopped through tomatoState and the Preview
 * handler. Any other value opens the choice dialog, or a loading dialog while Preview.strings is
 * still null. All state it reads and writes lives on the Preview.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.Prefs;
import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

/**
 * Preview 的点击监听，通过 type 区分场景。
 *
 * type=0（番茄钟开关）：
 *   tomatoState==0 → 启动番茄钟（post workTicker）
 *   否则 → 停止番茄钟（remove tickers、post switchOffTicker）
 *
 * type=1：
 *   strings 为空 → 显示加载对话框（ns / get_data_pending）并 post dialogPoller；
 *   否则 → showChoiceDialog(strings)。
 */
public final class PreviewToggleClickListener implements View.OnClickListener {
    public final int type;
    public final Preview preview;

    public PreviewToggleClickListener(Preview preview, int i) {
        this.type = i;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        Preview preview;
        switch (this.type) {
            case 0:
                preview = this.preview;
                int i = preview.tomatoState;
                // tomatoState==0 → 启动番茄钟（post workTicker）
                if (i == 0) {
                    // Clears every pending callback and message on the handler, so no earlier
                    // ticker keeps running beside the new workTicker.
                    preview.handler.removeCallbacksAndMessages(null);
                    // The countdown restarts from the saved work time with seconds at zero.
                    preview.minutes = Prefs.TomatoPrefs.getWorkTime();
                    preview.seconds = 0;
                    ((TextView) preview.tomatoBinding.secondaryView).setText(preview.getString(R.string.tomato_work));
                    preview.handler.post(preview.workTicker);
                    // Set after the post, so the next click takes the stop branch.
                    preview.tomatoState = 1;
                } else {
                    // 否则 → 关闭番茄钟（remove tickers、post switchOffTicker）
                    preview.tomatoState = 0;
                    // Only the work and rest tickers are removed here; other posted callbacks stay
                    // queued ahead of switchOffTicker.
                    preview.handler.removeCallbacks(preview.workTicker);
                    preview.handler.removeCallbacks(preview.restTicker);
                    ((TextView) preview.tomatoBinding.secondaryView).setTextColor(Prefs.TomatoPrefs.getUnworkColor());
                    preview.handler.post(preview.switchOffTicker);
                }
                return;
            default:
                preview = this.preview;
                String[] strArr = preview.strings;
                if (strArr == null) {
                    // 数据尚未就绪 → 显示加载对话框并 post dialogPoller
                    String string = preview.getString(R.string.ns);
                    String string2 = preview.getString(R.string.get_data_pending);
                    AlertDialog.Builder builder = new AlertDialog.Builder(preview);
                    // Inflated without a parent; its title and message views are then filled from
                    // R.string.ns and R.string.get_data_pending.
                    View inflate = View.inflate(preview, R.layout.loading_dialog, null);
                    builder.setCancelable(true);
                    builder.setView(inflate);
                    TextView textView = (TextView) inflate.findViewById(R.id.title);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.message);
                    textView.setText(string);
                    textView2.setText(string2);
                    // The dialog is kept on preview.dialog, and dialogPoller is posted only after
                    // the dialog is shown.
                    preview.dialog = builder.create();
                    preview.dialog.show();
                    preview.handler.post(preview.dialogPoller);
                } else {
                    // With data present, the choice dialog is built from the current strings
                    // array.
                    preview.showChoiceDialog(strArr);
                }
                return;
        }
    }
}
