/*
 * Shows and edits the Weibo feature's settings: an enable switch, one numeric container ID and a
 * display-time choice. onCreate loads values from the "EnableData" and "WeiboData" preferences
 * through readData, fills the rows, and then attaches listeners. Each listener updates its field
 * and row and calls saveData right away. saveData stores the container ID from the row's displayed
 * text, and readData turns any stored value that is not all digits back into the no_settings
 * marker, so an unset ID survives a save and reload as that marker. The rows open their dialog or
 * menu only while the switch is on.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

import pink.left.l_clock.R;

public class WeiboSettings extends AppCompatActivity {
    /**
     * The containerid and show_time rows are included layouts, and their firstLine and seconeLine
     * views become the *_title and *_content fields.
     */
    SwitchMaterial switch_enable;
    TextView weibo_des;
    View containerid;
    View show_time;
    TextView containerid_title;
    TextView containerid_content;
    TextView show_time_title;
    TextView show_time_content;

    /**
     * containerID holds either a string of digits or the no_settings string. showTime indexes the
     * five show_time entries, from 0 to 4.
     */
    String containerID;
    int showTime;
    Boolean switch_enable_isChecked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_settings);

        switch_enable = findViewById(R.id.switch_enable);
        weibo_des = findViewById(R.id.weibo_des);
        weibo_des.setMovementMethod(LinkMovementMethod.getInstance());

        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.weibo);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        containerid = findViewById(R.id.containerid);
        containerid_title = containerid.findViewById(R.id.firstLine);
        containerid_content = containerid.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.weibo_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);

        containerid_title.setText(R.string.containerid);
        // readData must fill the fields before the switch and rows use them.
        readData();

        // The switch is set before its listener is attached, so this first setChecked does not
        // call saveData.
        switch_enable.setChecked(switch_enable_isChecked);
        isAvailable(switch_enable_isChecked);
        containerid_content.setText(containerID);
        // A showTime outside 0 to 4 leaves the row's content as the layout inflated it.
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

        // Toggling the switch recolors the rows and saves. The stored flag stays false while the
        // ID row reads no_settings.
        switch_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAvailable(isChecked);
                saveData();
            }
        });

        containerid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(WeiboSettings.this);
                View diaView = View.inflate(WeiboSettings.this, R.layout.edit_dialog, null);
                dialog.setView(diaView);
                dialog.setCancelable(true);

                TextView text_title = diaView.findViewById(R.id.edit_dialog_title);
                EditText text_input = diaView.findViewById(R.id.edit_dialog_edittext);
                TextView text_ok = diaView.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView text_cancle = diaView.findViewById(R.id.edit_dialog_btn_cancel);
                text_title.setText(R.string.containerid);
                // The number input type requests a numeric keyboard, which matches the digits-only
                // check in readData.
                text_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The input is prefilled only with a real ID, so it starts empty when the ID is
                // unset.
                if (!containerID.equals(getString(R.string.no_settings))) text_input.setText(containerID);
                text_input.setHint("");
                text_input.setFocusable(true);
                text_input.setFocusableInTouchMode(true);
                text_input.requestFocus();

                final AlertDialog dialog1 = dialog.create();
                text_ok.setOnClickListener(v1 -> {
                    // Empty input resets both the row and containerID to no_settings and shows a
                    // short warning. Otherwise both take the typed text, so the two stay equal.
                    if (text_input.getText().toString().equals("")) {
                        containerid_content.setText(R.string.no_settings);
                        containerID = getString(R.string.no_settings);
                        Toast.makeText(WeiboSettings.this, R.string.no_data_warn, Toast.LENGTH_SHORT).show();
                    }else {
                        containerid_content.setText(text_input.getText().toString());
                        containerID = text_input.getText().toString();
                    }
                    saveData();
                    dialog1.dismiss();
                });
                text_cancle.setOnClickListener(v12 -> dialog1.dismiss());
                // The dialog is built on every tap but shown only while the feature is switched
                // on.
                if (switch_enable.isChecked()) dialog1.show();
            }
        });

        // The show_time items map in order to indexes 0 to 4. For example, show_time5 stores 4.
        show_time.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(WeiboSettings.this, v);
            getMenuInflater().inflate(R.menu.show_time, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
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
                } else return false;
            });
            if (switch_enable.isChecked()) popupMenu.show();
        });
    }

    public void saveData() {
        SharedPreferences.Editor editor1 = getSharedPreferences("EnableData", Context.MODE_PRIVATE).edit();
        // 配置项为默认值时，将开启功能置为否
        if (containerid_content.getText().toString().equals(getString(R.string.no_settings)))  editor1.putBoolean("Weibo", false);
        else editor1.putBoolean("Weibo", switch_enable.isChecked());
        editor1.apply();

        SharedPreferences.Editor editor2 = getSharedPreferences("WeiboData", Context.MODE_PRIVATE).edit();
        // This stores the row's text, not the containerID field. When the ID is unset, it writes
        // the no_settings string itself, which readData maps back to the marker.
        editor2.putString("containerid", containerid_content.getText().toString());
        editor2.putInt("showTime", showTime);
        editor2.apply();
    }

    public void readData() {
        // 从 SharedPreferences 表中读取数据
        SharedPreferences data1 = getSharedPreferences("EnableData", Context.MODE_PRIVATE);
        switch_enable_isChecked = data1.getBoolean("Weibo", false);
        // 从 SharedPreferences 表中读取数据
        SharedPreferences data = getSharedPreferences("WeiboData", Context.MODE_PRIVATE);
        // Example: a stored "12345" is kept, while a stored no_settings text or any value with a
        // non-digit character becomes the marker.
        containerID = data.getString("containerid", getString(R.string.no_settings));
        // As in CoolapkSettings: any stored text other than digits is an unset marker.
        if (!containerID.matches("\\d+")) containerID = getString(R.string.no_settings);
        showTime = data.getInt("showTime", 0);
    }

    // 排版：开关开启和关闭时字体颜色的变化
    public void isAvailable(Boolean status) {
        // When enabled, titles use textTitle and contents use available_seconeline. When disabled,
        // all four views use the unavailable color.
        if (status) {
            int available = getColor(R.color.available_seconeline);
            containerid_title.setTextColor(getColor(R.color.textTitle));
            containerid_content.setTextColor(available);
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(available);
        } else {
            int unavailable = getColor(R.color.unavailable);
            containerid_title.setTextColor(unavailable);
            containerid_content.setTextColor(unavailable);
            show_time_title.setTextColor(unavailable);
            show_time_content.setTextColor(unavailable);
        }
    }

    // 设置顶栏上点击返回图标时的动作 返回上一个 Activity
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes this screen. Any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Activity 关闭时打印提示信息
    @Override
    protected void onDestroy() {
        // 如果开启了功能但是配置项为默认值时打印提示信息
        if (switch_enable.isChecked() && containerid_content.getText().toString().equals(getString(R.string.no_settings))) {
            // The long warning appears on leaving only when the switch is on but no container ID
            // is set, which is the case where saveData stores the flag as false.
            Toast.makeText(this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
        }
        super.onDestroy();
    }
}
