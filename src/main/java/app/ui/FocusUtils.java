/*
 * Sets whether a layout can take focus in touch mode, then asks it to take focus.
 */
package app.ui;

import android.widget.LinearLayout;

public final class FocusUtils {
    public static void focusLayout(LinearLayout layout, boolean focusable) {
        layout.setFocusableInTouchMode(focusable);
        layout.requestFocus();
        layout.requestFocusFromTouch();
    }
}
