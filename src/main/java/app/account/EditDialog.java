/*
 * Builds and shows a modal edit dialog from the edit_dialog layout, with a title, a hint, initial
 * text, an optional input type and an optional length limit. The confirm and cancel views in the
 * layout get click listeners built from the caller's InputCallback and the created AlertDialog;
 * the confirm listener is also given the EditText. The InputCallback interface declares the two
 * outcomes a caller implements: onConfirm with the dialog and the entered string, and onCancel
 * with the dialog alone.
 */
package app.account;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ui.BuyActionListener;
import app.ui.MultiActionClickListener;

import pink.left.l_clock.R;

/**
 * 编辑对话框
 */
public class EditDialog {

    /**
     * 显示编辑对话框
     * @param context 上下文
     * @param title 标题
     * @param text 原始文本
     * @param hint 提示
     * @param inputType 输入类型
     * @param length 字数限制
     * @param callback 回调
     */
    public static void showEditDialog(Context context,final String title, String text,String hint,int inputType, int length,final InputCallback callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with no parent because the builder attaches the view to the dialog itself.
        final View editDialogView=View.inflate(context,R.layout.edit_dialog,null);
        builder.setView(editDialogView);
        builder.setCancelable(true);
        TextView editTitle=editDialogView.findViewById(R.id.edit_dialog_title);
        final EditText editText=editDialogView.findViewById(R.id.edit_dialog_edittext);
        TextView confirmButton=editDialogView.findViewById(R.id.edit_dialog_btn_comfirm);
        TextView cancelButton=editDialogView.findViewById(R.id.edit_dialog_btn_cancel);

        //对话框标题
        editTitle.setText(title);

        //设置输入框文本颜色
        editText.setTextColor(ContextCompat.getColor(context,R.color.textContent));

        // 设置输入类型
        if (inputType!=0){
            // A zero inputType keeps whatever type the layout declares; any other value replaces
            // it.
            editText.setInputType(inputType);
        }
        //写字数限制
        if (length!=0){
            // Zero means no limit. setFilters replaces the whole filter array, so filters declared
            // in the layout are dropped. The filter is installed before the initial text is set,
            // so an initial text longer than length is cut to length characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }

        //提示
        editText.setHint(hint);

        //初始文本
        editText.setText(text);

        //让输入框获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested before the dialog is shown, so the field is focused as soon as the
        // dialog appears.
        editText.requestFocus();

        // The dialog is created before the listeners are attached because both listeners take the
        // dialog instance.
        final AlertDialog dialog = builder.create();
        confirmButton.setOnClickListener(new BuyActionListener(callback,dialog,editText));
        cancelButton.setOnClickListener(new MultiActionClickListener(callback,dialog));
        dialog.show();
    }

    /**
     * 输入回调接口
     */
    public interface InputCallback{
        void onConfirm(AlertDialog dialog, String input);
        void onCancel(AlertDialog dialog);
    }
}
