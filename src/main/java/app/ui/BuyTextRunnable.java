/*
 * Runnable that calls requestWechatOrder on the owner's Buy activity with its orderNo and the
 * string given to the constructor as email; every mode makes the same call.
 */
package app.ui;

import pink.left.l_clock.Buy;

public final class BuyTextRunnable implements Runnable {
    public final int mode;
    public final Buy.WebClient owner;
    public final String text;

    public BuyTextRunnable(Buy.WebClient owner, String email, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.text = email;
    }

    @Override
    public void run() {
        Buy.WebClient owner = this.owner;
        String text = this.text;
        switch (this.mode) {
            case 0:
            default:
                // orderNo is read when run() executes, not when the runnable is built.
                owner.buy.requestWechatOrder(owner.buy.orderNo, text);
                return;
        }
    }
}
