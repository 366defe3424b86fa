/*
 * An Android settings screen for a time display: a master switch, five option switches, and two
 * pop-up choices (date format and show time). Saved values are loaded from the "EnableData" and
 * "TimeData" SharedPreferences files into fields and pushed into the widgets. Only after that are
 * listeners attached, so the initial setChecked calls do not fire saveData. Each later change
 * rewrites every value from the current widget state and the two index fields. The master switch
 * greys out and disables the dependent controls, and pop-ups open only while it is on.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Calendar;
import java.util.Objects;

import pink.left.l_clock.R;

public class TimeSettings extends AppCompatActivity {
    /**
     * switch_enable is the master toggle; the other five are the options it enables or disables
     * through isAvailable.
     */
    SwitchMaterial switch_enable,switch_seconds, switch_week, switch_date, switch_lunar, switch_24hour;
    /**
     * Filled only by readData and unboxed by setChecked, so readData must run before any of them
     * is read or a NullPointerException follows.
     */
    Boolean seconds_isChecked, week_isChecked, date_isChecked, lunar_isChecked, hourformat_isChecked, switch_enable_isChecked;
    TextView time_text;
    View timeapp_date_format, timeapp_show_time;
    TextView date_format_title, date_format_content, show_time_title, show_time_content;
    /**
     * Captured once when the activity is created, so every date preview shows that moment's date
     * and is never refreshed while the screen stays open.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * dateFormat indexes the six date patterns (0 to 5), and showTime indexes the five show-time
     * labels (0 to 4). A stored value outside those ranges matches no case, so the matching
     * content line gets no text.
     */
    int dateFormat, showTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_settings);
        switch_enable = findViewById(R.id.switch_enable);
        switch_seconds = findViewById(R.id.time_switch_seconds);
        switch_week = findViewById(R.id.time_switch_week);
        switch_date = findViewById(R.id.time_switch_date);
        switch_lunar = findViewById(R.id.time_switch_lunar);
        switch_24hour = findViewById(R.id.time_switch_24hour);
        time_text = findViewById(R.id.time_text);
        timeapp_date_format = findViewById(R.id.timeapp_date_format);
        timeapp_show_time = findViewById(R.id.timeapp_show_time);
        // Both rows use child views with the same ids, firstLine and seconeLine, so each lookup is
        // scoped to its own row view rather than the whole activity.
        date_format_title = timeapp_date_format.findViewById(R.id.firstLine);
        date_format_content = timeapp_date_format.findViewById(R.id.seconeLine);
        show_time_title = timeapp_show_time.findViewById(R.id.firstLine);
        show_time_content = timeapp_show_time.findViewById(R.id.seconeLine);
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.time);
        setSupportActionBar(toolbar);
        // requireNonNull succeeds here because setSupportActionBar has just installed the toolbar
        // as the action bar; enabling the up arrow leads to onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        date_format_title.setText(R.string.date_format);
        show_time_title.setText(R.string.showtime);

        readData();
        switch_enable.setChecked(switch_enable_isChecked);
        // The stored master state is applied directly, because no change listener is registered
        // yet to do it.
        isAvailable(switch_enable_isChecked);
        switch_seconds.setChecked(seconds_isChecked);
        switch_week.setChecked(week_isChecked);
        switch_date.setChecked(date_isChecked);
        switch_lunar.setChecked(lunar_isChecked);
        switch_24hour.setChecked(hourformat_isChecked);
        // Calendar.MONTH is zero-based, hence the +1; a MONTH of 0 is shown as 1. Cases 2 and 3
        // share date_format3 with day and month swapped, as do cases 4 and 5 with date_format4.
        // These six cases must stay in step with the popup titles built in the click listener
        // below.
        switch (dateFormat) {
            case 0:
                date_format_content.setText(getString(R.string.date_format1, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
                break;
            case 1:
                date_format_content.setText(getString(R.string.date_format2, (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
                break;
            case 2:
                date_format_content.setText(getString(R.string.date_format3, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
                break;
            case 3:
                date_format_content.setText(getString(R.string.date_format3, calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1)));
                break;
            case 4:
                date_format_content.setText(getString(R.string.date_format4, (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
                break;
            case 5:
                date_format_content.setText(getString(R.string.date_format4, calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1)));
                break;
        }
        // Only a fixed label is shown here; index n selects show_timeN+1, matching the values the
        // show-time popup assigns.
        switch (showTime) {
            case 0:
                show_time_content.setText(R.string.show_time1);
                break;
            case 1:
                show_time_content.setText(R.string.show_time2);
                break;
            case 2:
                show_time_content.setText(R.string.show_time3);
                break;
            case 3:
                show_time_content.setText(R.string.show_time4);
                break;
            case 4:
                show_time_content.setText(R.string.show_time5);
                break;
        }


        // The master switch recolours and enables or disables the dependent controls before
        // saving, so the stored flag always matches what the screen shows.
        switch_enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAvailable(isChecked);
            saveData();
        });
        // Every option switch saves the complete state, not just its own key, so any single toggle
        // persists all values.
        switch_seconds.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveData();
        });
        switch_week.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveData();
        });
        switch_date.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveData();
        });
        switch_lunar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveData();
        });
        switch_24hour.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveData();
        });

        // The popup is inflated anew on each tap, and its titles are rebuilt from the same
        // calendar and argument order as the onCreate switch. The text picked from the menu is
        // therefore identical to what the stored index reproduces on the next launch.
        timeapp_date_format.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(TimeSettings.this, v);
            TimeSettings.this.getMenuInflater().inflate(R.menu.date_format, popupMenu.getMenu());
            MenuItem date_format1 = popupMenu.getMenu().findItem(R.id.date_format1);
            MenuItem date_format2 = popupMenu.getMenu().findItem(R.id.date_format2);
            MenuItem date_format3 = popupMenu.getMenu().findItem(R.id.date_format3);
            MenuItem date_format4 = popupMenu.getMenu().findItem(R.id.date_format4);
            MenuItem date_format5 = popupMenu.getMenu().findItem(R.id.date_format5);
            MenuItem date_format6 = popupMenu.getMenu().findItem(R.id.date_format6);
            date_format1.setTitle(getString(R.string.date_format1, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
            date_format2.setTitle(getString(R.string.date_format2, (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
            date_format3.setTitle(getString(R.string.date_format3, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
            date_format4.setTitle(getString(R.string.date_format3, calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1)));
            date_format5.setTitle(getString(R.string.date_format4, (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
            date_format6.setTitle(getString(R.string.date_format4, calendar.get(Calendar.DAY_OF_MONTH), (calendar.get(Calendar.MONTH) + 1)));
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.date_format1) {
                    // The chosen item's title is reused as the row text, and dateFormat is set to
                    // the case index that produces the same string; for example, date_format4 maps
                    // to 3.
                    date_format_content.setText(date_format1.getTitle());
                    dateFormat = 0;
                    saveData();
                } else if (menuItem.getItemId() == R.id.date_format2) {
                    date_format_content.setText(date_format2.getTitle());
                    dateFormat = 1;
                    saveData();
                } else if (menuItem.getItemId() == R.id.date_format3) {
                    date_format_content.setText(date_format3.getTitle());
                    dateFormat = 2;
                    saveData();
                } else if (menuItem.getItemId() == R.id.date_format4) {
                    date_format_content.setText(date_format4.getTitle());
                    dateFormat = 3;
                    saveData();
                } else if (menuItem.getItemId() == R.id.date_format5) {
                    date_format_content.setText(date_format5.getTitle());
                    dateFormat = 4;
                    saveData();
                } else if (menuItem.getItemId() == R.id.date_format6) {
                    date_format_content.setText(date_format6.getTitle());
                    dateFormat = 5;
                    saveData();
                } else {
                    // Unknown items return false so the click is not reported as consumed and the
                    // selection is left unchanged.
                    return false;
                }
                return true;
            });
            // The row itself stays clickable when the master switch is off, because isAvailable
            // only recolours these rows. This check is what keeps the popup closed in that state.
            if (switch_enable.isChecked()) {
                popupMenu.show();
            }
        });

        // Built the same way as the date popup, but with fixed string resources, so no titles need
        // to be filled in before it is shown.
        timeapp_show_time.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(TimeSettings.this, v);
            TimeSettings.this.getMenuInflater().inflate(R.menu.show_time, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.show_time1) {
                    show_time_content.setText(R.string.show_time1);
                    showTime = 0;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time2) {
                    show_time_content.setText(R.string.show_time2);
                    showTime = 1;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time3) {
                    show_time_content.setText(R.string.show_time3);
                    showTime = 2;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time4) {
                    show_time_content.setText(R.string.show_time4);
                    showTime = 3;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time5) {
                    show_time_content.setText(R.string.show_time5);
                    showTime = 4;
                    saveData();
                } else {
                    return false;
                }
                return true;
            });
            // Like the date row, this row is gated only here by the master switch's current state.
            if (switch_enable.isChecked()) {
                popupMenu.show();
            }
        });
    }

    /**
     * The master flag goes to "EnableData" under "Time", and everything else goes to "TimeData".
     * Booleans are read straight from the widgets and the indexes from the fields, so whatever the
     * UI shows is what gets stored. apply updates the in-memory preferences immediately and writes
     * to disk in the background.
     */
    public void saveData() {
        SharedPreferences.Editor editor = getSharedPreferences("EnableData", Context.MODE_PRIVATE).edit();
        editor.putBoolean("Time", switch_enable.isChecked());
        editor.apply();
        // The editor variable is reused for a second file, and the first editor has already been
        // applied, so its value is not lost.
        editor = getSharedPreferences("TimeData", Context.MODE_PRIVATE).edit();
        editor.putBoolean("seconds_isChecked", switch_seconds.isChecked());
        editor.putBoolean("week_isChecked", switch_week.isChecked());
        editor.putBoolean("date_isChecked", switch_date.isChecked());
        editor.putBoolean("lunar_isChecked", switch_lunar.isChecked());
        editor.putBoolean("hourformat_isChecked", switch_24hour.isChecked());
        editor.putInt("dateFormat", dateFormat);
        editor.putInt("showTime", showTime);
        editor.apply();
    }

    /**
     * Key names must match saveData exactly. Missing keys default to the master switch on, every
     * option off, and both indexes 0, which is the state shown on a first launch.
     */
    public void readData() {
        SharedPreferences preferences = getSharedPreferences("EnableData", Context.MODE_PRIVATE);
        switch_enable_isChecked = preferences.getBoolean("Time", true);
        preferences = getSharedPreferences("TimeData", Context.MODE_PRIVATE);
        seconds_isChecked = preferences.getBoolean("seconds_isChecked", false);
        week_isChecked = preferences.getBoolean("week_isChecked", false);
        date_isChecked = preferences.getBoolean("date_isChecked", false);
        lunar_isChecked = preferences.getBoolean("lunar_isChecked", false);
        hourformat_isChecked = preferences.getBoolean("hourformat_isChecked", false);
        dateFormat = preferences.getInt("dateFormat", 0);
        showTime = preferences.getInt("showTime", 0);
    }

    /**
     * Only the five switches are actually disabled; the two popup rows and the time_text label are
     * just recoloured. The Boolean argument is unboxed, so passing null would throw.
     */
    public void isAvailable(Boolean available) {
        switch_seconds.setEnabled(available);
        switch_week.setEnabled(available);
        switch_date.setEnabled(available);
        switch_lunar.setEnabled(available);
        switch_24hour.setEnabled(available);
        // The enabled state uses the title colour for row headings and available_seconeline for
        // the second lines and time_text; the disabled state uses a single unavailable colour for
        // all of them.
        if (available) {
            date_format_title.setTextColor(getColor(R.color.textTitle));
            date_format_content.setTextColor(getColor(R.color.available_seconeline));
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));
            time_text.setTextColor(getColor(R.color.available_seconeline));
        } else {
            date_format_title.setTextColor(getColor(R.color.unavailable));
            date_format_content.setTextColor(getColor(R.color.unavailable));
            time_text.setTextColor(getColor(R.color.unavailable));
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    /**
     * The home item is the up arrow enabled in onCreate. Finishing needs no final save, because
     * every change was already written when it happened.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }
}
