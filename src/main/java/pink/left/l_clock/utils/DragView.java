/*
 * Hosts draggable, resizable boxes on a relative layout. Each call to addDragView or
 * addDragViewFromLayout wraps a given view in a drag_sub_view frame inside a new ResizableLayout,
 * sizes and places it by margins, stamps it with the next identity and the caller's tag, and
 * records it in dragItems. On each draw, this view's current width and height are copied into
 * every recorded box's screenWidth and screenHeight, so those fields hold the bounds as of the
 * latest draw.
 */
package pink.left.l_clock.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import pink.left.l_clock.R;

import app.account.ResizableLayout;

public class DragView extends RelativeLayout {
  public Context context;
  /**
   * Holds the boxes added by addDragView in insertion order, so onDraw can reach them without
   * walking the child list.
   */
  public List<ResizableLayout> dragItems;
  /**
   * Starts at 0 and goes up by one per added box, so identities are unique within this view.
   */
  public int nextIdentity = 0;

  /**
   * Pixel lower bounds for every box, used both as the box's own minimum and when clamping the
   * requested rectangle.
   */
  public int minHeight = 120;
  public int minWidth = 180;

  public DragView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    dragItems = new ArrayList<>();
  }

  public void addDragView(View view, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, boolean fixedSize, boolean moveAble, String tag) {
    int minWidth = this.minWidth;
    int minHeight = this.minHeight;

    ResizableLayout resizableLayout = new ResizableLayout(context);
    resizableLayout.setClickable(true);
    resizableLayout.setMinHeight(minHeight);
    resizableLayout.setMinWidth(minWidth);

    // Sizes below the minimums are raised to them, e.g. corners (10, 20) and (100, 300) give 90 by
    // 280, stored as 180 by 280; the top-left corner becomes the left and top margins.
    int width = bottomRightX - topLeftX;
    int height = bottomRightY - topLeftY;
    if (width < minWidth) width = minWidth;
    if (height < minHeight) height = minHeight;
    LayoutParams layoutParams = new LayoutParams(width, height);
    layoutParams.setMargins(topLeftX, topLeftY, 0, 0);
    resizableLayout.setLayoutParams(layoutParams);

    // Inflated with no parent, so the frame's root layout parameters are not applied; the caller's
    // view then fills the add_your_view_here container.
    View subView = LayoutInflater.from(context).inflate(R.layout.drag_sub_view, null);

    LinearLayout linearLayout = subView.findViewById(R.id.add_your_view_here);
    linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    resizableLayout.addView(subView);

    resizableLayout.setFixedSize(fixedSize);
    resizableLayout.setMoveAble(moveAble);
    // Post-increment: the first box gets 0, the next 1.
    resizableLayout.setIdentity(nextIdentity++);
    resizableLayout.setTag(tag);
    addView(resizableLayout);
    dragItems.add(resizableLayout);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Pass the current bounds of this view on to every child
    int screenWidth = this.getWidth();
    int screenHeight = this.getHeight();

    if (dragItems == null) return;
    int len = dragItems.size();
    for (int i = 0; i < len; ++i) {
      ResizableLayout resizableLayout = dragItems.get(i);
      resizableLayout.screenWidth = screenWidth;
      resizableLayout.screenHeight = screenHeight;
    }
  }

  private void setMinHeight(int minHeight) {
    this.minHeight = minHeight;
  }

  private void setMinWidth(int minWidth) {
    this.minWidth = minWidth;
  }

  /**
   * Inflates the layout with no parent, then takes the same path as addDragView.
   */
  public void addDragViewFromLayout(int layoutId, int topLeftX, int topLeftY, int bottomRightX, int bottomRightY,
                                    boolean fixedSize, boolean moveAble, String tag) {
    View view = LayoutInflater.from(context).inflate(layoutId, null);
    addDragView(view, topLeftX, topLeftY, bottomRightX, bottomRightY, fixedSize, moveAble, tag);
  }
}
