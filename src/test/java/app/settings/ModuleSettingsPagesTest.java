/*
 * Opens each module's settings page in SettingsActivity by its "name" extra, after committing the
 * "data" file's isBuy flag, which picks locked or open paid rows. Text rows are driven through the
 * real androidx edit dialog. Each one is checked through its row summary and through the Prefs
 * getter after Prefs.initPreferences. Paid rows are checked for their enabled state and their
 * locked or plain title. Mode lists and mode dialogs must show or hide dependent rows right away,
 * and again when the page is reopened with the saved mode. Every helper reads the activity that
 * open last built.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.account.Prefs;
import pink.left.l_clock.Preview;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ModuleSettingsPagesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SettingsActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page as the module list does and loads the file the clock screens read. */
    private PreferenceFragmentCompat open(String name, boolean bought) {
        // Committed synchronously before the activity is built, so the page sees the flag while it
        // is being created.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", bought).commit();
        activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class).putExtra("name", name)).setup().get();
        // Settles work the page posts during setup before Prefs loads and rows are read.
        idle();
        // Runs on each open, after the page is created, so the Prefs getters asserted below can be
        // used.
        Prefs.initPreferences(context);
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    /** Types text into the row's own edit dialog and confirms; returns the dialog's field. */
    private EditText enter(PreferenceFragmentCompat page, String key, String text) {
        page.findPreference(key).performClick();
        idle();
        // androidx shows an EditTextPreference's dialog as a DialogFragment in the parent fragment
        // manager, under this fixed tag.
        DialogFragment dialog = (DialogFragment) page.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        // android.R.id.edit is the EditText that the androidx edit dialog inflates.
        EditText field = dialog.requireDialog().findViewById(android.R.id.edit);
        field.setText(text);
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive click's save and summary update finish before the caller asserts.
        idle();
        // Returned so callers can check the field's input type after confirming.
        return field;
    }

    private String summary(PreferenceFragmentCompat page, String key) {
        // String.valueOf turns a null summary into "null" instead of throwing.
        return String.valueOf(page.findPreference(key).getSummary());
    }

    private void assertDigitsOnly(EditText field) {
        // Requires exactly TYPE_CLASS_NUMBER, with no variation or signed and decimal flags added.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
    }

    /** Clicks a row and returns the URL of the browser intent it starts. */
    private String clickedUrl(PreferenceFragmentCompat page, String key) {
        page.findPreference(key).performClick();
        // getNextStartedActivity removes the intent it returns, so repeated calls see successive
        // launches.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    /** Checks a paid row is locked with its locked title, or open with the plain one. */
    private void assertPaid(PreferenceFragmentCompat page, String key, boolean bought, int title, int lockedTitle) {
        Preference row = page.findPreference(key);
        // The row is enabled exactly when bought, and the expected title resource is chosen the
        // same way.
        assertEquals(bought, row.isEnabled());
        assertEquals(context.getString(bought ? title : lockedTitle), String.valueOf(row.getTitle()));
    }

    private void assertPreviewStarts(PreferenceFragmentCompat page, String key, String name) {
        page.findPreference(key).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preview.class.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra("name"));
    }

    @Test
    public void zhihuSavesIdAndLocksStyleRows() {
        PreferenceFragmentCompat page = open("Zhihu", false);
        // Before any entry, the id row's summary is the no_settings text.
        assertEquals(context.getString(R.string.no_settings), summary(page, "zhihu_id"));
        enter(page, "zhihu_id", "someone");
        assertEquals("someone", summary(page, "zhihu_id"));
        assertEquals("someone", Prefs.ZhihuPrefs.getId());
        // With bought false, each paid row is disabled and shows its locked title.
        assertPaid(page, "zhihu_picture_size", false, R.string.pictureSize, R.string.pictureSizeL);
        assertPaid(page, "zhihu_textsize", false, R.string.text_size, R.string.text_sizeL);
        assertPaid(page, "zhihu_color", false, R.string.text_color, R.string.text_colorL);
        assertPaid(page, "zhihu_preview", false, R.string.preview, R.string.preview_locked);
        assertEquals("https://docs.example/guide/%E7%9F%A5%E4%B9%8E.html", clickedUrl(page, "zhihu_des"));
    }

    @Test
    public void neteaseMusicSavesDigitIdAndUnlocksWhenBought() {
        PreferenceFragmentCompat page = open("NeteaseMusic", true);
        // The id field only takes digits. With bought true, text size is open and the preview
        // starts Preview named "NeteaseMusic".
        assertDigitsOnly(enter(page, "netease_music_id", "12345"));
        assertEquals("12345", summary(page, "netease_music_id"));
        assertEquals("12345", Prefs.NeteaseMusicPrefs.getMusicId());
        assertPaid(page, "netease_music_textsize", true, R.string.text_size, R.string.text_sizeL);
        assertPreviewStarts(page, "netease_music_preview", "NeteaseMusic");
        assertEquals("https://docs.example/guide/%E7%BD%91%E6%98%93%E4%BA%91%E9%9F%B3%E4%B9%90.html",
                clickedUrl(page, "netease_music_des"));
    }

    @Test
    public void sspaiSavesId() {
        PreferenceFragmentCompat page = open("Sspai", false);
        enter(page, "sspai_id", "writer");
        assertEquals("writer", summary(page, "sspai_id"));
        assertEquals("writer", Prefs.SspaiPrefs.getId());
        assertPaid(page, "sspai_preview", false, R.string.preview, R.string.preview_locked);
        assertEquals("https://docs.example/guide/%E5%B0%91%E6%95%B0%E6%B4%BE.html", clickedUrl(page, "sspai_des"));
    }

    @Test
    public void coolApkSavesDigitUid() {
        PreferenceFragmentCompat page = open("CoolApk", false);
        assertDigitsOnly(enter(page, "coolapk_uid", "678"));
        assertEquals("678", summary(page, "coolapk_uid"));
        assertEquals("678", Prefs.CoolApkPrefs.getUid());
        assertPaid(page, "coolapk_color", false, R.string.text_color, R.string.text_colorL);
        assertEquals("https://help.example/guide/%E9%85%B7%E5%AE%89.html", clickedUrl(page, "coolapk_des"));
    }

    @Test
    public void twitterSavesId() {
        PreferenceFragmentCompat page = open("Twitter", true);
        enter(page, "twitter_id", "handle");
        assertEquals("handle", summary(page, "twitter_id"));
        assertEquals("handle", Prefs.TwitterPrefs.getId());
        assertPreviewStarts(page, "twitter_preview", "Twitter");
        assertEquals("https://help.example/guide/Twitter.html", clickedUrl(page, "twitter_des"));
    }

    @Test
    public void weiboSavesDigitContainerId() {
        PreferenceFragmentCompat page = open("Weibo", false);
        // The container id field only takes digits, and the typed value reaches both the summary
        // and Prefs unchanged.
        assertDigitsOnly(enter(page, "weibo_containerid", "1076031234"));
        assertEquals("1076031234", summary(page, "weibo_containerid"));
        assertEquals("1076031234", Prefs.WeiboPrefs.getContainerId());
        assertPaid(page, "weibo_picture_size", false, R.string.pictureSize, R.string.pictureSizeL);
        assertEquals("https://docs.example/guide/%E5%BE%AE%E5%8D%9A.html", clickedUrl(page, "weibo_des"));
    }

    @Test
    public void youTubeSavesKeyAndChannelWithTwoHelpAnchors() {
        PreferenceFragmentCompat page = open("YouTube", false);
        // Two fields on one page: each entry has to land in its own Prefs getter without
        // overwriting the other.
        enter(page, "youtube_apikey", "key1");
        enter(page, "youtube_channelid", "chan1");
        assertEquals("key1", summary(page, "youtube_apikey"));
        assertEquals("chan1", summary(page, "youtube_channelid"));
        assertEquals("key1", Prefs.YoutubePrefs.getApiKey());
        assertEquals("chan1", Prefs.YoutubePrefs.getChannelId());
        assertEquals("https://docs.example/guide/YouTube.html#apikey", clickedUrl(page, "youtube_des"));
        // The two help rows open the same guide page at different anchors.
        assertEquals("https://docs.example/guide/YouTube.html#channel-id", clickedUrl(page, "youtube_des1"));
    }

    @Test
    public void steamModeHidesGameIdRow() {
        PreferenceFragmentCompat page = open("Steam", false);
        enter(page, "steam_apikey", "k");
        // The 64-bit id and game id fields only take digits; the key field's input type is not
        // checked.
        assertDigitsOnly(enter(page, "steam_64id", "7656119"));
        assertDigitsOnly(enter(page, "steam_gameid", "570"));
        assertEquals("7656119", summary(page, "steam_64id"));
        assertEquals("k", Prefs.SteamPrefs.getApiKey());
        assertEquals("7656119", Prefs.SteamPrefs.getSteamId());
        assertEquals("570", Prefs.SteamPrefs.getGameId());
        Preference gameId = page.findPreference("steam_gameid");
        assertTrue(gameId.isVisible());
        ListPreference mode = page.findPreference("steam_mode");
        // Setting the list value directly, without its dialog, must already hide the game id row
        // and make Prefs report mode 1.
        mode.setValue("1");
        assertFalse(gameId.isVisible());
        assertEquals(1, Prefs.SteamPrefs.getMode());
        // Back to mode 0, the game id row shows again.
        mode.setValue("0");
        assertTrue(gameId.isVisible());
        assertPaid(page, "steam_num_textsize", false, R.string.num_text_size, R.string.num_text_size_locked);
        // a saved mode 2 hides the row when the page opens
        mode.setValue("2");
        // Reopening with mode 2 saved must start with the game id row hidden.
        assertFalse(open("Steam", false).findPreference("steam_gameid").isVisible());
    }

    @Test
    public void weatherModeSwitchesIdRows() {
        PreferenceFragmentCompat page = open("Weather", false);
        Preference apiKey = page.findPreference("weather_apikey");
        Preference locationId = page.findPreference("weather_locationid");
        Preference cityId = page.findPreference("weather_cityid");
        // The default mode shows the key and location id rows and hides the city id row.
        assertTrue(apiKey.isVisible() && locationId.isVisible());
        assertFalse(cityId.isVisible());
        enter(page, "weather_apikey", "wk");
        assertEquals("wk", summary(page, "weather_apikey"));
        assertEquals("wk", Prefs.WeatherPrefs.getApiKey());
        ((ListPreference) page.findPreference("weather_mode")).setValue("1");
        // Mode 1 swaps them, hiding the key and location id and showing the city id.
        assertFalse(apiKey.isVisible() || locationId.isVisible());
        assertTrue(cityId.isVisible());
        assertDigitsOnly(enter(page, "weather_cityid", "101010100"));
        assertEquals("101010100", Prefs.WeatherPrefs.getCityId());
        assertEquals(1, Prefs.WeatherPrefs.getMode());
        // The location id help row links to an anchor on the weather guide page.
        assertEquals("https://help.example/guide/%E5%A4%A9%E6%B0%94.html#location-id", clickedUrl(page, "weather_des1"));
        // the saved mode is applied when the page opens
        assertFalse(open("Weather", false).findPreference("weather_apikey").isVisible());
    }

    @Test
    public void tomatoSavesMinutesAndLocksColours() {
        PreferenceFragmentCompat page = open("Tomato", false);
        String min = context.getString(R.string.min);
        // Defaults are 25, 5 and 15, each followed by the min unit string.
        assertEquals("25" + min, summary(page, "tomato_work_time"));
        assertEquals("5" + min, summary(page, "tomato_shortrest_time"));
        assertEquals("15" + min, summary(page, "tomato_longrest_time"));
        assertDigitsOnly(enter(page, "tomato_work_time", "40"));
        // An empty entry leaves the short rest at 5, both in the summary and in Prefs.
        assertDigitsOnly(enter(page, "tomato_shortrest_time", ""));
        assertEquals("40" + min, summary(page, "tomato_work_time"));
        assertEquals("5" + min, summary(page, "tomato_shortrest_time"));
        assertEquals(40, Prefs.TomatoPrefs.getWorkTime());
        assertEquals(5, Prefs.TomatoPrefs.getShortRestTime());
        assertPaid(page, "tomato_state_color", false, R.string.stateTextColor, R.string.stateTextColorLocked);
        assertPaid(page, "tomato_unwork_color", false, R.string.unworkColor, R.string.unworkColorLocked);
        assertPaid(page, "tomato_work_color", false, R.string.workColor, R.string.workColorLocked);
        assertPaid(page, "tomato_rest_color", false, R.string.restColor, R.string.restColorLocked);
        // Every colour row and the time text size row are locked while unbought.
        assertPaid(page, "tomato_time_textsize", false, R.string.time_unlocked, R.string.time_locked);
    }

    @Test
    public void bilibiliModeDialogSavesModeAndSwitchesRows() {
        PreferenceFragmentCompat page = open("Bilibili", false);
        assertDigitsOnly(enter(page, "bilibili_uid", "2233"));
        assertEquals("2233", Prefs.BilibiliPrefs.getUid());
        // The session data row is hidden in the default mode.
        assertFalse(page.findPreference("bilibili_sessdata").isVisible());
        page.findPreference("bili_mode").performClick();
        idle();
        RadioButton detailed = ShadowDialog.getLatestDialog().findViewById(R.id.month_played_time);
        // Unbought, the detailed option is disabled and carries the detailed_data_locked text.
        assertFalse(detailed.isEnabled());
        assertEquals(context.getString(R.string.detailed_data_locked), detailed.getText().toString());

        page = open("Bilibili", true);
        page.findPreference("bili_mode").performClick();
        idle();
        // Choosing the detailed option sets mode 1 and closes the dialog. It also shows the
        // session data and second help rows and hides bili_picture_size.
        ShadowDialog.getLatestDialog().<RadioButton>findViewById(R.id.month_played_time).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Prefs.BilibiliPrefs.getMode());
        assertEquals(context.getString(R.string.detailed_data), summary(page, "bili_mode"));
        assertTrue(page.findPreference("bilibili_sessdata").isVisible());
        assertTrue(page.findPreference("bilibili_des1").isVisible());
        assertFalse(page.findPreference("bili_picture_size").isVisible());
        enter(page, "bilibili_sessdata", "abc");
        assertEquals("abc", Prefs.BilibiliPrefs.getSessdata());
        // the saved mode is shown when the page opens again
        assertTrue(open("Bilibili", true).findPreference("bilibili_sessdata").isVisible());
    }

    @Test
    public void nintendoSwitchModeDialogSavesModeAndSummaries() {
        PreferenceFragmentCompat page = open("NintendoSwitch", false);
        // The default mode's summary is dailyPlayedTime.
        assertEquals(context.getString(R.string.dailyPlayedTime), summary(page, "ns_mode"));
        page.findPreference("ns_mode").performClick();
        idle();
        RadioButton data = ShadowDialog.getLatestDialog().findViewById(R.id.month_played_data);
        // Unbought, the monthly data option is locked, but the monthly time option can still be
        // chosen and sets mode 1.
        assertFalse(data.isEnabled());
        assertEquals(context.getString(R.string.monthPlayedData_locked), data.getText().toString());
        ShadowDialog.getLatestDialog().<RadioButton>findViewById(R.id.month_played_time).performClick();
        idle();
        assertEquals(1, Prefs.NintendoSwitchPrefs.getMode());
        assertEquals(context.getString(R.string.monthPlayedTime), summary(page, "ns_mode"));
        enter(page, "ns_session_token", "token");
        enter(page, "ns_device_id", "dev");
        assertEquals("token", summary(page, "ns_session_token"));
        assertEquals("dev", summary(page, "ns_device_id"));
        assertEquals("token", Prefs.NintendoSwitchPrefs.getSessionToken());
        assertEquals("dev", Prefs.NintendoSwitchPrefs.getDeviceId());
        // The guide link has an encoded space in its path.
        assertEquals("https://docs.example/guide/Nintendo%20Switch.html", clickedUrl(page, "ns_des"));
    }
}
