package pink.left.l_clock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The screen tests' shared steps: run the main looper, move its clock, wait for OkHttp's replies. */
final class MainLooper {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for replies from OkHttp's threads. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
