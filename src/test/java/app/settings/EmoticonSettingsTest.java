/*
 * Drives the Emoticon page of SettingsActivity under Robolectric. start builds the activity with
 * the "Emoticon" extra and keeps its fragment. open taps the emoticon_settings row and keeps the
 * newest dialog, and find, row and text read from that dialog. The tests check what the Done
 * button writes to the "emoticon" SharedPreferences file: count, flags, and one JSON object per
 * entry under e0, e1, and so on. They also check search filtering and highlighting, adding and
 * deleting entries, and how the "data" file's isBuy flag locks the style and preview rows.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class EmoticonSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The file the page saves into, read here directly to check what Done wrote.
     */
    private final SharedPreferences file = context.getSharedPreferences("emoticon", Context.MODE_PRIVATE);
    /**
     * The built-in list from resources. Expected counts and texts are derived from it, so deleting
     * one entry expects emoji.length - 1.
     */
    private final String[] emoji = context.getResources().getStringArray(R.array.emoji);
    private SettingsActivity activity;
    private EmoticonSettings page;
    /**
     * Set by open, so find and row only work after open has run.
     */
    private Dialog dialog;

    private static void idle() {
        // Runs the tasks queued on the main looper, so dialogs, toasts and list updates posted by
        // a click exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Emoticon page as the app does. */
    private void start() {
        Intent intent = new Intent(context, SettingsActivity.class).putExtra("name", "Emoticon");
        // setup drives the activity through create, start and resume, so the fragment is attached
        // before findFragmentById.
        activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Cast to EmoticonSettings so the tests can read its adapter and allItems fields.
        page = (EmoticonSettings) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    /** Taps "emoticon_settings" and returns the opened dialog. */
    private Preference open() {
        Preference preference = page.findPreference("emoticon_settings");
        preference.performClick();
        idle();
        // The newest dialog is the one this tap opened; a second open replaces the stored
        // reference.
        dialog = ShadowDialog.getLatestDialog();
        return preference;
    }

    private <T extends View> T find(int id) {
        return dialog.findViewById(id);
    }

    /** The row view of the dialog's list at position, laid out. */
    private View row(int position) {
        RecyclerView list = find(R.id.recycler_view);
        // The list has no window size in a test, so it is measured and laid out at a fixed 1080 by
        // 5000 px to bind rows. Without that, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // A position that was not bound yields null here and then a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position) {
        return ((TextView) row(position).findViewById(R.id.dialog_item_name)).getText().toString();
    }

    @Test
    public void chooseEmoticonsSavesTheSelectionOnDone() throws Exception {
        // Every built-in entry starts listed and selected, since unticking one leaves a summary of
        // emoji.length - 1.
        start();
        Preference preference = open();
        assertEquals(emoji.length, page.adapter.getItemCount());
        assertEquals(emoji[0], text(0));
        // a tap on a row unticks it
        row(1).performClick();
        // The row is fetched again after the click, so the checkbox state read is the rebound one.
        assertFalse(((CheckBox) row(1).findViewById(R.id.dialog_item_checkbox)).isChecked());
        find(R.id.done).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(context.getString(R.string.emoticonSettings1, emoji.length - 1), preference.getSummary());
        // count covers every entry, selected or not, while the summary counts only selected ones.
        assertEquals(emoji.length, file.getInt("count", 0));
        assertFalse(file.getBoolean("isFirst", true));
        assertTrue(file.getBoolean("isSelectAllCheckbox", false));
        // Entry e1 holds the unticked emoji[1], saved with isDefault false.
        JSONObject second = new JSONObject(file.getString("e1", ""));
        assertEquals(emoji[1], second.getString("text"));
        assertFalse(second.getBoolean("isSelected"));
        assertFalse(second.getBoolean("isDefault"));
        // reopened from the file: selected entries first
        open();
        // On reopen, selected entries come first: emoji[0] stays at 0, emoji[2] moves up to 1, and
        // the unticked emoji[1] moves to the end.
        assertEquals(emoji[2], text(1));
        assertEquals(emoji[1], text(emoji.length - 1));
    }

    @Test
    public void nothingSelectedToastsAndCancelCloses() {
        start();
        Preference preference = open();
        CheckBox selectAll = find(R.id.select_all_checkbox);
        assertTrue(selectAll.isChecked());
        // A tap on the ticked select-all box unticks every row.
        selectAll.performClick();
        assertFalse(((CheckBox) row(0).findViewById(R.id.dialog_item_checkbox)).isChecked());
        // With nothing selected, Done shows the emoticonSettings3 toast, keeps the dialog open and
        // writes no count.
        find(R.id.done).performClick();
        assertEquals(context.getString(R.string.emoticonSettings3), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(file.contains("count"));
        // Cancel closes without saving, so the summary still counts every entry.
        find(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(context.getString(R.string.emoticonSettings1, emoji.length), preference.getSummary());
    }

    @Test
    public void searchFiltersAndHighlights() {
        start();
        open();
        ((SearchView) find(R.id.search_view)).setQuery("(t", false);
        // "(t" matches regardless of case, and only "(T_T)" contains it.
        assertEquals(1, page.adapter.getItemCount());
        assertEquals("(T_T)", text(0));
        Spanned label = (Spanned) ((TextView) row(0).findViewById(R.id.dialog_item_name)).getText();
        TextAppearanceSpan span = label.getSpans(0, label.length(), TextAppearanceSpan.class)[0];
        // The span covers characters 0 to 2, which is the "(T" matching the two-character query.
        assertEquals(0, label.getSpanStart(span));
        assertEquals(2, label.getSpanEnd(span));
    }

    @Test
    public void addInsertsANewEmoticonFirst() {
        start();
        open();
        find(R.id.add_button).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText input = edit.findViewById(R.id.edit_dialog_edittext);
        View confirm = edit.findViewById(R.id.edit_dialog_btn_comfirm);
        // Confirming an empty field shows the text_size_warn toast.
        confirm.performClick();
        assertEquals(context.getString(R.string.text_size_warn), ShadowToast.getTextOfLatestToast());
        input.setText(emoji[3]);
        // Text equal to an existing entry shows the emoticonSettings4 toast, and the edit dialog
        // stays open.
        confirm.performClick();
        assertEquals(context.getString(R.string.emoticonSettings4), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        input.setText("(o_o)");
        // New text closes the dialog and inserts the entry at position 0, which pushes emoji[0] to
        // position 1.
        confirm.performClick();
        idle();
        assertFalse(edit.isShowing());
        assertEquals(emoji.length + 1, page.adapter.getItemCount());
        assertEquals("(o_o)", text(0));
        assertEquals(emoji[0], text(1));
    }

    private void delete(int position) {
        // The long press opens a confirmation dialog. button1 is its positive button, and idle
        // runs before and after so the dialog exists and the removal is applied.
        row(position).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    @Test
    public void longPressDeletesTheEntryPressed() {
        start();
        open();
        SearchView search = find(R.id.search_view);
        search.setQuery("(t", false);
        // Under the filter, position 0 is "(T_T)". The removal must hit that entry in allItems,
        // not allItems.get(0).
        delete(0);
        assertEquals(0, page.adapter.getItemCount());
        assertEquals(emoji.length - 1, page.allItems.size());
        assertEquals(emoji[0], page.allItems.get(0).text);
        for (int i = 0; i < page.allItems.size(); i++) {
            assertFalse("(T_T)".equals(page.allItems.get(i).text));
        }
        // after the search is cleared the shown list loses the deleted entry too
        search.setQuery("", false);
        // With the search cleared, position 0 is emoji[0], so after removing it the list shows
        // emoji.length - 2 entries, starting with emoji[1].
        delete(0);
        assertEquals(emoji.length - 2, page.adapter.getItemCount());
        assertEquals(emoji[1], text(0));
    }

    @Test
    public void longPressOnABuiltInEntryOnlyToasts() {
        // Seeds a saved state before the page opens: isFirst is false, there are two selected
        // entries, and e1 is marked isDefault. commit writes it synchronously.
        file.edit().putBoolean("isFirst", false).putInt("count", 2)
                .putString("e0", "{\"text\":\"(a_a)\",\"isSelected\":true,\"isDefault\":false}")
                .putString("e1", "{\"text\":\"(b_b)\",\"isSelected\":true,\"isDefault\":true}").commit();
        start();
        open();
        assertEquals(context.getString(R.string.emoticonSettings1, 2), page.findPreference("emoticon_settings").getSummary());
        ((SearchView) find(R.id.search_view)).setQuery("b_", false);
        // A long press on the isDefault entry only shows the emoticonSettings5 toast. No
        // confirmation opens, so the newest dialog is still the list dialog.
        row(0).performLongClick();
        idle();
        assertEquals(context.getString(R.string.emoticonSettings5), ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void styleAndPreviewNeedThePurchase() {
        start();
        Preference preview = page.findPreference("emoticon_preview");
        // Without isBuy, the preview, text size and colour rows are disabled, and preview shows
        // the preview_locked title.
        assertFalse(preview.isEnabled());
        assertEquals(context.getString(R.string.preview_locked), preview.getTitle());
        assertFalse(page.findPreference("emoticon_textsize").isEnabled());
        assertFalse(page.findPreference("emoticon_color").isEnabled());
        // the paid state is set by the test only
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        // The activity is built again so the page reads isBuy as true while it is created.
        start();
        preview = page.findPreference("emoticon_preview");
        assertEquals(context.getString(R.string.text_size), page.findPreference("emoticon_textsize").getTitle());
        assertTrue(page.findPreference("emoticon_color").isEnabled());
        preview.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preview.class.getName(), started.getComponent().getClassName());
        assertEquals("Emoticon", started.getStringExtra("name"));
        // Exactly one activity was started by the preview click.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
