/*
 * Android settings screen for a Steam feature. It loads stored values from two SharedPreferences
 * files, "EnableData" and "SteamData", and shows them in five two-line rows under an enable
 * switch. Each row opens a popup menu or a text dialog, but only while the switch is on. Every
 * edit updates a field and the row's second-line text, then calls saveData, which writes the row
 * texts rather than the fields. The "Steam" flag is stored as false while any of the three text
 * rows still shows the no_settings placeholder, and onDestroy warns about the same case.
 */
package pink.left.l_clock.defautl_mode_app_settings;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

import pink.left.l_clock.R;

public class SteamSettings extends AppCompatActivity {

    /**
     * Its checked state decides whether any row opens its editor, and it is the value saved as the
     * "Steam" flag once all three text rows hold real values.
     */
    SwitchMaterial switch_enable;
    /**
     * Each of these is an included row layout whose firstLine and seconeLine children are looked
     * up in onCreate.
     */
    View API, APIKey, ID64, GameID, show_time;
    /**
     * Boxed Boolean filled by readData; setChecked and isAvailable unbox it, so readData has to
     * run before they are called.
     */
    Boolean switch_enable_isChecked;

    TextView API_title, API_content;
    TextView APIKey_title, APIKey_content;
    TextView ID64_title, ID64_content;
    TextView GameID_title, GameID_content;
    TextView show_time_title, show_time_content;
    TextView steam_text1,steam_text2;


