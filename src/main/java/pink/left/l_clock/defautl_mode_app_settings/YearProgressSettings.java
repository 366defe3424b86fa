/*
 * Settings screen that turns the year-progress feature on or off and picks one of five
 * display-time options, keeping both values in private SharedPreferences. onCreate loads the
 * stored values through readData, shows them in the switch and the option row, and only then
 * attaches listeners. Every change to the switch or the option calls saveData, which writes both
 * values again. isAvailable greys out or restores the option row's text to match the switch, and
 * the option menu opens only while the switch is on.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

import pink.left.l_clock.R;

public class YearProgressSettings extends AppCompatActivity {
    SwitchMaterial switch_enable;
    View show_time;
    /**
     * Boxed, so it is null until readData runs; readData must come before setChecked and
     * isAvailable unbox it.
     */
    Boolean switch_enable_isChecked;
    /**
     * Index 0 to 4 of the chosen option, matching menu items show_time1 to show_time5 in that
     * order.
     */
    int showTime;
    TextView show_time_title;
    TextView show_time_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_year_progress_settings);

        switch_enable = findViewById(R.id.switch_enable);

        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.year_progress);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        show_time = findViewById(R.id.year_progress_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);

        //读取数据
        readData();

        // The stored state is restored before the change listener is attached, so this call does
        // not trigger saveData.
        switch_enable.setChecked(switch_enable_isChecked);
        //是否启用组件
        isAvailable(switch_enable_isChecked);

        // Maps the stored index to its label; a value outside 0 to 4 leaves the second line as the
        // layout set it.
        switch (showTime){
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

        switch_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAvailable(b);
                saveData();
            }
        });

        // The menu is built on every tap but shown only while the switch is on, so the option
        // cannot change while the feature is disabled.
        show_time.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(this, view);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.show_time, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                // Each branch updates the label, the index and storage together; for example
                // picking show_time3 sets showTime to 2 and saves it. An unknown item returns
                // false.
                if (item.getItemId() == R.id.show_time1) {
                    show_time_content.setText(R.string.show_time1);
                    showTime = 0;
                    saveData();
                    return true;
                } else if (item.getItemId() == R.id.show_time2) {
                    show_time_content.setText(R.string.show_time2);
                    showTime = 1;
                    saveData();
                    return true;
                } else if (item.getItemId() == R.id.show_time3) {
                    show_time_content.setText(R.string.show_time3);
                    showTime = 2;
                    saveData();
                    return true;
                } else if (item.getItemId() == R.id.show_time4) {
                    show_time_content.setText(R.string.show_time4);
                    showTime = 3;
                    saveData();
                    return true;
                } else if (item.getItemId() == R.id.show_time5) {
                    show_time_content.setText(R.string.show_time5);
                    showTime = 4;
                    saveData();
                    return true;
                }else {
                    return false;
                }
            });
            if(switch_enable.isChecked())
                popupMenu.show();
        });
    }
    
    //保存数据
    public void saveData(){
        //保存是否启用
        SharedPreferences.Editor editor = getSharedPreferences("EnableData",Context.MODE_PRIVATE).edit();
        // The enable flag comes from the switch itself, not from switch_enable_isChecked, which
        // only holds the value read at start.
        editor.putBoolean("YearProgress",switch_enable.isChecked());
        editor.apply();
        //保存年度进度时间选项
        SharedPreferences.Editor editor1 = getSharedPreferences("YearProgressData",Context.MODE_PRIVATE).edit();
        editor1.putInt("showTime", showTime);
        editor1.apply();
    }

    //读取数据
    public void readData(){
        // When nothing has been stored yet, the defaults are off and option 0.
        SharedPreferences preferences = getSharedPreferences("EnableData",Context.MODE_PRIVATE);
        switch_enable_isChecked = preferences.getBoolean("YearProgress",false);
        
        SharedPreferences preferences1 = getSharedPreferences("YearProgressData", Context.MODE_PRIVATE);
        showTime = preferences1.getInt("showTime", 0);
    }

    //是否启用相应组件
    public void isAvailable(@NonNull Boolean b){
        // Only colours change here; clicks are gated separately by switch_enable.isChecked().
        if(b){
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));
        }else {
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //返回箭头被按下后执行操作
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
