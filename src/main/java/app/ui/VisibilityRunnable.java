package app.ui;

import android.view.View;

import pink.left.l_clock.DefaultModeScreenCallbacks;

/** Shows or hides one of two views on the default mode screen. */
public final class VisibilityRunnable implements Runnable {
    /**
     * kind 0 shows tipView and 1 hides it. 2 shows noticeView, and any other value hides it.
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
                target.screen.binding.tipView.setVisibility(View.VISIBLE);
                break;
            case 1:
                target.screen.binding.tipView.setVisibility(View.GONE);
                break;
            case 2:
                target.screen.binding.noticeView.setVisibility(View.VISIBLE);
                break;
            default:
                target.screen.binding.noticeView.setVisibility(View.GONE);
        }
    }
}
