/*
 * A RelativeLayout child that the user can drag around or resize by touch inside a RelativeLayout
 * parent. ACTION_DOWN records the current bounds and the raw touch point and picks a drag mode
 * from where the finger lands: an 80-pixel band at each corner or edge resizes, and anything else
 * moves the whole view. Each ACTION_MOVE applies the raw finger delta to the four bound fields,
 * either through the resize helpers or directly for a move. It then writes them back as new
 * LayoutParams, using width, height and left/top margins. Bounds are clamped to screenWidth and
 * screenHeight and to minWidth and minHeight.
 */
package app.account;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ResizableLayout extends RelativeLayout
{
    /**
     * One of the DragBoardConst values, set on ACTION_DOWN and read on every ACTION_MOVE until the
     * next down.
     */
    public int dragMode = 0;
    /**
     * Raw screen coordinates of the previous touch event, so each move applies only the delta
     * since the last event.
     */
    public int lastRawX, lastRawY;
    /**
     * The four bound fields are the working rectangle in parent pixels; the resize helpers mutate
     * them and onTouchEvent turns them into LayoutParams.
     */
    public int leftBound, rightBound; //新的左边界，右边界
    public int topBound, bottomBound; // 上边界，下边界

    /**
     * Defaults in pixels; the setters below raise values under 250 and 300 to those floors, but
     * these initial values bypass the setters.
     */
    public int minHeight = 300;
    public int minWidth = 660;
    public boolean fixedSize = false; //不可变大小
    public boolean moveAble = true;
    /**
     * Read once at construction from the display metrics, so a rotation does not update either
     * limit.
     */
    public int screenHeight = getResources().getDisplayMetrics().heightPixels - 40; //屏幕的实际高度
    public int screenWidth = getResources().getDisplayMetrics().widthPixels; //屏幕宽度

    public ResizableLayout(Context context) {
        super(context);
    }

    public void setIdentity(int identity) {

    }

    public void setFixedSize(boolean fixed){
        fixedSize = fixed;
    }

    public void setMoveAble(boolean moveable){
        moveAble = moveable;
    }

    /**
     * Values below 250 are raised to 250, so setMinHeight(100) stores 250 and setMinHeight(400)
     * stores 400.
     */
    public void setMinHeight(int dp){
        minHeight = dp;
        if (dp < 250) {
            minHeight = 250;
        }
    }

    /**
     * Same pattern with a floor of 300: setMinWidth(200) stores 300.
     */
    public void setMinWidth(int dp){
        minWidth = dp;
        if (dp < 300) {
            minWidth = 300;
        }
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When moving is disabled, no event changes the layout, but the event is still consumed by
        // the return below.
        if(moveAble) {
            int eventAction = event.getAction(); // 获取事件类型
           if (eventAction == MotionEvent.ACTION_DOWN) { // 按下
               // 当手指按在控件上时, 确定拖动模式.
               // layout左边界, 右边界, 上边界, 下边界
               leftBound = getLeft();
               rightBound = getRight();
               topBound = getTop();
               bottomBound = getBottom();

               // 手指触碰位置坐x, y
               lastRawY = (int) event.getRawY();
               lastRawX = (int) event.getRawX();

               // 手指相对于控件的坐标位置
               // 也就是当前手碰的位置离layout左边框和上边框的大小
               int curX = (int) event.getX();
               int curY = (int) event.getY();

               // Corner tests run before edge tests, so a touch inside 80 pixels of two edges
               // picks the corner. For a 700-pixel-wide view touched at curX 650, curY 30, r - l -
               // curX is 50 and curY is under 80, so RightTop is chosen.
               int l = getLeft();
               int r = getRight();
               int b = getBottom();
               int t = getTop();

               // 长按处预设80个像素为可改变大小的高宽
               // 从layout4个角来开始拖动
               if (fixedSize) {
                   // With fixedSize set, every touch moves the view regardless of where it lands.
                   dragMode = DragBoardConst.Move;
               } else if (curX < 80 && curY < 80) {
                   dragMode = DragBoardConst.LeftTop;
               } else if (curY < 80 && r - l - curX < 80) {
                   dragMode = DragBoardConst.RightTop;
               } else if (curX < 80 && b - t - curY < 80) {
                   dragMode = DragBoardConst.LeftBottom;
               } else if (r - l - curX < 80 && b - t - curY < 80) {
                   dragMode = DragBoardConst.RightBottom;

               } else if (!fixedSize) { // 大小可变时才能从边开始拖动

                   // 从layout4条边来开始拖动
                   if (curX < 80) {
                       // Edge bands are checked left, top, right, bottom in that order, so a touch
                       // near two edges outside the corner squares cannot occur here; a touch
                       // beyond all bands selects Move.
                       dragMode = DragBoardConst.Left;
                       requestLayout();
                   } else if (curY < 80) {
                       dragMode = DragBoardConst.Top;
                       requestLayout();
                   } else if (r - l - curX < 80) {
                       dragMode = DragBoardConst.Right;
                       requestLayout();
                   } else if (b - t - curY < 80) {
                       dragMode = DragBoardConst.Bottom;
                       requestLayout();
                   } else {
                       dragMode = DragBoardConst.Move;
                   }
               } else {
                   // 拖动整个layout来进行move操作
                   dragMode = DragBoardConst.Move;
               }
           } else if (eventAction == MotionEvent.ACTION_UP) {// 放开手指动作
               // Lifting the finger only requests a layout pass; the bounds already reflect the
               // last move.
               requestLayout();
           } else if (eventAction == MotionEvent.ACTION_MOVE) {// 按下移动动作
                // Raw coordinates are used because getX and getY are relative to this view, which
                // itself moves during the drag.
                int curX = (int) event.getRawX();
                int curY = (int) event.getRawY();

                // 每次拖动的偏移值, 可正可负
                int offsetX = curX - lastRawX;
                // lastRawX and lastRawY are updated on every move, so offsets are incremental; a
                // finger moving from x 300 to 310 then 305 yields +10 then -5.
                int offsetY = curY - lastRawY;
                lastRawY = curY;
                lastRawX = curX;

                switch (dragMode) {
                    // Moving keeps the size and shifts all four bounds by the same offset.
                    case DragBoardConst.Move: {
                        //滑动结束后距离左边和上边的边界
                        int moveLeft = getLeft() + offsetX;
                        int moveTop = getTop() + offsetY;
                        int moveRight = getRight() + offsetX;
                        int moveBottom = getBottom() + offsetY;
                        // Each clamp pins one side to the screen limit and recomputes the opposite
                        // side from the current size. With left 10, offsetX -30, moveLeft becomes
                        // -20, then it is pinned to 0 and moveRight to getWidth().
                        if (moveLeft < 0) {
                            moveLeft = 0;
                            moveRight = moveLeft + getWidth();
                        }
                        if (moveRight > screenWidth) {
                            moveRight = screenWidth;
                            moveLeft = moveRight - getWidth();
                        }
                        if (moveTop < 0) {
                            moveTop = 0;
                            moveBottom = moveTop + getHeight();
                        }
                        if (moveBottom > screenHeight) {
                            moveBottom = screenHeight;
                            moveTop = moveBottom - getHeight();
                        }
                        leftBound = moveLeft;
                        topBound = moveTop;
                        rightBound = moveRight;
                        bottomBound = moveBottom;
                        break;
                    }
                    case DragBoardConst.Bottom:
                        resizeBottom(offsetY);
                        break;
                    case DragBoardConst.Left:
                        resizeLeft(offsetX);
                        break;
                    case DragBoardConst.Right:
                        resizeRight(offsetX);
                        break;
                    case DragBoardConst.Top:
                        resizeTop(offsetY);
                        break;
                    case DragBoardConst.LeftTop:
                        resizeLeft(offsetX);
                        resizeTop(offsetY);
                        break;
                    case DragBoardConst.RightTop:
                        resizeRight(offsetX);
                        resizeTop(offsetY);
                        break;
                    case DragBoardConst.LeftBottom:
                        resizeLeft(offsetX);
                        resizeBottom(offsetY);
                        break;
                    case DragBoardConst.RightBottom:
                        resizeRight(offsetX);
                        resizeBottom(offsetY);
                        break;
                }
                // Size comes from the bounds and position from the left and top margins, which
                // only places the view correctly inside a RelativeLayout parent that uses those
                // margins.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rightBound - leftBound,bottomBound - topBound);
                layoutParams.setMargins(leftBound, topBound, 0, 0);
                setLayoutParams(layoutParams);
            }
        }

        // Returning true for every action, including when moveAble is false, keeps this view as
        // the touch target, so it receives the MOVE and UP that follow a DOWN.
        return true;
    }

    /**
     * The minimum-width rule is applied after the zero clamp and wins. With rightBound 800,
     * leftBound 100, minWidth 660 and offsetX +100, leftBound becomes 200, width 600 is too small,
     * so leftBound is set back to 140.
     */
    public final void resizeLeft(int offsetX){
        leftBound += offsetX; //左边界的值
        if (leftBound < 0) {
            leftBound = 0;
        }
        if (rightBound - leftBound < minWidth) {
            leftBound = rightBound - minWidth;
        }
    }

    /**
     * The right edge is capped at screenWidth first, then pushed right again if the width would
     * fall under minWidth.
     */
    public final void resizeRight(int offsetX){
        rightBound += offsetX;
        if(rightBound > screenWidth){
            rightBound = screenWidth;
        }
        if(rightBound - leftBound < minWidth){
            rightBound = leftBound + minWidth;
        }
    }

    /**
     * Mirror of resizeLeft for the vertical axis: clamp top to 0, then keep bottomBound - topBound
     * at least minHeight.
     */
    public final void resizeTop(int offsetY){
        topBound += offsetY;
        if(topBound < 0){
            topBound = 0;
        }
        if(bottomBound - topBound < minHeight){
            topBound = bottomBound - minHeight;
        }
    }

    /**
     * Mirror of resizeRight: cap at screenHeight, then keep the height at least minHeight.
     */
    public final void resizeBottom(int offsetY){

        bottomBound += offsetY;
        if(bottomBound > screenHeight){
            bottomBound = screenHeight;
        }
        if(bottomBound - topBound <minHeight){
            bottomBound = topBound + minHeight;
        }
    }

    /**
     * 内部使用的常量
     */
    private class DragBoardConst {
        // 从左上角拖动
        static final int LeftTop = 17;
        // 从右上角拖动
        static final int RightTop = 18;
        // 从左下角拖动
        static final int LeftBottom = 19;
        // 从右下角拖动
        static final int RightBottom = 20;
        // 代表layout上增加
        static final int Top = 21;
        // 代表layout左增加
        static final int Left = 22;
        // 代表layout下增加
        static final int Bottom = 23;
        // 代表layout右增加
        static final int Right = 24;
        // 代表layout中间,保持大小
        static final int Move = 25;
    }
}
