package pink.left.l_clock;

import app.account.HttpClient;

/**
 * The NintendoSwitch month report callback of defaultMode_screen.fetchSwitchMonthReport, and the three
 * game image downloads it starts. The screen gives the bodies; UiUpdateTask and VisibilityRunnable
 * reach the screen through outer (parent.outer for the images).
 */
public abstract class DefaultModeScreenCallbacks implements HttpClient.ApiCallback {
    public final defaultMode_screen outer;

    public DefaultModeScreenCallbacks(defaultMode_screen outer) {
        this.outer = outer;
    }

    public abstract class FirstImageCallback implements HttpClient.ImageRef {
        public final DefaultModeScreenCallbacks parent = DefaultModeScreenCallbacks.this;
    }

    public abstract class SecondImageCallback implements HttpClient.ImageRef {
        public final DefaultModeScreenCallbacks parent = DefaultModeScreenCallbacks.this;
    }

    public abstract class ThirdImageCallback implements HttpClient.ImageRef {
        public final DefaultModeScreenCallbacks parent = DefaultModeScreenCallbacks.this;
    }
}
