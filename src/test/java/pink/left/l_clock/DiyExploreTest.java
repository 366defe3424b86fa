package pink.left.l_clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiyExploreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static void collect(View v, List<View> out) {
        if (v.getId() != View.NO_ID && v.hasOnClickListeners() && !(v instanceof Switch)) out.add(v);
        if (v instanceof Switch) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void explore() throws Exception {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        Intent intent = new Intent(context, diyModeSettings.class).putExtra("name", "Desk").putExtra("orientation", "vertical");
        diyModeSettings s = Robolectric.buildActivity(diyModeSettings.class, intent).setup().get();
        idle();
        for (int i = 0; i < s.diyItems.size() - 2; i++) {
            s.showDiyBottomSheet();
            idle();
            RecyclerView grid = (RecyclerView) ((ViewGroup) s.addDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
            grid.measure(1000, 3000); grid.layout(0, 0, 1000, 3000);
            try { grid.findViewHolderForAdapterPosition(i).itemView.performClick(); } catch (Throwable t) { System.out.println("ADD " + i + " " + t); t.printStackTrace(System.out); }
            idle();
        }
        System.out.println("ON CANVAS " + s.canvas.dragItems.size());
        String[] sites = {"Time", "CountDown", "DaysGone", "YearProgress", "Tomato", "Weibo", "Bilibili", "Zhihu", "Sspai", "NeteaseMusic", "CoolApk", "YouTube", "Twitter", "Steam", "NintendoSwitch", "Emoticon", "Weather"};
        for (String site : sites) {
            s.showSiteSheet(site);
            idle();
            BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
            List<View> rows = new ArrayList<>();
            collect(sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet), rows);
            for (View row : rows) {
                String id = context.getResources().getResourceEntryName(row.getId());
                if (id.equals("deleteRow")) continue;
                Dialog before = ShadowDialog.getLatestDialog();
                try {
                    if (row instanceof Switch) { ((Switch) row).toggle(); idle(); ((Switch) row).toggle(); idle(); System.out.println(site + " " + id + " toggled ok"); continue; }
                    row.performClick();
                    idle();
                    Dialog d = ShadowDialog.getLatestDialog();
                    String what = "nothing";
                    if (d != before && d != null && d.isShowing()) {
                        EditText e = d.findViewById(R.id.edit_dialog_edittext);
                        if (e != null) { what = "edit(" + e.getText() + ")"; e.setText("7"); d.findViewById(R.id.edit_dialog_btn_comfirm).performClick(); }
                        else if (d instanceof androidx.appcompat.app.AlertDialog && ((androidx.appcompat.app.AlertDialog) d).getListView() != null) {
                            ListView lv = ((androidx.appcompat.app.AlertDialog) d).getListView();
                            what = "choice(" + lv.getCount() + ")";
                            lv.performItemClick(null, 1, 1);
                            ((androidx.appcompat.app.AlertDialog) d).getButton(-1).performClick();
                        } else if (d instanceof android.app.DatePickerDialog) { what = "date"; ((android.app.DatePickerDialog) d).getButton(-1).performClick(); }
                        else { what = "dialog " + d.getClass().getName(); d.dismiss(); }
                        idle();
                    }
                    Intent started = shadowOf(s).getNextStartedActivity();
                    if (started != null) what += " started " + started.getComponent().getShortClassName() + " " + started.getStringExtra("name");
                    System.out.println(site + " " + id + " -> " + what + " sel=" + s.selectedIndex);
                } catch (Throwable t) {
                    System.out.println(site + " " + id + " FAIL " + t);
                    StackTraceElement[] st = t.getStackTrace();
                    for (int k = 0; k < Math.min(4, st.length); k++) System.out.println("     " + st[k]);
                }
            }
            sheet.dismiss();
            idle();
        }
        System.out.println(context.getSharedPreferences("Desk", Context.MODE_PRIVATE).getAll());
    }
}
