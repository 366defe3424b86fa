/*
 * Runs the purchase screen: it builds its views in code, shows whether a license is held, and
 * drives payment orders, code unbinding and a local license record. onCreate builds the layout and
 * a zero-sized WebView, starts a BuyTask thread (onStart starts another), and sends clicks on the
 * card and three buttons to BuyMenuListener. Network work uses OkHttp async calls whose callbacks
 * read the body on the network thread and post ScreenTask, ViewUpdateTask or ReplyTask to the UI
 * thread. State such as isBought, price, orderNo, payMode, licenseCode and expireDate sits in
 * public fields that these methods share and that helper tasks receive with the activity, and
 * updateHandler redraws the card and buttons from it. A payment page that cannot open its external
 * app makes the WebView hooks resubmit the order in "native" mode.
 */
package pink.left.l_clock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import app.ui.ReplyTask;
import app.ui.ScreenTask;
import com.google.android.material.appbar.AppBarLayout;

import app.ui.BuyActionListener;
import app.ui.BuyDialogClickListener;
import app.ui.BuyDismissClickListener;
import app.ui.BuyDialogRunnable;
import app.ui.BuyMenuListener;
import app.ui.BuyTask;
import app.ui.LocaleActivity;
import app.ui.update.ViewUpdateTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import pink.left.l_clock.utils.OtherUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Every piece of state is a public field, and the activity itself (or a callback holding it) is
 * handed to the app.ui tasks and listeners, so those helpers and these methods work on the same
 * values.
 */
public class Buy extends LocaleActivity {

    /*****************************全局变量*******************************/
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    public boolean isBought;  //购买状态，false为未购买，true为已购买
    /**
     * Set to 2 just before the unbind request that follows a license file being picked.
     */
    public int bindState = 0;  //解绑状态
    public int payStatus, retryCount; //支付状态、重试次数
    public int tempCount = 0;
    /**
     * licenseCode is written to the record file and to shared preferences, and is replaced by the
     * first line of a picked license file; userId comes from that file's second line.
     */
    public String licenseCode, userId; //序列号、用户代码
    /**
     * Held in hundredths of the currency unit and cast to int wherever it is signed, sent or
     * saved, so 990.0 becomes amount "990".
     */
    public double price;  //实际支付价格
    /**
     * Divided by 100 only for display: 990 shows as ￥9.9 and 1000 as ￥10.0, since the double is
     * concatenated as is.
     */
    public double displayPrice;  //显示价格
    public String priceDes;  //价格说明
    /**
     * Compared with "h5" in the WebView hooks and appended to the order endpoint path in
     * submitOrder.
     */
    public String payMode;  //支付模式
    /**
     * Bound to the main looper, so runnables posted from the WebView hooks run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Output of OtherUtils.signPayParams over the int price, order number, payType and app version
     * code, sent as the "sign" field of the order.
     */
    public String sign;
    /**
     * orderNo gets a fresh value from OtherUtils.generateNonceId on each fallback resubmit;
     * timestamp is Unix time in whole seconds, as a string.
     */
    public String orderNo, timestamp;
    /**
     * Passed as one of the arguments formatted into the unbind request URL.
     */
    public String deviceId;
    /**
     * Used in signing and in the order body; the QR dialog title picks one label for "wechat" and
     * the other for any other value.
     */
    public String payType;

    /***************************UI & Windows********************************/
    public Calendar calendar;
    /**
     * referer is added as the Referer header on every page the WebView loads through its hooks;
     * expireDate is shown in the card text and written as the record file's second line.
     */
    public String referer, expireDate;
    /**
     * dialog holds the code input dialog built by BuyTimeoutTask; loadingDialog always refers to
     * the latest one from showLoadingDialog, and that is the one the WebView hooks dismiss.
     */
    public AlertDialog dialog, loadingDialog;
    public ScrollView scrollView;
    public LinearLayout rootLayout, priceLayout;
    public RelativeLayout priceCard;
    public WebView webView;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public TextView priceTitle, priceDesc, optionOneButton, payButton, optionThreeButton, aboutText;

