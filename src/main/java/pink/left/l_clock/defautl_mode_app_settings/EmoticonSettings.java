/*
 * Lets the user turn the emoticon feature on or off and pick one of five display-time options, and
 * keeps both in shared preferences. onCreate loads the stored values with readData and shows them
 * in the switch, the row colours and the row's second line. Listeners are attached only after
 * that, so restoring the switch state does not write anything back. Each later change to the
 * switch or the popup menu updates the screen and immediately calls saveData. The enable flag is
 * kept in "EnableData" under "Emoticon", and the option index is kept in "EmoticonData" under
 * "showTime".
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

import pink.left.l_clock.R;

public class EmoticonSettings extends AppCompatActivity {

    SwitchMaterial switch_enable;
    View show_time;
    TextView show_time_title;
    TextView show_time_content;

    /**
     * Boxed value filled by readData and unboxed by setChecked and isAvailable in onCreate, so
     * readData has to run before those calls or unboxing a null throws.
     */
    Boolean switch_enable_isChecked;
    /**
     * Option index 0–4: menu item show_time1 maps to 0 and so on up to show_time5 mapping to 4,
     * and the switch in onCreate uses the same mapping to restore the label.
     */
    int showTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon_settings);
        //控件
        switch_enable = findViewById(R.id.switch_enable);
        //Toolbar
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.emoticon);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //控件
        show_time = findViewById(R.id.emoticon_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);
        //读取数据
        readData();
        switch_enable.setChecked(switch_enable_isChecked);
        isAvailable(switch_enable_isChecked);
        // A stored value outside 0–4 matches no case, so the second line keeps whatever text the
        // layout gives it.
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

        //事件
        switch_enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAvailable(isChecked);
            saveData();
        });
        // A new popup is built on every tap and is shown only while the switch is on, so a
        // greyed-out row ignores taps.
        show_time.setOnClickListener(view -> {
            PopupMenu menu = new PopupMenu(EmoticonSettings.this, view);
            getMenuInflater().inflate(R.menu.show_time, menu.getMenu());
            // Each handled item updates the label and the index, saves, and returns true to
            // consume the click; unknown ids return false.
            menu.setOnMenuItemClickListener(menuItem -> {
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
            if (switch_enable.isChecked())
                menu.show();
        });

    } //end of onCreate

    /**
     * Both values are written on every call, even when only one changed, and apply() queues the
     * writes without blocking. The flag is read from the switch itself rather than from
     * switch_enable_isChecked, which only holds the value loaded at start.
     */
    public void saveData() {
        SharedPreferences.Editor editor = getSharedPreferences("EnableData", Context.MODE_PRIVATE).edit();
        editor.putBoolean("Emoticon", switch_enable.isChecked());
        editor.apply();
        SharedPreferences.Editor editor2 = getSharedPreferences("EmoticonData", Context.MODE_PRIVATE).edit();
        editor2.putInt("showTime", showTime);
        editor2.apply();
    }

    public void readData() {
        // With nothing saved yet, the feature starts off and the option index starts at 0.
        switch_enable_isChecked = getSharedPreferences("EnableData", Context.MODE_PRIVATE).getBoolean("Emoticon", false);
        showTime = getSharedPreferences("EmoticonData", Context.MODE_PRIVATE).getInt("showTime", 0); //默认值为0
    }

    /**
     * Changes only text colours: grey for both lines when false, title and second-line colours
     * when true. Taps are blocked by the switch check in the click listener, not here.
     */
    public void isAvailable(Boolean isAvailable) {
        if (isAvailable) {
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));
        } else {
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //Toolbar 返回按钮
        // The toolbar's up arrow, enabled in onCreate, closes the screen; every other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
