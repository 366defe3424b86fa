package util;

import android.database.Cursor;

public final class CloseUtils {
    private CloseUtils() {
    }

    /**
     * Closes the cursor, ignoring null and any failure while closing.
     */
    public static void close(Cursor cursor) {
        if (cursor == null) return;
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
    }
}
