// Stand-in for the Google Play billing library's error kinds (only the one the app names).
// The library is not served by any registry.
package billing;

public enum BillingResponse {
    SKU_NOT_EXIST
}
