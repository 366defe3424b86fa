package app.model;

/**
 * One emoticon of the selection list. Stored as JSON {"text", "isSelected", "isDefault"}.
 */
public class EmoticonItem {
    public String text;
    /** Ticked in the list (JSON "isSelected"). */
    public boolean selected;
    /** A built-in emoticon, which cannot be deleted (JSON "isDefault"). */
    public boolean isDefault;
    public boolean enabled;
}
