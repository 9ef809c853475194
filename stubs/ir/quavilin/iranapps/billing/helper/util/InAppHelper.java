/*
 * Stand-in for the IranApps store's billing helper (its billing service can't be had
 * here): the members InApps calls, answering unpaid.
 */
package ir.quavilin.iranapps.billing.helper.util;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import ir.quavilin.iranapps.billing.helper.interfaces.BuyProductListener;
import ir.quavilin.iranapps.billing.helper.interfaces.ConsumeListener;
import ir.quavilin.iranapps.billing.helper.interfaces.PurchasesListener;
import ir.quavilin.iranapps.billing.helper.interfaces.SkuDetailListener;
import ir.quavilin.iranapps.billing.helper.model.PurchaseData;

import java.util.ArrayList;

public class InAppHelper {
    private static final int BILLING_UNAVAILABLE = 3;

    public interface InAppHelperListener {
        void onConnectedToIABService();

        void onCantConnectToIABService(InAppError inAppError);

        void onConnectionLost();
    }

    public InAppHelper(Context context, InAppHelperListener listener) {
    }

    public void getSkuDetails(ArrayList<String> productIds, SkuDetailListener listener) {
        listener.onFailedGettingSkus(new InAppError(BILLING_UNAVAILABLE, "billing unavailable"));
    }

    public void buyProduct(String productId, String payload, boolean subscription, BuyProductListener listener) throws RemoteException {
        listener.onBuyProductFailed(new InAppError(BILLING_UNAVAILABLE, "billing unavailable"));
    }

    public void getPurchases(PurchasesListener listener) {
        listener.onGotPurchases(new ArrayList<PurchaseData>(), null);
    }

    public void consumeProduct(String purchaseToken, ConsumeListener listener) {
        listener.onItemNotOwned();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityDestroy() {
    }
}
