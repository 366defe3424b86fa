/*
 * Builds the app's main screen in code: two selectable mode cards above four action rows, with
 * each clickable view wired to a MainModeClickListener and a ScreenTask started on its own thread.
 * The "data" preferences file drives the screen state: loadSettings reads the selection, isBought
 * and language flags, onResume applies them, and saveSettings writes them back. While isBought is
 * false, the diy card is disabled and the default card is forced into its enlarged, chosen look.
 * mainHandler lets other code switch the cards by message code, using the same LayoutParams and
 * base heights that onResume compares against. Each onCreate also sets the night mode, recreates
 * the shared AppState stores, and may record an "updateCode" timestamp.
 */
package pink.left.l_clock;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.ui.ScreenTask;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;


import pink.left.l_clock.utils.OtherUtils;


import app.account.Prefs;

import store.AppState;
import store.PersistedStringSet;
import store.TimestampStore;


import app.ui.LocaleActivity;
import app.ui.MainModeClickListener;
import app.ui.ViewHeightAnimator;

public class MainActivity extends LocaleActivity {
    public ScrollView scrollRoot;
    public LinearLayout rootLayout;
    public LinearLayout modesLayout;
    public LinearLayout defaultModeButton;
    public LinearLayout defaultModeTextColumn;
    public ImageView defaultModeIcon;
    public TextView defaultModeTitle;
    public TextView defaultModeContent;
    public LinearLayout diyModeButton;
    public LinearLayout diyModeTextColumn;
    public ImageView diyModeIcon;
    public TextView diyModeTitle;
    public TextView diyModeContent;
    /**
     * Kept as fields because mainHandler resizes the mode cards by writing height into these same
     * objects, which each button holds as its layout params. Assigning new params to a button
     * would break that link.
     */
    public LinearLayout.LayoutParams defaultModeParams;
    public LinearLayout.LayoutParams diyModeParams;
    public LinearLayout bootButton;
    public LinearLayout settingsButton;
    public LinearLayout buyButton;
    public LinearLayout aboutButton;
    public ImageView bootIcon;
    public ImageView settingsIcon;
    public ImageView buyIcon;
    public ImageView aboutIcon;
    public TextView bootLabel;
    public TextView settingsLabel;
    public TextView buyLabel;
    public TextView aboutLabel;
    /**
     * Unenlarged card heights in pixels, set in onCreate from 120 dp. The chosen look multiplies
     * them by 1.2 for the default card and 1.3 for the diy card. onResume compares the live height
     * against these values to tell which state a card is in.
     */
    public int defaultModeHeight;
    public int diyModeHeight;

    /**
     * Boxed Booleans: defaultModeChecked and diyModeChecked stay null until loadSettings runs.
     * saveSettings unboxes them, so a save before any load throws NullPointerException.
     */
    public Boolean defaultModeChecked;
    public Boolean diyModeChecked;
    public Boolean isBought = false;
    public String activationCode;
    public String deviceId;
    public String extraText;
    public Boolean isFirst = false;
    /**
     * Set by onPause and cleared in onResume, so the settings reload in onResume is skipped on the
     * first resume after onCreate and runs only when returning from a pause.
     */
    public Boolean isPaused = false;
    public int currentVersionCode;
    public int oldVersionCode;
    public Boolean languageChanged = false;

    public static final int initialFlag = 0;
    public String[] slotLabels = new String[7];
    public String[] slotValues = new String[7];

