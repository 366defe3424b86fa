/*
 * Shows one settings page, chosen by the "name" string extra of the launching intent. "Settings"
 * gets the first layout with a titled toolbar. Every other name gets the second layout, a title
 * taken from R.array.name at that name's position in Prefs.ModuleInfo.moduleNames, and an up
 * arrow. On first creation only, a switch maps the name to a preference fragment placed in
 * settings_fragment. onOptionsItemSelected closes the page when the up arrow is pressed.
 */
package pink.left.l_clock;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public class SettingsActivity extends LocaleActivity {

	/**
	 * Layout and toolbar are set before the fragment transaction because replace targets
	 * R.id.settings_fragment, which must exist in whichever layout was inflated.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must put a "name" extra. Without it IntentName is null, and the equals call
        // below throws a NullPointerException before any layout is set.
        String IntentName = getIntent().getStringExtra("name");
	    // The "Settings" toolbar only gets a title. It is never passed to setSupportActionBar, so
	    // this branch enables no up arrow.
	    if (IntentName.equals("Settings")) {
	        setContentView(R.layout.activity_settings);
            Toolbar toolbar = findViewById(R.id.settings_toolbar_no_arrows);
            toolbar.setTitle(R.string.Button_settings);
	    } else {
            // Every other name uses the second layout, whose toolbar becomes the action bar with
            // an up arrow.
            setContentView(R.layout.activity_settings2);
            Toolbar toolbar = findViewById(R.id.settings_toolbar);
            // Titles are matched by position: arr[i] titles moduleNames[i], so R.array.name must
            // keep the same order and have at least as many entries. For example, a name found at
            // moduleNames[4] gives i = 4 and the title arr[4].
            String[] arr = getResources().getStringArray(R.array.name);
            String[] moduleNames = Prefs.ModuleInfo.moduleNames;
            int i= 0;
            // After the loop, i is the first matching index, or moduleNames.length when nothing
            // matched.
            for (i = 0; i < moduleNames.length; i++) {
                if (moduleNames[i].equals(IntentName))break;
            }
            // 未找到时使用第一个标题
            if (i >= moduleNames.length) i = 0;
            String pageTitle = arr[i];
            toolbar.setTitle(pageTitle);
            // Installing the toolbar as the support action bar is what lets getSupportActionBar
            // return a bar for it on the next line.
            setSupportActionBar(toolbar);
            // requireNonNull makes a null action bar fail here with a NullPointerException.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        // Runs only on first creation. After recreation, such as a rotation, the fragment manager
        // restores the fragment already in settings_fragment, and replacing it again would drop
        // that restored instance and its state.
        if (savedInstanceState == null) {
            // Each case key must equal a moduleNames entry, and a name with no case leaves
            // settings_fragment empty. Every case repeats the same steps with a different fragment
            // class: begin a transaction, replace() into settings_fragment, then commit(). A new
            // module needs a case here plus entries at the same index in moduleNames and
            // R.array.name.
            switch (IntentName) {
                case "Time":
                    // The transaction is committed asynchronously, so the fragment is attached
                    // after onCreate returns, not during this call.
                    FragmentManager timeSettings = getSupportFragmentManager();
	                FragmentTransaction fragmentTransaction = timeSettings.beginTransaction();
	                TimeSettingsFragment timefragment = new TimeSettingsFragment();
	                // replace removes any fragment settings_fragment already holds and then adds
	                // the new one; when the container is empty it acts as a plain add.
	                fragmentTransaction.replace(R.id.settings_fragment,timefragment);
                    fragmentTransaction.commit();
                    break;
                case "CountDown":
                    FragmentManager countdownsettings = getSupportFragmentManager();
                    FragmentTransaction countdownFragment = countdownsettings.beginTransaction();
                    CountDownFragment countDownFragment = new CountDownFragment();
                    countdownFragment.replace(R.id.settings_fragment,countDownFragment);
                    countdownFragment.commit();
                    break;
                case "DaysGone":
                    FragmentManager days_gone_settings = getSupportFragmentManager();
                    FragmentTransaction days_gone_fragment = days_gone_settings.beginTransaction();
                    DaysGoneFragment daysGoneFragment = new DaysGoneFragment();
                    days_gone_fragment.replace(R.id.settings_fragment,daysGoneFragment);
                    days_gone_fragment.commit();
                    break;
                case "YearProgress":
                    FragmentManager year_progress_settings = getSupportFragmentManager();
                    FragmentTransaction year_progress_fragment = year_progress_settings.beginTransaction();
                    YearProgressSettings yearProgressSettings = new YearProgressSettings();
                    year_progress_fragment.replace(R.id.settings_fragment, yearProgressSettings);
                    year_progress_fragment.commit();
                    break;
	            // Case order has no effect; only the key string selects the branch.
	            case "Emoticon":
		            FragmentManager emoticon_settings = getSupportFragmentManager();
		            FragmentTransaction emoticon_fragment = emoticon_settings.beginTransaction();
		            EmoticonSettings emoticonSettings = new EmoticonSettings();
		            emoticon_fragment.replace(R.id.settings_fragment, emoticonSettings);
		            emoticon_fragment.commit();
	                break;
                case "Zhihu":
                    FragmentManager zhihuSet = getSupportFragmentManager();
                    FragmentTransaction zhihuFra = zhihuSet.beginTransaction();
                    ZhihuSettings zhihuSettings = new ZhihuSettings();
                    zhihuFra.replace(R.id.settings_fragment, zhihuSettings);
                    zhihuFra.commit();
                    break;
                case "NeteaseMusic":
                    FragmentManager neteaseSettings = getSupportFragmentManager();
                    FragmentTransaction neteaseFragment = neteaseSettings.beginTransaction();
                    NeteaseMusicFragment neteaseMusicFragment = new NeteaseMusicFragment();
                    neteaseFragment.replace(R.id.settings_fragment, neteaseMusicFragment);
                    neteaseFragment.commit();
                    break;
                case "Tomato":
	                FragmentManager tomatoset = getSupportFragmentManager();
	                FragmentTransaction tomatofragmengt = tomatoset.beginTransaction();
	                TomatoPreferencesFragment tomatoPreferencesFragment = new TomatoPreferencesFragment();
	                tomatofragmengt.replace(R.id.settings_fragment, tomatoPreferencesFragment);
	                tomatofragmengt.commit();
                    break;
                case "Bilibili":
	                FragmentManager bilibithSet = getSupportFragmentManager();
	                FragmentTransaction bilibiliFragment = bilibithSet.beginTransaction();
	                BilibiliPreferencesFragment bilibilipreferencesFragment = new BilibiliPreferencesFragment();
	                bilibiliFragment.replace(R.id.settings_fragment, bilibilipreferencesFragment);
	                bilibiliFragment.commit();
	                break;
                case "Weibo":
                	FragmentManager weiboSet = getSupportFragmentManager();
                	FragmentTransaction weiboFragment = weiboSet.beginTransaction();
                	WeiboFragment weiboFragmwent = new WeiboFragment();
                	weiboFragment.replace(R.id.settings_fragment, weiboFragmwent);
                	weiboFragment.commit();
                	break;
	            case "Weather":
		            FragmentManager weatherSet = getSupportFragmentManager();
		            FragmentTransaction weatherFragment = weatherSet.beginTransaction();
		            WeatherFragment weatherFragment1 = new WeatherFragment();
		            weatherFragment.replace(R.id.settings_fragment, weatherFragment1);
		            weatherFragment.commit();
		            break;
                case "NintendoSwitch":
	                FragmentManager nsSet = getSupportFragmentManager();
	                FragmentTransaction nsFragment = nsSet.beginTransaction();
	                NsPreferenceFragment nsFragmwent = new NsPreferenceFragment();
	                nsFragment.replace(R.id.settings_fragment, nsFragmwent);
	                nsFragment.commit();
                	break;
                case "CoolApk":
	                FragmentManager coolApkSet = getSupportFragmentManager();
	                FragmentTransaction coolApkFragment = coolApkSet.beginTransaction();
	                CoolApkPreferencesFragment coolApkPreferencesFragment = new CoolApkPreferencesFragment();
	                coolApkFragment.replace(R.id.settings_fragment, coolApkPreferencesFragment);
		            coolApkFragment.commit();
                	break;
	            case "Sspai":
	            	FragmentManager sspaiSet = getSupportFragmentManager();
	            	FragmentTransaction sspaiFragment = sspaiSet.beginTransaction();
	            	SspaiFragment sspaiFragmwent = new SspaiFragment();
	            	sspaiFragment.replace(R.id.settings_fragment, sspaiFragmwent);
	            	sspaiFragment.commit();
	            	break;
	            case "Twitter":
	            	FragmentManager twitterSet = getSupportFragmentManager();
	            	FragmentTransaction twitterFragment = twitterSet.beginTransaction();
	            	TwitterPreferencesFragment twitterFragmwent = new TwitterPreferencesFragment();
	            	twitterFragment.replace(R.id.settings_fragment, twitterFragmwent);
	            	twitterFragment.commit();
	            	break;
	            case "YouTube":
	            	FragmentManager youtubeSet = getSupportFragmentManager();
	            	FragmentTransaction youtubeFragment = youtubeSet.beginTransaction();
	            	YouTubeSettings youTubeSettings = new YouTubeSettings();
	            	youtubeFragment.replace(R.id.settings_fragment, youTubeSettings);
	            	youtubeFragment.commit();
	            	break;
                case "Steam":
                	FragmentManager steamSet = getSupportFragmentManager();
                	FragmentTransaction steamFragment = steamSet.beginTransaction();
                	SteamSettingsFragment steamSettingsFragmwent = new SteamSettingsFragment();
                	steamFragment.replace(R.id.settings_fragment, steamSettingsFragmwent);
                	steamFragment.commit();
                	break;
                // Matches the first layout branch above, so this is the one case that runs with
                // the title-only toolbar.
                case "Settings":
                	FragmentManager settingsSet = getSupportFragmentManager();
                	FragmentTransaction settingsFragment = settingsSet.beginTransaction();
                	SettingsFragment settingsFragment1 = new SettingsFragment();
                	settingsFragment.replace(R.id.settings_fragment, settingsFragment1);
                	settingsFragment.commit();
                	break;
            }
        }
    }

    /**
     * Handles the up arrow enabled for module pages. android.R.id.home closes this activity with
     * finish, and returning true marks the item as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Any other menu item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
