/*
 * Builds the emoticon settings screen and holds the state that its list search works on. On
 * creation it reads the emoticon store and shows how many emoticons are selected, then enables or
 * locks the size, color and preview rows by a purchase flag. Emoticons persist in the "emoticon"
 * SharedPreferences file as a count plus one JSON entry per index, and loadEmoticons reads them
 * back in order. The item lists, adapter and changed flag are public so that SearchQueryListener
 * can filter allItems into the adapter and mark the screen as changed.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.EmoticonItem;
import app.search.MultiSelectAdapter;
import pink.left.l_clock.R;

public class EmoticonSettings extends PreferenceFragmentCompat {
    public static final int defaultIndex = 0;
    public String[] emojiList;
    public Boolean firstRun;
    public Boolean selectAllChecked;
    public boolean changed;
    /**
     * The full list that SearchQueryListener filters on every query change; it starts empty here.
     */
    public List<EmoticonItem> allItems = new ArrayList<>();
    public List<EmoticonItem> filteredItems = new ArrayList<>();
    public MultiSelectAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.emoticon_preferences, rootKey);

        Preference emoticonSettings = findPreference("emoticon_settings");
        emojiList = getResources().getStringArray(R.array.emoji);
        loadPreferenceState();
        // loadPreferenceState must run first, because firstRun stays null until then and unboxing
        // null would throw. On a first run the summary counts every entry in the emoji array;
        // afterwards it counts stored items whose selected flag is true, so three stored items
        // with two selected give 2.
        if (!firstRun) {
            int selectedCount = 0;
            List<EmoticonItem> readItems = loadEmoticons();
            for (int i = 0; i < readItems.size(); i++) {
                if (readItems.get(i).selected) {
                    selectedCount++;
                }
            }
            emoticonSettings.setSummary(getString(R.string.emoticonSettings1, selectedCount));
        } else {
            emoticonSettings.setSummary(getString(R.string.emoticonSettings1, emojiList.length));
        }
        emoticonSettings.setOnPreferenceClickListener(new EmoticonPreferenceListener(this, 0));
        EditTextPreference emoticonTextsize = (EditTextPreference) findPreference("emoticon_textsize");
        ColorPreferenceCompat emoticonColor = (ColorPreferenceCompat) findPreference("emoticon_color");
        Preference emoticonPreview = findPreference("emoticon_preview");
        // isPurchased is checked only while preferences are built, so a purchase made while this
        // screen is open shows up only after the fragment builds them again.
        emoticonTextsize.setEnabled(isPurchased());
        emoticonTextsize.setTitle(getString(isPurchased() ? R.string.text_size : R.string.text_sizeL));
        emoticonColor.setEnabled(isPurchased());
        emoticonColor.setTitle(getString(isPurchased() ? R.string.text_color : R.string.text_colorL));
        emoticonPreview.setEnabled(isPurchased());
        emoticonPreview.setTitle(getString(isPurchased() ? R.string.preview : R.string.preview_locked));
        emoticonTextsize.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_E);
        emoticonTextsize.setSummaryProvider(EditTextBinder.VARIANT_7);
        emoticonPreview.setOnPreferenceClickListener(new EmoticonPreferenceListener(this, 1));
    }

    /**
     * Matches by case-insensitive substring: the query "Sm" becomes "sm" and keeps an item with
     * text "SMILE" but drops "wink". An empty query returns a new list holding every item. The
     * input list is never modified.
     */
    public final List<EmoticonItem> filterItems(List<EmoticonItem> items, String query) {
        query = query.toLowerCase();
        List<EmoticonItem> filteredList = new ArrayList<>();
        if (query.equals("") | query.isEmpty()) {
            filteredList.addAll(items);
        } else {
            for (EmoticonItem item : items) {
                if (item.text.toLowerCase().contains(query)) {
                    filteredList.add(item);
                }
            }
        }
        return filteredList;
    }

    public final List<EmoticonItem> loadEmoticons() {
        SharedPreferences preferences = requireContext().getSharedPreferences("emoticon", Context.MODE_PRIVATE);
        List<EmoticonItem> emoticons = new ArrayList<>();
        // The stored count bounds the loop, so entries past it are ignored, and a missing count
        // yields an empty list.
        int saveSize = preferences.getInt("count", 0);
        for (int i = 0; i < saveSize; i++) {
            try {
                String jsonString = preferences.getString("e" + i, "");
                JSONObject jsonObject = new JSONObject(jsonString);
                EmoticonItem emoticon = new EmoticonItem();
                emoticon.text = jsonObject.getString("text");
                emoticon.selected = jsonObject.getBoolean("isSelected");
                emoticon.isDefault = jsonObject.getBoolean("isDefault");
                emoticons.add(emoticon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return emoticons;
    }

    /**
     * Reads isBuy from the "data" preferences and defaults to false when it was never written.
     */
    public final Boolean isPurchased() {
        return requireContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }

    /**
     * Both flags default to true when absent, so a fresh install is treated as a first run with
     * select-all checked.
     */
    public final void loadPreferenceState() {
        SharedPreferences preferences = requireContext().getSharedPreferences("emoticon", Context.MODE_PRIVATE);
        firstRun = preferences.getBoolean("isFirst", true);
        selectAllChecked = preferences.getBoolean("isSelectAllCheckbox", true);
    }
}
