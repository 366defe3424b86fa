package pink.left.l_clock.sort;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets an item ask its owner to start dragging that item's view holder.
 */
public interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);


}
