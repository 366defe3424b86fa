// Stand-in for the Google Play billing library's purchase record (only the id the app reads).
// The library is not served by any registry; the stand-in never creates one.
package billing;

public class Purchase {
    public String productId;
}
