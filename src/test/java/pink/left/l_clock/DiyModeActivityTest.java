/*
 * Robolectric tests for the template list screen, which lists, creates, renames, deletes, exports
 * and imports templates. Each test first commits the "savedblank" name list and the "Orientation"
 * list under string keys "1", "2", …, then builds the activity so its rows come from those prefs.
 * It then drives the activity's buttons and dialogs through its view tree and checks the toasts,
 * started intents, list rows and prefs files that follow. Every helper goes through the same
 * application context, so prefs written by a test are the prefs the activity opens.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DiyModeActivityTest {
    /**
     * Robolectric's application context; prefs written through it are the ones the activity reads,
     * and Robolectric gives each test a fresh application, so each test starts from empty prefs.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Path of the XML file that backs the named prefs in the app's data directory; tests use it to
     * see that a file was moved away and to read its raw bytes for export and import checks.
     */
    private File prefsFile(String name) {
        return new File(context.getApplicationInfo().dataDir, "shared_prefs/" + name + ".xml");
    }

    /** Saves templates 1.. as the list screen saves them (horizontal, vertical, ...) and opens the list. */
    private diyModeActivity start(String... names) {
        // Both lists get "0" set to "true" and the names go under keys 1..n, so the template under
        // key "1" becomes row 0 of addContainer.
        SharedPreferences.Editor list = prefs("savedblank").edit().putString("0", "true");
        SharedPreferences.Editor orientation = prefs("Orientation").edit().putString("0", "true");
        for (int i = 0; i < names.length; i++) {
            list.putString("" + (i + 1), names[i]);
            // Even indexes are stored horizontal and odd ones vertical, so start("Desk", "Wall")
            // gives 1 = horizontal and 2 = vertical.
            orientation.putString("" + (i + 1), i % 2 == 0 ? "horizontal" : "vertical");
        }
        // commit writes synchronously, so both lists are stored before the activity is built and
        // reads them.
        list.commit();
        orientation.commit();
        // setup runs the activity through create, start and resume, so the rows exist when this
        // returns.
        return Robolectric.buildActivity(diyModeActivity.class).setup().get();
    }

    private String title(diyModeActivity activity, int row) {
        // Rows are zero-based children of addContainer, so row 4 shows the template stored under
        // key "5".
        return ((TextView) activity.addContainer.getChildAt(row).findViewById(R.id.new_blank_title)).getText().toString();
    }

    /** Taps `open`, types the name into the dialog's `input` and taps `button`. */
    private Dialog type(View open, int input, String name, int button) {
        open.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(input)).setText(name);
        dialog.findViewById(button).performClick();
        // Idling the main looper runs the work the button click posted, such as closing the dialog
        // and starting the editor, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private Dialog newBlank(diyModeActivity activity, String name) {
        // The vertical button confirms the dialog, which is why a new template is expected to be
        // stored and opened as "vertical".
        return type(activity.newBlankButton, R.id.newblank_dialog_edittext, name, R.id.newblank_dialog_btn_vertical);
    }

    @Test
    public void newTemplateIsSavedListedAndOpenedUnlessRefused() {
        // Four templates fill keys 1..4, leaving one free key for "Desk" below; the sixth attempt
        // at the end is refused.
        diyModeActivity activity = start("a", "b", "c", "d");
        assertEquals(4, activity.addContainer.getChildCount());
        // An empty name, a name already in the list ("b") and the name of the orientation list's
        // own prefs file each get a different toast.
        newBlank(activity, "");
        assertEquals(context.getString(R.string.add_blank_warn), ShadowToast.getTextOfLatestToast());
        newBlank(activity, "b");
        assertEquals(context.getString(R.string.add_blank_warn2), ShadowToast.getTextOfLatestToast());
        newBlank(activity, "Orientation");
        assertEquals(context.getString(R.string.add_warn2), ShadowToast.getTextOfLatestToast());
        // None of the three refused names started the editor.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = newBlank(activity, "Desk");
        assertFalse(dialog.isShowing());
        // The new template takes the next key, 5, in both lists and appears as row 4.
        assertEquals("Desk", prefs("savedblank").getString("5", null));
        assertEquals("vertical", prefs("Orientation").getString("5", null));
        assertEquals("Desk", title(activity, 4));
        // The editor is started with the new template's name and orientation as extras.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(diyModeSettings.class.getName(), editor.getComponent().getClassName());
        assertEquals("Desk", editor.getStringExtra("name"));
        assertEquals("vertical", editor.getStringExtra("orientation"));
        // a sixth is refused before any dialog opens
        activity.newBlankButton.performClick();
        assertEquals(context.getString(R.string.add_blank_warn1), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the earlier one, so the refused tap opened no dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void renameMovesThePrefsFileAndTheListEntry() {
        // A value in Desk's own prefs file, followed through the rename.
        prefs("Desk").edit().putInt("size", 12).commit();
        diyModeActivity activity = start("Desk", "Wall");
        // The rename button of row 0, which holds Desk.
        View rename = activity.addContainer.getChildAt(0).findViewById(R.id.new_blank_rename);
        type(rename, R.id.edit_dialog_edittext, "", R.id.edit_dialog_btn_comfirm);
        assertEquals(context.getString(R.string.add_blank_warn), ShadowToast.getTextOfLatestToast());
        type(rename, R.id.edit_dialog_edittext, "Wall", R.id.edit_dialog_btn_comfirm);
        assertEquals(context.getString(R.string.add_blank_warn2), ShadowToast.getTextOfLatestToast());
        Dialog dialog = type(rename, R.id.edit_dialog_edittext, "Tea", R.id.edit_dialog_btn_comfirm);
        assertFalse(dialog.isShowing());
        // The rename moves the data: Desk.xml no longer exists, Tea holds size 12, list key "1"
        // and the row title both read Tea.
        assertFalse(prefsFile("Desk").exists());
        assertEquals(12, prefs("Tea").getInt("size", 0));
        assertEquals("Tea", prefs("savedblank").getString("1", null));
        assertEquals("Tea", title(activity, 0));
        // a tap on the row opens the editor under the new name
        activity.addContainer.getChildAt(0).findViewById(R.id.new_blank_view).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(diyModeSettings.class.getName(), editor.getComponent().getClassName());
        assertEquals("Tea", editor.getStringExtra("name"));
        // Key "1" was stored as horizontal by start, and the rename keeps it.
        assertEquals("horizontal", editor.getStringExtra("orientation"));
    }

    @Test
    public void deleteAsksThenShiftsTheListAndClearsTheTemplate() {
        prefs("Desk").edit().putInt("size", 12).commit();
        diyModeActivity activity = start("Desk", "Wall");
        // The row's menu button only opens the confirmation; the row count is still 2 until
        // confirm is tapped.
        activity.addContainer.getChildAt(0).findViewById(R.id.new_blank_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.delete), ((TextView) dialog.findViewById(R.id.alert_dialog_title)).getText().toString());
        assertEquals(2, activity.addContainer.getChildCount());
        dialog.findViewById(R.id.alert_dialog_btn_comfirm).performClick();
        assertFalse(dialog.isShowing());
        // After confirming, Wall shifts from key "2" to "1" in the name list and its vertical
        // orientation moves with it.
        assertEquals(1, activity.addContainer.getChildCount());
        assertEquals("Wall", title(activity, 0));
        assertEquals("Wall", prefs("savedblank").getString("1", null));
        // getString returns its default only when the key is absent, so getting back the same
        // default shows key "2" was removed after the shift.
        assertEquals("#5b$M3uqy#gJ6EnqAa6J", prefs("savedblank").getString("2", "#5b$M3uqy#gJ6EnqAa6J"));
        assertEquals("vertical", prefs("Orientation").getString("1", null));
        // The deleted template's prefs are cleared, so Desk reads as empty.
        assertTrue(prefs("Desk").getAll().isEmpty());
    }

    @Test
    public void exportWritesTheTemplatePrefsToThePickedDocument() throws Exception {
        // A non-ASCII string is stored so the byte-for-byte comparison below also covers text
        // encoding.
        prefs("Desk").edit().putInt("size", 12).putString("describe", "春节").commit();
        diyModeActivity activity = start("Desk");
        activity.addContainer.getChildAt(0).findViewById(R.id.new_blank_export).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, sent.getAction());
        // The suggested document name is the template name plus ".xml".
        assertEquals("Desk.xml", sent.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = Uri.parse("content://docs/Desk.xml");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The shadow resolver hands the activity this stream for the uri, so whatever it exports
        // ends up in out.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, out);
        // Delivers the create-document result with the chosen uri as data, which starts the write.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(uri));
        // The exported text must equal the raw prefs XML file of the template.
        assertEquals(new String(Files.readAllBytes(prefsFile("Desk").toPath())), out.toString());
    }

    /** Picks a document named `name` holding `xml` in the import chooser. */
    private void importFile(diyModeActivity activity, String name, byte[] xml) {
        activity.importBlankButton.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The import button sends a chooser whose EXTRA_INTENT is a GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri uri = Uri.parse("content://docs/" + name);
        // The cursor returns the document name for any column, so the display name the activity
        // queries is `name`.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public boolean isNull(int column) { return false; }
            @Override public String getString(int column) { return name; }
        });
        // Reading the uri yields the given XML bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(xml));
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void importReadsAPrefsFileIntoANewTemplateUnlessTheNameIsTaken() throws Exception {
        // Covers int, float, boolean and string values, including a string with "&" that XML must
        // escape.
        prefs("Source").edit().putInt("size", 12).putFloat("scale", 1.5f).putBoolean("shown", true)
                .putString("orientation", "vertical").putString("countDownDes", "Paint & print").commit();
        // The raw bytes of Source's prefs file are used as the document to import.
        byte[] xml = Files.readAllBytes(prefsFile("Source").toPath());
        diyModeActivity activity = start("Desk");
        // "Desk.xml" maps to the name Desk, which is already listed, so nothing is added and
        // Desk's prefs stay empty.
        importFile(activity, "Desk.xml", xml);
        assertEquals(1, activity.addContainer.getChildCount());
        assertTrue(prefs("Desk").getAll().isEmpty());
        importFile(activity, "Copy.xml", xml);
        // The copy holds every value Source had and is listed at row 1 under key "2"; vertical is
        // also the value under the file's "orientation" key.
        assertEquals(prefs("Source").getAll(), prefs("Copy").getAll());
        assertEquals("Copy", title(activity, 1));
        assertEquals("Copy", prefs("savedblank").getString("2", null));
        assertEquals("vertical", prefs("Orientation").getString("2", null));
    }
}