    /**
     * In-memory copies of the stored strings; the no_settings text stands for an unset value, and
     * the edit dialogs compare against it so the placeholder is never prefilled as if it were user
     * input.
     */
    String apikey, id64, gameid;
    /**
     * apimode 0 or 1 selects steam_mode1 or steam_mode2, and showTime 0 to 4 selects show_time1 to
     * show_time5; both are stored as plain ints.
     */
    int apimode, showTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steam_settings);
        switch_enable = findViewById(R.id.switch_enable);
        steam_text1 = findViewById(R.id.steam_text1);
        steam_text2 = findViewById(R.id.steam_text2);
        // LinkMovementMethod makes links inside these two texts respond to taps.
        steam_text1.setMovementMethod(LinkMovementMethod.getInstance());
        steam_text2.setMovementMethod(LinkMovementMethod.getInstance());
        
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.steam);
        setSupportActionBar(toolbar);
        // requireNonNull would throw if no action bar existed; setSupportActionBar just above
        // supplies one, and the up arrow it enables is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        API = findViewById(R.id.steam_api);
        API_title = API.findViewById(R.id.firstLine);
        API_content = API.findViewById(R.id.seconeLine);

        APIKey = findViewById(R.id.steam_apikey);
        APIKey_title = APIKey.findViewById(R.id.firstLine);
        APIKey_content = APIKey.findViewById(R.id.seconeLine);

        ID64 = findViewById(R.id.steam_64id);
        ID64_title = ID64.findViewById(R.id.firstLine);
        ID64_content = ID64.findViewById(R.id.seconeLine);

        GameID = findViewById(R.id.steam_gameid);
        GameID_title = GameID.findViewById(R.id.firstLine);
        GameID_content = GameID.findViewById(R.id.seconeLine);

        show_time = findViewById(R.id.steam_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);

        API_title.setText(R.string.api);
        APIKey_title.setText(R.string.apikey);
        ID64_title.setText(R.string.id64);
        GameID_title.setText(R.string.gameid);

        // Must precede the setText calls below, since the string fields and
        // switch_enable_isChecked are still null until readData assigns them.
        readData();

        switch_enable.setChecked(switch_enable_isChecked);
        APIKey_content.setText(apikey);
        ID64_content.setText(id64);
        GameID_content.setText(gameid);
        // Colours the rows as enabled or greyed out according to the stored flag.
        isAvailable(switch_enable_isChecked);

        // Values other than 0 or 1 match no case and leave API_content with whatever text the
        // layout gave it.
        switch (apimode) {
            case 0:
                API_content.setText(getString(R.string.steam_mode1));
                break;
            case 1:
                API_content.setText(getString(R.string.steam_mode2));
                break;
        }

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


        // The listener is attached after setChecked above, so restoring the stored state does not
        // trigger saveData.
        switch_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAvailable(isChecked);
                // Turning the switch on still stores "Steam" as false while any text row shows the
                // placeholder, so the flag only becomes true once the key, ID and game ID are all
                // set.
                saveData();
            }
        });


        // A new popup is built on every click, but it is shown only when the switch is on, so taps
        // on a disabled row do nothing visible.
        API.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(SteamSettings.this, v);
                getMenuInflater().inflate(R.menu.steam_api, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each menu item sets the label and apimode together before saving;
                        // returning true marks the click as handled, and unknown items return
                        // false.
                        if (item.getItemId() == R.id.steam_mode1) {
                            API_content.setText(R.string.steam_mode1);
                            apimode = 0;
                            saveData();
                            return true;
                        } else if (item.getItemId() == R.id.steam_mode2) {
                            API_content.setText(R.string.steam_mode2);
                            apimode = 1;
                            saveData();
                            return true;
                        }
                        return false;
                    }
                });
                if (switch_enable.isChecked())
                    menu.show();
            }
        });

        // Opens a text dialog for the API key; the ID64 and GameID handlers below follow the same
        // steps with numeric input.
        APIKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SteamSettings.this);
                View v = View.inflate(SteamSettings.this, R.layout.edit_dialog, null);
                builder.setView(v);
                builder.setCancelable(true);
                TextView title = v.findViewById(R.id.edit_dialog_title);
                EditText editText = v.findViewById(R.id.edit_dialog_edittext);
                TextView btnlayout_comfirm = v.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btnlayout_cancel = v.findViewById(R.id.edit_dialog_btn_cancel);
                title.setText(R.string.apikey);
                // The web-password variation masks the typed key.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);

                // Prefills only a real key; when the placeholder is shown, the field starts empty.
                if (!apikey.equals(getString(R.string.no_settings)))
                    editText.setText(apikey);

                editText.setHint("");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // Created before the button listeners so the lambdas can dismiss this instance.
                final AlertDialog dialog = builder.create();
                btnlayout_comfirm.setOnClickListener(v1 -> {
                    // Empty input resets both the label and the field to the placeholder and
                    // warns; the label must change too, because saveData reads the label, not the
                    // field.
                    if (editText.getText().toString().equals("")) {
                        APIKey_content.setText(R.string.no_settings);
                        apikey = getString(R.string.no_settings);
                        Toast.makeText(SteamSettings.this, R.string.no_data_warn, Toast.LENGTH_SHORT).show();
                    } else {
                        APIKey_content.setText(editText.getText().toString());
                        apikey = editText.getText().toString();
                    }
                    // Runs after either branch, so confirming an empty field overwrites the stored
                    // key with the placeholder text.
                    saveData();
                    dialog.dismiss();
                });
                // Cancel only closes the dialog; the label, the field and the stored value stay as
                // they were.
                btnlayout_cancel.setOnClickListener(v12 -> dialog.dismiss());
                if (switch_enable.isChecked())
                    dialog.show();
            }
        });

        // Same flow as the API key dialog, for the 64-bit ID.
        ID64.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SteamSettings.this);
                View v = View.inflate(SteamSettings.this, R.layout.edit_dialog, null);
                builder.setView(v);
                builder.setCancelable(true);
                TextView title = v.findViewById(R.id.edit_dialog_title);
                EditText editText = v.findViewById(R.id.edit_dialog_edittext);
                TextView btnlayout_comfirm = v.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btnlayout_cancel = v.findViewById(R.id.edit_dialog_btn_cancel);
                title.setText(R.string.id64);

                if (!id64.equals(getString(R.string.no_settings)))
                    editText.setText(id64);

                editText.setHint("");
                // TYPE_CLASS_NUMBER brings up a numeric keyboard; the value is still kept and
                // saved as a String.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                final AlertDialog dialog = builder.create();
                btnlayout_comfirm.setOnClickListener(v1 -> {
                    if (editText.getText().toString().equals("")) {
                        ID64_content.setText(R.string.no_settings);
                        id64 = getString(R.string.no_settings);
                        Toast.makeText(SteamSettings.this, R.string.no_data_warn, Toast.LENGTH_SHORT).show();
                    } else {
                        ID64_content.setText(editText.getText().toString());
                        id64 = editText.getText().toString();
                    }
                    saveData();
                    dialog.dismiss();
                });
                btnlayout_cancel.setOnClickListener(v12 -> dialog.dismiss());
                if (switch_enable.isChecked())
                    dialog.show();
            }
        });

        // Same flow as the ID64 dialog, for the game ID.
        GameID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SteamSettings.this);
                View v = View.inflate(SteamSettings.this, R.layout.edit_dialog, null);
                builder.setView(v);
                builder.setCancelable(true);
                TextView title = v.findViewById(R.id.edit_dialog_title);
                EditText editText = v.findViewById(R.id.edit_dialog_edittext);
                TextView btnlayout_comfirm = v.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btnlayout_cancel = v.findViewById(R.id.edit_dialog_btn_cancel);
                title.setText(R.string.gameid);

                if (!gameid.equals(getString(R.string.no_settings)))
                    editText.setText(gameid);

                editText.setHint("");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                final AlertDialog dialog = builder.create();
                btnlayout_comfirm.setOnClickListener(v1 -> {
                    if (editText.getText().toString().equals("")) {
                        GameID_content.setText(R.string.no_settings);
                        gameid = getString(R.string.no_settings);
                        Toast.makeText(SteamSettings.this, R.string.no_data_warn, Toast.LENGTH_SHORT).show();
                    } else {
                        GameID_content.setText(editText.getText().toString());
                        gameid = editText.getText().toString();
                    }
                    saveData();
                    dialog.dismiss();
                });
                btnlayout_cancel.setOnClickListener(v12 -> dialog.dismiss());
                if (switch_enable.isChecked())
                    dialog.show();
            }
        });

        // Same popup pattern as the API row, using a lambda; as there, the menu appears only while
        // the switch is on.
        show_time.setOnClickListener(l -> {
            PopupMenu menu = new PopupMenu(this, l);
            getMenuInflater().inflate(R.menu.show_time, menu.getMenu());
            menu.setOnMenuItemClickListener(item -> {
                // Menu items map to indices in order, e.g. choosing show_time3 sets showTime to 2
                // and shows the show_time3 text.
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
            if (switch_enable.isChecked())
                menu.show();
        });
    }

    /**
     * Writes the enable flag and the Steam values to two preference files; apply commits each one
     * asynchronously.
     */
    public void saveData() {
        SharedPreferences saver = getSharedPreferences("EnableData", MODE_PRIVATE);
        SharedPreferences.Editor editor = saver.edit();
        // Steam stays disabled until the API key, 64-bit ID and game ID are all set
        if (APIKey_content.getText().toString().equals(getString(R.string.no_settings))
                || ID64_content.getText().toString().equals(getString(R.string.no_settings))
                || GameID_content.getText().toString().equals(getString(R.string.no_settings)))
            editor.putBoolean("Steam", false);
        else
            editor.putBoolean("Steam", switch_enable.isChecked());
        // Applied separately, because the flag lives in "EnableData" while the values live in
        // "SteamData".
        editor.apply();

        SharedPreferences saver1 = getSharedPreferences("SteamData", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = saver1.edit();
        // The label text is stored, so an unset value is stored as the placeholder string itself;
        // on the next readData it reads back as the placeholder, the same as a missing key.
        editor1.putString("apikey", APIKey_content.getText().toString());
        editor1.putString("64id", ID64_content.getText().toString());
        editor1.putString("gameid", GameID_content.getText().toString());
        editor1.putInt("apimode", apimode);
        editor1.putInt("showTime", showTime);
        editor1.apply();
    }

    /**
     * Loads the saved state; missing keys default to false for the flag, the no_settings text for
     * the three strings and 0 for both ints.
     */
    public void readData() {
        SharedPreferences saveData = getSharedPreferences("EnableData", MODE_PRIVATE);
        switch_enable_isChecked = saveData.getBoolean("Steam", false);
        SharedPreferences saveData1 = getSharedPreferences("SteamData", MODE_PRIVATE);
        apikey = saveData1.getString("apikey", getString(R.string.no_settings));
        id64 = saveData1.getString("64id", getString(R.string.no_settings));
        gameid = saveData1.getString("gameid", getString(R.string.no_settings));
        apimode = saveData1.getInt("apimode", 0);
        showTime = saveData1.getInt("showTime", 0);
    }

    /**
     * Only changes text colours; blocking edits while disabled is done by the
     * switch_enable.isChecked() checks in the click handlers.
     */
    public void isAvailable(Boolean booleanValue) {
        if (booleanValue) {
            API_title.setTextColor(getColor(R.color.textTitle));
            API_content.setTextColor(getColor(R.color.available_seconeline));
            APIKey_title.setTextColor(getColor(R.color.textTitle));
            APIKey_content.setTextColor(getColor(R.color.available_seconeline));
            ID64_title.setTextColor(getColor(R.color.textTitle));
            ID64_content.setTextColor(getColor(R.color.available_seconeline));
            GameID_title.setTextColor(getColor(R.color.textTitle));
            GameID_content.setTextColor(getColor(R.color.available_seconeline));
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));
        } else {
            API_title.setTextColor(getColor(R.color.unavailable));
            API_content.setTextColor(getColor(R.color.unavailable));
            APIKey_title.setTextColor(getColor(R.color.unavailable));
            APIKey_content.setTextColor(getColor(R.color.unavailable));
            ID64_title.setTextColor(getColor(R.color.unavailable));
            ID64_content.setTextColor(getColor(R.color.unavailable));
            GameID_title.setTextColor(getColor(R.color.unavailable));
            GameID_content.setTextColor(getColor(R.color.unavailable));
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home and closes this screen; other items
        // go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Warns when the switch is on but any text row is still unset, the same case in which
        // saveData stored "Steam" as false.
        if (switch_enable.isChecked())
            if (APIKey_content.getText().toString().equals(getString(R.string.no_settings))
                    || ID64_content.getText().toString().equals(getString(R.string.no_settings))
                    || GameID_content.getText().toString().equals(getString(R.string.no_settings))) {
                Toast.makeText(this, R.string.no_describe_warn, Toast.LENGTH_LONG).show();
            }
        // The warning is shown before the superclass teardown runs.
        super.onDestroy();
    }
}
