/*
 * Opens a URL in a browser, first as an ACTION_VIEW intent carrying Custom Tabs extras, with
 * night=1 appended to the query when the device is in night mode. If no activity handles that
 * intent, it retries a plain ACTION_VIEW with the unmodified URL. If that also throws, the URL is
 * copied to the clipboard and an alert dialog tells the user the browser could not be opened.
 */
package app.account;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import pink.left.l_clock.R;

/**
 * URL 打开器
 */
public class UrlOpener {

    /**
     * 打开链接
     * @param context 上下文
     * @param url 链接地址
     */
    public static void openUrl(Context context,String url) {
        boolean activitySuccess = true;
        Uri origUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY",1);
        Uri.Builder builder = origUri.buildUpon();
        // Masking uiMode with UI_MODE_NIGHT_YES is nonzero only in night mode; a URL such as a?b=1
        // becomes a?b=1&night=1.
        if ((context.getResources().getConfiguration().uiMode&Configuration.UI_MODE_NIGHT_YES)>0) {
            builder.appendQueryParameter("night","1");
        }
        // The intent was just created, so this branch always runs; putting the session key, even
        // with a null binder, is what marks an ACTION_VIEW intent as a Custom Tabs request to
        // supporting browsers.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle b = new Bundle();
            b.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(b);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE",0);
        Uri uri = builder.build();
        try {
            intent.setData(uri);
            // Only ActivityNotFoundException leads to the fallback; any other exception from this
            // start propagates to the caller.
            ContextCompat.startActivity(context,intent,null);
        } catch (ActivityNotFoundException ex) {
            activitySuccess = false;
        }

        if (!activitySuccess) {
            intent = new Intent(Intent.ACTION_VIEW);
            // The fallback uses origUri, so the night parameter is not added here.
            intent.setData(origUri);
            try {
                context.startActivity(intent);
            } catch (Throwable ex) {
                try {
                    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label",url));
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                    builder2.setTitle(R.string.dialog_cannot_open_browser_title);
                    builder2.setMessage(R.string.toast_copied_to_clipboard_with_text);
                    builder2.setPositiveButton(android.R.string.ok, null);
                    builder2.show();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
