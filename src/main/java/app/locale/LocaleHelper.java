package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Reads and sets the locale of a context's resources. */
public class LocaleHelper {
    public static boolean isCurrent(Context context, Locale locale) {
        return context.getResources().getConfiguration().getLocales().get(0).equals(locale);
    }

    /** A context whose resources use locale. */
    public static Context wrap(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /** Switches the resources of context (and of the application) to locale. */
    @SuppressWarnings("deprecation")
    public static void update(Context context, Locale locale) {
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
