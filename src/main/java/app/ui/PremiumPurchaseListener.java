/*
 * Billing listener that reacts only to fetched purchases. It records on the diyMode_screen the
 * purchase whose product id equals "premium", ignoring case. Every other callback is empty.
 */
package app.ui;

import java.util.List;

import billing.BillingAction;
import billing.BillingHandler;
import billing.BillingListener;
import billing.ProductDetails;
import billing.Purchase;
import pink.left.l_clock.diyMode_screen;

public class PremiumPurchaseListener implements BillingListener {
    public final diyMode_screen screen;

    public PremiumPurchaseListener(diyMode_screen screen) {
        this.screen = screen;
    }

    @Override
    public void onPurchasesFetched(List<Purchase> purchases) {
        // If several purchases match, the last in list order wins. If none match, premiumPurchase
        // keeps its earlier value.
        for (Purchase purchase : purchases) {
            if (purchase.productId.equalsIgnoreCase("premium")) {
                // The assignment happens on whatever thread delivers the callback, and the screen
                // reads the field later.
                screen.premiumPurchase = purchase;
            }
        }
    }

    @Override
    public void onProductAcknowledged(final ProductDetails productDetails) {

    }

    @Override
    public void onProductConsumed(final ProductDetails productDetails) {

    }

    @Override
    public void onProductsFetched(List<ProductDetails> productDetailsList) {

    }

    @Override
    public void onBillingError(BillingHandler allSkuDetailsListener, final BillingAction response) {

    }

    @Override
    public void onProductsPurchased(List<ProductDetails> productDetailsList) {

    }
}