    /**
     * Reads `size` strings stored under the keys "0", "1", … "size-1" from the named preferences
     * file. Missing keys come back as the fixed sentinel default, never
     * null, so callers can tell "unset" apart from an empty value. A size of 0 returns an empty
     * array.
     */
    public static String[] readStringArray (Context context, int size, String name) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A negative size makes this allocation throw NegativeArraySizeException before any
        // preference is read.
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = prefs.getString(i + "", "#5b$M3uqy#gJ6EnqAa6J");
        }
        return values;
    }

    /**
     * Animates target's height between base and base*ttt over 200 ms, with bigger choosing the
     * direction. For base 360 and ttt 1.2, the scaled height is (int) 432.0 = 432, so true runs
     * 360→432 and false runs 432→360. The cast truncates, so 365 with 1.3 gives 474 rather than
     * 474.5. Both boxed arguments are unboxed, so null for either throws.
     */
    public final void animateHeight(View target, Boolean bigger, int base, Double ttt) {
        int height = (int) (base * ttt);
        ValueAnimator animator;
        if (bigger) {
            animator = ValueAnimator.ofInt(base, height);
        } else {
            animator = ValueAnimator.ofInt(height, base);
        }
        // Frame values go to a ViewHeightAnimator built around target. ValueAnimator needs a
        // thread with a Looper, so this must be called from one, such as the UI thread.
        animator.addUpdateListener(new ViewHeightAnimator(target));
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Prefs.initPreferences must run before Prefs.preferences is read on the next line.
        Prefs.initPreferences(this);
        String darkModeStr = Prefs.preferences.getString("dark mode", "0");
        // The choice is stored as a string, so a non-numeric value makes parseInt throw here. Any
        // number other than 0, 1 or 2 matches no case and leaves the default night mode unchanged.
        int darkModeChoice = Integer.parseInt(darkModeStr);
        switch (darkModeChoice) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }

        // The night mode is set before super.onCreate so that AppCompat applies it while this
        // activity is being created.
        super.onCreate(savedInstanceState);
        // The whole screen is built with no layout file: scrollRoot wraps a vertical rootLayout
        // holding modesLayout, followed by the boot, settings, buy and about rows in that
        // on-screen order.
        scrollRoot = new ScrollView(this);
        ViewGroup.LayoutParams scrollRootParam = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        scrollRoot.setLayoutParams(scrollRootParam);
        scrollRoot.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        rootLayout = new LinearLayout(this);
        ViewGroup.LayoutParams rootLayoutParam = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParam);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        modesLayout = new LinearLayout(this);
        // The fixed 330 dp leaves room for a card at its enlarged size. In dp, an enlarged default
        // card (120 × 1.2 = 144) plus its 20 margin plus the diy card (120 + 20) totals 304. An
        // enlarged diy card (156 + 20) with the default card (140) totals 316. Both fit under 330.
        LinearLayout.LayoutParams modesLayoutParam = new LinearLayout.LayoutParams(MATCH_PARENT, OtherUtils.dpToPx(this, 330));
        modesLayout.setLayoutParams(modesLayoutParam);
        modesLayout.setOrientation(LinearLayout.VERTICAL);

        defaultModeButton = new LinearLayout(this);
        // The default card starts at 120 dp, the same value later stored in defaultModeHeight.
        // onResume relies on these matching to detect the unenlarged state.
        defaultModeParams = new LinearLayout.LayoutParams(MATCH_PARENT, OtherUtils.dpToPx(this, 120));
        defaultModeParams.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), 0);
        defaultModeButton.setLayoutParams(defaultModeParams);
        defaultModeButton.setOrientation(LinearLayout.HORIZONTAL);
        defaultModeButton.setClickable(true);
        defaultModeButton.setFocusable(true);
        // Raises the card 10 dp in z so it draws above its siblings with elevation shading.
        defaultModeButton.setTranslationZ(OtherUtils.dpToPx(this, 10));
        defaultModeButton.setBackgroundResource(R.drawable.mode_choose_bg);

        defaultModeIcon = new ImageView(this);
        LinearLayout.LayoutParams defaultModeIconParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 50));
        defaultModeIconParam.setMargins(OtherUtils.dpToPx(this, 20), 0, 0, 0);
        // Width 0 with weight 1 here and weight 4 on the text column splits the row's leftover
        // width 1:4 between icon and text after margins.
        defaultModeIconParam.weight = 1;
        defaultModeIconParam.gravity = Gravity.CENTER_VERTICAL;
        defaultModeIcon.setLayoutParams(defaultModeIconParam);
        defaultModeIcon.setImageResource(R.drawable.ic_action_default);
        defaultModeIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        defaultModeButton.addView(defaultModeIcon);

        defaultModeTextColumn = new LinearLayout(this);
        LinearLayout.LayoutParams defaultModeTextColumnParam = new LinearLayout.LayoutParams(0, WRAP_CONTENT);
        defaultModeTextColumnParam.setMargins(OtherUtils.dpToPx(this, 30), OtherUtils.dpToPx(this, 10), OtherUtils.dpToPx(this, 10), OtherUtils.dpToPx(this, 10));
        defaultModeTextColumnParam.weight = 4;
        defaultModeTextColumnParam.gravity = Gravity.CENTER_VERTICAL;
        defaultModeTextColumn.setLayoutParams(defaultModeTextColumnParam);
        defaultModeTextColumn.setOrientation(LinearLayout.VERTICAL);
        defaultModeTextColumn.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));

        defaultModeTitle = new TextView(this);
        LinearLayout.LayoutParams defaultModeTitleParam = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        defaultModeTitle.setLayoutParams(defaultModeTitleParam);
        defaultModeTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        defaultModeTitle.setText(getString(R.string.defaultMode_Title));
        defaultModeTitle.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_color));
        defaultModeTitle.setTextSize(18);
        defaultModeTitle.setTypeface(defaultModeTitle.getTypeface(), Typeface.BOLD);
        defaultModeTextColumn.addView(defaultModeTitle);

        defaultModeContent = new TextView(this);
        LinearLayout.LayoutParams defaultModeContentParam = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        defaultModeContentParam.setMargins(0, OtherUtils.dpToPx(this, 5), OtherUtils.dpToPx(this, 10), 0);
        defaultModeContent.setLayoutParams(defaultModeContentParam);
        defaultModeContent.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        // Long descriptions are cut to two lines ending in an ellipsis, so the text column does
        // not grow past the card's fixed height.
        defaultModeContent.setEllipsize(TextUtils.TruncateAt.END);
        defaultModeContent.setMaxLines(2);
        defaultModeContent.setText(getString(R.string.defaultMode_Content));
        defaultModeContent.setTextColor(ContextCompat.getColor(this, R.color.textContent));
        defaultModeContent.setTextSize(15);
        defaultModeTextColumn.addView(defaultModeContent);
        defaultModeButton.addView(defaultModeTextColumn);
        modesLayout.addView(defaultModeButton);

        // Built the same way as the default card; only the icon and strings differ. Its enlarged
        // height elsewhere uses a 1.3 factor rather than 1.2.
        diyModeButton = new LinearLayout(this);
        diyModeParams = new LinearLayout.LayoutParams(MATCH_PARENT, OtherUtils.dpToPx(this, 120));
        diyModeParams.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), 0);
        diyModeButton.setLayoutParams(diyModeParams);
        diyModeButton.setOrientation(LinearLayout.HORIZONTAL);
        diyModeButton.setClickable(true);
        diyModeButton.setFocusable(true);
        diyModeButton.setTranslationZ(OtherUtils.dpToPx(this, 10));
        diyModeButton.setBackgroundResource(R.drawable.mode_choose_bg);

        diyModeIcon = new ImageView(this);
        LinearLayout.LayoutParams diyModeIconParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 50));
        diyModeIconParam.setMargins(OtherUtils.dpToPx(this, 20), 0, 0, 0);
        diyModeIconParam.weight = 1;
        diyModeIconParam.gravity = Gravity.CENTER_VERTICAL;
        diyModeIcon.setLayoutParams(diyModeIconParam);
        diyModeIcon.setImageResource(R.drawable.ic_action_diy);
        diyModeIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        diyModeButton.addView(diyModeIcon);

        diyModeTextColumn = new LinearLayout(this);
        LinearLayout.LayoutParams diyModeTextColmunParam = new LinearLayout.LayoutParams(0, WRAP_CONTENT);
        diyModeTextColmunParam.setMargins(OtherUtils.dpToPx(this, 30), OtherUtils.dpToPx(this, 10), OtherUtils.dpToPx(this, 10), OtherUtils.dpToPx(this, 10));
        diyModeTextColmunParam.weight = 4;
        diyModeTextColmunParam.gravity = Gravity.CENTER_VERTICAL;
        diyModeTextColumn.setLayoutParams(diyModeTextColmunParam);
        diyModeTextColumn.setOrientation(LinearLayout.VERTICAL);
        diyModeTextColumn.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));

        diyModeTitle = new TextView(this);
        LinearLayout.LayoutParams diyModeTitleParam = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        diyModeTitle.setLayoutParams(diyModeTitleParam);
        diyModeTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        diyModeTitle.setText(getString(R.string.diyMode_Title));
        diyModeTitle.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_color));
        diyModeTitle.setTextSize(18);
        diyModeTitle.setTypeface(diyModeTitle.getTypeface(), Typeface.BOLD);
        diyModeTextColumn.addView(diyModeTitle);

        diyModeContent = new TextView(this);
        LinearLayout.LayoutParams diyModeContentParam = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        diyModeContentParam.setMargins(0,OtherUtils.dpToPx(this, 5), OtherUtils.dpToPx(this, 10), 0);
        diyModeContent.setLayoutParams(diyModeContentParam);
        diyModeContent.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        diyModeContent.setEllipsize(TextUtils.TruncateAt.END);
        diyModeContent.setMaxLines(2);
        diyModeContent.setText(getString(R.string.diyMode_Content));
        diyModeContent.setTextColor(ContextCompat.getColor(this, R.color.textContent));
        diyModeContent.setTextSize(15);
        diyModeTextColumn.addView(diyModeContent);

        diyModeButton.addView(diyModeTextColumn);
        modesLayout.addView(diyModeButton);
        rootLayout.addView(modesLayout);

        // The four action rows follow one pattern: a 50 dp row with a weight-1 icon, a weight-4
        // label and 20 dp side margins. Every row except this first one also gets a 10 dp top
        // margin.
        bootButton = new LinearLayout(this);
        LinearLayout.LayoutParams bootButtonParam = new LinearLayout.LayoutParams(MATCH_PARENT, OtherUtils.dpToPx(this, 50));
        bootButtonParam.setMargins(OtherUtils.dpToPx(this, 20), 0, OtherUtils.dpToPx(this, 20), 0);
        bootButton.setLayoutParams(bootButtonParam);
        bootButton.setClickable(true);
        bootButton.setFocusable(true);
        bootButton.setOrientation(LinearLayout.HORIZONTAL);
        bootButton.setBackgroundResource(R.drawable.button_bg);

        bootIcon = new ImageView(this);
        LinearLayout.LayoutParams bootIconParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        bootIconParam.weight = 1;
        bootIconParam.gravity = Gravity.CENTER_VERTICAL;
        bootIcon.setLayoutParams(bootIconParam);
        bootIcon.setImageResource(R.drawable.ic_button_boot);
        bootIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        bootButton.addView(bootIcon);

        bootLabel = new TextView(this);
        LinearLayout.LayoutParams bootLabelParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        bootLabelParam.weight = 4;
        bootLabelParam.setMargins(OtherUtils.dpToPx(this, 30), 0, 0, 0);
        bootLabelParam.gravity = Gravity.CENTER_VERTICAL;
        bootLabel.setLayoutParams(bootLabelParam);
        bootLabel.setGravity(Gravity.CENTER_VERTICAL);
        bootLabel.setText(getString(R.string.Button_boot));
        bootLabel.setTextSize(18);
        bootLabel.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_color));
        bootLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        bootButton.addView(bootLabel);
        rootLayout.addView(bootButton);

        settingsButton = new LinearLayout(this);
        LinearLayout.LayoutParams settingsButtonParam = new LinearLayout.LayoutParams(MATCH_PARENT, OtherUtils.dpToPx(this, 50));
        settingsButtonParam.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 10), OtherUtils.dpToPx(this, 20), 0);
        settingsButton.setLayoutParams(settingsButtonParam);
        settingsButton.setClickable(true);
        settingsButton.setFocusable(true);
        settingsButton.setOrientation(LinearLayout.HORIZONTAL);
        settingsButton.setBackgroundResource(R.drawable.button_bg);

        settingsIcon = new ImageView(this);
        LinearLayout.LayoutParams settingsIconParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        settingsIconParam.weight = 1;
        settingsIconParam.gravity = Gravity.CENTER_VERTICAL;
        settingsIcon.setLayoutParams(settingsIconParam);
        settingsIcon.setImageResource(R.drawable.ic_button_settings);
        settingsIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        settingsButton.addView(settingsIcon);

        settingsLabel = new TextView(this);
        LinearLayout.LayoutParams settingsLabelParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        settingsLabelParam.weight = 4;
        settingsLabelParam.setMargins(OtherUtils.dpToPx(this, 30), 0, 0, 0);
        settingsLabelParam.gravity = Gravity.CENTER_VERTICAL;
        settingsLabel.setLayoutParams(settingsLabelParam);
        settingsLabel.setGravity(Gravity.CENTER_VERTICAL);
        settingsLabel.setText(getString(R.string.Button_settings));
        settingsLabel.setTextSize(18);
        settingsLabel.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_color));
        settingsLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        settingsButton.addView(settingsLabel);
        rootLayout.addView(settingsButton);

        buyButton = new LinearLayout(this);
        LinearLayout.LayoutParams buyButtonParam = new LinearLayout.LayoutParams(MATCH_PARENT, OtherUtils.dpToPx(this, 50));
        buyButtonParam.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 10), OtherUtils.dpToPx(this, 20), 0);
        buyButton.setLayoutParams(buyButtonParam);
        buyButton.setClickable(true);
        buyButton.setFocusable(true);
        buyButton.setOrientation(LinearLayout.HORIZONTAL);
        buyButton.setBackgroundResource(R.drawable.button_bg);

        buyIcon = new ImageView(this);
        LinearLayout.LayoutParams buyIconParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        buyIconParam.weight = 1;
        buyIconParam.gravity = Gravity.CENTER_VERTICAL;
        buyIcon.setLayoutParams(buyIconParam);
        buyIcon.setImageResource(R.drawable.ic_button_buy);
        buyIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        buyButton.addView(buyIcon);

        buyLabel = new TextView(this);
        LinearLayout.LayoutParams buyLabelParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        buyLabelParam.weight = 4;
        buyLabelParam.setMargins(OtherUtils.dpToPx(this, 30), 0, 0, 0);
        buyLabelParam.gravity = Gravity.CENTER_VERTICAL;
        buyLabel.setLayoutParams(buyLabelParam);
        buyLabel.setGravity(Gravity.CENTER_VERTICAL);
        buyLabel.setText(getString(R.string.Button_buy));
        buyLabel.setTextSize(18);
        buyLabel.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_color));
        buyLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        buyButton.addView(buyLabel);
        rootLayout.addView(buyButton);

        aboutButton = new LinearLayout(this);
        LinearLayout.LayoutParams aboutButtonParam = new LinearLayout.LayoutParams(MATCH_PARENT, OtherUtils.dpToPx(this, 50));
        aboutButtonParam.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 10), OtherUtils.dpToPx(this, 20), 0);
        aboutButton.setLayoutParams(aboutButtonParam);
        aboutButton.setClickable(true);
        aboutButton.setFocusable(true);
        aboutButton.setOrientation(LinearLayout.HORIZONTAL);
        aboutButton.setBackgroundResource(R.drawable.button_bg);

        aboutIcon = new ImageView(this);
        LinearLayout.LayoutParams aboutIconParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        aboutIconParam.weight = 1;
        aboutIconParam.gravity = Gravity.CENTER_VERTICAL;
        aboutIcon.setLayoutParams(aboutIconParam);
        aboutIcon.setImageResource(R.drawable.ic_button_about);
        aboutIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        aboutButton.addView(aboutIcon);

        aboutLabel = new TextView(this);
        LinearLayout.LayoutParams aboutLabelParam = new LinearLayout.LayoutParams(0, OtherUtils.dpToPx(this, 30));
        aboutLabelParam.weight = 4;
        aboutLabelParam.setMargins(OtherUtils.dpToPx(this, 30), 0, 0, 0);
        aboutLabelParam.gravity = Gravity.CENTER_VERTICAL;
        aboutLabel.setLayoutParams(aboutLabelParam);
        aboutLabel.setGravity(Gravity.CENTER_VERTICAL);
        aboutLabel.setText(getString(R.string.Button_about));
        aboutLabel.setTextSize(18);
        aboutLabel.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_color));
        aboutLabel.setBackgroundColor(ContextCompat.getColor(this, R.color.ic_action_diy_color_background));
        aboutButton.addView(aboutLabel);
        rootLayout.addView(aboutButton);

        scrollRoot.addView(rootLayout);
        setContentView(scrollRoot);

        // AppState fields are reached through the class, so they are static. These two stores are
        // recreated on every onCreate, while pendingKeys is only created when null and so keeps
        // its entries across activity recreations in the same process.
        AppState.timestamps = new TimestampStore(this, "TagLastSeenMap");
        AppState.persistedSet = new PersistedStringSet(this, "ToDoSet");
        if (AppState.pendingKeys == null) {
            AppState.pendingKeys = new ArrayList<>();
        }
        PackageManager pm = getPackageManager();
        try {
            // lastUpdateTime is read for this app's own package. If the lookup throws,
            // AppState.lastUpdateTime keeps whatever value it already held, and the timestamp
            // check below compares against that value.
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            AppState.lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // From API 28, the window may draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
        // Write-storage permission is requested only up to API 28. Request code 1 identifies the
        // answer in the permission result callback.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            int checkPermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermissionResult != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, permissions,  1);
            }
        }

        // Base heights in pixels. They must equal the 120 dp the two cards were created with, or
        // the height comparisons in onResume never match.
        defaultModeHeight = OtherUtils.dpToPx(this, 120);
        diyModeHeight = OtherUtils.dpToPx(this, 120);

        // ScreenTask receives this activity and runs on its own thread. mainHandler is a field
        // initializer, so it already exists when the thread starts. Views may only be changed on
        // the thread that owns them, which mainHandler's callback runs on.
        Thread thread2 = new Thread(new ScreenTask(this));
        thread2.start();
        // Each button gets a distinct index, but the indexes do not follow screen order: settings
        // sits second on screen yet gets 5, after boot 2, buy 3 and about 4.
        defaultModeButton.setOnClickListener(new MainModeClickListener(this, 0));
        diyModeButton.setOnClickListener(new MainModeClickListener(this, 1));
        bootButton.setOnClickListener(new MainModeClickListener(this, 2));
        buyButton.setOnClickListener(new MainModeClickListener(this, 3));
        aboutButton.setOnClickListener(new MainModeClickListener(this, 4));
        settingsButton.setOnClickListener(new MainModeClickListener(this, 5));

        // Only record a new "updateCode" timestamp when none is newer than the package's last update
        List<Long> updatetimestamps = AppState.timestamps.entries.get("updateCode");
        // A missing entry is treated as an empty list so the check below needs no separate null
        // path.
        if (updatetimestamps==null) {
            updatetimestamps = Collections.emptyList();
        }
        // Stamps [100, 500] with lastUpdateTime 300 give n = 1, so flag is true and nothing is
        // recorded. Stamps [100] with 300 give n = 0, and the block runs. No stamps at all, as on
        // a first launch, also runs it. The recorded current time is normally later than
        // lastUpdateTime, so later launches skip the block until the package updates again.
        boolean flag = !updatetimestamps.isEmpty();
        if (flag) {
            int n = 0;
            for (Long t : updatetimestamps) {
                if (t > AppState.lastUpdateTime) {
                    n++;
                }
            }
            flag = n > 0;
        }
        if (!flag) {
            // Runs before loadSettings, so the stored version code is read here directly rather
            // than from the field.
            SharedPreferences data = getSharedPreferences("data", this.MODE_PRIVATE);
            // 256 is the default when no code has been stored. The code stored by the previous run
            // becomes oldVersionCode, and the current build's code replaces it.
            oldVersionCode = data.getInt("currentVersionCode", 256);
            currentVersionCode = OtherUtils.getVersionCode(this);
            SharedPreferences.Editor editor = data.edit();
            editor.putInt("currentVersionCode", currentVersionCode);
            editor.putInt("oldVersionCode", oldVersionCode);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads of "data" in this process see the new values.
            editor.apply();
            TimestampStore timestamps = AppState.timestamps;
            long time = new Date().getTime();
            // Locking the store object makes the read, append and write of the "updateCode" list
            // atomic with respect to other code that synchronizes on the same TimestampStore.
            synchronized (timestamps) {
                List<Long> stamps = timestamps.entries.get("updateCode");
                if (stamps == null) {
                    stamps = new ArrayList<>(1);
                }
                stamps.add(Long.valueOf(time));
                // Putting the list back is what stores a freshly created list. When the list came
                // from the map, put simply replaces it with itself.
                timestamps.entries.put("updateCode", stamps);
                SharedPreferences.Editor timestampEditor = timestamps.preferences.edit();
                // The whole list is serialized under the same key, so the stored string matches
                // the in-memory list after the append.
                timestampEditor.putString("updateCode", timestamps.serialize(stamps));
                timestampEditor.apply();
            }
            AppState.pendingKeys.add("updateCode");
            PersistedStringSet persistedSet = AppState.persistedSet;
            // The key is removed and the full set is rewritten under "PersistedSetValues", so the
            // stored set matches the in-memory one.
            persistedSet.values.remove("updateCode");
            SharedPreferences.Editor setEditor = persistedSet.preferences.edit();
            setEditor.putStringSet("PersistedSetValues", persistedSet.values);
            setEditor.apply();
        }
    }

    /**
     * Created in a field initializer, so it binds to the Looper of the thread constructing the
     * activity, normally the main thread, and its callback runs there. msg.arg1 selects the
     * action: 0 mirrors isBought on the diy card, 1 disables that card, 2 shows the default card
     * as chosen, and 3 shows the diy card as chosen. Other codes do nothing. Returning false lets
     * the base Handler's own handleMessage run, which does nothing.
     */
    public final Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    diyModeButton.setEnabled(isBought);
                    diyModeTitle.setText(isBought ? getString(R.string.diyMode_Title) : getString(R.string.diyMode_Title_no));
                    return false;
                case 1:
                    diyModeButton.setEnabled(false);
                    diyModeTitle.setText(getString(R.string.diyMode_Title_no));
                    return false;
                case 2:
                    defaultModeButton.setBackgroundResource(R.drawable.mode_choosed_bg);
                    // The enlarged height is written straight into the params the button holds,
                    // with no animation; a 360 px base becomes (int) 432.0 = 432. The same message
                    // resets the other card to its base height, so only one card is enlarged.
                    defaultModeParams.height = (int) (defaultModeHeight * 1.2);
                    defaultModeIcon.setImageResource(R.drawable.ic_action_default_chosen);
                    defaultModeTitle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.ic_action_diy_chosen_color));
                    defaultModeContent.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textContent_chosed));
                    diyModeButton.setBackgroundResource(R.drawable.mode_choose_bg);
                    diyModeParams.height = diyModeHeight;
                    diyModeIcon.setImageResource(R.drawable.ic_action_diy);
                    diyModeTitle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.ic_action_diy_color));
                    diyModeContent.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textContent));
                    return false;
                case 3:
                    diyModeButton.setBackgroundResource(R.drawable.mode_choosed_bg);
                    // The diy card uses 1.3, so 360 becomes 468. onResume detects this state by
                    // comparing against the same (int)(diyModeHeight * 1.3).
                    diyModeParams.height = (int) (diyModeHeight * 1.3);
                    diyModeIcon.setImageResource(R.drawable.ic_action_diy_chosen);
                    diyModeTitle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.ic_action_diy_chosen_color));
                    diyModeContent.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textContent_chosed));
                    defaultModeButton.setBackgroundResource(R.drawable.mode_choose_bg);
                    defaultModeParams.height = defaultModeHeight;
                    defaultModeIcon.setImageResource(R.drawable.ic_action_default);
                    defaultModeTitle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.ic_action_diy_color));
                    defaultModeContent.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.textContent));
                    return false;
            }
            return false;
        }
    });

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
            // Reloaded first because every branch below reads isBought, languageChanged or the
            // checked flags that loadSettings refreshes.
            loadSettings();
            // Not bought: the diy card is disabled and the default card is forced into the chosen
            // state.
            if (!isBought){
                isBought = false;
                diyModeTitle.setText(getString(R.string.diyMode_Title_no));
                diyModeButton.setEnabled(false);
                defaultModeButton.setBackgroundResource(R.drawable.mode_choosed_bg);
                diyModeButton.setBackgroundResource(R.drawable.mode_choose_bg);
                // The default card is animated only when it is at its base height. If it is
                // already enlarged, the growth, colour changes and flag assignments are skipped,
                // and the loaded checked flags are saved as they are.
                if (defaultModeHeight == defaultModeButton.getLayoutParams().height) {
                    animateHeight(defaultModeButton, true, defaultModeHeight, 1.2);
                    defaultModeIcon.setImageResource(R.drawable.ic_action_default_chosen);
                    defaultModeTitle.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_chosen_color));
                    defaultModeContent.setTextColor(ContextCompat.getColor(this, R.color.textContent_chosed));
                    defaultModeChecked = true;
                    diyModeChecked = false;
                    // Nested inside the check above, so the diy card is shrunk only when the
                    // default card was also just enlarged. The equality needs the same truncated
                    // value that mainHandler case 3 writes; base 360 gives 468.
                    if(diyModeButton.getLayoutParams().height == (int) (diyModeHeight*1.3)){
                        animateHeight(diyModeButton, false, diyModeHeight, 1.3);
                        diyModeIcon.setImageResource(R.drawable.ic_action_diy);
                        diyModeTitle.setTextColor(ContextCompat.getColor(this, R.color.ic_action_diy_color));
                        diyModeContent.setTextColor(ContextCompat.getColor(this, R.color.textContent));
                        defaultModeChecked = true;
                        diyModeChecked = false;
                    }
                }
                // Persists the forced default selection along with the other flags loadSettings
                // set just before, so their unboxing here cannot hit null.
                saveSettings();
            } else {
                isBought = true;
                diyModeButton.setEnabled(true);
                diyModeTitle.setText(getString(R.string.diyMode_Title));
            }
            // The flag is cleared and saved before the restart, so later loadSettings calls read
            // false and the restart happens once per change. finish ends this instance after the
            // new one starts with a fade.
            if (languageChanged) {
                languageChanged = false;
                saveSettings();
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    /**
     * Defaults when keys are absent: default card checked, diy unchecked, not bought, empty
     * strings for code and device id, isFirst true, no language change, and 256 for both version
     * codes.
     */
    public void loadSettings(){
        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        defaultModeChecked = prefs.getBoolean("defaultMode_isChecked", true);
        diyModeChecked = prefs.getBoolean("diyMode_isChecked",false);
        isBought = prefs.getBoolean("isBuy",false);
        activationCode = prefs.getString("code","");
        deviceId = prefs.getString("deviceid","");
        isFirst = prefs.getBoolean("isFirst",true);
        languageChanged = prefs.getBoolean("language_is_change",false);
        currentVersionCode = prefs.getInt("currentVersionCode", 256);
        oldVersionCode = prefs.getInt("oldVersionCode", 256);
    }

    /**
     * Mirrors loadSettings for the checked, bought and language flags. deviceid and isFirst are
     * written only while isFirst is true. The field itself is not cleared here, so every save
     * until the next loadSettings rewrites deviceid; after that, the stored false stops it.
     */
    public void saveSettings(){
        SharedPreferences prefs = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("defaultMode_isChecked", defaultModeChecked);
        editor.putBoolean("diyMode_isChecked",diyModeChecked);
        editor.putBoolean("isBuy",isBought);
        if (isFirst) {
            editor.putString("deviceid", deviceId);
            editor.putBoolean("isFirst", false);
        }
        editor.putBoolean("language_is_change",languageChanged);
        editor.apply();
    }
}
