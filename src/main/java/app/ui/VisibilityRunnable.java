package app.ui;

import android.view.View;

import pink.left.l_clock.DefaultModeScreenCallbacks;

/** Shows or hides one of two views on the default mode screen. */
public final class VisibilityRunnable implements Runnable {
    /**
     * kind 0 shows the second and third game rows and 1 hides them. 2 shows the third game row,
     * and any other value hides it.
     */
    public final int kind;
    public final DefaultModeScreenCallbacks target;

    public VisibilityRunnable(DefaultModeScreenCallbacks target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This touches views, so it must run on the main thread, for example when posted to a
     * main-looper handler.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0:
                target.outer.nintendoSwitchView.seconeAndThirdView.setVisibility(View.VISIBLE);
                break;
            case 1:
                target.outer.nintendoSwitchView.seconeAndThirdView.setVisibility(View.GONE);
                break;
            case 2:
                target.outer.nintendoSwitchView.thirdGameView.setVisibility(View.VISIBLE);
                break;
            default:
                target.outer.nintendoSwitchView.thirdGameView.setVisibility(View.GONE);
        }
    }
}
