package store;

import java.util.List;

/** The once-per-version stamp's state, shared by the main screen. */
public class AppState {
    public static TimestampStore timestamps;
    public static PersistedStringSet persistedSet;
    public static List<String> pendingKeys;
    public static long lastUpdateTime;
}
