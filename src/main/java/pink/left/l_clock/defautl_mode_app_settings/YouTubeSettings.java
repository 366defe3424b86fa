/*
 * Settings screen for the YouTube feature, with an enable switch, an API key, a channel ID and one
 * of five display-time options, all kept in private SharedPreferences. onCreate loads them through
 * readData, shows them, and then wires one listener per row. Each confirmed edit dialog, menu
 * choice or switch change calls saveData to write everything back. An unset key or ID is held as
 * the no_settings text, and saveData stores the feature as enabled only when both are set,
 * whatever the switch shows. isAvailable greys the rows to match the switch, dialogs and the menu
 * open only while it is on, and onDestroy warns if data is still missing.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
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

public class YouTubeSettings extends AppCompatActivity{
    SwitchMaterial switch_enable;
    TextView youtube_text1;
    View APIKey;
    TextView APIKey_title;
    TextView APIKey_content;
    View ChannelID;
    TextView ChannelID_title;
    TextView ChannelID_content;
    View show_time;
    TextView show_time_title;
    TextView show_time_content;
    /**
     * Boxed, so it is null until readData runs; readData must come before the setChecked and
     * isAvailable calls that unbox it.
     */
    Boolean switch_enable_isChecked;
    /**
     * Holds either the saved key or the no_settings text, which stands for not set; channelid
     * follows the same rule.
     */
    String apikey;
    String channelid;
    /**
     * Index 0 to 4 of the chosen option, matching menu items show_time1 to show_time5.
     */
    int showTime;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_settings);

        switch_enable = findViewById(R.id.switch_enable);
        youtube_text1 = findViewById(R.id.youtube_text1);
        // Lets links inside this text respond to taps.
        youtube_text1.setMovementMethod(LinkMovementMethod.getInstance());

        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.youtube);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        APIKey = findViewById(R.id.youtube_apikey);
        APIKey_title = APIKey.findViewById(R.id.firstLine);
        APIKey_content = APIKey.findViewById(R.id.seconeLine);

        ChannelID = findViewById(R.id.youtube_channelid);
        ChannelID_title = ChannelID.findViewById(R.id.firstLine);
        ChannelID_content = ChannelID.findViewById(R.id.seconeLine);

        show_time = findViewById(R.id.youtube_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);

        APIKey_title.setText(R.string.apikey);
        ChannelID_title.setText(R.string.channelid);
        
        //读取数据
        readData();

        // The stored state is restored before the change listener is attached, so this call does
        // not trigger saveData.
        switch_enable.setChecked(switch_enable_isChecked);
        //是否启用组件
        isAvailable(switch_enable_isChecked);
        APIKey_content.setText(apikey);
        ChannelID_content.setText(channelid);
        
        // A value outside 0 to 4 leaves the layout's text in place.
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAvailable(b);
                saveData();
            }
        });

        APIKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(YouTubeSettings.this);
                View dialogView = View.inflate(YouTubeSettings.this, R.layout.edit_dialog, null);
                builder.setView(dialogView);
                builder.setCancelable(true);

                TextView title = dialogView.findViewById(R.id.edit_dialog_title);
                EditText edit_text = dialogView.findViewById(R.id.edit_dialog_edittext);
                TextView edit_button_comfirm = dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView edit_button_cancel = dialogView.findViewById(R.id.edit_dialog_btn_cancel);

                title.setText(R.string.apikey);

                // The no_settings placeholder is not copied into the field, so an unset key opens
                // as an empty box.
                if(!apikey.equals(getString(R.string.no_settings)))
                    edit_text.setText(apikey);

                edit_text.setHint("");
                edit_text.setFocusable(true);
                edit_text.setFocusableInTouchMode(true);
                // The web password variation hides the key as it is typed.
                edit_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                edit_text.requestFocus();

                final AlertDialog dialog = builder.create();

                edit_button_comfirm.setOnClickListener(view1 -> {
                    // Confirming an empty field resets the key to the no_settings text and shows a
                    // warning; otherwise the typed text goes into both the row and the field.
                    // Either way it is saved. The row text must match the field, because saveData
                    // decides the enable flag from the rows.
                    if(edit_text.getText().toString().equals("")){
                        APIKey_content.setText(R.string.no_settings);
                        apikey = getString(R.string.no_settings);
                        Toast.makeText(YouTubeSettings.this, R.string.no_data_warn, Toast.LENGTH_SHORT).show();
                    }else {
                        APIKey_content.setText(edit_text.getText().toString());
                        apikey = edit_text.getText().toString();
                    }
                    saveData();
                    dialog.dismiss();
                });

                edit_button_cancel.setOnClickListener(view12 -> dialog.dismiss());
                
                // The dialog is built on every tap but shown only while the switch is on.
                if(switch_enable.isChecked())
                    dialog.show();
            }
        });

        ChannelID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(YouTubeSettings.this);
                View dialogView = View.inflate(YouTubeSettings.this, R.layout.edit_dialog, null);
                builder.setView(dialogView);
                builder.setCancelable(true);

                TextView title = dialogView.findViewById(R.id.edit_dialog_title);
                EditText edit_text = dialogView.findViewById(R.id.edit_dialog_edittext);
                TextView edit_button_comfirm = dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView edit_button_cancel = dialogView.findViewById(R.id.edit_dialog_btn_cancel);

                title.setText(R.string.channelid);

                if(!channelid.equals(getString(R.string.no_settings)))
                    edit_text.setText(channelid);

                edit_text.setHint("");
                edit_text.setFocusable(true);
                edit_text.setFocusableInTouchMode(true);
                // Plain text input, so the channel ID stays visible while it is typed.
                edit_text.setInputType(InputType.TYPE_CLASS_TEXT);
                edit_text.requestFocus();

                final AlertDialog dialog = builder.create();

                // Follows the same rules as the API key: empty input stores the no_settings text
                // and warns, and any other input is kept in the row and the field alike.
                edit_button_comfirm.setOnClickListener(view1 -> {
                    if(edit_text.getText().toString().equals("")){
                        ChannelID_content.setText(R.string.no_settings);
                        channelid = getString(R.string.no_settings);
                        Toast.makeText(YouTubeSettings.this, R.string.no_data_warn, Toast.LENGTH_SHORT).show();
                    }else {
                        ChannelID_content.setText(edit_text.getText().toString());
                        channelid = edit_text.getText().toString();
                    }
                    saveData();
                    dialog.dismiss();
                });

                edit_button_cancel.setOnClickListener(view12 -> dialog.dismiss());

                if(switch_enable.isChecked())
                    dialog.show();
            }
        });

        // Offers the same five options as the year-progress screen, shown only while the switch is
        // on.
        show_time.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(this, view);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.show_time, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                // For example, picking show_time4 shows its label, sets showTime to 3 and saves;
                // an unknown item returns false.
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
        // The enable flag is decided from the row texts, not the fields. If the key is set but the
        // channel ID row still shows no_settings, a switch that is on is stored as false. Any
        // value equal to the no_settings text counts as unset.
        if(!APIKey_content.getText().toString().equals(getString(R.string.no_settings)) && !ChannelID_content.getText().toString().equals(getString(R.string.no_settings)))
            editor.putBoolean("YouTube",switch_enable.isChecked());
        else
            editor.putBoolean("YouTube",false);
        editor.apply();
        
        //保存ApiKey、ChannelID及时间选项
        SharedPreferences.Editor editor1 = getSharedPreferences("YouTubeData",Context.MODE_PRIVATE).edit();
        // Unset values are stored as the no_settings text itself, which readData then reads back
        // unchanged.
        editor1.putString("apikey", apikey);
        editor1.putString("channelid", channelid);
        editor1.putInt("showTime", showTime);
        editor1.apply();
    }

    //读取数据
    public void readData(){
        SharedPreferences preferences = getSharedPreferences("EnableData",Context.MODE_PRIVATE);
        switch_enable_isChecked = preferences.getBoolean("YouTube",false);
        
        SharedPreferences preferences1 = getSharedPreferences("YouTubeData",Context.MODE_PRIVATE);
        // Missing entries default to the no_settings text, so the checks in this class compare
        // against getString(R.string.no_settings) rather than null.
        apikey = preferences1.getString("apikey",getString(R.string.no_settings));
        channelid = preferences1.getString("channelid",getString(R.string.no_settings));
        showTime = preferences1.getInt("showTime", 0);
    }

    //是否启用相应组件
    public void isAvailable(@NonNull Boolean b){
        // Only colours change here; clicks are gated separately by switch_enable.isChecked().
        if(b){
            APIKey_title.setTextColor(getColor(R.color.textTitle));
            APIKey_content.setTextColor(getColor(R.color.available_seconeline));
            ChannelID_title.setTextColor(getColor(R.color.textTitle));
            ChannelID_content.setTextColor(getColor(R.color.available_seconeline));
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));
        }else {
            APIKey_title.setTextColor(getColor(R.color.unavailable));
            APIKey_content.setTextColor(getColor(R.color.unavailable));
            ChannelID_title.setTextColor(getColor(R.color.unavailable));
            ChannelID_content.setTextColor(getColor(R.color.unavailable));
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

    @Override
    protected void onDestroy() {
        // Warns on leaving when the switch is on but the key or channel ID is unset, which is the
        // case where saveData stored the feature as disabled.
        if(switch_enable.isChecked())
            if(APIKey_content.getText().toString().equals(getString(R.string.no_settings)) || ChannelID_content.getText().toString().equals(getString(R.string.no_settings)))
                Toast.makeText(this, R.string.no_data_warn, Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }
}
