/*
 * Dismisses the dialog held by the Buy activity of a BuyTimeoutTask when a view is clicked; every
 * mode value takes the same path.
 */
package app.ui;

import android.view.View;

import java.util.Objects;

import pink.left.l_clock.Buy.BuyTimeoutTask;

public final class BuyDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final BuyTimeoutTask owner;

    public BuyDismissClickListener(BuyTimeoutTask task, int mode) {
        this.mode = mode;
        this.owner = task;
    }

    @Override
    public void onClick(View v) {
        BuyTimeoutTask task = this.owner;
        switch (this.mode) {
            case 0:
            default:
                // Fails fast with a NullPointerException if the task has no Buy activity, before
                // the dialog is touched.
                Objects.requireNonNull(task.buy);
                task.buy.dialog.dismiss();
                return;
        }
    }
}
