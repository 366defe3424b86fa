/*
 * Robolectric tests for the DIY template editor activity diyModeSettings. Each test seeds the
 * "Desk" preferences, or the "Deskemoticon" ones for the emoticon list, and then calls open. open
 * marks the app as bought and starts the activity with that template name. The tests then act
 * through the canvas, the add grid, the per-widget bottom sheets and their dialogs, and check the
 * keys written back and the preview views. Each helper that clicks ends by idling the main looper,
 * so posted work and newly shown dialogs exist before the next step or assertion. A stub HTTPS
 * server runs for the whole class.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import stubs.StubServer;

/** The DIY template editor, driven through its canvas, add grid, sheets and dialogs; saved in prefs "Desk". */
@RunWith(RobolectricTestRunner.class)
public class DiyModeSettingsTest {
    /**
     * Static because the class-level BeforeClass and AfterClass methods start it once and stop it
     * once for all tests.
     */
    private static StubServer server;
    /**
     * The one Robolectric application context, so the preferences written here are the same ones
     * the activity reads and writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Serves on port 443 from the directory that holds the JVM's configured trust store file;
        // if that system property is unset, new File(null) throws NullPointerException before any
        // test runs.
        server = StubServer.start(443, new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile());
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server only after every test in the class has finished.
        server.stop();
    }

    /**
     * The preferences file is named after the template, matching the "name" extra that open
     * passes, so every widget key the editor saves lands here.
     */
    private SharedPreferences template() {
        return context.getSharedPreferences("Desk", Context.MODE_PRIVATE);
    }

