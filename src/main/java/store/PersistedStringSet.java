package store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** A set of strings kept in a SharedPreferences file under "PersistedSetValues". */
public class PersistedStringSet {
    public final SharedPreferences preferences;
    public final Set<String> values;

    public PersistedStringSet(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        values = new HashSet<>(preferences.getStringSet("PersistedSetValues", new HashSet<>()));
    }
}
