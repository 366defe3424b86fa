/*
 * Base activity that attaches its context with the locale stored in LanguageSettings.
 */
package app.ui;

import android.content.Context;

import app.base.BaseActivity;
import app.locale.LanguageSettings;
import app.locale.LocaleHelper;

/**
 * 处理Activity层面的语言包装抽象类
 */
public abstract class LocaleActivity extends BaseActivity {
    @Override
    public void attachBaseContext(Context base) {
        // Wraps only when the base context's locale is not already the stored one.
        super.attachBaseContext(!LocaleHelper.isCurrent(base, LanguageSettings.getLocale(base)) ? LocaleHelper.wrap(base, LanguageSettings.getLocale(base)) : base);
    }
}
