/*
 * Edits the settings for another mode, an ID string and the same display choice, using the same
 * load, show and save cycle. They are stored under the "Twitter" key in EnableData and in
 * TwitterData. An unset ID is represented by the no_settings string itself, both in the field and
 * in storage, instead of a separate marker. The enable switch gates both editors, and isAvailable
 * greys the two rows to match.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;

import pink.left.l_clock.R;

public class TwitterSettings extends AppCompatActivity {
    //switch
    SwitchMaterial switch_enable;
    //view
    View ID, show_time;

    //textview
    TextView ID_title, ID_content,
            show_time_title, show_time_content;

    //全局变量
    String id;
    int showTime;
    /**
     * id holds the no_settings string when unset, and showTime indexes five display choices
     * numbered 0 to 4. The enable flag is a boxed Boolean that only readData assigns.
     */
    Boolean switch_enable_isChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_settings);
        switch_enable = findViewById(R.id.switch_enable);
//------------------------------------标题栏-------------------------------------------------
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.Twitter);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // A missing action bar fails here with a NullPointerException instead of inside the next
        // call.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
//-------------------------------初始化View--------------------------------------------------------
        ID = findViewById(R.id.twitter_uid);
        // Both rows reuse the firstLine and seconeLine ids, so lookups are scoped to each row
        // view.
        ID_title = ID.findViewById(R.id.firstLine);
        ID_content = ID.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.twitter_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);
       //---------可变文字--------
        ID_title.setText(R.string.id);

       //----------读取SP-------
        readData();
        // readData must run before this unboxing, and setChecked runs before the switch listener
        // is attached, so restoring the state does not save.
        switch_enable.setChecked(switch_enable_isChecked);//复原开关switch的状态
        isAvailable(switch_enable_isChecked);//根据switch决定各选项可用情况

        // The ID is shown as stored, so an unset ID displays the no_settings text directly.
        ID_content.setText(id);

        // A stored value outside 0 to 4 matches no case and leaves show_time_content unchanged.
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
//---------------------------------------------------各项变化------------------------------------
        switch_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Toggling recolours the rows and saves. While the ID row shows no_settings, the
            // enable key is stored as false whatever the switch says.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //可用性更新
                isAvailable(isChecked);
                //保存
                saveData();
            }
        });

        // A new dialog is built on each tap but shown only when the switch is on.
        ID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TwitterSettings.this);//创建一个弹出框
                View ed = View.inflate(TwitterSettings.this, R.layout.edit_dialog, null);//获取一个可编程controlView
                builder.setView(ed);//为弹出框设置布局
                builder.setCancelable(true);//可取消特性

                //控件定义
                TextView title = ed.findViewById(R.id.edit_dialog_title);
                EditText editDialog = ed.findViewById(R.id.edit_dialog_edittext);
                TextView btn_comfirm = ed.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btn_cancel = ed.findViewById(R.id.edit_dialog_btn_cancel);

                title.setText(R.string.id);//设置弹窗标题
                // Free text with the visible-password variation, so typed characters stay
                // readable. Unlike the duration rows, there is no length filter here.
                editDialog.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置输入类型
                // When the ID is unset, the field is left empty instead of showing the no_settings
                // text. An ID typed to equal that text also counts as unset here and in saveData.
                if (!id.equals(getString(R.string.no_settings)))
                    editDialog.setText(id);//设置初始文本
                editDialog.setHint("");//设置提示文本
                editDialog.setFocusable(true);//可获取焦点
                editDialog.setFocusableInTouchMode(true);//触摸时可获取焦点
                editDialog.requestFocus();//设置焦点


                // The dialog is created before the buttons are wired because both handlers capture
                // d to dismiss it.
                AlertDialog d = builder.create();

                btn_comfirm.setOnClickListener(view -> {
                    // Only an exactly empty entry counts as unset: id becomes the no_settings
                    // string and a long warning is shown. Any other text, including only spaces,
                    // is saved as typed.
                    if (editDialog.getText().toString().equals("")) {
                        ID_content.setText(R.string.no_settings);
                        id = getString(R.string.no_settings);
                        Toast.makeText(TwitterSettings.this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
                    } else {
                        ID_content.setText(editDialog.getText().toString());
                        id = editDialog.getText().toString();
                    }
                    saveData();//保存
                    d.dismiss();//退出
                });
                btn_cancel.setOnClickListener(view -> {
                    d.dismiss();//退出
                });
                // The dialog is shown only while the switch is on.
                if (switch_enable.isChecked())
                    d.show();//弹出
            }
        });

        // Same five-item mapping to indices 0 to 4 as the other mode. Each choice updates the row,
        // the field and storage, and the popup appears only while the switch is on.
        show_time.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(TwitterSettings.this, view);
            getMenuInflater().inflate(R.menu.show_time, popupMenu.getMenu());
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
                }
                return false;
            });
            if (switch_enable.isChecked())
                popupMenu.show();
        });
    }

    //======================================保存数据===============================================
    public void saveData() {
        // The "Twitter" enable key is stored as false while the ID row shows no_settings;
        // otherwise it copies the switch.
        SharedPreferences.Editor editor = getSharedPreferences("EnableData", MODE_PRIVATE).edit();
        if (ID_content.getText().toString().equals(getString(R.string.no_settings))) {
            editor.putBoolean("Twitter", false);
        } else {
            editor.putBoolean("Twitter", switch_enable.isChecked());
        }
        editor.apply();
        SharedPreferences.Editor editor1 = getSharedPreferences("TwitterData", MODE_PRIVATE).edit();
        // The row text is stored rather than the id field. The two match because every path sets
        // them together, so an unset ID is saved as the no_settings string.
        editor1.putString("id", ID_content.getText().toString());
        editor1.putInt("showTime", showTime);
        editor1.apply();
    }

    //========================================读取数据===============================================
    public void readData() {
        SharedPreferences sp0 = getSharedPreferences("EnableData", MODE_PRIVATE);
        switch_enable_isChecked = sp0.getBoolean("Twitter", false);
        SharedPreferences sp = getSharedPreferences("TwitterData", MODE_PRIVATE);
        // Defaults to the no_settings string, so a first visit shows the unset state and display
        // choice 0, with the mode disabled.
        id = sp.getString("id", getString(R.string.no_settings));
        showTime = sp.getInt("showTime", 0);
    }

    //======================================开关各项组件可用性===============================================
    public void isAvailable(Boolean enable) {
        //根据enable决定组件可用性
        if (enable) {
            //------------可用-----------------
            ID_title.setTextColor(getColor(R.color.textTitle));
            // Only colours change here; the rows stay clickable, and their listeners check the
            // switch before opening an editor.
            ID_content.setTextColor(getColor(R.color.available_seconeline));
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));

        } else {
            //------------不可用-----------------
            ID_title.setTextColor(getColor(R.color.unavailable));
            ID_content.setTextColor(getColor(R.color.unavailable));
            show_time_title.setTextColor(getColor(R.color.unavailable));
            show_time_content.setTextColor(getColor(R.color.unavailable));
        }
    }

    //========================================标题栏返回键调转到返回事件===============================================
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();//销毁当前活动
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //==============================销毁提示=========================================================
    @Override
    protected void onDestroy() {
        // Warns when the switch is on but no ID is set, the case where saveData stored false for
        // the enable key.
        if (switch_enable.isChecked()&&(ID_content.getText().toString().equals(getString(R.string.no_settings))))
            Toast.makeText(this, R.string.no_data_warn, Toast.LENGTH_LONG).show();
        super.onDestroy();
    }
}
