// Stand-in for the Google Play billing library's product record (only the id the app reads).
// The library is not served by any registry.
package billing;

public class ProductDetails {
    public String productId;
}
