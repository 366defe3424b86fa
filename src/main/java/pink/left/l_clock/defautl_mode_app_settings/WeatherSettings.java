/*
 * Shows and edits the weather feature's settings: an enable switch, a choice between two API
 * modes, two credential rows whose meaning depends on the mode, and a display-time choice.
 * onCreate loads every value from the "EnableData" and "WeatherData" SharedPreferences through
 * readData and fills the rows. It then attaches listeners, and each one that changes a value
 * updates its field and row text and calls saveData at once, so the stored data follows every
 * edit. The row text views also act as state: saveData and onDestroy compare the two credential
 * rows' text with the no_settings string to decide whether setup is complete. The mode, credential
 * and display-time rows open their menu or dialog only while the switch is on.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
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

public class WeatherSettings extends AppCompatActivity {

    /**
     * Each settings row (API, APIKey, LocationID, show_time) is an included layout, and its
     * firstLine and seconeLine views become the matching *_title and *_content fields below.
     */
    SwitchMaterial switch_enable;
    TextView weather_text;
    View API;
    View APIKey;
    View LocationID;
    View show_time;
    TextView API_title;
    TextView API_content;
    TextView APIKey_title;
    TextView APIKey_content;
    TextView LocationID_title;
    TextView LocationID_content;
    TextView show_time_title;
    TextView show_time_content;

    /**
     * The credential pairs for both modes are held in memory at the same time: apikey and
     * locationid for mode 0, appid and appsecret for mode 1. An unset value holds the no_settings
     * string rather than null or empty text.
     */
    String apikey;
    String locationid;
    String appid;
    String appsecret;
    /**
     * apimode selects which pair the two editable rows show (0 or 1). showTime indexes the five
     * show_time menu entries, from 0 to 4.
     */
    int apimode;
    int showTime;
    /**
     * This is the stored enable flag, read only while onCreate sets the switch. After that, the
     * code reads the switch itself.
     */
    Boolean switch_enable_isChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_settings);

        switch_enable = findViewById(R.id.switch_enable);
        weather_text = findViewById(R.id.weather_text);
        // LinkMovementMethod lets the user tap links inside the description text.
        weather_text.setMovementMethod(LinkMovementMethod.getInstance());

        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.weather);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        API = findViewById(R.id.weather_api);
        API_title = API.findViewById(R.id.firstLine);
        API_content = API.findViewById(R.id.seconeLine);
        APIKey = findViewById(R.id.weather_apikey);
        APIKey_title = APIKey.findViewById(R.id.firstLine);
        APIKey_content = APIKey.findViewById(R.id.seconeLine);
        LocationID = findViewById(R.id.weather_locationid);
        LocationID_title = LocationID.findViewById(R.id.firstLine);
        LocationID_content = LocationID.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.weather_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);

        API_title.setText(R.string.api);

        // readData must run before the switch and rows are filled, because they use the fields it
        // sets. The switch is set before its listener is attached further down, so this first
        // setChecked does not call saveData.
        readData();
        switch_enable.setChecked(switch_enable_isChecked);
        isAvailable(switch_enable_isChecked);

        // An apimode other than 0 or 1 matches no case and leaves the three rows' content as the
        // layout inflated it.
        switch (apimode) {
            // case 0: 默认 OpenWeatherMap
            case 0:
                API_content.setText(R.string.openweather);
                APIKey_title.setText(R.string.apikey);
                LocationID_title.setText(R.string.locationid);
                APIKey_content.setText(apikey);
                LocationID_content.setText(locationid);
                break;
            // case 1: 使用 天气API
            case 1:
                API_content.setText(R.string.tianqiapi);
                APIKey_title.setText(R.string.appid);
                LocationID_title.setText(R.string.appsecret);
                APIKey_content.setText(appid);
                LocationID_content.setText(appsecret);
                break;
        }

        // A showTime outside 0 to 4 matches no case and leaves the row's content as inflated.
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

        // Toggling the switch greys out or restores the rows and stores the new state. saveData
        // can still store false if a credential row reads no_settings.
        switch_enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAvailable(isChecked);
            saveData();
        });

        // On a mode change, readData first reloads all stored values, so the newly chosen pair
        // shows what was last saved for that mode. readData also resets apimode, which is then
        // overwritten with the chosen mode before saveData runs. Example: picking weather_mode2
        // sets apimode to 1, and saveData writes appid and appsecret.
        API.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(WeatherSettings.this, v);
            getMenuInflater().inflate(R.menu.weather_api, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.weather_mode1) {
                    readData();
                    API_content.setText(R.string.openweather);
                    APIKey_title.setText(R.string.apikey);
                    LocationID_title.setText(R.string.locationid);
                    APIKey_content.setText(apikey);
                    LocationID_content.setText(locationid);
                    apimode = 0;
                    saveData();
                    return true;
                } else if (item.getItemId() == R.id.weather_mode2) {
                    readData();
                    API_content.setText(R.string.tianqiapi);
                    APIKey_title.setText(R.string.appid);
                    LocationID_title.setText(R.string.appsecret);
                    APIKey_content.setText(appid);
                    LocationID_content.setText(appsecret);
                    apimode = 1;
                    saveData();
                    return true;
                } else return false;
            });
            // The menu is built on every tap but shown only while the feature is switched on.
            if (switch_enable.isChecked()) popupMenu.show();
        });

        APIKey.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(WeatherSettings.this);
            View diaView = View.inflate(this, R.layout.edit_dialog, null);
            dialog.setView(diaView);
            dialog.setCancelable(true);
            TextView text_title = diaView.findViewById(R.id.edit_dialog_title);
            EditText text_input = diaView.findViewById(R.id.edit_dialog_edittext);
            TextView text_ok = diaView.findViewById(R.id.edit_dialog_btn_comfirm);
            TextView text_cancle = diaView.findViewById(R.id.edit_dialog_btn_cancel);
            // The row's title text decides which credential the dialog edits: the literal "APIKey"
            // selects apikey, and any other title selects appid. The stored value is prefilled
            // only when it is not the no_settings marker, so the input starts empty for an unset
            // value.
            if (APIKey_title.getText().toString().equals("APIKey")) {
                text_title.setText(R.string.apikey);
                if (!apikey.equals(getString(R.string.no_settings))) text_input.setText(apikey);
            } else {
                text_title.setText(R.string.appid);
                if (!appid.equals(getString(R.string.no_settings))) text_input.setText(appid);
            }
            text_input.setHint("");
            text_input.setFocusable(true);
            text_input.setFocusableInTouchMode(true);
            // The web-password variation masks the credential as it is typed.
            text_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
            text_input.requestFocus();
            // The dialog is created before the OK listener is set so that the listener can dismiss
            // it.
            final AlertDialog dialog1 = dialog.create();
            text_ok.setOnClickListener(v1 -> {
                // Empty input sets both the row and the field to no_settings and shows a warning.
                // The field written is chosen by comparing the API row's text with the openweather
                // string, not by reading apimode.
                if (text_input.getText().toString().equals("")) {
                    APIKey_content.setText(R.string.no_settings);
                    Toast.makeText(this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
                    // 0 : openweather
                    if (API_content.getText().toString().equals(getString(R.string.openweather)))
                        apikey = getString(R.string.no_settings);
                        // 1 : tianqiapi
                    else appid = getString(R.string.no_settings);
                } else {
                    APIKey_content.setText(text_input.getText().toString());
                    // 0 : openweather
                    if (API_content.getText().toString().equals(getString(R.string.openweather)))
                        apikey = text_input.getText().toString();
                        // 1 : tianqiapi
                    else appid = text_input.getText().toString();
                }
                // The value is saved before the dialog closes. While this row reads no_settings,
                // saveData stores the enable flag as false.
                saveData();
                dialog1.dismiss();
            });
            // Cancel only closes the dialog, so the field, the row and the stored data stay
            // unchanged.
            text_cancle.setOnClickListener(v12 -> dialog1.dismiss());
            if (switch_enable.isChecked()) dialog1.show();
        });

        // This follows the same flow as the APIKey row, for the second credential: the title
        // "LocationID" edits locationid, and any other title edits appsecret.
        LocationID.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(WeatherSettings.this);
            View diaView = View.inflate(this, R.layout.edit_dialog, null);
            dialog.setView(diaView);
            dialog.setCancelable(true);
            TextView text_title = diaView.findViewById(R.id.edit_dialog_title);
            EditText text_input = diaView.findViewById(R.id.edit_dialog_edittext);
            TextView text_ok = diaView.findViewById(R.id.edit_dialog_btn_comfirm);
            TextView text_cancle = diaView.findViewById(R.id.edit_dialog_btn_cancel);
            if (LocationID_title.getText().toString().equals("LocationID")) {
                text_title.setText(R.string.locationid);
                if (!locationid.equals(getString(R.string.no_settings))) text_input.setText(locationid);
            } else {
                text_title.setText(R.string.appsecret);
                if (!appsecret.equals(getString(R.string.no_settings))) text_input.setText(appsecret);
            }
            text_input.setHint("");
            text_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
            text_input.setFocusable(true);
            text_input.setFocusableInTouchMode(true);
            text_input.requestFocus();
            final AlertDialog dialog1 = dialog.create();
            text_ok.setOnClickListener(v1 -> {
                if (text_input.getText().toString().equals("")) {
                    LocationID_content.setText(R.string.no_settings);
                    Toast.makeText(this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
                    // 0 : openweather
                    if (API_content.getText().toString().equals(getString(R.string.openweather)))
                        locationid = getString(R.string.no_settings);
                        // 1 : tianqiapi
                    else appsecret = getString(R.string.no_settings);
                } else {
                    LocationID_content.setText(text_input.getText().toString());
                    // 0 : openweather
                    if (API_content.getText().toString().equals(getString(R.string.openweather)))
                        locationid = text_input.getText().toString();
                        // 1 : tianqiapi
                    else appsecret = text_input.getText().toString();
                }
                saveData();
                dialog1.dismiss();
            });
            text_cancle.setOnClickListener(v12 -> dialog1.dismiss());
            if (switch_enable.isChecked()) dialog1.show();
        });

        // The show_time items map in order to indexes 0 to 4. For example, show_time3 sets
        // showTime to 2 and then saves.
        show_time.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(WeatherSettings.this, v);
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

    // 写入必要的数据
    public void saveData() {
        // The stored enable flag is forced to false when either credential row shows no_settings,
        // so a feature missing a credential is stored as off. Otherwise the switch state is
        // stored.
        SharedPreferences.Editor editor1 = getSharedPreferences("EnableData", Context.MODE_PRIVATE).edit();
        // 判断有一项为默认值时，将开启功能置为否
        if (APIKey_content.getText().toString().equals(getString(R.string.no_settings))
                || LocationID_content.getText().toString().equals(getString(R.string.no_settings))) {
            editor1.putBoolean("Weather", false);
        } else {
            editor1.putBoolean("Weather", switch_enable.isChecked());
        }
        editor1.apply();

        SharedPreferences.Editor editor2 = getSharedPreferences("WeatherData", Context.MODE_PRIVATE).edit();
        // Only the active mode's pair is written, and the other pair's stored values stay as they
        // were. That lets a later mode change bring them back through readData.
        if (apimode == 0) {
            editor2.putString("apikey", apikey);
            editor2.putString("locationid", locationid);
        } else {
            editor2.putString("appid", appid);
            editor2.putString("appsecret", appsecret);
        }
        editor2.putInt("apimode", apimode);
        editor2.putInt("showTime", showTime);
        editor2.apply();
    }

    // 读取数据
    public void readData() {
        // 从 SharedPreferences 表中读取数据
        SharedPreferences data1 = getSharedPreferences("EnableData", Context.MODE_PRIVATE);
        // Missing keys fall back to false, the no_settings string, mode 0 and showTime 0, so a
        // first run shows a switched-off screen with no credentials set.
        switch_enable_isChecked = data1.getBoolean("Weather", false);
        // 从 SharedPreferences 表中读取数据
        SharedPreferences data = getSharedPreferences("WeatherData", Context.MODE_PRIVATE);
        apikey = data.getString("apikey", getString(R.string.no_settings));
        locationid = data.getString("locationid", getString(R.string.no_settings));
        appid = data.getString("appid", getString(R.string.no_settings));
        appsecret = data.getString("appsecret", getString(R.string.no_settings));
        apimode = data.getInt("apimode", 0);
        showTime = data.getInt("showTime", 0);
    }

    // 排版：开关开启和关闭时字体颜色的变化
    public void isAvailable(Boolean status) {
        // When enabled, titles use the textTitle color and contents use available_seconeline. When
        // disabled, all eight views use the unavailable color.
        if (status) {
            int available = getColor(R.color.available_seconeline);
            API_title.setTextColor(getColor(R.color.textTitle));
            API_content.setTextColor(available);
            APIKey_title.setTextColor(getColor(R.color.textTitle));
            APIKey_content.setTextColor(available);
            LocationID_title.setTextColor(getColor(R.color.textTitle));
            LocationID_content.setTextColor(available);
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(available);
        } else {
            int unavailable = getColor(R.color.unavailable);
            API_title.setTextColor(unavailable);
            API_content.setTextColor(unavailable);
            APIKey_title.setTextColor(unavailable);
            APIKey_content.setTextColor(unavailable);
            LocationID_title.setTextColor(unavailable);
            LocationID_content.setTextColor(unavailable);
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
        if (switch_enable.isChecked() &&
                (APIKey_content.getText().toString().equals(getString(R.string.no_settings))
                || LocationID_content.getText().toString().equals(getString(R.string.no_settings)))) {
            // The warning appears on leaving only when the switch is on but a credential row still
            // reads no_settings, which is the case where saveData stores the flag as false.
            Toast.makeText(this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
        }
        super.onDestroy();
    }

}
