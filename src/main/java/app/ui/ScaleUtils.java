/*
 * Scales a dp value by the larger measured side, for example max(1080, 1920) * 16 / 360 = 85.
 */
package app.ui;

public final class ScaleUtils {
    public static int scale(int measuredWidth, int measuredHeight, int valueDp, int minDimensionDp) {
        return Math.max(measuredWidth, measuredHeight) * valueDp / minDimensionDp;
    }
}
