package app.ui;

import android.view.View;

import pink.left.l_clock.diyModeSettings;

/**
 * 焦点变化时切换目标 View 的可见性。
 * 获得焦点(hasFocus=true) → 可见(0)，失去焦点 → 隐藏(4)。
 * tag 为 "textview" 时忽略焦点变化。
 */
public final class FocusVisibilityListener implements View.OnFocusChangeListener {
    public final String tag;
    public final View target;

    public FocusVisibilityListener(String tag, View target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        String tag = this.tag;
        View target = this.target;
        int i = diyModeSettings.defaultValue;
        // 特殊标记 "textview" → 不做可见性切换
        if (!tag.equals("textview")) {
            // INVISIBLE, so the hidden target keeps its layout space.
            target.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
