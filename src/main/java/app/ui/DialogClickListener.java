/*
 * Shares one OnClickListener between two dialogs. The constructor that was used fixes type and the
 * kind of owner, and onClick casts owner back by type, so any type other than 0 is treated as an
 * ExitTask.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import pink.left.l_clock.Preview;
import pink.left.l_clock.diyMode_screen;

/**
 * 对话框按钮统一监听器，通过 type 区分场景。
 *
 * type=0（Preview）：记录点击的选项下标到 selectedMonthIndex。
 *
 * type=1（ExitTask）：保存 isBuy=false 与 code 到 SharedPreferences("data")
 *   → dismiss → 结束外层 diyMode_screen。
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;

    public DialogClickListener(Preview preview) {
        this.type = 0;
        this.owner = preview;
    }

    public DialogClickListener(diyMode_screen.ExitTask exitTask) {
        this.type = 1;
        this.owner = exitTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ((Preview) this.owner).selectedMonthIndex = i;
                return;
            default:
                diyMode_screen.ExitTask task = (diyMode_screen.ExitTask) this.owner;
                diyMode_screen outer = task.outer;
                outer.isBuy = false;
                // Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory preferences at
                // once and writes to disk in the background, and it is called before finish().
                SharedPreferences.Editor editor = outer.getSharedPreferences("data", 0).edit();
                editor.putBoolean("isBuy", outer.isBuy);
                editor.putString("code", outer.code);
                editor.apply();
                dialogInterface.dismiss();
                task.outer.finish();
                return;
        }
    }
}
