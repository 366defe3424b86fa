// Stand-in for the Google Play billing library's error report (response kind, message, code).
// The library is not served by any registry.
package billing;

public class BillingAction {
    public final BillingResponse response;
    public final String message;
    public final int code;

    public BillingAction(BillingResponse response, String message, int code) {
        this.response = response;
        this.message = message;
        this.code = code;
    }
}
