/*
 * Runs the main settings screen: it wires the help and mail entries, keeps the error color entry
 * enabled only for net error mode "1", and reacts to live preference changes. A dark mode change
 * applies a night mode, and a language change that alters the locale restarts SettingsActivity.
 * The change listener is registered in onResume and removed in onPause, so updates are handled
 * only while the fragment is resumed.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import java.util.Locale;

import app.locale.LanguageSettings;
import app.locale.LocaleHelper;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_MODE = 0;
    public SharedPreferences prefs;
    /**
     * Set once a language change takes effect and never reset here; it is saved as
     * "language_is_change" in the "data" preferences.
     */
    public boolean languageChanged = false;
    public ColorPreferenceCompat errorColorPref;
    //preference change listener

    @Override
    public void onPause() {
        // Pairs with the registration in onResume(). Both go through the preference manager's
        // SharedPreferences, so the listener is removed from the same object it was added to.
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    //注册监听
    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        //必须覆盖此方法才会加载fragment
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
        //获取存储引用
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        Preference help = findPreference("help_document");
        // Index 0 makes HelpMailClickListener open the help page, and index 1 below composes the
        // mail.
        help.setOnPreferenceClickListener(new HelpMailClickListener(this, DEFAULT_MODE));

        Preference feedback = findPreference("settings_mail");
        feedback.setOnPreferenceClickListener(new HelpMailClickListener(this, 1));

        // errorColorPref是(net_error_mode)的否可选取决于net_error_mode的值
        errorColorPref = findPreference("error_color");
        // The stored value sets the initial state, since onSharedPreferenceChanged only runs for
        // later edits; "0" is used when nothing is stored.
        String net_error_mode_value = prefs.getString("net_error_mode", "0");
        switch (net_error_mode_value) {
            // Only "1" enables the entry, and any other value matches no case and keeps the state
            // from the XML.
            case "0", "2" -> errorColorPref.setEnabled(false);
            case "1" -> errorColorPref.setEnabled(true);
        }
    }

    //任何字段的偏好变化
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean isChanged = false;
        switch (key) {
            case "dark mode" -> {
                // The key contains a space; values "0", "1" and "2" map to following the system,
                // forced night and forced day, applied across the app by AppCompatDelegate.
                String switchPref = sharedPreferences.getString(key, "0");
                switch (switchPref) {
                    case "0" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    case "1" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    case "2" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
            case "language" -> {
                String language = sharedPreferences.getString(key, "0");
                switch (language) {
                    case "0" -> {
                        //跟随系统语言并清除已保存的语言
                        Context context = requireActivity();
                        // The saved language and country are cleared, and the locale is updated
                        // only if the context is not already on the system locale, so choosing
                        // follow-system while already on it causes no restart.
                        LanguageSettings.current = LanguageSettings.systemLocale;
                        context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit().remove("key_language")
                                .remove("key_country").apply();
                        if (!LocaleHelper.isCurrent(context, LanguageSettings.systemLocale)) {
                            LocaleHelper.update(context, LanguageSettings.systemLocale);
                            isChanged = true;
                        }
                    }
                    case "1" -> {
                        // The boolean result of applyLocale alone decides whether the screen
                        // restarts.
                        if (LanguageSettings.applyLocale(requireActivity(), Locale.CHINA)) {
                            isChanged = true;
                        }
                    }
                    case "2" -> {
                        if (LanguageSettings.applyLocale(requireActivity(), Locale.ENGLISH)) {
                            isChanged = true;
                        }
                    }
                }
                if (isChanged) {
                    languageChanged = true;
                    SharedPreferences.Editor editor = requireActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("language_is_change", languageChanged);
                    editor.apply();
                    // Starting a fresh SettingsActivity and finishing this one rebuilds the screen
                    // under the new locale, and overridePendingTransition swaps the default
                    // animation for a fade.
                    Intent intent = new Intent(requireActivity(), SettingsActivity.class);
                    intent.putExtra("name", "Settings");
                    startActivity(intent);
                    requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    requireActivity().finish();
                }
            }
            case "net_error_mode" -> {
                // Mirrors the check in onCreatePreferences so the error color entry follows edits
                // while the screen is open.
                String statusMode = sharedPreferences.getString(key, "0");
                switch (statusMode) {
                    case "0", "2" -> errorColorPref.setEnabled(false);
                    case "1" -> errorColorPref.setEnabled(true);
                }
            }
        }
    }
}
