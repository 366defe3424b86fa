/*
 * Wraps a Buy as an HttpClient sync listener and adds no behavior of its own.
 */
package app.ui;

import app.account.HttpClient;
import pink.left.l_clock.Buy;

public class BuyHolder implements HttpClient.SyncListener {
    public final Buy buy;

    public BuyHolder(Buy buy) {
        this.buy = buy;
    }
}
