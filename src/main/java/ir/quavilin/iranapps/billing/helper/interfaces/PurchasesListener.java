/*
 * Callback that delivers a list of PurchaseData records with a package name string, or an
 * InAppError when fetching purchases fails.
 */
package ir.quavilin.iranapps.billing.helper.interfaces;

import ir.quavilin.iranapps.billing.helper.model.PurchaseData;
import ir.quavilin.iranapps.billing.helper.util.InAppError;

import java.util.ArrayList;

public interface PurchasesListener extends BaseInAppListener {

    void onGotPurchases(ArrayList<PurchaseData> purchaseDataList, String callPackage);

    void onFailedGettingPurchases(InAppError reason);
}
