/*
 * Appends string resource resId from the fragment's resources onto the caller's builder, which is
 * modified in place, and returns its full text.
 */
package app.settings;

import android.content.res.Resources;

public final class StringAppender
{
    public static String appendStringResource(TomatoPreferencesFragment fragment, final int resId, final StringBuilder builder) {
        Resources res = fragment.getResources();
        builder.append(res.getString(resId));
        return builder.toString();
    }
}
