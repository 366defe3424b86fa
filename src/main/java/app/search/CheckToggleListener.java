/*
 * Click handler for one multi-select row. It inverts the row's checkbox and writes the same value
 * into the selected flag of the adapter item at the bound position. Because a later bind sets the
 * checkbox from that flag, the row keeps its state when it is rebound.
 */
package app.search;

import android.view.View;

/**
 * Flips the checkbox and the item's selected flag together, so a later rebind shows the same state.
 */
public final class CheckToggleListener implements View.OnClickListener {
    public final MultiSelectAdapter adapter;
    public final MultiSelectAdapter.MultiSelectViewHolder holder;
    public final int position;

    public CheckToggleListener(MultiSelectAdapter adapter, MultiSelectAdapter.MultiSelectViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        MultiSelectAdapter ad = this.adapter;
        MultiSelectAdapter.MultiSelectViewHolder h = this.holder;
        int pos = this.position;
        // The position is fixed when the listener is built during a bind. Each new bind attaches a
        // fresh listener with the new position.
        if (!h.checkBox.isChecked()) {
            h.checkBox.setChecked(true);
            ad.items.get(pos).selected = true;
        } else {
            h.checkBox.setChecked(false);
            ad.items.get(pos).selected = false;
        }
    }
}
