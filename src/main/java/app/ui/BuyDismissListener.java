package app.ui;

import android.view.View;

import java.util.Objects;

import pink.left.l_clock.Buy$OrderVerifier;

/**
 * Click listener that dismisses the outer screen's dialog. All four variant branches do the same
 * thing, so the variant passed in does not change the result.
 */
public final class BuyDismissListener implements View.OnClickListener {
    public final int variant;
    public final Buy$OrderVerifier owner;

    public BuyDismissListener(Buy$OrderVerifier owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                Buy$OrderVerifier activity = owner;
                // A null outer throws NullPointerException before dismiss is called.
                Objects.requireNonNull(activity.outer);
                activity.outer.dialog.dismiss();
                return;
            }
            case 1: {
                Buy$OrderVerifier activity = owner;
                Objects.requireNonNull(activity.outer);
                activity.outer.dialog.dismiss();
                return;
            }
            case 2: {
                Buy$OrderVerifier activity = owner;
                Objects.requireNonNull(activity.outer);
                activity.outer.dialog.dismiss();
                return;
            }
            default: {
                Buy$OrderVerifier activity = owner;
                Objects.requireNonNull(activity.outer);
                activity.outer.dialog.dismiss();
                return;
            }
        }
    }
}