    /**
     * Runs the tasks already posted to the main looper; without it, dialogs shown by a click and
     * posted UI updates would not exist yet when the next line looks for them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the template "Desk" as AddDiyItemClickListener does; DIY is a paid mode. */
    private diyModeSettings open() {
        // commit writes synchronously, so isBuy is already stored when the activity's creation
        // reads it.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        Intent intent = new Intent(context, diyModeSettings.class).putExtra("name", "Desk").putExtra("orientation", "vertical");
        // setup drives the activity through create, start, resume and becoming visible before the
        // test touches it.
        diyModeSettings activity = Robolectric.buildActivity(diyModeSettings.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A template holding one widget at 20,30 - 260,230. */
    private void saved(String added, String left, String top, String right, String bottom) {
        // Writes through the caller's key names, so the bounds give a 240-wide, 200-high box for
        // whatever names are passed.
        template().edit().putBoolean(added, true).putInt(left, 20).putInt(top, 30).putInt(right, 260).putInt(bottom, 230).commit();
    }

    private static View box(diyModeSettings s, String tag) {
        // Scans the canvas's drag items by tag and falls back to null, which the delete checks
        // rely on to prove a widget is gone.
        for (View box : s.canvas.dragItems) {
            if (tag.equals(box.getTag())) return box;
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0; x and y are in the receiving
        // view's own coordinates because the event goes straight to that view.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view) {
        // Down and up at the same point with no move in between, so the canvas reads a click
        // rather than a drag and opens the widget's sheet.
        touch(view, MotionEvent.ACTION_DOWN, 120, 100);
        touch(view, MotionEvent.ACTION_UP, 120, 100);
        idle();
    }

    /** Taps a tile of the add grid, opened by a long press on the canvas. */
    private static void addTile(diyModeSettings s, String icon) {
        // A long press on the canvas is what shows addDialog, the bottom sheet holding the add
        // grid.
        s.canvas.performLongClick();
        idle();
        // The grid is taken as the first child of the Material bottom sheet container, not by an
        // id of its own.
        RecyclerView grid = (RecyclerView) ((ViewGroup) s.addDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        // The raw ints carry no mode bits, so they measure as UNSPECIFIED specs; without this
        // measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(2000, 4000);
        grid.layout(0, 0, 2000, 4000);
        // Adapter positions are taken to match indexes in diyItems, and every tile whose icon
        // matches is clicked.
        for (int i = 0; i < s.diyItems.size(); i++) {
            if (s.diyItems.get(i).iconAsset.equals(icon)) grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        idle();
    }

    private static View row(Dialog sheet, int id) {
        return sheet.findViewById(id);
    }

    /** Clicks a row that opens an EditDialog, types the text and confirms. */
    private static void edit(Dialog sheet, int row, String text) {
        row(sheet, row).performClick();
        idle();
        // The EditDialog opened by the row is the most recently shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_edittext)).setText(text);
        dialog.findViewById(R.id.edit_dialog_btn_comfirm).performClick();
        idle();
    }

    /** Clicks a row that opens a single-choice dialog, picks an item and confirms. */
    private static void choose(Dialog sheet, int row, int item) {
        row(sheet, row).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passing a null view with the position as both position and id selects that item; the
        // positive button then applies the choice.
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks a colour row, types the colour into the picker's hex field and selects it. */
    private static void pickColor(Dialog sheet, int row, int color) {
        row(sheet, row).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText hex = dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_hex);
        hex.requestFocus();
        // The colour is written as eight hex digits with alpha first, e.g. 0xff112233 becomes
        // "FF112233".
        hex.setText(String.format("%08X", color));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void toggle(Dialog sheet, int id) {
        ((Switch) row(sheet, id)).toggle();
        idle();
    }

    @Test
    public void openShowsTheSavedWidgetsAtTheirPlacesOnTheSavedBackground() throws Exception {
        // A 4×4 PNG in the app's files directory, named by backgroundFile, is what the editor
        // loads as its background.
        try (FileOutputStream out = context.openFileOutput("bg.png", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        template().edit().putString("backgroundFile", "bg.png").commit();
        saved("timeAdded", "timeLeft", "timeTop", "timeRight", "timeBottom");
        diyModeSettings s = open();
        // Only timeAdded is set, so exactly one box is expected.
        assertEquals(1, s.canvas.dragItems.size());
        View time = box(s, "Time");
        assertEquals(20, time.getLeft());
        assertEquals(30, time.getTop());
        assertEquals(260, time.getRight());
        assertEquals(230, time.getBottom());
        // the global defaults, 12 hours without seconds, as the screen plays them
        assertTrue(((TextView) s.timeBinding.valueText).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertTrue(s.backgroundView.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void addGridAddsEachWidgetOnceAndSetsOrRemovesTheBackground() throws Exception {
        diyModeSettings s = open();
        addTile(s, "sspai.svg");
        assertTrue(box(s, "Sspai") != null);
        assertTrue(template().getBoolean("sspaiAdded", false));
        // The box's layout width must equal the saved right minus left, so the saved bounds and
        // the on-screen size agree.
        assertEquals(box(s, "Sspai").getLayoutParams().width, template().getInt("sspaiRight", 0) - template().getInt("sspaiLeft", 0));
        assertFalse(s.addDialog.isShowing());
        // a second add only warns, and the grid stays open
        addTile(s, "sspai.svg");
        assertEquals(context.getString(R.string.add_warn), ShadowToast.getTextOfLatestToast());
        assertTrue(s.addDialog.isShowing());
        // The refused second add left the canvas with just the one Sspai box.
        assertEquals(1, s.canvas.dragItems.size());
        // Weather's icon falls to the extra widget
        addTile(s, "day.svg");
        assertTrue(box(s, "Weather") != null);
        assertTrue(template().getBoolean("extraAdded", false));
        // the picture tile picks an image, copied into the app's files as the background
        addTile(s, "picture.svg");
        // Takes the picker intent the activity started for a result, so it can be answered below.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image sits in the cache directory and is returned as a file Uri, as a picker
        // would return content.
        File image = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result to the activity, which copies the image and records the copy's name
        // under backgroundFile.
        shadowOf(s).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        // "1" is the value that stands for no background, as the delete tile shows below.
        String background = template().getString("backgroundFile", "1");
        assertTrue(background.endsWith(".png"));
        assertTrue(new File(context.getFilesDir(), background).exists());
        // the delete tile goes back to no background and removes the copy
        addTile(s, "delete.svg");
        assertEquals("1", template().getString("backgroundFile", ""));
        assertFalse(new File(context.getFilesDir(), background).exists());
    }

    @Test
    public void dragMovesAWidgetAndSavesItsBoundsWithoutOpeningItsSheet() {
        saved("timeAdded", "timeLeft", "timeTop", "timeRight", "timeBottom");
        diyModeSettings s = open();
        View time = box(s, "Time");
        // The finger moves from 120,100 to 150,140, a shift of 30 across and 40 down, so the saved
        // bounds go from 20,30,260,230 to 50,70,290,270.
        touch(time, MotionEvent.ACTION_DOWN, 120, 100);
        touch(time, MotionEvent.ACTION_MOVE, 150, 140);
        // Idling between move and up lets any posted layout from the move run before the release
        // is handled.
        idle();
        touch(time, MotionEvent.ACTION_UP, 150, 140);
        idle();
        assertEquals(50, template().getInt("timeLeft", 0));
        assertEquals(70, template().getInt("timeTop", 0));
        assertEquals(290, template().getInt("timeRight", 0));
        assertEquals(270, template().getInt("timeBottom", 0));
        // A press that moved is taken as a drag, so the Time sheet stays closed.
        assertFalse(s.timeDialog.isShowing());
    }

    /** Every site: a tap opens its sheet; the switch, "more settings" and delete rows act on that site. */
    @Test
    public void eachSheetSwitchesDefaultsOpensSettingsAndDeletesItsWidget() {
        // Each row holds the box tag, the key marking the widget as added, and the key for its
        // "use defaults" switch; Weather is stored under extraAdded, and some switches use a
        // use…DefaultSettings key instead.
        String[][] sites = {
                {"Time", "timeAdded", "timeEnabled"}, {"CountDown", "countdownAdded", "countDownEnabled"},
                {"DaysGone", "daysGoneAdded", "daysGoneEnabled"}, {"YearProgress", "yearProgressAdded", "useYearProgressDefaultSettings"},
                {"Tomato", "tomatoAdded", "tomatoEnabled"}, {"Weibo", "weiboAdded", "weiboEnabled"},
                {"Bilibili", "bilibiliAdded", "bilibiliEnabled"}, {"Zhihu", "zhihuAdded", "useZhihuDefaultSettings"},
                {"Sspai", "sspaiAdded", "sspaiEnabled"}, {"NeteaseMusic", "neteaseAdded", "neteaseMusicEnabled"},
                {"CoolApk", "coolapkAdded", "coolApkEnabled"}, {"YouTube", "youtubeAdded", "useYoutubeDefaultSettings"},
                {"Twitter", "twitterAdded", "twitterEnabled"}, {"Steam", "steamAdded", "steamEnabled"},
                {"NintendoSwitch", "nsAdded", "nsEnabled"}, {"Emoticon", "emoticonAdded", "emoticonEnabled"},
                {"Weather", "extraAdded", "weatherEnabled"}};
        // All 17 widgets are marked added before open, so every box exists from the start.
        for (String[] site : sites) {
            template().edit().putBoolean(site[1], true).commit();
        }
        diyModeSettings s = open();
        for (String[] site : sites) {
            tap(box(s, site[0]));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(site[0], sheet instanceof BottomSheetDialog && sheet.isShowing());
            toggle(sheet, R.id.defaultSwitch);
            // The fallback values passed to getBoolean are the opposite of what is expected, so a
            // key the switch never wrote makes the check fail.
            assertFalse(site[0], template().getBoolean(site[2], true));
            toggle(sheet, R.id.defaultSwitch);
            assertTrue(site[0], template().getBoolean(site[2], false));
            // Some sheets carry a settingsRow and the rest a headerRow that opens the same
            // settings screen.
            View settingsRow = row(sheet, R.id.settingsRow) != null ? row(sheet, R.id.settingsRow) : row(sheet, R.id.headerRow);
            settingsRow.performClick();
            idle();
            Intent settings = shadowOf(s).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
            assertEquals(site[0], settings.getStringExtra("name"));
            // Besides the intent extra, the tag is also stored under tagToSettings in the "data"
            // preferences.
            assertEquals(site[0], context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("tagToSettings", ""));
            assertFalse(sheet.isShowing());
            // The dismissed sheet's views still exist, so its delete row can be clicked directly.
            row(sheet, R.id.deleteRow).performClick();
            idle();
            assertTrue(site[0], box(s, site[0]) == null);
            assertFalse(site[0], template().getBoolean(site[1], true));
        }
        // Deleting from each of the 17 sheets empties the canvas.
        assertEquals(0, s.canvas.dragItems.size());
    }

    @Test
    public void timeSheetSetsSizesFormatColourAndClockStyle() {
        saved("timeAdded", "timeLeft", "timeTop", "timeRight", "timeBottom");
        diyModeSettings s = open();
        tap(box(s, "Time"));
        Dialog sheet = s.timeDialog;
        // Turning the defaults switch off is what reveals the custom rows below it.
        toggle(sheet, R.id.defaultSwitch);
        assertEquals(View.VISIBLE, s.dialogHelper.customGroup.getVisibility());
        TextView preview = (TextView) s.timeBinding.valueText;
        edit(sheet, R.id.dateTextSizeRow, "60");
        assertEquals(60, template().getInt("dateTextSize", 0));
        // getTextSize returns pixels, and the test expects the stored 60 to show as exactly 60.
        assertEquals(60f, preview.getTextSize(), 0.01f);
        // empty input restores the default
        edit(sheet, R.id.dateTextSizeRow, "");
        // Confirming an empty field stores 45 and shows "45" in the row.
        assertEquals(45, template().getInt("dateTextSize", 0));
        assertEquals("45", s.dialogHelper.dateTextSizeValue.getText().toString());
        choose(sheet, R.id.dateFormatRow, 2);
        assertEquals(2, template().getInt("dateFormat", 0));
        pickColor(sheet, R.id.timeColorRow, 0xff112233);
        assertEquals(0xff112233, template().getInt("timeColor", 0));
        assertEquals(0xff112233, preview.getCurrentTextColor());
        // The switch starts on, so one toggle stores false; the preview drops to five characters,
        // such as "09:41".
        toggle(sheet, R.id.showSecondsSwitch);
        assertFalse(template().getBoolean("showSeconds", true));
        assertEquals(5, preview.getText().length());
        // the clock style sheet: style 2 shows its own rows
        row(sheet, R.id.clockStyleRow).performClick();
        idle();
        // time_view2 is the second style, saved as index 1; it shows style1Group and hides
        // style0Group.
        ShadowDialog.getLatestDialog().findViewById(R.id.time_view2).performClick();
        assertEquals(1, template().getInt("clockStyle", 0));
        assertEquals(View.VISIBLE, s.dialogHelper.style1Group.getVisibility());
        assertEquals(View.GONE, s.dialogHelper.style0Group.getVisibility());
    }

    @Test
    public void dateSheetsSetModeDateDescriptionAndPictureSize() {
        saved("countdownAdded", "countdownLeft", "countdownTop", "countdownRight", "countdownBottom");
        // The keys are used exactly as passed, so the DaysGone bounds land under these four names.
        saved("daysGoneAdded", "daysGoneLeft", "daysGoneTop", "daysGoneBottom", "daysGoneBottomMargin");
        diyModeSettings s = open();
        tap(box(s, "CountDown"));
        Dialog sheet = s.countDownSheet;
        toggle(sheet, R.id.defaultSwitch);
        // Mode 1 shows the target-date row and hides the daily one.
        choose(sheet, R.id.firstOptionRow, 1);
        assertEquals(1, template().getInt("countDownMode", 0));
        assertEquals(View.VISIBLE, s.countDownBinding.targetDateLayout.getVisibility());
        assertEquals(View.GONE, s.countDownBinding.dailyLayout.getVisibility());
        // a count-down date can only lie ahead
        row(sheet, R.id.secondOptionRow).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's earliest date lies after now, so no past date can be picked.
        assertTrue(date.getDatePicker().getMinDate() > System.currentTimeMillis());
        // DatePicker months start at 0, so month 0 is January and is saved as 1.
        date.getDatePicker().updateDate(2030, 0, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2030, template().getInt("countDownYear", 0));
        assertEquals(1, template().getInt("countDownMonth", 0));
        assertEquals(15, template().getInt("countDownDay", 0));
        // The description is typed through the target-date row and shown in the preview's second
        // line.
        edit(sheet, R.id.targetDateLayout, "Trip");
        assertEquals("Trip", template().getString("countDownDes", ""));
        assertEquals("Trip", s.countDownPreview.secondValueText.getText().toString());
        // picture sizes are stored as 8 - the picked index
        choose(sheet, R.id.dailyLayout, 2);
        // Index 2 is stored as 8 − 2 = 6, while the row shows 3, the picked index plus one.
        assertEquals(6, template().getInt("countDownPictureSize", 0));
        assertEquals("3", ((TextView) s.countDownBinding.sizeView).getText().toString());
        // a days-gone date can only lie behind
        tap(box(s, "DaysGone"));
        row(s.daysGoneSheet, R.id.secondOptionRow).performClick();
        idle();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(date.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // Month 5 is June, saved as 6.
        date.getDatePicker().updateDate(2020, 5, 1);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2020, template().getInt("daysGoneYear", 0));
        assertEquals(6, template().getInt("daysGoneMonth", 0));
    }

    /** Every colour row sets its own colour and saves it. */
    @Test
    public void colourRowsSaveTheirOwnColour() {
        // Each entry pairs a sheet's tag, one of its colour rows and the key that row must write.
        Object[][] rows = {
                {"Time", R.id.timeColorRow, "timeColor"}, {"Time", R.id.weekColorRow, "weekColor"},
                {"Time", R.id.dateColorRow, "dateColor"}, {"Time", R.id.lunarColorRow, "lunarColor"},
                {"Time", R.id.itsColorRow, "style1ItsTextColor"}, {"Time", R.id.style1TimeColorRow, "style1TimeColor"},
                {"Time", R.id.style1DateColorRow, "style1DateColor"}, {"Time", R.id.dateWeekColorRow, "style2DateWeekColor"},
                {"Time", R.id.circleColorRow, "style2CircleColor"},
                {"CountDown", R.id.fourthOptionRow, "countDownDaysTextColor"}, {"CountDown", R.id.targetOptionLayout, "countDownDesTextColor"},
                {"DaysGone", R.id.fourthOptionRow, "daysGoneDaysTextColor"}, {"DaysGone", R.id.targetOptionLayout, "daysGoneDesTextColor"},
                {"YearProgress", R.id.thirdOptionRow, "yearProgressYearTextColor"}, {"YearProgress", R.id.fourthOptionRow, "yearProgressPercentColor"},
                {"YearProgress", R.id.fifthOptionRow, "yearProgressStrokeColor"}, {"YearProgress", R.id.sixthOptionRow, "yearProgressProgressColor"},
                {"YearProgress", R.id.lastOptionRow, "yearProgressBackgroundColor"},
                {"Tomato", R.id.seventhOptionRow, "tomatoWorkColor"}, {"Tomato", R.id.eighthOptionRow, "tomatoRestColor"},
                {"Tomato", R.id.ninthOptionRow, "tomatoStatusColor"}, {"Tomato", R.id.tenthOptionRow, "tomatoUnworkColor"},
                {"Weibo", R.id.extraRow, "weiboColor"}, {"Bilibili", R.id.colorRow, "biliTextColor"}, {"Zhihu", R.id.extraRow, "zhihuColor"},
                {"Sspai", R.id.extraRow, "sspaiColor"}, {"NeteaseMusic", R.id.extraRow, "nMusicLyricColor"},
                {"CoolApk", R.id.extraRow, "coolapkColor"}, {"YouTube", R.id.extraRow, "youtubeColor"}, {"Twitter", R.id.extraRow, "twitterColor"},
                {"Steam", R.id.extraRow, "steamTextColor"}, {"Steam", R.id.sizeHintRow, "steamHrTextColor"},
                {"NintendoSwitch", R.id.sizeHintRow, "nsHrTextColor"}, {"NintendoSwitch", R.id.footerRow, "nsHrBgColor"},
                {"Emoticon", R.id.colorRow, "emoticonColor"}, {"Weather", R.id.extraRow, "weatherColor"}};
        // No widget is added; showSiteSheet opens each sheet directly, without a box to tap.
        diyModeSettings s = open();
        // Incrementing before each pick gives every row a distinct colour, so a value left by an
        // earlier row cannot pass for the current one.
        int color = 0xff000010;
        for (Object[] r : rows) {
            s.showSiteSheet((String) r[0]);
            pickColor(ShadowDialog.getLatestDialog(), (Integer) r[1], ++color);
            assertEquals((String) r[2], color, template().getInt((String) r[2], 0));
        }
    }

    @Test
    public void webWidgetSheetSavesItsIdAndThePreviewFetchesIt() throws Exception {
        saved("sspaiAdded", "sspaiLeft", "sspaiTop", "sspaiRight", "sspaiBottom");
        diyModeSettings s = open();
        tap(box(s, "Sspai"));
        Dialog sheet = s.sspaiSheet;
        toggle(sheet, R.id.defaultSwitch);
        // The typed ID is saved and echoed in the sheet's ID row.
        edit(sheet, R.id.statusRow, "stubwriter");
        assertEquals("stubwriter", template().getString("sspaiID", ""));
        assertEquals("stubwriter", s.emoticonBinding.sspaiIdText.getText().toString());
        TextView preview = (TextView) s.rowBinding.valueText;
        // Polls for up to 250 × 20 ms, about five seconds, idling each time so results posted back
        // to the main thread can reach the preview.
        for (int i = 0; i < 250 && !preview.getText().toString().equals("3456"); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("3456", preview.getText().toString());
        edit(sheet, R.id.subRow, "30");
        assertEquals(30, template().getInt("sspaiTextSize", 0));
        assertEquals(30f, preview.getTextSize(), 0.01f);
        // an empty ID falls back to the global settings' one, or says none is set
        edit(sheet, R.id.statusRow, "");
        // The fallback "x" tells an empty string that was written apart from a missing key.
        assertEquals("", template().getString("sspaiID", "x"));
        // With no ID in the template, none set globally either, the row reports no_settings.
        assertEquals(context.getString(R.string.no_settings), s.emoticonBinding.sspaiIdText.getText().toString());
    }

    @Test
    public void modeSheetsSwitchSourceAndModeAndKeepTheirValues() {
        template().edit().putBoolean("steamAdded", true).putBoolean("nsAdded", true).putBoolean("extraAdded", true).commit();
        diyModeSettings s = open();
        s.showSiteSheet("Weather");
        toggle(s.weatherSheet, R.id.defaultSwitch);
        // API mode 1 relabels the key row as a city ID.
        choose(s.weatherSheet, R.id.statusRow, 1);
        assertEquals(1, template().getInt("weatherApiMode", 0));
        assertEquals(context.getString(R.string.cityid), s.timePicker.keyLabelText.getText().toString());
        edit(s.weatherSheet, R.id.sizeRow, "101010100");
        assertEquals("101010100", template().getString("weatherCityID", ""));
        // Entering a city ID also stores an empty API key; the fallback "x" shows it was written.
        assertEquals("", template().getString("weatherApiKey", "x"));
        s.showSiteSheet("Steam");
        toggle(s.steamSheet, R.id.defaultSwitch);
        choose(s.steamSheet, R.id.statusRow, 2);
        assertEquals(2, template().getInt("steamApiMode", 0));
        // An empty entry restores the default number size of 40.
        edit(s.steamSheet, R.id.detailRow, "");
        assertEquals(40, template().getInt("steamNumTextSize", 0));
        s.showSiteSheet("NintendoSwitch");
        toggle(s.nsSheet, R.id.defaultSwitch);
        choose(s.nsSheet, R.id.modeRow, 1);
        assertEquals(1, template().getInt("modeType", 0));
        assertEquals(context.getString(R.string.monthPlayedTime), s.iconPicker.playedTimeModeText.getText().toString());
        toggle(s.nsSheet, R.id.detailSwitch);
        assertTrue(template().getBoolean("showNsDetail", false));
        // Turning detail on reveals the row that picks the detail time.
        assertEquals(View.VISIBLE, s.iconPicker.sizeRow.getVisibility());
        choose(s.nsSheet, R.id.sizeRow, 3);
        assertEquals(3, template().getInt("nsShowDetailTime", 0));
        edit(s.nsSheet, R.id.subRow, "55");
        assertEquals(55, template().getInt("nsNumTextSize", 0));
    }

    @Test
    public void tomatoAndYearProgressSheetsSaveTimesAndSizes() {
        template().edit().putBoolean("tomatoAdded", true).putBoolean("yearProgressAdded", true).commit();
        diyModeSettings s = open();
        s.showSiteSheet("Tomato");
        toggle(s.tomatoSheet, R.id.defaultSwitch);
        edit(s.tomatoSheet, R.id.firstOptionRow, "50");
        assertEquals(50, template().getInt("tomatoWorkTime", 0));
        // The row shows the minutes through the mins string and the preview shows them as 50:00.
        assertEquals(context.getString(R.string.mins, 50), s.timeColorHolder.workTimeText.getText().toString());
        assertEquals("50:00", s.tomatoPreview.firstValueText.getText().toString());
        edit(s.tomatoSheet, R.id.secondOptionRow, "");
        // An empty short rest restores the 5-minute default.
        assertEquals(5, template().getInt("tomatoShortRestTime", 0));
        edit(s.tomatoSheet, R.id.thirdOptionRow, "20");
        assertEquals(20, template().getInt("tomatoLongRestTime", 0));
        s.showSiteSheet("YearProgress");
        toggle(s.yearProgressSheet, R.id.defaultSwitch);
        edit(s.yearProgressSheet, R.id.secondOptionRow, "22");
        assertEquals(22, template().getInt("yearProgressPercentSize", 0));
        // The typed percent size is applied to the preview's second line, in pixels.
        assertEquals(22f, s.yearProgressPreview.secondValueText.getTextSize(), 0.01f);
    }

    /** Opens the template's emoticon list from its sheet. */
    private static Dialog openEmoticonList(diyModeSettings s) {
        s.showSiteSheet("Emoticon");
        // The emoticon sheet's detail row opens the list dialog, which becomes the latest dialog.
        row(s.emoticonDialog, R.id.detailRow).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Lays the list out in full, so that each row has its view. */
    private static RecyclerView laidOut(Dialog list) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // A very tall layout lays out every row at once, so each position has a bound view holder.
        recycler.measure(1000, 100000);
        recycler.layout(0, 0, 1000, 100000);
        return recycler;
    }

    @Test
    public void emoticonListIsSavedPerTemplate() throws Exception {
        template().edit().putBoolean("emoticonAdded", true).commit();
        diyModeSettings s = open();
        Dialog list = openEmoticonList(s);
        RecyclerView recycler = laidOut(list);
        // first open: every emoticon is ticked; untick the first
        int count = s.emojiList.length;
        assertEquals(count, recycler.getAdapter().getItemCount());
        // Clicking a row's container flips its tick, here unticking the first.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_container).performClick();
        // Done saves the list and closes the dialog.
        list.findViewById(R.id.done).performClick();
        idle();
        assertFalse(list.isShowing());
        // The list is stored in a file named after the template plus "emoticon", with a count, an
        // isFirst flag, and one JSON entry per index under e0, e1 and so on.
        SharedPreferences saved = context.getSharedPreferences("Deskemoticon", Context.MODE_PRIVATE);
        assertEquals(count, saved.getInt("count", 0));
        assertFalse(saved.getBoolean("isFirst", true));
        assertFalse(new JSONObject(saved.getString("e0", "")).getBoolean("isSelected"));
        // The sheet's summary counts the ticked emoticons, one fewer than the total.
        assertEquals(context.getString(R.string.emoticonSettings1, count - 1), s.emoticonBinding2.text.getText().toString());
        // reopened, the saved list comes back with the unticked one last
        row(s.emoticonDialog, R.id.detailRow).performClick();
        idle();
        // When the saved list is reopened, the unticked emoticon comes back last, at index count −
        // 1.
        assertEquals(s.emojiList[0], s.diyItemList.get(count - 1).text);
        assertFalse(s.diyItemList.get(count - 1).selected);
    }

    @Test
    public void emoticonDeletedAfterAClearedSearchLeavesTheShownList() {
        // With isFirst false, the two saved entries are used in place of the built-in list.
        context.getSharedPreferences("Deskemoticon", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).putInt("count", 2)
                .putString("e0", "{\"text\":\"(a_a)\",\"isSelected\":true,\"isDefault\":false}")
                .putString("e1", "{\"text\":\"(b_b)\",\"isSelected\":true,\"isDefault\":false}").commit();
        template().edit().putBoolean("emoticonAdded", true).commit();
        diyModeSettings s = open();
        Dialog list = openEmoticonList(s);
        SearchView search = list.findViewById(R.id.search_view);
        // Searching and then clearing the query brings the full two-item list back.
        search.setQuery("b_", false);
        search.setQuery("", false);
        RecyclerView recycler = laidOut(list);
        // A long press on the first row, "(a_a)", asks for confirmation, and button1, the positive
        // button, deletes it.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_container).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        // One item, "(b_b)", is left in the shown list.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("(b_b)", s.itemAdapter.items.get(0).text);
    }
}
