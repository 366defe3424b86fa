package app.ui;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.search.IconListAdapter;

import pink.left.l_clock.R;
import pink.left.l_clock.defaultModeActivity;

/**
 * Kind 0: the module list's toolbar menu (save, set image, delete image). Kind 1: the list's row
 * selection listener; OptionClickListener opens the row's settings through activity.
 */
public final class ModeHost implements Toolbar.OnMenuItemClickListener, IconListAdapter.SelectionListener {
    public final defaultModeActivity activity;
    public final int kind;

    public ModeHost(defaultModeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            activity.saveSettings();
            item.setVisible(false);
            Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show();
            return true;
        } else if (id == R.id.setimage) {
            // Coming back from the picker is not a reason to rebuild the list.
            activity.suppressReload = true;
            activity.imagePickerLauncher.launch("image/*");
            return true;
        } else if (id == R.id.image_delete) {
            // "1" is the marker for no image, so there is no file to delete for it.
            if (!activity.imageName.equals("1")) activity.deleteFile(activity.imageName);
            activity.imageName = "1";
            activity.saveImageName();
            Toast.makeText(activity, activity.getString(R.string.image_deleted), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
