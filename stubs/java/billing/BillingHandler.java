// Stand-in for the Google Play billing library's connector (the library is not served by any
// registry). It holds the listener only; it never connects and never reports a purchase, so the
// app always sees the unpaid state.
package billing;

public class BillingHandler {
    public final BillingListener listener;

    public BillingHandler(BillingListener listener) {
        this.listener = listener;
    }
}
