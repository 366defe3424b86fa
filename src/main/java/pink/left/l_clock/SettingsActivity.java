package pink.left.l_clock;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.b0_2;

import java.util.Objects;

import app.settings.BilibiliPreferencesFragment;
import app.settings.CountDownFragment;
import app.settings.CoolApkPreferencesFragment;
import app.settings.DaysGoneFragment;
import app.settings.EmoticonSettings;
import app.settings.NeteaseMusicFragment;
import app.settings.NsPreferenceFragment;
import app.settings.SettingsFragment;
import app.settings.SspaiFragment;
import app.settings.SteamSettingsFragment;
import app.settings.TimeSettingsFragment;
import app.settings.TomatoPreferencesFragment;
import app.settings.TwitterPreferencesFragment;
import app.settings.WeatherFragment;
import app.settings.WeiboFragment;
import app.settings.YearProgressSettings;
import app.settings.YouTubeSettings;
import app.settings.ZhihuSettings;
import app.account.Prefs;
import app.ui.LocaleActivity;

/**
 * Opens one settings page chosen by the "name" extra. "Settings" gets activity_settings with no up
 * arrow. Any other name gets activity_settings2, a toolbar titled after the module, and that
 * module's fragment.
 */
public class SettingsActivity extends LocaleActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "name" extra must be present, because IntentName is dereferenced below with no null
        // check.
        String IntentName = getIntent().getStringExtra("name");
	    if (IntentName.equals("Settings")) {
	        setContentView(R.layout.activity_settings);
            Toolbar toolbar = findViewById(R.id.settings_toolbar_no_arrows);
            toolbar.setTitle(R.string.Button_settings);
	    } else {
            setContentView(R.layout.activity_settings2);
            Toolbar toolbar = findViewById(R.id.settings_toolbar);
            // arr and moduleNames are read with the same index, so R.array.name must list its
            // titles in the same order as Prefs.ModuleInfo.moduleNames.
            String[] arr = getResources().getStringArray(R.array.name);
            String[] moduleNames = Prefs.ModuleInfo.moduleNames;
            int i= 0;
            // This is a linear search. When no name matches, the loop leaves i equal to
            // moduleNames.length.
            for (i = 0; i < moduleNames.length; i++) {
                if (moduleNames[i].equals(IntentName))break;
            }
            // 未找到时使用第一个标题
            if (i >= moduleNames.length) i = 0;
            String pageTitle = arr[i];
            toolbar.setTitle(pageTitle);
            u().z(toolbar);
            // requireNonNull makes a null v() fail here with a NullPointerException.
            Objects.requireNonNull(v()).m(true);
        }

        // Fragments are added only on first creation. When the activity is rebuilt from saved
        // state nothing is added, so settings_fragment does not receive a second copy.
        if (savedInstanceState == null) {
            // Each case key must equal a moduleNames entry, and a name with no case leaves
            // settings_fragment empty. Every case repeats the same steps with a different fragment
            // class: r(), wrap it in a_2, d() into settings_fragment, then g(). A new module needs
            // a case here plus entries at the same index in moduleNames and R.array.name.
            switch (IntentName) {
                case "Time":
                    b0_2 timeSettings = r();
	                a_2 fragmentTransaction = new a_2(timeSettings);
	                TimeSettingsFragment timefragment = new TimeSettingsFragment();
	                fragmentTransaction.d(R.id.settings_fragment,timefragment);
                    fragmentTransaction.g();
                    break;
                case "CountDown":
                    b0_2 countdownsettings = r();
                    a_2 countdownFragment = new a_2(countdownsettings);
                    CountDownFragment countDownFragment = new CountDownFragment();
                    countdownFragment.d(R.id.settings_fragment,countDownFragment);
                    countdownFragment.g();
                    break;
                case "DaysGone":
                    b0_2 days_gone_settings = r();
                    a_2 days_gone_fragment = new a_2(days_gone_settings);
                    DaysGoneFragment daysGoneFragment = new DaysGoneFragment();
                    days_gone_fragment.d(R.id.settings_fragment,daysGoneFragment);
                    days_gone_fragment.g();
                    break;
                case "YearProgress":
                    b0_2 year_progress_settings = r();
                    a_2 year_progress_fragment = new a_2(year_progress_settings);
                    YearProgressSettings yearProgressSettings = new YearProgressSettings();
                    year_progress_fragment.d(R.id.settings_fragment, yearProgressSettings);
                    year_progress_fragment.g();
                    break;
	            case "Emoticon":
		            b0_2 emoticon_settings = r();
		            a_2 emoticon_fragment = new a_2(emoticon_settings);
		            EmoticonSettings emoticonSettings = new EmoticonSettings();
		            emoticon_fragment.d(R.id.settings_fragment, emoticonSettings);
		            emoticon_fragment.g();
	                break;
                case "Zhihu":
                    b0_2 zhihuSet = r();
                    a_2 zhihuFra = new a_2(zhihuSet);
                    ZhihuSettings zhihuSettings = new ZhihuSettings();
                    zhihuFra.d(R.id.settings_fragment, zhihuSettings);
                    zhihuFra.g();
                    break;
                case "NeteaseMusic":
                    b0_2 neteaseSettings = r();
                    a_2 neteaseFragment = new a_2(neteaseSettings);
                    NeteaseMusicFragment neteaseMusicFragment = new NeteaseMusicFragment();
                    neteaseFragment.d(R.id.settings_fragment, neteaseMusicFragment);
                    neteaseFragment.g();
                    break;
                case "Tomato":
	                b0_2 tomatoset = r();
	                a_2 tomatofragmengt = new a_2(tomatoset);
	                TomatoPreferencesFragment tomatoPreferencesFragment = new TomatoPreferencesFragment();
	                tomatofragmengt.d(R.id.settings_fragment, tomatoPreferencesFragment);
	                tomatofragmengt.g();
                    break;
                case "Bilibili":
	                b0_2 bilibithSet = r();
	                a_2 bilibiliFragment = new a_2(bilibithSet);
	                BilibiliPreferencesFragment bilibilipreferencesFragment = new BilibiliPreferencesFragment();
	                bilibiliFragment.d(R.id.settings_fragment, bilibilipreferencesFragment);
	                bilibiliFragment.g();
	                break;
                case "Weibo":
                	b0_2 weiboSet = r();
                	a_2 weiboFragment = new a_2(weiboSet);
                	WeiboFragment weiboFragmwent = new WeiboFragment();
                	weiboFragment.d(R.id.settings_fragment, weiboFragmwent);
                	weiboFragment.g();
                	break;
	            case "Weather":
		            b0_2 weatherSet = r();
		            a_2 weatherFragment = new a_2(weatherSet);
		            WeatherFragment weatherFragment1 = new WeatherFragment();
		            weatherFragment.d(R.id.settings_fragment, weatherFragment1);
		            weatherFragment.g();
		            break;
                case "NintendoSwitch":
	                b0_2 nsSet = r();
	                a_2 nsFragment = new a_2(nsSet);
	                NsPreferenceFragment nsFragmwent = new NsPreferenceFragment();
	                nsFragment.d(R.id.settings_fragment, nsFragmwent);
	                nsFragment.g();
                	break;
                case "CoolApk":
	                b0_2 coolApkSet = r();
	                a_2 coolApkFragment = new a_2(coolApkSet);
	                CoolApkPreferencesFragment coolApkPreferencesFragment = new CoolApkPreferencesFragment();
	                coolApkFragment.d(R.id.settings_fragment, coolApkPreferencesFragment);
		            coolApkFragment.g();
                	break;
	            case "Sspai":
	            	b0_2 sspaiSet = r();
	            	a_2 sspaiFragment = new a_2(sspaiSet);
	            	SspaiFragment sspaiFragmwent = new SspaiFragment();
	            	sspaiFragment.d(R.id.settings_fragment, sspaiFragmwent);
	            	sspaiFragment.g();
	            	break;
	            case "Twitter":
	            	b0_2 twitterSet = r();
	            	a_2 twitterFragment = new a_2(twitterSet);
	            	TwitterPreferencesFragment twitterFragmwent = new TwitterPreferencesFragment();
	            	twitterFragment.d(R.id.settings_fragment, twitterFragmwent);
	            	twitterFragment.g();
	            	break;
	            case "YouTube":
	            	b0_2 youtubeSet = r();
	            	a_2 youtubeFragment = new a_2(youtubeSet);
	            	YouTubeSettings youTubeSettings = new YouTubeSettings();
	            	youtubeFragment.d(R.id.settings_fragment, youTubeSettings);
	            	youtubeFragment.g();
	            	break;
                case "Steam":
                	b0_2 steamSet = r();
                	a_2 steamFragment = new a_2(steamSet);
                	SteamSettingsFragment steamSettingsFragmwent = new SteamSettingsFragment();
                	steamFragment.d(R.id.settings_fragment, steamSettingsFragmwent);
                	steamFragment.g();
                	break;
                // This is the same name that selects the arrow-less layout above.
                case "Settings":
                	b0_2 settingsSet = r();
                	a_2 settingsFragment = new a_2(settingsSet);
                	SettingsFragment settingsFragment1 = new SettingsFragment();
                	settingsFragment.d(R.id.settings_fragment, settingsFragment1);
                	settingsFragment.g();
                	break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item closes the page, and every other item goes to the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
