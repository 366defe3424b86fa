/*
 * Lets the user configure a days-gone display and saves it in two SharedPreferences files: the
 * on/off flag under key "CountDown" in "EnableData", and the mode, end date, show-time choice and
 * description in "CountDownData". onCreate finds the four two-line rows, loads stored values with
 * readData and fills the rows. Only then does it attach listeners, so restoring the switch does
 * not save anything. Each row opens its popup, date picker or edit dialog only while the switch is
 * on, and every change updates the row text and the field, then calls saveData. isAvailable
 * recolors the rows, and only mode 1 makes the description row usable.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Calendar;
import java.util.Objects;

import pink.left.l_clock.R;

public class CountDownSettings extends AppCompatActivity {

    /**
     * Each setting is an included row: its firstLine TextView holds the title and its seconeLine
     * TextView the current value, while the outer View takes the click.
     */
    View mode_choose;
    TextView mode_choose_title;
    TextView mode_choose_content;
    View date;
    TextView date_title;
    TextView date_content;
    View describe_text;
    TextView describe_text_title;
    TextView describe_text_content;
    View show_time;
    TextView show_time_title;
    TextView show_time_content;

    SwitchMaterial switch_enable;
    /**
     * Boxed, but readData always assigns it from getBoolean, so it is non-null by the time
     * onCreate reads it.
     */
    Boolean switch_enable_isChecked;

    /**
     * mode is 0 or 1 and showTime is 0 to 4, matching the menu items. month is stored 1-based
     * (January is 1), unlike Calendar.MONTH.
     */
    int mode, year, month, day, showTime;
    String describe;

    /**
     * Captured when the activity object is built; readData clones it to work out the default end
     * date.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down_settings);
        switch_enable = findViewById(R.id.switch_enable);
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.countdown);
        setSupportActionBar(toolbar);
        //设置支持返回键
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        mode_choose = findViewById(R.id.count_down_mode_choose);
        mode_choose_title = mode_choose.findViewById(R.id.firstLine);
        mode_choose_content = mode_choose.findViewById(R.id.seconeLine);
        date = findViewById(R.id.count_down_date);
        date_title = date.findViewById(R.id.firstLine);
        date_content = date.findViewById(R.id.seconeLine);
        describe_text = findViewById(R.id.count_down_describe_text);
        describe_text_title = describe_text.findViewById(R.id.firstLine);
        describe_text_content = describe_text.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.countdaownapp_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);


        mode_choose_title.setText(R.string.mode);
        date_title.setText(R.string.enddate);
        describe_text_title.setText(R.string.describe);


        // Must come before the rows are filled and before any listener is attached, so the
        // setChecked call below restores the switch without triggering saveData.
        readData();
        switch_enable.setChecked(switch_enable_isChecked);
        // A stored value outside the listed cases leaves the row's text as the layout set it.
        switch (mode) {
            case 0:
                mode_choose_content.setText(R.string.countdown_mode1);
                break;
            case 1:
                mode_choose_content.setText(R.string.countdown_mode2);
                break;
        }

        // month is already 1-based here, so unlike the picker callback it needs no adjustment.
        date_content.setText(getString(R.string.date_format1, year, month, day));
        describe_text_content.setText(describe);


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

        // Runs after the mode text is set, because isAvailable reads that displayed text to choose
        // the description row's color.
        isAvailable(switch_enable_isChecked);

        // Attached after the restore, so it fires only on later changes. saveData then recomputes
        // the stored flag from the switch, mode and description.
        switch_enable.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            isAvailable(isChecked);
            saveData();
        });

        // The menu is rebuilt on every tap but shown only while the switch is on, so a disabled
        // row ignores taps.
        mode_choose.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(this, view);
            getMenuInflater().inflate(R.menu.countdown_mode_choose, popupMenu.getMenu());
            // 菜单项的点击事件
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                // Mode 0 greys the description row and mode 1 restores its colors, matching
                // isAvailable's rule for an enabled screen. The text is set before saveData
                // because saveData checks the displayed mode text, not the mode field.
                if (menuItem.getItemId() == R.id.count_down_mode1) {
                    mode_choose_content.setText(R.string.countdown_mode1);
                    describe_text_title.setTextColor(getColor(R.color.unavailable));
                    describe_text_content.setTextColor(getColor(R.color.unavailable));
                    mode = 0;
                    saveData();
                    return true;
                } else if (menuItem.getItemId() == R.id.count_down_mode2) {
                    mode_choose_content.setText(R.string.countdown_mode2);
                    describe_text_title.setTextColor(getColor(R.color.textTitle));
                    describe_text_content.setTextColor(getColor(R.color.available_seconeline));
                    mode = 1;
                    saveData();
                    return true;
                } else {
                    return false;
                }
            });
            if (switch_enable.isChecked()) {
                popupMenu.show();
            }
        });

        // These locals shadow the fields of the same names; they only give the picker today's date
        // as its initial selection.
        date.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The picker reports a 0-based month, so one is added both for display and for
            // storage. For example, choosing March gives selectedMonth 2 and stores 3.
            DatePickerDialog dpd = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                // 在这里处理日期选择后的逻辑
                date_content.setText(getString(R.string.date_format1, selectedYear, selectedMonth + 1, selectedDay));
                this.year = selectedYear;
                this.month = selectedMonth + 1;
                this.day = selectedDay;
                saveData();
            }, year, month, day);
            // 设置日期选择器的最小日期为明天
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
            // The minimum set just above is the current time plus 86,400,000 ms (24 hours), so the
            // earliest date that can be picked is tomorrow.
            if (switch_enable.isChecked()) {
                dpd.show();
            }
        });

        // The no_settings string marks "no description", so it is kept out of the input box and
        // the hint shows instead.
        describe_text.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = View.inflate(this, R.layout.edit_dialog, null);

            builder.setView(dialogView);
            builder.setCancelable(true);    //设置是否可通过返回键取消


            TextView title = dialogView.findViewById(R.id.edit_dialog_title);
            EditText edit_text = dialogView.findViewById(R.id.edit_dialog_edittext);
            TextView btn_comfirm = dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
            TextView btn_cancel = dialogView.findViewById(R.id.edit_dialog_btn_cancel);
            title.setText(R.string.describe);
            if (!describe.equals(getString(R.string.no_settings))) {
                edit_text.setText(describe);
            }
            edit_text.setHint(R.string.countdown_examle);
            edit_text.requestFocus();

            AlertDialog dialog = builder.create();
            btn_comfirm.setOnClickListener(view1 -> {
                // Empty input resets describe to that marker and shows a warning. While mode 1 is
                // chosen, saveData then stores the enable flag as false.
                if (edit_text.getText().toString().equals("")) {
                    describe_text_content.setText(R.string.no_settings);
                    describe = getString(R.string.no_settings);
                    Toast.makeText(this, R.string.no_describe_warn, Toast.LENGTH_SHORT).show();
                } else {
                    describe_text_content.setText(edit_text.getText().toString());
                    describe = edit_text.getText().toString();
                }
                saveData();

                dialog.dismiss();
            });


            // Cancel only closes the dialog; describe is unchanged and nothing is saved.
            btn_cancel.setOnClickListener(view1 -> dialog.dismiss());

            // Opens only when the screen is enabled and the displayed mode text is mode 1.
            if (switch_enable.isChecked() && mode_choose_content.getText().toString().equals(getString(R.string.countdown_mode2))) {
                dialog.show();
            }

        });

        // Same pattern as the mode menu: each item sets the row text and a showTime index from 0
        // to 4, then saves. The menu opens only while the switch is on.
        show_time.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(this, view);
            getMenuInflater().inflate(R.menu.show_time, popupMenu.getMenu());
            // 菜单项的点击事件
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.show_time1) {
                    show_time_content.setText(R.string.show_time1);
                    showTime = 0;
                    saveData();
                    return true;
                } else if (menuItem.getItemId() == R.id.show_time2) {
                    show_time_content.setText(R.string.show_time2);
                    showTime = 1;
                    saveData();
                    return true;
                } else if (menuItem.getItemId() == R.id.show_time3) {
                    show_time_content.setText(R.string.show_time3);
                    showTime = 2;
                    saveData();
                    return true;
                } else if (menuItem.getItemId() == R.id.show_time4) {
                    show_time_content.setText(R.string.show_time4);
                    showTime = 3;
                    saveData();
                    return true;
                } else if (menuItem.getItemId() == R.id.show_time5) {
                    show_time_content.setText(R.string.show_time5);
                    showTime = 4;
                    saveData();
                    return true;
                } else {
                    return false;
                }
            });
            if (switch_enable.isChecked()) {
                popupMenu.show();
            }
        });
    }

    /**
     * Writes the flag first, then every setting. If mode 1 is shown with the marker description,
     * the flag is stored as false even when the switch is on. For example, turning the switch on
     * in mode 1 with no description saves CountDown=false while the switch still looks on. apply
     * writes in the background, so callers do not wait on disk.
     */
    public void saveData() {
        //存储开关的布尔值
        SharedPreferences.Editor editor_sw = getSharedPreferences("EnableData", MODE_PRIVATE).edit();
        if (mode_choose_content.getText().toString().equals(getString(R.string.countdown_mode2))) {
            if (describe_text_content.getText().toString().equals(getString(R.string.no_settings))) {
                editor_sw.putBoolean("CountDown", false);
            } else {
                editor_sw.putBoolean("CountDown", switch_enable.isChecked());
            }
        } else {
            editor_sw.putBoolean("CountDown", switch_enable.isChecked());
        }
        editor_sw.apply();

        //存储数据
        SharedPreferences.Editor editor = getSharedPreferences("CountDownData", MODE_PRIVATE).edit();
        // All fields are rewritten on each save, so any single change also stores the current
        // in-memory values of the others.
        editor.putInt("mode", mode);
        editor.putInt("year", year);
        editor.putInt("month", month);
        editor.putInt("day", day);
        editor.putInt("showTime", showTime);
        editor.putString("describe", describe);
        editor.apply();
    }

    /**
     * Defaults when nothing is stored: flag off, mode 0, showTime 0, the no_settings marker as the
     * description, and tomorrow as the end date.
     */
    public void readData() {
        SharedPreferences prefs = getSharedPreferences("EnableData", MODE_PRIVATE);
        switch_enable_isChecked = prefs.getBoolean("CountDown", false);
        SharedPreferences prefs1 = getSharedPreferences("CountDownData", MODE_PRIVATE);
        // 默认日期为明天
        Calendar tomorrow = (Calendar) calendar.clone();
        // Working on the clone leaves the shared calendar field unchanged. Adding a day rolls the
        // month and year over, so the last day of a year gives the next year, month 1, day 1.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        //读取数据
        mode = prefs1.getInt("mode", 0);
        year = prefs1.getInt("year", tomorrow.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so one is added to match the 1-based stored month.
        month = prefs1.getInt("month", tomorrow.get(Calendar.MONTH) + 1);
        day = prefs1.getInt("day", tomorrow.get(Calendar.DAY_OF_MONTH));
        showTime = prefs1.getInt("showTime", 0);
        describe = prefs1.getString("describe", getString(R.string.no_settings));
    }


    /**
     * Changes only text colors. Blocking input is left to the click handlers, which check the
     * switch themselves before opening anything.
     */
    public void isAvailable(Boolean open) {
        if (open) {
            mode_choose_title.setTextColor(getColor(R.color.textTitle));
            mode_choose_content.setTextColor(getColor(R.color.available_seconeline));
            date_title.setTextColor(getColor(R.color.textTitle));
            date_content.setTextColor(getColor(R.color.available_seconeline));
            // When the screen is enabled, the description row is colored as usable only if the
            // displayed mode is mode 1.
            if (mode_choose_content.getText().toString().equals(getString(R.string.countdown_mode2))) {
                describe_text_title.setTextColor(getColor(R.color.textTitle));
                describe_text_content.setTextColor(getColor(R.color.available_seconeline));
            } else {
                describe_text_title.setTextColor(getColor(R.color.unavailable));
                describe_text_content.setTextColor(getColor(R.color.unavailable));
            }
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));
        } else {
            mode_choose_title.setTextColor(getColor(R.color.unavailable));
            mode_choose_content.setTextColor(getColor(R.color.unavailable));
            date_title.setTextColor(getColor(R.color.unavailable));
            date_content.setTextColor(getColor(R.color.unavailable));
            describe_text_title.setTextColor(getColor(R.color.unavailable));
            describe_text_content.setTextColor(getColor(R.color.unavailable));
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes the screen; other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            //finish();表示销毁Activity
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // On leaving, warns if the screen is enabled in mode 1 with no description. This is the
        // same case in which saveData stored the flag as false.
        if (switch_enable.isChecked() && mode_choose_content.getText().toString().equals(getString(R.string.countdown_mode2))) {
            if (describe.equals(getString(R.string.no_settings))) {
                Toast.makeText(this, R.string.no_describe_warn, Toast.LENGTH_LONG).show();
            }
        }
        super.onDestroy();

    }
}