    /*******************************初始------创建********************************/
    @SuppressLint({"UseCompatLoadingForDrawables", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before any view or resource work, because it sets up the base activity.
        super.onCreate(savedInstanceState);

        //各种视图------------------------------------------------------------

        //ScrollView
        scrollView = new ScrollView(this);
        ViewGroup.LayoutParams viewGroupParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(viewGroupParams);
        scrollView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg));
        // Turns off the overscroll glow at the ends of the scroll.
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        //主布局
        rootLayout = new LinearLayout(this);
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(linearParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        //ActionBar
        appBarLayout = new AppBarLayout(new ContextThemeWrapper(this, R.style.AppBarOverlay), null);
        LinearLayout.LayoutParams appBarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        appBarLayout.setLayoutParams(appBarLayoutParams);
        toolbar = new Toolbar(this, null);
        AppBarLayout.LayoutParams toolbarParams = new AppBarLayout.LayoutParams(
                AppBarLayout.LayoutParams.MATCH_PARENT,
                AppBarLayout.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(toolbarParams);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg));
        toolbar.setPopupTheme(R.style.PopupOverlay);
        toolbar.setTitle(getString(R.string.Button_buy));
        appBarLayout.addView(toolbar);
        rootLayout.addView(appBarLayout);

        //卡片部分
        priceCard = new RelativeLayout(this);
        // The card is fixed at 120dp tall with 20dp margins on the left, top and right, each
        // converted to pixels by OtherUtils.dpToPx.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                OtherUtils.dpToPx(this, 120));
        layoutParams.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), 0);
        priceCard.setLayoutParams(layoutParams);
        priceCard.setClickable(true);
        priceCard.setFocusable(true);
        // The 10dp Z translation lifts the card so it casts a shadow, the same as the three option
        // buttons below.
        priceCard.setTranslationZ(OtherUtils.dpToPx(this, 10));
        priceCard.setBackgroundResource(R.drawable.mode_choose_bg);
        priceLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centers the title and description block inside the fixed-height card.
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        priceLayout.setLayoutParams(parentParams);
        priceLayout.setOrientation(LinearLayout.VERTICAL);
        priceLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        priceTitle = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        priceTitle.setLayoutParams(titleParams);
        priceTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        priceTitle.setTypeface(priceTitle.getTypeface(), Typeface.BOLD);
        priceTitle.setTextSize(20);
        priceTitle.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        priceTitle.setText(getString(R.string.buy_des));
        priceTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        priceLayout.addView(priceTitle);
        priceDesc = new TextView(this);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.setMargins(OtherUtils.dpToPx(this, 5), OtherUtils.dpToPx(this, 5), OtherUtils.dpToPx(this, 5), 0);
        priceDesc.setLayoutParams(descParams);
        priceDesc.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        priceDesc.setTextSize(15);
        priceDesc.setTextColor(ContextCompat.getColor(this, R.color.textContent));
        priceDesc.setText(getString(R.string.buy_des3));
        priceDesc.setGravity(Gravity.CENTER_HORIZONTAL);
        priceLayout.addView(priceDesc);
        priceCard.addView(priceLayout);
        rootLayout.addView(priceCard);

        //按钮1
        optionOneButton = new TextView(this);
        LinearLayout.LayoutParams optionOneButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                OtherUtils.dpToPx(this, 50));
        optionOneButtonParams.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), 0);
        optionOneButton.setLayoutParams(optionOneButtonParams);
        optionOneButton.setClickable(true);
        optionOneButton.setFocusable(true);
        optionOneButton.setTranslationZ(OtherUtils.dpToPx(this, 10));
        optionOneButton.setBackgroundResource(R.drawable.mode_choose_bg);
        // Each button starts from the title's typeface and adds bold, so all four texts share one
        // font family.
        optionOneButton.setTypeface(priceTitle.getTypeface(), Typeface.BOLD);
        optionOneButton.setTextSize(20);
        optionOneButton.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        optionOneButton.setText(getString(R.string.buy_des1));
        optionOneButton.setGravity(Gravity.CENTER);
        rootLayout.addView(optionOneButton);

        //按钮2
        payButton = new TextView(this);
        LinearLayout.LayoutParams payButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                OtherUtils.dpToPx(this, 50));
        payButtonParams.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), 0);
        payButton.setLayoutParams(payButtonParams);
        payButton.setClickable(true);
        payButton.setFocusable(true);
        payButton.setTranslationZ(OtherUtils.dpToPx(this, 10));
        payButton.setBackgroundResource(R.drawable.mode_choose_bg);
        payButton.setTypeface(priceTitle.getTypeface(), Typeface.BOLD);
        payButton.setTextSize(20);
        payButton.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        payButton.setText(getString(R.string.buy_des2));
        payButton.setGravity(Gravity.CENTER);
        rootLayout.addView(payButton);

        //按钮3
        optionThreeButton = new TextView(this);
        LinearLayout.LayoutParams optionThreeButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                OtherUtils.dpToPx(this, 50));
        optionThreeButtonParams.setMargins(OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 20), 0);
        optionThreeButton.setLayoutParams(optionThreeButtonParams);
        optionThreeButton.setClickable(true);
        optionThreeButton.setFocusable(true);
        optionThreeButton.setTranslationZ(OtherUtils.dpToPx(this, 10));
        optionThreeButton.setBackgroundResource(R.drawable.mode_choose_bg);
        optionThreeButton.setTypeface(priceTitle.getTypeface(), Typeface.BOLD);
        optionThreeButton.setTextSize(20);
        optionThreeButton.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        optionThreeButton.setText(getString(R.string.buy_des14));
        optionThreeButton.setGravity(Gravity.CENTER);
        rootLayout.addView(optionThreeButton);

        //说明文字
        aboutText = new TextView(this);
        final LinearLayout.LayoutParams aboutTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        aboutTextParams.setMargins(OtherUtils.dpToPx(this, 30), OtherUtils.dpToPx(this, 20), OtherUtils.dpToPx(this, 30), 0);
        aboutText.setLayoutParams(aboutTextParams);
        aboutText.setGravity(Gravity.CENTER_VERTICAL);
        aboutText.setTextColor(ContextCompat.getColor(this, R.color.textContent));
        aboutText.setText(getString(R.string.buy_des4));
        Drawable aboutDrawable = ContextCompat.getDrawable(this, R.drawable.ic_button_about);
        // Fails at once with a clear exception if the icon resource cannot be loaded, not later at
        // setBounds.
        Objects.requireNonNull(aboutDrawable);
        // setCompoundDrawables draws nothing until bounds are set, so the icon is sized here to a
        // 30dp square.
        aboutDrawable.setBounds(0, 0, OtherUtils.dpToPx(this, 30), OtherUtils.dpToPx(this, 30));
        aboutText.setCompoundDrawables(aboutDrawable, null, null, null);
        aboutText.setCompoundDrawablePadding(OtherUtils.dpToPx(this, 20));
        rootLayout.addView(aboutText);

        webView = new WebView(this);
        final LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width and height of zero keep the WebView out of sight while it still loads pages and
        // runs their scripts for the payment flow.
        webViewParams.width = 0;
        webViewParams.height = 0;
        webView.setLayoutParams(webViewParams);
        rootLayout.addView(webView);

        // The ScrollView becomes the content root, so the whole column scrolls on small screens.
        scrollView.addView(rootLayout);
        setContentView(scrollView);

        //-------------------------------------------------------------------------------------------

        PreferenceManager.getDefaultSharedPreferences(this);

        // Both overrides are kept so that URL loads are intercepted whether the platform calls the
        // WebResourceRequest form or the older String form.
        WebViewClient webViewClient = new WebClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // && binds before ||, so this reads (weixin and h5) or (alipayqr and h5): only
                    // in "h5" mode are these schemes passed to another app.
                    if (url.startsWith("weixin://") && payMode.equals("h5") || url.startsWith("alipayqr://") && payMode.equals("h5")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        // Clearing every pending message first leaves just one delayed
                        // BuyDialogRunnable queued, even if the hook fires several times.
                        mainHandler.removeCallbacksAndMessages(null);
                        // Posted 1000ms after the external app is started; the client itself is
                        // passed in, and its buy field reaches the activity.
                        mainHandler.postDelayed(new BuyDialogRunnable(this, 0), 1000);
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception in the block above, for example no app able to open the
                    // scheme, lands here and the order is started again as a new order in "native"
                    // mode.
                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    orderNo = OtherUtils.generateNonceId();
                    payMode = "native";
                    // The signature is rebuilt for the new order number, since the old one covered
                    // the previous orderNo.
                    sign = OtherUtils.signPayParams(Buy.this, (int) price, orderNo, payType, OtherUtils.getVersionCode(Buy.this) + "");
                    submitOrder(orderNo, payType, (int) price, sign, payMode);
                    return true;
                }

                // Any other URL is loaded again in the same WebView with the Referer header added,
                // and true stops the WebView from loading it a second time without the header.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                view.loadUrl(url, extraHeaders);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves the load to the WebView's default
                // handling.
                if (url == null) return false;

                try {
                    if (url.startsWith("weixin://") && payMode.equals("h5") || url.startsWith("alipayqr://") && payMode.equals("h5")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        if (loadingDialog.isShowing()) loadingDialog.dismiss();
                        mainHandler.removeCallbacksAndMessages(null);
                        // Same as the request-based hook, but this path passes 1 to
                        // BuyDialogRunnable and opens a new loading dialog before resubmitting.
                        mainHandler.postDelayed(new BuyDialogRunnable(this, 1), 1000);
                        return true;
                    }
                } catch (Exception e) {

                    if (loadingDialog.isShowing()) loadingDialog.dismiss();
                    orderNo = OtherUtils.generateNonceId();
                    payMode = "native";
                    showLoadingDialog(getString(R.string.buy4), getString(R.string.buy11), false);
                    sign = OtherUtils.signPayParams(Buy.this, (int) price, orderNo, payType, OtherUtils.getVersionCode(Buy.this) + "");
                    submitOrder(orderNo, payType, (int) price, sign, payMode);
                    return true;
                }
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                view.loadUrl(url, extraHeaders);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        // JavaScript is on so that pages in the hidden WebView can run their scripts and trigger
        // the scheme redirects caught above.
        webView.getSettings().setJavaScriptEnabled(true);

        // BuyTask mode 1 runs off the UI thread once per creation; onStart also starts mode 0, and
        // the order of the two threads is not fixed.
        new Thread(new BuyTask(this, 1)).
                start();

        // The index tells the shared BuyMenuListener which control was tapped: 0 the first button,
        // 1 the pay button, 2 the price card, 3 the third button.
        optionOneButton.setOnClickListener(new BuyMenuListener(this, 0));
        payButton.setOnClickListener(new BuyMenuListener(this, 1));
        priceCard.setOnClickListener(new BuyMenuListener(this, 2));
        optionThreeButton.setOnClickListener(new BuyMenuListener(this, 3));
    }

    /**
     * Builds and shows a loading_dialog with the given title and message; bool sets whether back
     * or an outside tap can close it. Each call replaces loadingDialog, so later dismiss calls
     * reach only the newest dialog.
     */
    public final void showLoadingDialog(String title, String text, boolean bool) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.loading_dialog, null);
        builder.setView(view);
        builder.setCancelable(bool);
        TextView loadingTitleTextView = view.findViewById(R.id.title);
        TextView loadingTextView = view.findViewById(R.id.message);
        loadingTitleTextView.setText(title);
        loadingTextView.setText(text);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /*******************************UI视图************************************/
    public final Handler updateHandler = new Handler(new Handler.Callback() {
        // Created during field setup, so it uses the looper of the thread that builds the
        // activity. msg.arg1 picks the view state: 0 follows isBought, 1 forces the not-bought
        // look and 2 forces the bought look.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0:
                    // Not bought: title becomes priceDes plus ￥ and displayPrice/100, so priceDes
                    // "Price" with 990 gives "Price：￥9.9"; bought: a fixed text and the expiry
                    // date.
                    priceTitle.setText(isBought ? getString(R.string.buy_des5) : priceDes + "：￥" + displayPrice / 100);
                    priceDesc.setText(isBought ? getString(R.string.buy_des6, expireDate) : getString(R.string.buy_des3));
                    optionOneButton.setText(isBought ? getString(R.string.buy_des7) : getString(R.string.buy_des1));
                    // When bought, the pay and third buttons are disabled and greyed with the
                    // button_bg background and the unavailable color; otherwise they keep the
                    // normal look.
                    payButton.setEnabled(!isBought);
                    payButton.setBackgroundResource(isBought ? R.drawable.button_bg : R.drawable.mode_choose_bg);
                    payButton.setTextColor(ContextCompat.getColor(Buy.this, isBought ? R.color.unavailable : R.color.textColor));
                    optionThreeButton.setEnabled(!isBought);
                    optionThreeButton.setBackgroundResource(isBought ? R.drawable.button_bg : R.drawable.mode_choose_bg);
                    optionThreeButton.setTextColor(ContextCompat.getColor(Buy.this, isBought ? R.color.unavailable : R.color.textColor));
                    break;
                // Same result as case 0 with isBought false, whatever the field holds.
                case 1:
                    priceTitle.setText(priceDes + "：￥" + displayPrice / 100);
                    priceDesc.setText(R.string.buy_des3);
                    optionOneButton.setText(R.string.buy_des1);
                    optionThreeButton.setEnabled(true);
                    optionThreeButton.setBackgroundResource(R.drawable.mode_choose_bg);
                    optionThreeButton.setTextColor(ContextCompat.getColor(Buy.this, R.color.textColor));
                    payButton.setEnabled(true);
                    payButton.setBackgroundResource(R.drawable.mode_choose_bg);
                    payButton.setTextColor(ContextCompat.getColor(Buy.this, R.color.textColor));
                    break;
                // Same result as case 0 with isBought true, whatever the field holds.
                case 2:
                    priceTitle.setText(R.string.buy_des5);
                    priceDesc.setText(getString(R.string.buy_des6, expireDate));
                    optionOneButton.setText(R.string.buy_des7);
                    optionThreeButton.setEnabled(false);
                    optionThreeButton.setBackgroundResource(R.drawable.button_bg);
                    optionThreeButton.setTextColor(ContextCompat.getColor(Buy.this, R.color.unavailable));
                    payButton.setEnabled(false);
                    payButton.setBackgroundResource(R.drawable.button_bg);
                    payButton.setTextColor(ContextCompat.getColor(Buy.this, R.color.unavailable));
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage after this
            // callback.
            return false;
        }
    });

    /********************************交互动作********************************/
    public static void showQrDialog(Buy activity, String qrCode) {
        // Shows a dialog that cannot be cancelled with a 600x600 QR image of qrCode, so the user
        // has to tap "not paid" (listener mode 1) or "paid" (mode 2). A null or empty string, or
        // an encoding failure, leaves the bitmap null and the image empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View mView = View.inflate(activity, R.layout.qr_code_payment, null);
        builder.setView(mView);
        builder.setCancelable(false);
        TextView titleTextView = mView.findViewById(R.id.title);
        titleTextView.setText(activity.getString(R.string.buy26, activity.payType.equals("wechat") ? "微信" : "支付宝"));
        Button notPayButton = mView.findViewById(R.id.notpay);
        Button payedButton = mView.findViewById(R.id.payed);
        ImageView qrCodeView = mView.findViewById(R.id.qrcode);
        Bitmap bitmap = null;
        final int WIDTH = 600;
        final int HEIGHT = 600;
        if (qrCode != null) {
            try {
                // The UTF-8 hint lets non-ASCII text in the payment string encode correctly.
                if (!"".equals(qrCode) && qrCode.length() >= 1) {
                    // 生成二维码相关配置
                    Hashtable<EncodeHintType, String> hst = new Hashtable<>();
                    //设置字符串编码
                    hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // 开始生成
                    BitMatrix matrix = new QRCodeWriter().encode(qrCode,
                            BarcodeFormat.QR_CODE, WIDTH, HEIGHT, hst);
                    // Pixels are stored row by row, so module (x, y) goes to index y*600 + x,
                    // black when the matrix bit is set and white otherwise; both sizes are 600, so
                    // the two index forms give the same value.
                    int[] pixes = new int[WIDTH * HEIGHT];
                    for (int y = 0; y < WIDTH; y++) {
                        for (int x = 0; x < HEIGHT; x++) {
                            if (matrix.get(x, y)) {
                                pixes[y * WIDTH + x] = Color.BLACK;
                            } else {
                                pixes[y * HEIGHT + x] = Color.WHITE;
                            }
                        }
                    }
                    bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
                    // Copies the full array into the ARGB bitmap with a stride of one row width.
                    bitmap.setPixels(pixes, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
                }
            } catch (WriterException e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        qrCodeView.setImageBitmap(bitmap);
        AlertDialog dialog = builder.create();
        notPayButton.setOnClickListener(new BuyDialogClickListener(activity, dialog, 1));
        payedButton.setOnClickListener(new BuyDialogClickListener(activity, dialog, 2));
        dialog.show();
    }

    /**
     * Writes licenseCode and then expireDate, one per line, to Documents/L-Clock/<yyyyMMdd>.txt
     * under external storage; Calendar.MONTH starts at zero, hence +1, and month 3 and day 5
     * become "03" and "05".
     */
    public final void saveRecordFile() {
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String monthString = month < 10 ? "0" + month : String.valueOf(month);
        String dayString = day < 10 ? "0" + day : String.valueOf(day);
        File saveFile = new File(Environment.getExternalStorageDirectory(), "Documents/L-Clock/" + year + monthString + dayString + ".txt");
        File mFile0 = new File(Environment.getExternalStorageDirectory(), "Documents");
        File mFile1 = new File(Environment.getExternalStorageDirectory(), "Documents/L-Clock/");
        // mkdir creates only one level, so the parent folder is made before the child; both calls
        // do nothing when the folder already exists.
        mFile0.mkdir();
        mFile1.mkdir();
        try {
            // FileWriter truncates the file anyway, so a second save on the same day overwrites
            // that day's record.
            saveFile.createNewFile();
            FileWriter fileWriter = new FileWriter(saveFile);
            fileWriter.write(licenseCode + "\n");
            fileWriter.write(expireDate);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered as a field initializer, which is before the activity starts, as the Activity
     * Result API requires.
     */
    public ActivityResultLauncher<Intent> filePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent resultData = result.getData();
                        List<String> licenseList = new ArrayList<>();

                        try {
                            // Reads every line of the picked file; an IOException is printed and
                            // leaves the list with whatever lines were read so far.
                            InputStream inputStream = getContentResolver().openInputStream(resultData.getData());
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                licenseList.add(line);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Line one is taken as the license code and line two as the user ID; a
                            // file with fewer than two lines throws here and ends in the warning
                            // toast.
                            licenseCode = licenseList.get(0);
                            userId = licenseList.get(1);
                            bindState = 2;
                            long time = System.currentTimeMillis();//当前系统时间（毫秒），UNIX 时间戳以秒为单位
                            // Milliseconds divided by 1000 give whole seconds, so 1700000000123
                            // becomes "1700000000".
                            timestamp = String.valueOf(time / 1000);
                            // The request is asynchronous and its reply is posted to the UI
                            // thread, so the loading dialog opened next is already showing when
                            // ReplyTask runs.
                            sendUnbindRequest("unbind", userId, licenseCode, deviceId, timestamp);
                            showLoadingDialog(getString(R.string.progressDialog4), getString(R.string.progressDialog5), false);  //解绑
                        } catch (Exception e) {
                            Toast.makeText(Buy.this, getString(R.string.buy_warn), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            });


    /**
     * For request code 1, the record file is written only when the first permission was granted;
     * an empty result array, as on a cancelled request, counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意，写入文件
                saveRecordFile();
            } else {
                //不同意或者异常
                Toast.makeText(Buy.this, R.string.buy_des23, Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Starts BuyTask mode 0 on a new thread each time the screen becomes visible, including right
     * after onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        new Thread(new BuyTask(this, 0)).
                start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Sends a GET to the wechat_get_order URL resource formatted with the order number and
     * payType. The body is read on the OkHttp thread, which string() requires because it does
     * network I/O and closes the body, and only the resulting text goes to ViewUpdateTask on the
     * UI thread.
     */
    public final void requestWechatOrder(String orderId, String payType) {
        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(getString(R.string.wechat_get_order, orderId, payType));
        requestBuilder.method("GET", null);

        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new OrderVerifier() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported on the UI thread through ScreenTask, the same
                // handling as the other two requests.
                runOnUiThread(new ScreenTask(Buy.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                String responseBody = body.string();
                runOnUiThread(new ViewUpdateTask(this, responseBody));
            }
        });
    }

    /**
     * Builds the JSON order from the arguments plus the version code as attach and the notify URL
     * resource, and POSTs it to the API path named by payMode ("h5" or "native" in this file). If
     * put throws, the error is printed and the partly filled object is still sent.
     */
    public final void submitOrder(String orderId, String payType, int price, String sign, String payMode) {
        String product_description = getString(R.string.wechat_description);
        int version_code = OtherUtils.getVersionCode(Buy.this);
        String attach = version_code + "";
        String notifyUrl = getString(R.string.wechat_notify_url);
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("app_id", 0);  //支付平台 app_id
            requestBody.put("out_trade_no", orderId);
            requestBody.put("description", product_description);
            requestBody.put("pay_type", payType);
            requestBody.put("attach", attach);
            // The amount goes out as a string of the integer price, so 990 is sent as "990".
            requestBody.put("amount", price + "");
            requestBody.put("notify_url", notifyUrl);
            requestBody.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient();

        //按媒体类型中的字符集编码请求体，未指定时使用 UTF-8
        String bodyString = requestBody.toString();
        RequestBody body = RequestBody.create(bodyString, JSON_MEDIA_TYPE);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://open.h5zhifu.com/api/" + payMode);
        requestBuilder.method("POST", body);

        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new PayCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new ScreenTask(Buy.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBodyData = response.body();
                Objects.requireNonNull(responseBodyData);
                String responseBody = responseBodyData.string();
                // This ReplyTask call passes the body second and the mode third; the unbind call
                // below passes the action second and the body third.
                runOnUiThread(new ReplyTask(this, responseBody, payMode));
            }
        });
    }

    /**
     * Sends a GET to the check_url resource formatted with action, user ID, code, device ID and
     * the seconds timestamp, then passes the action and the reply text to ReplyTask on the UI
     * thread.
     */
    public void sendUnbindRequest(String action, String userId, String code, String deviceId, String timestamp) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(getString(R.string.check_url, action, userId, code, deviceId, timestamp));
        requestBuilder.method("GET", null);

        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 处理请求失败
                runOnUiThread(new ScreenTask(Buy.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 主线程显示结果
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                String responseBody = body.string();
                runOnUiThread(new ReplyTask(this, action, responseBody));
            }
        });
    }

    /**
     * Walks the installed package list and returns true when the package matching the given name
     * is present: "wechat" needs com.tencent.mm and "alipay" needs com.eg.android.AlipayGphone.
     * Any other value, a null list or no match gives false.
     */
    public static boolean isPayAppInstalled(Context context, String payMode) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pkgName = pinfo.get(i).packageName;
                if (pkgName.equals("com.tencent.mm") && payMode.equals("wechat")) {
                    return true;
                }
                if (pkgName.equals("com.eg.android.AlipayGphone") && payMode.equals("alipay")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the purchase flag, code, price label and both prices in the private "data"
     * preferences; the prices are truncated to int, so 990.0 is stored as 990. apply() writes in
     * the background.
     */
    public void saveLocalSettings() {
        SharedPreferences spDataSP = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor spDataSPEdit = spDataSP.edit();
        spDataSPEdit.putBoolean("isBuy", isBought);
        spDataSPEdit.putString("code", licenseCode);
        spDataSPEdit.putString("priceDes", priceDes);
        spDataSPEdit.putInt("price", (int) price);
        spDataSPEdit.putInt("displayPrice", (int) displayPrice);
        spDataSPEdit.apply();
    }

    /** Called when a code input dialog closes: the soft keyboard stays hidden when the screen gets focus back. */
    public void onInputDialogClosed() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** The page client of the payment WebView (H5 pay). */
    public class WebClient extends WebViewClient {
        /**
         * Lets objects handed this client, such as the BuyDialogRunnable posted from the URL
         * hooks, reach the activity.
         */
        public final Buy buy = Buy.this;
    }

    /** Reply of the bind / unbind request (sendUnbindRequest); base of the other request callbacks. */
    public abstract class Callback implements okhttp3.Callback {
        /**
         * Lets tasks given a callback (ViewUpdateTask, ReplyTask) reach the activity that issued
         * the request.
         */
        public final Buy owner = Buy.this;
    }

    /** Reply of the order poll (requestWechatOrder). */
    public abstract class OrderVerifier extends Callback {
    }

    /** Reply of the payment order (submitOrder). */
    public abstract class PayCallback extends Callback {
    }

    /** Asks for the user ID of the device a code is bound to, so that device can be unbound. */
    public static class BuyTimeoutTask implements Runnable {
        /**
         * The activity whose dialog field receives the input dialog.
         */
        public final Buy buy;

        public BuyTimeoutTask(Buy buy) {
            this.buy = buy;
        }

        @Override
        public void run() {
            // The dialog is skipped once the activity is finishing, because showing a dialog on a
            // closing window fails.
            if (buy.isFinishing()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(buy);
            View dialogView = View.inflate(buy, R.layout.edit_dialog, null);
            builder.setView(dialogView);
            builder.setCancelable(true);
            TextView title = dialogView.findViewById(R.id.edit_dialog_title);
            EditText editText = dialogView.findViewById(R.id.edit_dialog_edittext);
            TextView confirmBtn = dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
            TextView cancelBtn = dialogView.findViewById(R.id.edit_dialog_btn_cancel);
            title.setText(R.string.buy_des9);
            editText.setHint(R.string.buy_des10);
            // Kept in buy.dialog so the confirm and cancel listeners and other code can reach and
            // dismiss this dialog.
            buy.dialog = builder.create();
            // Confirm hands the task, the typed text field and the dialog to BuyActionListener;
            // cancel uses BuyDismissClickListener mode 0.
            confirmBtn.setOnClickListener(new BuyActionListener(this, editText, buy.dialog));
            cancelBtn.setOnClickListener(new BuyDismissClickListener(this, 0));
            buy.dialog.show();
        }
    }

}
