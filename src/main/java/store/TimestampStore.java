/*
 * Loads every entry of a named SharedPreferences file into the entries map, from key to a list of
 * longs, by splitting each stored value's text on commas and parsing each part. serialize turns a
 * list back into that comma-joined text. The class itself never writes to the file.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Lists of timestamps per key, kept in a SharedPreferences file as comma-separated text. */
public class TimestampStore {
    public final SharedPreferences preferences;
    public final Map<String, List<Long>> entries = new HashMap<>();

    public TimestampStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            List<Long> stamps = new ArrayList<>();
            // String.valueOf parses a value of any stored type by its text, and a part that is not
            // a long makes Long.parseLong throw out of the constructor.
            for (String stamp : TextUtils.split(String.valueOf(entry.getValue()), ",")) {
                stamps.add(Long.parseLong(stamp));
            }
            entries.put(entry.getKey(), stamps);
        }
    }

    public String serialize(List<Long> stamps) {
        return TextUtils.join(",", stamps);
    }
}
