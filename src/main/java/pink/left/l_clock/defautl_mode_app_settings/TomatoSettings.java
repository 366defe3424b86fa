/*
 * Shows and edits the settings for one timer mode: work, short-rest and long-rest lengths in
 * minutes, plus a display choice. They are restored from two SharedPreferences files when the
 * screen opens and written back after every change. onCreate binds each row's two text lines,
 * calls readData to load the fields, copies them into the switch and rows, and then registers
 * listeners. Each edit dialog or popup updates a field and its row text before calling saveData,
 * which reads both, so the two must stay in step. The enable switch decides whether any row opens
 * its editor, and isAvailable greys the rows to match.
 */
package pink.left.l_clock.defautl_mode_app_settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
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

public class TomatoSettings extends AppCompatActivity {
    //switch
    SwitchMaterial switch_enable;
    //view
    View work_time, short_rest, long_rest, show_time;

    //textview
    TextView work_time_title, work_time_content,
            short_rest_title, short_rest_content,
            long_rest_title, long_rest_content,
            show_time_title, show_time_content;

    //全局变量
    int workTime, shortRest, longRest, showTime;
    /**
     * Minute values use -1 to mean "not set". readData falls back to 25, 5 and 15 when nothing is
     * stored, and showTime indexes five display choices numbered 0 to 4. The enable flag is a
     * boxed Boolean that only readData assigns, so it must be loaded before onCreate unboxes it.
     */
    Boolean switch_enable_isChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomato_settings);
        switch_enable = findViewById(R.id.switch_enable);
//------------------------------------标题栏-------------------------------------------------
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setTitle(R.string.tomato);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // A missing action bar fails here with a NullPointerException instead of inside the next
        // call.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
