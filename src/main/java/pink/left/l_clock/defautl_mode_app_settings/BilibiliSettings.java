/*
 * Lets the user turn one source on or off, type a numeric uid in a dialog, and pick one of five
 * display times from a popup menu. readData loads the switch state from the shared EnableData
 * store and the uid and time index from this screen's own store. onCreate shows these values and
 * then attaches listeners, and each change calls saveData, which writes both stores back. Because
 * saveData stores the uid text shown on screen, the stored enable flag stays false while that text
 * is the unset marker. The dialog and the menu open only while the switch is on.
 */
package pink.left.l_clock.defautl_mode_app_settings;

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

public class BilibiliSettings extends AppCompatActivity {

    SwitchMaterial switch_enable;
    /**
     * Boxed, and filled by readData; it must be set before onCreate unboxes it for setChecked and
     * isAvailable.
     */
    Boolean switch_enable_isChecked;
    
    View UID;
    TextView UID_title;
    TextView UID_content;
    String uid;
    
    View show_time;
    TextView show_time_title;
    TextView show_time_content;
    /**
     * Index 0 to 4 of the chosen display time, matching the menu items show_time1 to show_time5.
     */
    int showTime;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilibili_settings);
        switch_enable = findViewById(R.id.switch_enable);
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.bilibili);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        UID = findViewById(R.id.uid);
        UID_title = UID.findViewById(R.id.firstLine);
        UID_content = UID.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.bilibili_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);
    
        UID_title.setText(R.string.uid);
        // Must run before the fields below are used. The switch is restored before its listener is
        // attached, so loading the state does not call saveData.
        readData();
        switch_enable.setChecked(switch_enable_isChecked);
        isAvailable(switch_enable_isChecked);
        UID_content.setText(uid);
        // Any stored index outside 0 to 4 leaves the line with the text it has from the layout.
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
        
        switch_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAvailable(isChecked);
                saveData();
            }
        });
        UID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BilibiliSettings.this);
                View view = View.inflate(BilibiliSettings.this, R.layout.edit_dialog, null);
                builder.setView(view);
                builder.setCancelable(true);
                TextView title = view.findViewById(R.id.edit_dialog_title);
                EditText content = view.findViewById(R.id.edit_dialog_edittext);
                TextView confirm = view.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView cancel = view.findViewById(R.id.edit_dialog_btn_cancel);
                title.setText(R.string.uid);
                content.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The unset marker is left out of the box so the user starts typing into an empty
                // field.
                if (!uid.equals(getString(R.string.no_settings))) {
                    content.setText(uid);
                }
                content.setHint("");
                content.setFocusable(true);
                content.setFocusableInTouchMode(true);
                content.requestFocus();
                AlertDialog dialog = builder.create();
                confirm.setOnClickListener(v1 -> {
                    // An empty entry becomes the unset marker and shows a warning. Input of
                    // TYPE_CLASS_NUMBER usually yields digits only, which readData's check later
                    // accepts.
                    if (content.getText().toString().equals("")) {
                        UID_content.setText(R.string.no_settings);
                        uid = getString(R.string.no_settings);
                        Toast.makeText(BilibiliSettings.this,
                                R.string.no_data_warn,
                                Toast.LENGTH_LONG).show();
                    } else {
                        UID_content.setText(content.getText().toString());
                        uid = content.getText().toString();
                    }
                    saveData();
                    dialog.dismiss();
                });
                cancel.setOnClickListener(v12 -> dialog.dismiss());
                // The dialog is built on every tap but shown only while the switch is on, so a
                // disabled screen ignores taps.
                if (switch_enable.isChecked()) {
                    dialog.show();
                }
            }
        });
        show_time.setOnClickListener(v->{
            PopupMenu popupMenu = new PopupMenu(this ,v);
            getMenuInflater().inflate(R.menu.show_time,popupMenu.getMenu());
            // Each item stores its index, updates the shown text and saves at once; returning
            // false for an unknown item leaves the click unhandled.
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
                }
                return false;
            });
            if (switch_enable.isChecked()) {
                popupMenu.show();
            }
        });
    }
    
    /**
     * Writes the enable flag under this screen's key in EnableData, then the uid text and time
     * index in this screen's own store. Both use apply, which saves in the background without
     * waiting.
     */
    public void saveData() {
        SharedPreferences.Editor SettingsEdit;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor DataEditor;
        
        sharedPreferences = getSharedPreferences("EnableData", MODE_PRIVATE);
        SettingsEdit = sharedPreferences.edit();
        // With no uid, the flag is forced to false even if the switch is on. For example, switch
        // on and uid unset stores false, and onDestroy then warns.
        if (UID_content.getText().toString().equals(getString(R.string.no_settings))) {
            SettingsEdit.putBoolean("Bilibili", false);
        } else {
            SettingsEdit.putBoolean("Bilibili", switch_enable.isChecked());
        }
        SettingsEdit.apply();

        sharedPreferences = getSharedPreferences("BilibiliData", MODE_PRIVATE);
        DataEditor = sharedPreferences.edit();
        // Saves the displayed text, so the unset marker itself can be stored; readData maps it
        // back because it is not all digits.
        DataEditor.putString("uid", UID_content.getText().toString());
        DataEditor.putInt("showTime", showTime);
        DataEditor.apply();
    }

    public void readData() {
        SharedPreferences sp;

        sp = getSharedPreferences("EnableData", MODE_PRIVATE);
        // Missing key means off. The uid default is the marker, which the digit check in readData
        // then keeps as the marker.
        switch_enable_isChecked = sp.getBoolean("Bilibili", false);

        sp = getSharedPreferences("BilibiliData", MODE_PRIVATE);
        uid = sp.getString("uid", getString(R.string.no_settings));
        // As in CoolapkSettings: any stored text other than digits is an unset marker.
        if (!uid.matches("\\d+")) uid = getString(R.string.no_settings);
        showTime = sp.getInt("showTime", 0);
    }

    /**
     * Greys out both rows when off. Tap handling does not depend on this colour; it checks the
     * switch.
     */
    public void isAvailable(Boolean state) {
        if (state) {
            UID_title.setTextColor(getColor(R.color.textTitle));
            UID_content.setTextColor(getColor(R.color.available_seconeline));
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));
        } else {
            UID_title.setTextColor(getColor(R.color.unavailable));
            UID_content.setTextColor(getColor(R.color.unavailable));
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating elsewhere.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Warns when the switch is on but no uid is set, since saveData will have stored the flag
        // as false.
        if (switch_enable.isChecked() && UID_content.getText().toString().equals(getString(R.string.no_settings))) {
            Toast.makeText(this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
        }
        super.onDestroy();
    }
}
