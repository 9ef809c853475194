/*
 * Callback for consuming an item: success, failure with an InAppError, or item not owned.
 */
package ir.quavilin.iranapps.billing.helper.interfaces;

import ir.quavilin.iranapps.billing.helper.util.InAppError;

public interface ConsumeListener extends BaseInAppListener {

    void onConsumeSucceed();

    void onConsumeFailed(InAppError error);

    void onItemNotOwned();
}