//-------------------------------初始化View------------------------------------------------------
        work_time = findViewById(R.id.work_time);
        // Every row uses the same firstLine and seconeLine ids, so each lookup is scoped to its
        // row view; searching the whole activity would return the first matching row each time.
        work_time_title = work_time.findViewById(R.id.firstLine);
        work_time_content = work_time.findViewById(R.id.seconeLine);
        short_rest = findViewById(R.id.short_rest);
        short_rest_title = short_rest.findViewById(R.id.firstLine);
        short_rest_content = short_rest.findViewById(R.id.seconeLine);
        long_rest = findViewById(R.id.long_rest);
        long_rest_title = long_rest.findViewById(R.id.firstLine);
        long_rest_content = long_rest.findViewById(R.id.seconeLine);
        show_time = findViewById(R.id.tomato_show_time);
        show_time_title = show_time.findViewById(R.id.firstLine);
        show_time_content = show_time.findViewById(R.id.seconeLine);

        //-------读取SP-------------
        work_time_title.setText(R.string.work_time);
        short_rest_title.setText(R.string.short_rest);
        long_rest_title.setText(R.string.long_rest);

        // readData must run after the views are bound and before setChecked and isAvailable, which
        // use the loaded flag. setChecked runs before the switch listener is attached further
        // down, so restoring the state does not call saveData.
        readData();
        switch_enable.setChecked(switch_enable_isChecked);//复原开关switch的状态
        isAvailable(switch_enable_isChecked);//根据switch决定各选项可用情况

        // A stored -1 shows the no_settings string instead of a minute count; for example,
        // workTime 25 is formatted through the mins string as a 25-minute label.
        if (workTime == -1) {
            work_time_content.setText(getString(R.string.no_settings));
        } else {
            work_time_content.setText(getString(R.string.mins, workTime));
        }
        if (shortRest == -1) {
            short_rest_content.setText(getString(R.string.no_settings));
        } else {
            short_rest_content.setText(getString(R.string.mins, shortRest));
        }
        if (longRest == -1) {
            long_rest_content.setText(getString(R.string.no_settings));
        } else {
            long_rest_content.setText(getString(R.string.mins, longRest));
        }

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
            // Toggling the switch recolours the rows and saves at once. saveData still stores
            // false for the enable key while any duration row shows no_settings, whatever the
            // switch says.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //可用性更新
                isAvailable(isChecked);
                //保存
                saveData();
            }
        });

        // A new dialog is built from the shared edit_dialog layout on every tap. It is shown only
        // when the switch is on, so a tap on a disabled row builds the dialog and drops it.
        work_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TomatoSettings.this);//创建一个弹出框
                View ed = View.inflate(TomatoSettings.this, R.layout.edit_dialog, null);//获取一个可编程controlView
                builder.setView(ed);//为弹出框设置布局
                builder.setCancelable(true);//可取消特性

                //控件定义
                TextView title = ed.findViewById(R.id.edit_dialog_title);
                EditText editDialog = ed.findViewById(R.id.edit_dialog_edittext);
                TextView btn_comfirm = ed.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btn_cancel = ed.findViewById(R.id.edit_dialog_btn_cancel);

                title.setText(R.string.work_time);//设置弹窗标题
                editDialog.setInputType(InputType.TYPE_CLASS_NUMBER);//设置为数字键盘
                // When the value is unset (-1), the field is left empty so the hint appears
                // instead of "-1".
                if (workTime != -1)
                    editDialog.setText(String.valueOf(workTime));//设置初始文本
                editDialog.setHint(R.string.min);//设置提示文本
                editDialog.requestFocus();//设置焦点
                // The entry is capped at two characters, so a typed duration has at most two
                // digits, such as 25 or 90.
                editDialog.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

                // The dialog is created before the buttons are wired because both click handlers
                // capture d to dismiss it.
                AlertDialog d = builder.create();

                btn_comfirm.setOnClickListener(view -> {
                    // An exactly empty entry means "not set": workTime becomes -1, the row shows
                    // no_settings and a warning appears, and that row text then makes saveData
                    // store false for the enable key. Otherwise the text is parsed, so "30" sets
                    // workTime to 30 and the row to the formatted 30-minute label.
                    if (editDialog.getText().toString().equals("")) {
                        work_time_content.setText(R.string.no_settings);
                        workTime = -1;
                        Toast.makeText(TomatoSettings.this, R.string.no_timeset_warn, Toast.LENGTH_SHORT).show();
                    } else {
                        work_time_content.setText(getString(R.string.mins, Integer.parseInt(editDialog.getText().toString())));
                        workTime = Integer.parseInt(editDialog.getText().toString());
                    }

                    // saveData runs only after both the field and the row text are updated,
                    // because it checks the displayed text to decide the enable key.
                    saveData();//保存
                    d.dismiss();//退出
                });
                btn_cancel.setOnClickListener(view -> {
                    d.dismiss();//退出
                });
                // The dialog is shown only while the switch is on, even though the row is always
                // clickable.
                if (switch_enable.isChecked())
                    d.show();//弹出
            }
        });

        // Mirrors the work-time dialog for shortRest and its row: same two-character cap, same -1
        // for an empty entry, same switch gate.
        short_rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TomatoSettings.this);//创建一个弹出框
                View ed = View.inflate(TomatoSettings.this, R.layout.edit_dialog, null);//获取一个可编程controlView
                builder.setView(ed);//为弹出框设置布局
                builder.setCancelable(true);//可取消特性

                //控件定义
                TextView title = ed.findViewById(R.id.edit_dialog_title);
                EditText editDialog = ed.findViewById(R.id.edit_dialog_edittext);
                TextView btn_comfirm = ed.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btn_cancel = ed.findViewById(R.id.edit_dialog_btn_cancel);

                title.setText(R.string.short_rest);//设置弹窗标题
                editDialog.setInputType(InputType.TYPE_CLASS_NUMBER);//设置为数字键盘
                if (shortRest != -1)
                    editDialog.setText(String.valueOf(shortRest));//设置初始文本
                editDialog.setHint(R.string.min);//设置提示文本
                editDialog.requestFocus();//设置焦点
                editDialog.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

                AlertDialog d = builder.create();

                btn_comfirm.setOnClickListener(view -> {
                    if (editDialog.getText().toString().equals("")) {
                        short_rest_content.setText(R.string.no_settings);
                        shortRest = -1;
                        Toast.makeText(TomatoSettings.this, R.string.no_timeset_warn, Toast.LENGTH_SHORT).show();
                    } else {
                        short_rest_content.setText(getString(R.string.mins, Integer.parseInt(editDialog.getText().toString())));
                        shortRest = Integer.parseInt(editDialog.getText().toString());
                    }
                    saveData();//保存
                    d.dismiss();//退出
                });
                btn_cancel.setOnClickListener(view -> {
                    d.dismiss();//退出
                });
                if (switch_enable.isChecked())
                    d.show();//弹出
            }
        });

        // Mirrors the work-time dialog for longRest and its row: same two-character cap, same -1
        // for an empty entry, same switch gate.
        long_rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TomatoSettings.this);//创建一个弹出框
                View ed = View.inflate(TomatoSettings.this, R.layout.edit_dialog, null);//获取一个可编程controlView
                builder.setView(ed);//为弹出框设置布局
                builder.setCancelable(true);//可取消特性

                //控件定义
                TextView title = ed.findViewById(R.id.edit_dialog_title);
                EditText editDialog = ed.findViewById(R.id.edit_dialog_edittext);
                TextView btn_comfirm = ed.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView btn_cancel = ed.findViewById(R.id.edit_dialog_btn_cancel);

                title.setText(R.string.long_rest);//设置弹窗标题
                editDialog.setInputType(InputType.TYPE_CLASS_NUMBER);//设置为数字键盘
                if (longRest != -1)
                    editDialog.setText(String.valueOf(longRest));//设置初始文本
                editDialog.setHint(R.string.min);//设置提示文本
                editDialog.requestFocus();//设置焦点
                editDialog.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

                AlertDialog d = builder.create();

                btn_comfirm.setOnClickListener(view -> {
                    if (editDialog.getText().toString().equals("")) {
                        long_rest_content.setText(R.string.no_settings);
                        longRest = -1;
                        Toast.makeText(TomatoSettings.this, R.string.no_timeset_warn, Toast.LENGTH_SHORT).show();
                    } else {
                        long_rest_content.setText(getString(R.string.mins, Integer.parseInt(editDialog.getText().toString())));
                        longRest = Integer.parseInt(editDialog.getText().toString());
                    }
                    saveData();//保存
                    d.dismiss();//退出
                });
                btn_cancel.setOnClickListener(view -> {
                    d.dismiss();//退出
                });
                if (switch_enable.isChecked())
                    d.show();//弹出
            }
        });

        // The five menu items map in order to indices 0 to 4. Each one sets the row text, the
        // field and then saves. Returning true marks the click as handled, and false passes
        // unknown items on. The popup appears only while the switch is on.
        show_time.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(TomatoSettings.this, view);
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
        // The "Tomato" key in EnableData is forced to false when any duration row displays
        // no_settings; otherwise it copies the switch. For example, with the switch on and
        // workTime -1, false is stored. The test compares displayed text, so callers must update
        // the rows first.
        SharedPreferences.Editor editor = getSharedPreferences("EnableData", MODE_PRIVATE).edit();
        if (work_time_content.getText().toString().equals(getString(R.string.no_settings))
                || short_rest_content.getText().toString().equals(getString(R.string.no_settings))
                || long_rest_content.getText().toString().equals(getString(R.string.no_settings))) {
            editor.putBoolean("Tomato", false);
        } else {
            editor.putBoolean("Tomato", switch_enable.isChecked());
        }
        editor.apply();
        // Durations and showTime go to TomatoData, with -1 stored as is, so readData later
        // restores the unset state rather than the 25/5/15 defaults. apply writes in the
        // background and does not report failure.
        SharedPreferences.Editor editor1 = getSharedPreferences("TomatoData", MODE_PRIVATE).edit();
        editor1.putInt("workTime", workTime);
        editor1.putInt("shortRest", shortRest);
        editor1.putInt("longRest", longRest);
        editor1.putInt("showTime", showTime);
        editor1.apply();
    }

    //========================================读取数据===============================================
    public void readData() {
        // With no stored values, the mode reads as disabled, with 25/5/15 minutes and display
        // choice 0.
        SharedPreferences sp0 = getSharedPreferences("EnableData", MODE_PRIVATE);
        switch_enable_isChecked = sp0.getBoolean("Tomato", false);
        SharedPreferences sp = getSharedPreferences("TomatoData", MODE_PRIVATE);
        workTime = sp.getInt("workTime", 25);
        shortRest = sp.getInt("shortRest", 5);
        longRest = sp.getInt("longRest", 15);
        showTime = sp.getInt("showTime", 0);
    }

    //======================================开关各项组件可用性===============================================
    public void isAvailable(Boolean enable) {
        //根据enable决定组件可用性
        if (enable) {
            //------------可用-----------------
            work_time_title.setTextColor(getColor(R.color.textTitle));
            // Enabled rows use the title and second-line colours, and the else branch greys all
            // eight lines. Only colours change here: the rows stay clickable, and each listener
            // checks the switch itself before opening an editor.
            work_time_content.setTextColor(getColor(R.color.available_seconeline));
            short_rest_title.setTextColor(getColor(R.color.textTitle));
            short_rest_content.setTextColor(getColor(R.color.available_seconeline));
            long_rest_title.setTextColor(getColor(R.color.textTitle));
            long_rest_content.setTextColor(getColor(R.color.available_seconeline));
            show_time_title.setTextColor(getColor(R.color.textTitle));
            show_time_content.setTextColor(getColor(R.color.available_seconeline));

        } else {
            //------------不可用-----------------
            work_time_title.setTextColor(getColor(R.color.unavailable));
            work_time_content.setTextColor(getColor(R.color.unavailable));
            short_rest_title.setTextColor(getColor(R.color.unavailable));
            short_rest_content.setTextColor(getColor(R.color.unavailable));
            long_rest_title.setTextColor(getColor(R.color.unavailable));
            long_rest_content.setTextColor(getColor(R.color.unavailable));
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

    @Override
    protected void onDestroy() {
        // Warns when the switch is on but some duration is unset, which is the case where saveData
        // stored false for the enable key despite the switch.
        if (switch_enable.isChecked()&&(work_time_content.getText().toString().equals(getString(R.string.no_settings))
                ||short_rest_content.getText().toString().equals(getString(R.string.no_settings))
                ||long_rest_content.getText().toString().equals(getString(R.string.no_settings))))
            Toast.makeText(this, R.string.no_timeset_warn, Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }
}
