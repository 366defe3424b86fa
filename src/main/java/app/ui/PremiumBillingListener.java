/*
 * Reacts to billing events by enabling or disabling MainActivity's DIY mode button and setting the
 * matching title text. Each purchase callback scans its whole list for a product id of premium,
 * ignoring case, and does not stop at the first match. An empty list or no match leaves the button
 * and title as they were.
 */
package app.ui;

import java.util.List;

import billing.BillingAction;
import billing.BillingHandler;
import billing.BillingListener;
import billing.ProductDetails;
import billing.Purchase;
import pink.left.l_clock.MainActivity;
import pink.left.l_clock.R;

/**
 * 内购回调实现。
 * onPurchasesFetched  — 含 "premium" 项 → 禁用 DIY 模式按钮并显示 diyMode_Title_no
 * onProductsPurchased — 含 "premium" 项 → 启用 DIY 模式按钮并显示 diyMode_Title
 * onBillingError      — 禁用 DIY 模式按钮并显示 diyMode_Title_no
 * 其余回调留空不处理。
 */
public class PremiumBillingListener implements BillingListener {
    public final MainActivity activity;

    public PremiumBillingListener(MainActivity activity) { this.activity = activity; }

    @Override public void onProductAcknowledged(ProductDetails product) {}

    @Override public void onProductConsumed(ProductDetails product) {}

    @Override public void onProductsFetched(List<ProductDetails> products) {}

    @Override
    public void onBillingError(BillingHandler handler, BillingAction action) {
        // Any billing error disables the button, whichever action failed and whatever an earlier
        // purchase callback set.
        activity.diyModeButton.setEnabled(false);
        activity.diyModeTitle.setText(
                activity.getString(R.string.diyMode_Title_no));
    }

    @Override
    public void onProductsPurchased(List<ProductDetails> history) {
        for (ProductDetails product : history) {
            // Matches premium in any letter case, e.g. PREMIUM or Premium; each matching entry
            // repeats the same two updates.
            if (product.productId.equalsIgnoreCase("premium")) {
                activity.diyModeButton.setEnabled(true);
                activity.diyModeTitle.setText(
                        activity.getString(R.string.diyMode_Title));
            }
        }
    }

    @Override
    public void onPurchasesFetched(List<Purchase> purchases) {
        for (Purchase p : purchases) {
            if (p.productId.equalsIgnoreCase("premium")) {
                activity.diyModeButton.setEnabled(false);
                activity.diyModeTitle.setText(
                        activity.getString(R.string.diyMode_Title_no));
            }
        }
    }
}
