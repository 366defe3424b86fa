package app.list;

/**
 * Marks an activity that hosts a module list.
 */
public interface ListHost {
}
