/*
 * Tests each static HttpClient fetch under Robolectric against a StubServer started once for the
 * class on port 443. The helpers call, indexes and download hand HttpClient a callback that stores
 * its outcome and releases a CountDownLatch, then block the test thread for up to 20 seconds.
 * Known ids are checked against exact expected arrays. Unknown ids are checked against a first
 * value of "error", a null, or a rethrown exception. Downloaded images are checked by their bytes,
 * and one test also checks that the saved file's descriptor gets closed.
 */
package app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.Call;
import stubs.StubServer;

/**
 * Each HttpClient job against the stand-in server (stubs/server, data in stubs/data.properties),
 * reached through the run's hosts file and trust store: a known id delivers the data, an unknown
 * one the app's "error" value.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Shared by every test, from startServer before the first to stopServer after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 443 is the default HTTPS port, so the fetches' https URLs reach the server without
        // naming a port. The directory comes from the javax.net.ssl.trustStore system property,
        // which the run must set, because new File(null) throws a NullPointerException.
        server = StubServer.start(443, new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs one fetch and waits for its result on OkHttp's thread; a transport error fails the test. */
    private static String[] call(Consumer<HttpClient.ApiCallback> fetch) throws Exception {
        // A count of one releases on whichever callback fires first. countDown and await also make
        // the value stored on the callback's thread visible to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        // Typed Object so it can hold either the String[] from onSuccess or the Exception from
        // onError; the instanceof check below tells the two apart.
        AtomicReference<Object> result = new AtomicReference<>();
        fetch.accept(new HttpClient.ApiCallback() {
            @Override
            public void onSuccess(String... params) {
                result.set(params);
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
                done.countDown();
            }
        });
        // await returns false after 20 seconds without a callback, which fails the test with "no
        // reply" instead of hanging it.
        assertTrue("no reply", done.await(20, TimeUnit.SECONDS));
        // Rethrowing on the test thread makes an onError fail the test, or lets assertThrows in
        // nintendoReport see the exact exception type.
        if (result.get() instanceof Exception) throw (Exception) result.get();
        // The varargs params arrive as one String[], so the cast holds.
        return (String[]) result.get();
    }

    /**
     * Works like call, but the month-index fetch takes a StringArrayCallback. Its onError releases
     * the latch without storing anything, so an error comes back as null, which nintendoMonthList
     * expects for an unknown device.
     */
    private static String[] indexes(String device) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String[]> result = new AtomicReference<>();
        HttpClient.fetchNintendoMonthlyIndexes("stub-session-token-0001", device, new HttpClient.StringArrayCallback() {
            @Override
            public void onSuccess(String[] keyArray) {
                result.set(keyArray);
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                done.countDown();
            }
        });
        assertTrue("no reply", done.await(20, TimeUnit.SECONDS));
        return result.get();
    }

    /** Downloads url into the app's files under name and returns the saved bytes. */
    private static byte[] download(String url, String name) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<File> saved = new AtomicReference<>();
        // onFailure only releases the latch, so the null left in saved then fails assertNotNull
        // with the URL in the message.
        HttpClient.downloadFile(context(), url, name, new HttpClient.ImageRef() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onDownloaded(Call call, File file) {
                saved.set(file);
                done.countDown();
            }
        });
        assertTrue("no reply", done.await(20, TimeUnit.SECONDS));
        assertNotNull("not saved: " + url, saved.get());
        // The file must be exactly filesDir/name, so later code can find it by the name alone.
        assertEquals(new File(context().getFilesDir(), name), saved.get());
        return Files.readAllBytes(saved.get().toPath());
    }

    private static void assertPng(byte[] bytes) {
        // Checks the first four bytes of the PNG signature, 0x89 followed by ASCII "PNG"; the
        // length test needs more than the signature's 8 bytes.
        assertTrue(bytes.length > 8 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G');
    }

    private static Context context() {
        // Robolectric's application, whose getFilesDir is where download expects the saved files.
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void youtube() throws Exception {
        // Each reply is read at [0]. An unknown id is expected to reach onSuccess with "error"
        // rather than onError, which call would rethrow.
        assertEquals("125000", call(c -> HttpClient.fetchYoutubeSubscribers("AIzaStubYoutubeKey0001", "UCstubChannel000000000001", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchYoutubeSubscribers("AIzaStubYoutubeKey0001", "UCunknown", c))[0]);
    }

    @Test
    public void sspai() throws Exception {
        assertEquals("3456", call(c -> HttpClient.fetchSspaiFollowers("stubwriter", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchSspaiFollowers("unknown", c))[0]);
    }

    @Test
    public void coolapk() throws Exception {
        assertEquals("789", call(c -> HttpClient.fetchCoolapkFans("1000001", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchCoolapkFans("999", c))[0]);
    }

    @Test
    public void twitter() throws Exception {
        assertEquals("4321", call(c -> HttpClient.fetchTwitterFollowers("StubBird", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchTwitterFollowers("unknown", c))[0]);
    }

    @Test
    public void zhihu() throws Exception {
        assertEquals("2468", call(c -> HttpClient.fetchZhihuFollowers("stub-zhihu", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchZhihuFollowers("unknown", c))[0]);
    }

    @Test
    public void netease() throws Exception {
        assertEquals("1357", call(c -> HttpClient.fetchNeteaseFollowers("10000001", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchNeteaseFollowers("1", c))[0]);
    }

    /** genvisitor tid -> incarnate SUB/SUBP -> profile with those cookies. */
    @Test
    public void weibo() throws Exception {
        assertEquals("98765", call(c -> HttpClient.fetchWeiboFollowers("1000000001", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchWeiboFollowers("1000000002", c))[0]);
    }

    @Test
    public void bilibiliCount() throws Exception {
        assertEquals("54321", call(c -> HttpClient.fetchBilibiliFollowers("2", c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchBilibiliFollowers("3", c))[0]);
    }

    @Test
    public void bilibiliDetail() throws Exception {
        String[] v = call(c -> HttpClient.fetchBilibiliStats("2", "stub-sessdata-0001", c));
        // Formatted here with the JVM's default time zone and locale, so the expected string is
        // computed for whatever zone the run uses.
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1700000000000L);
        // The reply is positional: [1] is the face URL and [16] its file name, and [8] is the
        // newest cover and [17] its file name. The next two lines use those pairs to fetch both
        // images.
        assertArrayEquals(new String[]{"StubUp", "https://i0.hdslb.com/bfs/face/stubup-face.png", "54321", "11111", "222222", "3333",
                "67", "12345", "https://i0.hdslb.com/bfs/archive/newest-cover.png", "Newest video", created, "03:25", "89",
                "1011", "121", "314", "StubUp.jpg", "StubUplatestVideo.jpg"}, v);
        assertPng(download(v[1], v[16]));
        assertPng(download(v[8], v[17]));
        assertEquals("error", call(c -> HttpClient.fetchBilibiliStats("3", "stub-sessdata-0001", c))[0]);
    }

    @Test
    public void steam() throws Exception {
        String key = "STUBSTEAMKEY00000000000000000001", id = "76561190000000001";
        // Mode 0 passes game id "730", while modes 1 and 2 pass an empty game id. Each reply is
        // two two-digit strings, for example "02" and "15".
        assertArrayEquals(new String[]{"02", "15"}, call(c -> HttpClient.fetchSteamPlaytime(key, id, "730", 0, c)));
        assertArrayEquals(new String[]{"01", "05"}, call(c -> HttpClient.fetchSteamPlaytime(key, id, "", 1, c)));
        assertArrayEquals(new String[]{"12", "45"}, call(c -> HttpClient.fetchSteamPlaytime(key, id, "", 2, c)));
        // The same key with an id the server does not know, in mode 2, yields "error".
        assertEquals("error", call(c -> HttpClient.fetchSteamPlaytime(key, "76561190000000009", "", 2, c))[0]);
    }

    @Test
    public void weather() throws Exception {
        // Mode 0 sends the key with the numeric id. The second value is matched by pattern and
        // accepts either "01d" or "01n", because it is not fixed.
        String[] open = call(c -> HttpClient.fetchWeather(context(), "1816670", "stubopenweatherkey0001", 0, c));
        assertEquals("21.5", open[0]);
        assertTrue(open[1], open[1].matches("01[dn]"));
        // Mode 1 passes an empty key and a different id, and replies with two values.
        assertArrayEquals(new String[]{"21.3", "1"}, call(c -> HttpClient.fetchWeather(context(), "54511", "", 1, c)));
        assertEquals("error", call(c -> HttpClient.fetchWeather(context(), "1", "stubopenweatherkey0001", 0, c))[0]);
        assertEquals("error", call(c -> HttpClient.fetchWeather(context(), "1", "", 1, c))[0]);
    }

    /** An unknown device has no play time today: the app's reply is then 00:00. */
    @Test
    public void nintendoDaily() throws Exception {
        // The known device gives "1" and "02". An unknown device still succeeds with "00" and
        // "00", not "error".
        assertArrayEquals(new String[]{"1", "02"}, call(c -> HttpClient.fetchNintendoDailyPlaytime("stub-session-token-0001", "STUBDEVICE0001", c)));
        assertArrayEquals(new String[]{"00", "00"}, call(c -> HttpClient.fetchNintendoDailyPlaytime("stub-session-token-0001", "UNKNOWN", c)));
    }

    @Test
    public void nintendoMonthList() throws Exception {
        // The expectation is computed at run time from the current month, for example {M, M minus
        // 1} in YearMonth's yyyy-MM text.
        YearMonth now = YearMonth.now();
        assertArrayEquals(new String[]{now.toString(), now.minusMonths(1).toString()}, indexes("STUBDEVICE0001"));
        // Null means the fetch called onError, because indexes stores nothing in that case.
        assertNull(indexes("UNKNOWN"));
    }

    @Test
    public void nintendoReport() throws Exception {
        String[] v = call(c -> HttpClient.fetchNintendoMonthlyReport("stub-session-token-0001", "STUBDEVICE0001", "", c));
        String image = "https://cdn-image-e0d67c509fb203858ebcb2fe3f88c2aa.baas.nintendo.com/1/";
        // [0] is the current month, followed by nine numbers. From index 10, each played game
        // takes three slots: its name, a count, and its image URL.
        assertArrayEquals(new String[]{YearMonth.now().toString(), "12", "9", "750", "500", "12", "30", "4", "10", "3",
                "Stub Kart", "10", image + "stub-kart.png", "Stub Smash", "6", image + "stub-smash.png",
                "Stub Odyssey", "3", image + "stub-odyssey.png"}, v);
        // i takes the values 10, 13 and 16, so each game's image URL at i+2 is saved as that
        // game's name plus ".jpg".
        for (int i = 10; i <= 16; i += 3) assertPng(download(v[i + 2], v[i] + ".jpg"));
        // a month without played games, or a device without months, is an error, not a reply that never comes
        assertThrows(JSONException.class, () -> call(c -> HttpClient.fetchNintendoMonthlyReport("stub-session-token-0001", "STUBDEVICE0002", "", c)));
        // A device with no months also has to fail through onError with a JSONException. A reply
        // that never came would instead trip the "no reply" assertion.
        assertThrows(JSONException.class, () -> call(c -> HttpClient.fetchNintendoMonthlyReport("stub-session-token-0001", "UNKNOWN", "", c)));
    }

    /** True while this process holds a descriptor on file (Linux lists them under /proc/self/fd). */
    private static boolean openHere(File file) throws IOException {
        // Each entry in /proc/self/fd is a symbolic link to whatever that descriptor has open.
        // Outside Linux the directory is missing and the stream throws.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    // The link target is an absolute, resolved path, so the caller passes a
                    // canonical file for the comparison to match.
                    if (Files.readSymbolicLink(fd).equals(file.toPath())) return true;
                } catch (IOException e) {
                    // closed while listed
                }
            }
        }
        // No listed descriptor points at the file.
        return false;
    }

    /** downloadFile saves the body as served: the image's bytes, or the 404 page of an unknown file; then closes the file. */
    @Test
    public void download() throws Exception {
        // StubServer.png gives the bytes served for that name, so equality proves the body is
        // saved unchanged even though the local name ends in ".jpg".
        assertArrayEquals(StubServer.png("older-cover.png"), download("https://i0.hdslb.com/bfs/archive/older-cover.png", "cover.jpg"));
        // Made canonical so it compares equal to the resolved targets of the /proc links.
        File cover = new File(context().getFilesDir(), "cover.jpg").getCanonicalFile();
        // Polls every 50 ms for up to 2 seconds, since the descriptor may close on another thread
        // just after download returns.
        for (long end = System.currentTimeMillis() + 2000; openHere(cover) && System.currentTimeMillis() < end; ) Thread.sleep(50);
        assertFalse("cover.jpg left open", openHere(cover));
        // A missing file still reaches onDownloaded, and the saved content is the server's 404
        // page.
        assertTrue(new String(download("https://i0.hdslb.com/bfs/archive/unknown.png", "unknown.jpg")).contains("404"));
    }
}
