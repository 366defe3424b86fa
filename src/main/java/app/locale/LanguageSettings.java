package app.locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/** The language the user chose, kept in prefs "language_setting" (key_language, key_country). */
public class LanguageSettings {
    /** The device's locale, as it was when the app started. */
    public static final Locale systemLocale = Locale.getDefault();
    /** The locale in force; null until it is first read or chosen. */
    public static Locale current;

    public static Locale getLocale(Context context) {
        if (current == null) {
            SharedPreferences sp = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE);
            String language = sp.getString("key_language", null);
            current = language == null ? systemLocale : new Locale(language, sp.getString("key_country", ""));
        }
        return current;
    }

    /** Saves and applies locale; true when it differs from the locale in force, so the screen must restart. */
    public static boolean applyLocale(Context context, Locale locale) {
        current = locale;
        context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit()
                .putString("key_language", locale.getLanguage()).putString("key_country", locale.getCountry()).apply();
        if (LocaleHelper.isCurrent(context, locale)) {
            return false;
        }
        LocaleHelper.update(context, locale);
        return true;
    }
}
