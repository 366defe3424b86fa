/*
 * Settings screen for the NeteaseMusic source: an enable switch, a numeric user ID entered through
 * a dialog, and one of five display-time options. onCreate reads the stored state with readData,
 * fills the switch, the colours and both rows, and then attaches listeners so that restoring does
 * not rewrite storage. The ID dialog and the time popup open only while the switch is on, and each
 * confirmed change calls saveData at once. saveData takes the ID from the row's visible text and
 * stores the enable flag as false whenever that text equals the no_settings string. onDestroy
 * warns when the switch is left on with no ID.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

import pink.left.l_clock.R;

public class NeteaseMusicSettings extends AppCompatActivity {
    /**
     * Holds either the entered digits or the no_settings string as an unset marker. readData and
     * the confirm button keep it in step with ID_content.
     */
    String id; //用户ID
    int showTime;

    SwitchMaterial switch_enable;
    /**
     * Row container whose firstLine and seconeLine children become ID_title and ID_content; the
     * show_time row below uses the same two-line layout.
     */
    View ID;
    TextView ID_title;
    TextView ID_content;
    View show_time;
    TextView show_time_title;
    TextView show_time_content;

    /**
     * Boxed flag from readData, unboxed by setChecked and isAvailable, so readData has to run
     * before them.
     */
    Boolean switch_enable_isChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netease_music_settings);
        //控件
        switch_enable = findViewById(R.id.switch_enable);
        //Toolbar
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.netease_music);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //控件
        ID = findViewById(R.id.netease_music_id);
        ID_title = ID.findViewById(R.id.firstLine);
        ID_content = ID.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.netease_music_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);
        //设置内容
        ID_title.setText(R.string.id);
        //读取数据
        readData();
        switch_enable.setChecked(switch_enable_isChecked);
        isAvailable(switch_enable_isChecked);
        // Shows either the stored digits or the marker text, which readData substitutes when
        // nothing is stored or the stored text is not all digits.
        ID_content.setText(id);
        // A stored index outside 0–4 matches no case, so the second line keeps its layout text.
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
        //开关事件
        switch_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAvailable(isChecked);
                saveData();
            }
        });
        //ID点击事件
        ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(NeteaseMusicSettings.this);
                // The dialog body is inflated fresh on each tap, so the field never keeps text
                // from an earlier, cancelled dialog.
                View view = View.inflate(NeteaseMusicSettings.this, R.layout.edit_dialog, null); //要引用的布局
                builder.setView(view);
                builder.setCancelable(true); //点击外部取消
                //对话框控件
                TextView edit_dialog_title = view.findViewById(R.id.edit_dialog_title);
                EditText edit_dialog_edittext = view.findViewById(R.id.edit_dialog_edittext);
                TextView edit_dialog_btn_comfirm = view.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView edit_dialog_btn_cancel = view.findViewById(R.id.edit_dialog_btn_cancel);
                //设置控件
                edit_dialog_title.setText(R.string.id);
                // The number input type brings up a numeric keyboard.
                edit_dialog_edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                // When no ID is set, the field starts empty instead of showing the marker text.
                if (!id.equals(getString(R.string.no_settings)))
                    edit_dialog_edittext.setText(id); //当前内容
                edit_dialog_edittext.setHint("");
                edit_dialog_edittext.setFocusable(true);
                edit_dialog_edittext.setFocusableInTouchMode(true);
                edit_dialog_edittext.requestFocus();
                // The dialog is created here but shown only at the end, after both buttons are
                // wired, and only while the switch is on.
                AlertDialog dialog = builder.create();
                //按钮事件
                edit_dialog_btn_comfirm.setOnClickListener(v1 -> {
                    // Empty input resets the ID to the marker and shows the warning. Example: with
                    // the switch on and the field cleared, saveData stores "NeteaseMusic" as false
                    // and "id" as the marker text, while the switch on screen stays on.
                    if (edit_dialog_edittext.getText().toString().equals("")) {
                        ID_content.setText(R.string.no_settings);
                        id = getString(R.string.no_settings);
                        Toast.makeText(NeteaseMusicSettings.this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
                    } else {
                        // Non-empty text is stored exactly as typed, without trimming.
                        ID_content.setText(edit_dialog_edittext.getText().toString());
                        id = edit_dialog_edittext.getText().toString();
                    }
                    saveData();
                    dialog.dismiss();
                });
                // Cancel closes the dialog without touching id or storage; tapping outside also
                // closes it because the dialog is cancelable.
                edit_dialog_btn_cancel.setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
                if (switch_enable.isChecked())
                    dialog.show();
            }
        });
        show_time.setOnClickListener(view -> {
            PopupMenu menu = new PopupMenu(NeteaseMusicSettings.this, view);
            getMenuInflater().inflate(R.menu.show_time, menu.getMenu());
            // Maps menu items show_time1–show_time5 to indexes 0–4, the same mapping onCreate uses
            // to restore the label, and saves on each pick.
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
     * Reads from the widgets, not the fields: the ID comes from ID_content and the flag from the
     * switch, except that the marker text forces the flag to false. Example: switch on with ID
     * "123" stores true; switch on with the marker stores false.
     */
    public void saveData() {
        SharedPreferences.Editor editor = getSharedPreferences("EnableData", Context.MODE_PRIVATE).edit();
        if (ID_content.getText().toString().equals(getString(R.string.no_settings))) {
            editor.putBoolean("NeteaseMusic", false);
        } else {
            editor.putBoolean("NeteaseMusic", switch_enable.isChecked());
        }
        editor.apply();
        // The ID and the option index go to the separate "NeteaseMusicData" file, and both are
        // written on every call.
        SharedPreferences.Editor editor2 = getSharedPreferences("NeteaseMusicData", Context.MODE_PRIVATE).edit();
        editor2.putString("id", ID_content.getText().toString());
        editor2.putInt("showTime", showTime);
        editor2.apply();
    }

    public void readData() {
        // With nothing saved yet, the source starts off, the ID is the marker text and the option
        // index is 0.
        switch_enable_isChecked = getSharedPreferences("EnableData", Context.MODE_PRIVATE).getBoolean("NeteaseMusic", false);
        SharedPreferences sp = getSharedPreferences("NeteaseMusicData", Context.MODE_PRIVATE);
        id = sp.getString("id", getString(R.string.no_settings));
        // As in CoolapkSettings: any stored text other than digits is an unset marker.
        if (!id.matches("\\d+")) id = getString(R.string.no_settings);
        showTime = sp.getInt("showTime", 0); //默认值为0
    }

    /**
     * Changes only text colours, for both rows together; taps are blocked by the switch checks in
     * the click listeners.
     */
    public void isAvailable(Boolean isAvailable) {
        if (isAvailable) {
            ID_title.setTextColor(getColor(R.color.textTitle));
            ID_content.setTextColor(getColor(R.color.available_seconeline));
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));

        } else {
            ID_title.setTextColor(getColor(R.color.unavailable));
            ID_content.setTextColor(getColor(R.color.unavailable));
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //Toolbar 返回按钮
        // The toolbar's up arrow, enabled in onCreate, closes the screen; other items fall through
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Checked at teardown, including after finish() from the up arrow. It repeats the confirm
        // button's warning when the screen closes with the switch on but no ID, which is the case
        // saveData stored as disabled.
        if (switch_enable.isChecked() && ID_content.getText().toString().equals(getString(R.string.no_settings))) {
            Toast.makeText(NeteaseMusicSettings.this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
        }
        super.onDestroy();
    }
}
