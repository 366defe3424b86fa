package app.ui;

import android.content.DialogInterface;

import pink.left.l_clock.Preview;
import pink.left.l_clock.defaultMode_screen;
import pink.left.l_clock.diyMode_screen;
import pink.left.l_clock.utils.OtherUtils;

/**
 * 单选对话框确认按钮监听器。
 * 已选下标与当前显示的选项不同时，从 items 取值更新显示并加载对应数据。
 *
 * Preview：更新 switchAltBinding 并 loadSource。
 * defaultMode_screen：更新 nintendoSwitchView 并 fetchSwitchMonthReport，随后调整顺序并刷新。
 * diyMode_screen：更新 selectedPicker 并 loadWidgetData，随后按刷新间隔延迟执行任务。
 */
public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object owner;
    public final String[] items;

    public ChoiceDialogListener(Preview preview, String[] choiceItems) {
        this.type = 0;
        this.owner = preview;
        this.items = choiceItems;
    }

    public ChoiceDialogListener(defaultMode_screen defaultModeScreen, String[] choiceItems) {
        this.type = 1;
        this.owner = defaultModeScreen;
        this.items = choiceItems;
    }

    public ChoiceDialogListener(diyMode_screen diyModeScreen, String[] choiceItems) {
        this.type = 2;
        this.owner = diyModeScreen;
        this.items = choiceItems;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                // 选中项变化 → 更新显示 → 加载
                Preview preview = (Preview) this.owner;
                String[] strArr = this.items;
                // selectedMonthIndex must be a valid index into items. DialogClickListener sets it when
                // an option is tapped. Loading runs only when that index differs from the index of
                // the text shown now, so confirming the same choice loads nothing.
                if (preview.selectedMonthIndex != OtherUtils.indexOfString(strArr, preview.switchAltBinding.month.getText().toString())) {
                    preview.selectedMonth = strArr[preview.selectedMonthIndex];
                    preview.switchAltBinding.month.setText(strArr[preview.selectedMonthIndex]);
                    preview.loadSource(strArr[preview.selectedMonthIndex]);
                }
                return;
            case 1:
                // 选中项变化 → 更新显示 → 加载；随后调整顺序、筛选并刷新
                defaultMode_screen defaultModeScreen = (defaultMode_screen) this.owner;
                String[] strArr2 = this.items;
                // In this screen the index is in selectedMonthIndex and selectedMonth holds the chosen
                // string.
                if (defaultModeScreen.selectedMonthIndex != OtherUtils.indexOfString(strArr2, defaultModeScreen.nintendoSwitchView.month.getText().toString())) {
                    defaultModeScreen.selectedMonth = strArr2[defaultModeScreen.selectedMonthIndex];
                    defaultModeScreen.nintendoSwitchView.month.setText(strArr2[defaultModeScreen.selectedMonthIndex]);
                    defaultModeScreen.fetchSwitchMonthReport(strArr2[defaultModeScreen.selectedMonthIndex]);
                }
                // Reordering, filtering and the refresh post run on every confirm, even when the
                // choice is unchanged.
                defaultModeScreen.rotateToTarget(defaultModeScreen.sortOrder, "NintendoSwitch", defaultModeScreen.checkCount);
                defaultModeScreen.filterEnabledModules();
                defaultModeScreen.uiHandler.post(defaultModeScreen.refreshTask);
                return;
            default:
                // 选中项变化 → 更新显示 → 加载；随后按刷新间隔延迟执行任务
                diyMode_screen diyModeScreen = (diyMode_screen) this.owner;
                String[] strArr3 = this.items;
                // selectedIndex holds the chosen index and selectedValue the chosen string.
                if (diyModeScreen.selectedIndex != OtherUtils.indexOfString(strArr3, diyModeScreen.selectedPicker.valueText.getText().toString())) {
                    diyModeScreen.selectedValue = strArr3[diyModeScreen.selectedIndex];
                    diyModeScreen.selectedPicker.valueText.setText(strArr3[diyModeScreen.selectedIndex]);
                    diyModeScreen.loadWidgetData(strArr3[diyModeScreen.selectedIndex]);
                }
                // Posted on every confirm, whether or not the choice changed. The delay comes from
                // getIntervalMillis(refreshInterval).
                diyModeScreen.handler.postDelayed(diyModeScreen.nintendoSwitchDetailRunnable, OtherUtils.getIntervalMillis(diyModeScreen.refreshInterval));
                return;
        }
    }
}
