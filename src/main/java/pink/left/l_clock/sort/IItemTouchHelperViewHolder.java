package pink.left.l_clock.sort;

/**
 * Hooks for a view holder to mark and unmark itself during a drag or swipe.
 */
public interface IItemTouchHelperViewHolder {
    /**
     * Called when the item is registered as being moved or swiped.
     */
    void onItemSelected();


    /**
     * Called when the move or swipe has completed and the active item state should be cleared.
     */
    void onItemClear();
}
