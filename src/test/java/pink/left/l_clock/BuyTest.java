/*
 * Drives the Buy activity through its licence flows against an HTTPS StubServer on port 443:
 * binding a code, paying by QR code or h5 page, restoring from a file, and copying the user id.
 * The server is started once for the class and shared by every test. Replies are handled off the
 * main thread, so each step pumps the main looper with waitFor until the expected pref, toast or
 * dialog text appears. Helpers press the screen's own buttons and read the latest dialog by view
 * id. Tests that stop the server restart it in a finally block so later tests still reach it.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** The Buy screen against the stand-in maker's servers (stubs/server): nothing here is ever bought. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Resolved at class load from the javax.net.ssl.trustStore system property. The property must
     * be set, because a null path makes the File constructor throw and the class then fails to
     * load.
     */
    private static final File TLS = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(443, TLS);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The "data" prefs file, where these tests read and seed price, displayPrice, priceDes, isBuy
     * and deviceid.
     */
    private SharedPreferences data() {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until done holds, while replies come in on OkHttp's threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 20 ms sleep, about ten seconds in all. Each round idles the looper
        // before testing done, so callbacks posted from other threads run first.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // The last check after the final round turns a timeout into a failure with the message
        // "timed out" instead of a silent return.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the screen and waits until its start-up price request and licence check have saved. */
    private Buy open() throws InterruptedException {
        Buy buy = Robolectric.buildActivity(Buy.class).setup().get();
        // isBuy must exist and be false. A test that seeded isBuy=true therefore waits here until
        // the start-up check has overwritten it.
        waitFor(() -> data().contains("priceDes") && data().contains("isBuy") && !data().getBoolean("isBuy", true));
        return buy;
    }

    private static String dialogText(int id) {
        // Sees only the most recently shown dialog. It returns null when there is no dialog or no
        // view with that id, so waitFor keeps polling instead of throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Option one: types the code into the edit dialog and confirms. */
    private static void bind(Buy buy, String code) {
        buy.optionOneButton.performClick();
        // Idling lets the edit dialog be created before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_dialog_edittext)).setText(code);
        edit.findViewById(R.id.edit_dialog_btn_comfirm).performClick();
    }

    /** Starts paying (bottom sheet, then its pay button), with Alipay chosen first when asked. */
    private static void pay(Buy buy, boolean alipay) {
        buy.payButton.performClick();
        // Idling lets the bottom sheet be shown before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // When alipay is false, the option preselected on the sheet is submitted unchanged; the
        // WeChat tests rely on this.
        if (alipay) sheet.findViewById(R.id.alipay_view).performClick();
        sheet.findViewById(R.id.buy).performClick();
    }

    /** The page's navigation to url, as the WebView hands it to its client. */
    private static WebResourceRequest request(String url) {
        // A main-frame GET request with no headers and no gesture. Only getUrl carries test data,
        // so shouldOverrideUrlLoading can be fed directly.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Waits for the alert titled buy_des16, checks that its body formats buy_des18 with the
     * server's reply code, then closes it.
     */
    private void assertRefused(String reply) throws InterruptedException {
        waitFor(() -> context.getString(R.string.buy_des16).equals(dialogText(R.id.alert_dialog_title)));
        assertEquals(context.getString(R.string.buy_des18, reply), dialogText(R.id.alert_dialog_content));
        assertConfirmCloses();
    }

    private static void assertConfirmCloses() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_dialog_btn_comfirm).performClick();
        // Confirming must dismiss the alert, which isShowing being false proves.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openShowsTheServedPriceAndTheCheckLeavesItUnbought() throws Exception {
        // Seeding true shows that the start-up check actively clears isBuy, rather than false
        // simply being the default.
        data().edit().putBoolean("isBuy", true).commit();
        open();
        waitFor(() -> "Lifetime licence".equals(data().getString("priceDes", "")));
        assertFalse(data().getBoolean("isBuy", true));
        // A second screen is built after the first has saved the served price. Its title is
        // expected to combine the "Lifetime licence" description with ￥24.0.
        Buy buy = Robolectric.buildActivity(Buy.class).setup().get();
        waitFor(() -> buy.priceTitle.getText().toString().equals("Lifetime licence：￥24.0"));
        assertEquals(1200, data().getInt("price", 0));
        assertTrue(buy.payButton.isEnabled());
        assertEquals(context.getString(R.string.buy_des1), buy.optionOneButton.getText().toString());
    }

    @Test
    public void withTheServerDownThePriceFallsBackAndABindToastsANetworkError() throws Exception {
        // With the shared server down, every request fails. This exercises the fallback price
        // (buy27, 1500) and the network-error toast.
        server.stop();
        try {
            Buy buy = open();
            waitFor(() -> context.getString(R.string.buy27).equals(data().getString("priceDes", "")));
            assertEquals(1500, data().getInt("price", 0));
            assertEquals(1500, data().getInt("displayPrice", 0));
            bind(buy, "CODE-1");
            waitFor(() -> context.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(buy.loadingDialog.isShowing());
        } finally {
            // Runs even when an assertion failed, so later tests still have a server.
            server = StubServer.start(443, TLS);
        }
    }

    @Test
    public void bindAnEmptyCodeToastsAndARefusedCodeStaysUnbought() throws Exception {
        Buy buy = open();
        // An empty code is rejected with the text_size_warn toast.
        bind(buy, "");
        assertEquals(context.getString(R.string.text_size_warn), ShadowToast.getTextOfLatestToast());
        bind(buy, "CODE-1");
        // Read immediately after confirming, before the looper runs any reply, so the progress
        // dialog is still the latest one.
        assertEquals(context.getString(R.string.progressDialog), dialogText(R.id.title));
        // The server answers code_invalid for CODE-1, so the flow ends in the refusal alert and
        // nothing is marked bought.
        assertRefused("code_invalid");
        assertFalse(buy.isBought);
        assertFalse(data().getBoolean("isBuy", true));
        assertTrue(buy.payButton.isEnabled());
    }

    @Test
    public void payShowsTheQrCodeAndPaidPollsUntilNoPaymentIsFound() throws Exception {
        Buy buy = open();
        pay(buy, true);
        // Waits until the latest dialog has a qrcode view, which means the order reply has been
        // handled.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.qrcode) != null);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode)).getDrawable());
        assertEquals(context.getString(R.string.buy26, "支付宝"), dialogText(R.id.title));
        qr.findViewById(R.id.payed).performClick();
        assertEquals(context.getString(R.string.buy18), dialogText(R.id.message));
        // Five virtual seconds run the delayed status check started by pressing paid. Its reply,
        // no payment found, shows buy4 and buy19 and hides the loading dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> context.getString(R.string.buy19).equals(dialogText(R.id.alert_dialog_content)));
        assertEquals(context.getString(R.string.buy4), dialogText(R.id.alert_dialog_title));
        assertFalse(buy.loadingDialog.isShowing());
        assertConfirmCloses();
        assertFalse(data().getBoolean("isBuy", true));
    }

    private Buy openWithWechat() throws InterruptedException {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installed before open(), so the screen built there already sees the package.
        shadowOf(context.getPackageManager()).installPackage(wechat);
        return open();
    }

    /** With WeChat installed the order opens as an h5 page; when it has not moved on in 20 s the screen says so. */
    @Test
    public void payTimesOutAfterTwentySeconds() throws Exception {
        Buy buy = openWithWechat();
        pay(buy, false);
        // A non-null referer is the sign used here that the order reply has reached the screen.
        waitFor(() -> buy.referer != null);
        assertTrue(buy.loadingDialog.isShowing());
        // The paused looper runs delayed posts by virtual time, so the 20 s timeout fires without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(context.getString(R.string.buy15), dialogText(R.id.alert_dialog_title));
        assertEquals(context.getString(R.string.buy16), dialogText(R.id.alert_dialog_content));
        assertFalse(buy.loadingDialog.isShowing());
    }

    /** The h5 page hands over to WeChat: a second later the screen asks whether paid, then polls the order. */
    @Test
    public void h5PayOpensWechatThenAsksAndPolls() throws Exception {
        Buy buy = openWithWechat();
        pay(buy, false);
        waitFor(() -> buy.referer != null);
        assertTrue(shadowOf(buy.webView).getWebViewClient().shouldOverrideUrlLoading(buy.webView, request("weixin://wap/pay?prepayid=1")));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(buy).getNextStartedActivity().getDataString());
        assertFalse(buy.loadingDialog.isShowing());
        // One virtual second later the ask-if-paid alert (buy20) appears. Confirming it starts the
        // same polling as the QR path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(context.getString(R.string.buy20), dialogText(R.id.alert_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_comfirm).performClick();
        assertEquals(context.getString(R.string.buy18), dialogText(R.id.message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> context.getString(R.string.buy19).equals(dialogText(R.id.alert_dialog_content)));
    }

    @Test
    public void restoreSendsTheFilesCodeAndABadFileToasts() throws Exception {
        Buy buy = open();
        Uri good = Uri.parse("content://files/licence.txt"), bad = Uri.parse("content://files/bad.txt");
        // The good file has two lines, code then user id. The bad one stops after the code, and
        // the screen refuses it with the buy_warn toast.
        shadowOf(context.getContentResolver()).registerInputStream(good, new ByteArrayInputStream("CODE-1\nUSER-1\n".getBytes(StandardCharsets.UTF_8)));
        shadowOf(context.getContentResolver()).registerInputStream(bad, new ByteArrayInputStream("CODE-1\n".getBytes(StandardCharsets.UTF_8)));
        buy.optionThreeButton.performClick();
        // optionThreeButton starts an ACTION_GET_CONTENT picker for a result, which the test
        // answers as if the user had chosen a file.
        Intent pick = shadowOf(buy).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(good));
        assertEquals("CODE-1", buy.licenseCode);
        assertEquals("USER-1", buy.userId);
        assertRefused("code_invalid");
        // bindState is back at 0 once the restored code has been refused.
        assertEquals(0, buy.bindState);
        buy.optionThreeButton.performClick();
        shadowOf(buy).receiveResult(shadowOf(buy).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(bad));
        assertEquals(context.getString(R.string.buy_warn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceCardCopiesTheUserId() throws Exception {
        // deviceid is seeded before opening; the price card is expected to copy that value as the
        // user id.
        data().edit().putString("deviceid", "USER-1").commit();
        Buy buy = open();
        buy.priceCard.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("USER-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.buy_des17), ShadowToast.getTextOfLatestToast());
    }
}
