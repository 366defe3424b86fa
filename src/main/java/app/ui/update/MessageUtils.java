package app.ui.update;

import android.content.Context;
import android.widget.Toast;

public final class MessageUtils {
    private MessageUtils() {
    }

    /**
     * Shows the string resId of owner as a toast in context for duration (Toast.LENGTH_*).
     */
    public static void show(Context context, int resId, Context owner, int duration) {
        Toast.makeText(context, owner.getString(resId), duration).show();
    }
}
