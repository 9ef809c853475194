/*
 * Callback that delivers Product details as a list, or an InAppError when the lookup fails.
 */
package ir.quavilin.iranapps.billing.helper.interfaces;

import ir.quavilin.iranapps.billing.helper.model.Product;
import ir.quavilin.iranapps.billing.helper.util.InAppError;

import java.util.ArrayList;

public interface SkuDetailListener extends BaseInAppListener {

    void onGotSkus(ArrayList<Product> products);

    void onFailedGettingSkus(InAppError reason);
}
