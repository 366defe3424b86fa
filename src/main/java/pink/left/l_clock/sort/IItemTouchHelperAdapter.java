package pink.left.l_clock.sort;

import android.view.View;

/**
 * Callbacks through which item moves, dismissals and clicks reach the object holding the list.
 */
public interface IItemTouchHelperAdapter {
    /**
     * Called when an item is moved.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   The resolved position of the moved item.
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item is dismissed.
     *
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);

    /**
     * Called when an item has been clicked.
     *
     * @param v The itemView.
     */
    void onClick (View v);
}
