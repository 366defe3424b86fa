/*
 * Dismisses a dialog reached through an OrderVerifier when a view is clicked. The OrderVerifier
 * and an integer variant are stored at construction and read in onClick. Every branch of the
 * switch follows owner.owner to its dialog field and calls dismiss, so the variant does not change
 * the result.
 */
package app.ui;

import android.view.View;

import java.util.Objects;

import pink.left.l_clock.Buy.OrderVerifier;

public final class BuyDismissListener implements View.OnClickListener {
    /**
     * Set by the caller to choose a switch branch; any value other than 0, 1 or 2 takes the
     * default branch.
     */
    public final int variant;
    public final OrderVerifier owner;

    public BuyDismissListener(OrderVerifier owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0: {
                OrderVerifier activity = owner;
                // A null owner throws NullPointerException before dismiss is called.
                Objects.requireNonNull(activity.owner);
                activity.owner.dialog.dismiss();
                return;
            }
            case 1: {
                OrderVerifier activity = owner;
                Objects.requireNonNull(activity.owner);
                activity.owner.dialog.dismiss();
                return;
            }
            case 2: {
                OrderVerifier activity = owner;
                Objects.requireNonNull(activity.owner);
                activity.owner.dialog.dismiss();
                return;
            }
            default: {
                OrderVerifier activity = owner;
                Objects.requireNonNull(activity.owner);
                activity.owner.dialog.dismiss();
                return;
            }
        }
    }
}
