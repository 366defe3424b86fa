/*
 * An activity that edits three settings for one source: an on/off switch, a text ID entered in a
 * dialog, and a show-time choice stored as an index from 0 to 4. onCreate loads the stored values
 * into fields with readData, copies them into the views, then attaches listeners that each update
 * a field or view and call saveData. saveData writes from the current view text and switch state
 * into two preference files. While the ID row shows the no_settings placeholder, the stored enable
 * flag is written as false whatever the switch says. The ID dialog and the show-time menu open
 * only while the switch is on.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuInflater;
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

public class ZhihuSettings extends AppCompatActivity {
    SwitchMaterial switch_enable;
    View ID,show_time;
    TextView ID_title,ID_content,show_time_title,show_time_content;
    Boolean switch_enable_isChecked;
    /**
     * Holds the entered ID, or the no_settings placeholder text, which stands for no ID.
     */
    String id;
    /**
     * Index 0 to 4, matching menu items and strings show_time1 to show_time5.
     */
    int showTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhihu_settings);
        //Enable?
        switch_enable = findViewById(R.id.switch_enable);
        //actionbar
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.zhihu);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        //settings cell
        ID = findViewById(R.id.zhihu_id);
        // Both rows use the same layout, so firstLine (title) and seconeLine (value) are looked up
        // inside each row view rather than in the activity.
        ID_title = ID.findViewById(R.id.firstLine);
        ID_content = ID.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.zhihu_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);
        //setTitle
        ID_title.setText(R.string.id);
        //load datas
        readData();
        //some more settings
        switch_enable.setChecked(switch_enable_isChecked);
        // setChecked ran before any listener was attached, so the rows are recoloured here for the
        // loaded state.
        isAvailable(switch_enable_isChecked);
        ID_content.setText(id);
        // The stored index picks the label shifted by one, e.g. showTime 2 shows show_time3; a
        // value outside 0 to 4 leaves the layout's text.
        switch (showTime) {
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
            case 0:
                show_time_content.setText(R.string.show_time1);
        }
        //settings' listeners
        switch_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // saveData reads switch_enable.isChecked(), which already holds the new state b
                // here.
                isAvailable(b);
                //Save Data
                saveData();
            }
        });
        ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ZhihuSettings.this);
                View dialog = View.inflate(ZhihuSettings.this, R.layout.edit_dialog, null);
                builder.setView(dialog);
                builder.setCancelable(true);
                TextView title = dialog.findViewById(R.id.edit_dialog_title);
                EditText editText = dialog.findViewById(R.id.edit_dialog_edittext);
                TextView btn_comfirm = dialog.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btn_cancel = dialog.findViewById(R.id.edit_dialog_btn_cancel);

                title.setText(R.string.id);
                // The web-password variation masks the typed ID.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                // The placeholder is not put into the field, so an unset ID opens the dialog
                // empty.
                if(!id.equals(getString(R.string.no_settings))) {
                    editText.setText(id);
                }
                editText.setHint("");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                // The dialog is created before the button listeners so both lambdas can dismiss
                // it.
                AlertDialog builder1 = builder.create();

                btn_comfirm.setOnClickListener(v -> {
                    // Empty input resets the row to the placeholder and warns; saveData then
                    // stores the enable flag as false.
                    if (editText.getText().toString().equals("")) {
                        ID_content.setText(R.string.no_settings);
                        id=getString(R.string.no_settings);
                        Toast.makeText(ZhihuSettings.this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
                    } else {
                        ID_content.setText(editText.getText().toString());
                        id=editText.getText().toString();
                    }
                    saveData();
                    builder1.dismiss();
                });
                btn_cancel.setOnClickListener(v -> builder1.dismiss());

                // Taps on the ID row while the switch is off do nothing.
                if (switch_enable.isChecked()) builder1.show();
            }
        });
        show_time.setOnClickListener(view -> {
            //init popupMenu
            PopupMenu popupMenu = new PopupMenu(ZhihuSettings.this, view);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.show_time, popupMenu.getMenu());
            // Each known item updates label, index and storage; returning false for any other item
            // leaves it unhandled.
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                boolean isClick = false;
                if (menuItem.getItemId() == R.id.show_time1) {
                    show_time_content.setText(R.string.show_time1);
                    showTime=0;
                    isClick = true;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time2) {
                    show_time_content.setText(R.string.show_time2);
                    showTime=1;
                    isClick = true;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time3) {
                    show_time_content.setText(R.string.show_time3);
                    showTime=2;
                    isClick = true;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time4) {
                    show_time_content.setText(R.string.show_time4);
                    showTime=3;
                    isClick = true;
                    saveData();
                } else if (menuItem.getItemId() == R.id.show_time5) {
                    show_time_content.setText(R.string.show_time5);
                    showTime=4;
                    isClick = true;
                    saveData();
                }
                return isClick;
            });
            // Like the ID dialog, the menu is only shown while the switch is on.
            if (switch_enable.isChecked()) popupMenu.show();
        });
    }
    //save and load Data
    public void saveData() {
        SharedPreferences sharedPreferences = getSharedPreferences("EnableData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Compares the displayed ID with the placeholder, so with the switch on but no ID set the
        // stored "Zhihu" flag is false.
        if(ID_content.getText().toString().equals(getString(R.string.no_settings))){
            editor.putBoolean("Zhihu", false);
        }else {
            editor.putBoolean("Zhihu", switch_enable.isChecked());
        }
        editor.apply();
        // The ID is taken from the view text, so when unset the placeholder string itself is
        // stored under "id".
        sharedPreferences  = getSharedPreferences("ZhihuData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString("id", ID_content.getText().toString());
        editor.putInt("showTime",showTime);
        editor.apply();
    }
    public void readData() {
        SharedPreferences sharedPreferences = getSharedPreferences("EnableData", Context.MODE_PRIVATE);
        // Defaults to false, so the switch starts off on a first run.
        switch_enable_isChecked = sharedPreferences.getBoolean("Zhihu", false);
        sharedPreferences = getSharedPreferences("ZhihuData",Context.MODE_PRIVATE);
        // Defaulting to the placeholder makes a first run show no ID and match the unset checks
        // elsewhere.
        id=sharedPreferences.getString("id",getString(R.string.no_settings));
        showTime=sharedPreferences.getInt("showTime",0);
    }
    //Is the setting available?
    public void isAvailable(Boolean isAvailable) {
        // Only recolours the title and value texts of both rows; the rows stay clickable, and the
        // listeners gate on the switch instead.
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
    //return button on action bar
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // This local id shadows the field holding the entered ID.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //check settings before destroyed
    @Override
    protected void onDestroy() {
        // Warns on leaving when the switch is on but no ID is set, the case where saveData stored
        // the flag as false.
        if(switch_enable.isChecked()&&ID_content.getText().toString().equals(getString(R.string.no_settings))){
            Toast.makeText(ZhihuSettings.this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
        }
        super.onDestroy();
    }
}
