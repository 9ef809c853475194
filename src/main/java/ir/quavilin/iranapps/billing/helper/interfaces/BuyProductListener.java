/*
 * Callback for a purchase attempt: success delivers the PurchaseItem, failure an InAppError.
 */
package ir.quavilin.iranapps.billing.helper.interfaces;

import ir.quavilin.iranapps.billing.helper.model.PurchaseItem;
import ir.quavilin.iranapps.billing.helper.util.InAppError;

public interface BuyProductListener extends BaseInAppListener {
    void onBuyProductSucceed(PurchaseItem purchaseItem);
    void onBuyProductFailed(InAppError error);
}
