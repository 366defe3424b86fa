// Stand-in for the Google Play billing library's event listener (the library is not served by any
// registry). Callers: app.ui.PremiumBillingListener, app.ui.PremiumPurchaseListener,
// app.ui.update.ViewUpdateTask. Nothing here ever reports a purchase.
package billing;

import java.util.List;

public interface BillingListener {
    void onProductsFetched(List<ProductDetails> products);

    void onPurchasesFetched(List<Purchase> purchases);

    void onProductsPurchased(List<ProductDetails> products);

    void onProductAcknowledged(ProductDetails product);

    void onProductConsumed(ProductDetails product);

    void onBillingError(BillingHandler handler, BillingAction action);
}
