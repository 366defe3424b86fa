/*
 * Sets up the editor of a text-size preference to take only numbers of up to three characters,
 * with one shared instance per settings screen.
 */
package app.settings;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.preference.EditTextPreference;

public final class NumberInputFilter implements EditTextPreference.OnBindEditTextListener {
    public final int mode;
    public static final NumberInputFilter youTubeNumberFilter = new NumberInputFilter(0);
    public static final NumberInputFilter zhihuNumberFilter = new NumberInputFilter(1);

    public NumberInputFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onBindEditText(EditText editText) {
        switch (mode) {
            case 0 -> {
                int defaultIndex = YouTubeSettings.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            }
            default -> {
                int defaultIndex = ZhihuSettings.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            }
        }
    }
}
