/*
 * Stand-in for Google Play's in-app billing service (the Play Store app): lists the
 * products of the catalogue it is given and answers unpaid. It holds a product as
 * owned only when its caller marks it so, and consumes only what it holds as owned.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingStore extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final JSONArray catalogue;
    private final Map<String, String> ownedByToken = new LinkedHashMap<String, String>();

    public InAppBillingStore(JSONArray catalogue) {
        this.catalogue = catalogue;
    }

    public synchronized void markOwned(String productId) throws JSONException {
        String token = "token:" + productId;
        JSONObject purchase = new JSONObject()
                .put("productId", productId)
                .put("purchaseToken", token)
                .put("purchaseTime", System.currentTimeMillis());
        ownedByToken.put(token, purchase.toString());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answers OK for any API version and type, while Google Play returns an error code for
        // unsupported ones.
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        List<String> wanted = skusBundle.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<String>();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject product = catalogue.optJSONObject(i);
            if (wanted.contains(product.optString("productId")) && product.optString("type", "inapp").equals(type)) {
                details.add(product.toString());
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Never starts a purchase; unlike Google Play, which returns a BUY_INTENT, it always
        // reports billing unavailable.
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // continuationToken is ignored and everything comes in one page, with no
        // INAPP_CONTINUATION_TOKEN as Google Play gives.
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        if ("inapp".equals(type)) {
            for (String purchase : ownedByToken.values()) {
                data.add(purchase);
                // Each signature is an empty string, whereas Google Play returns a real signature
                // for each purchase.
                signatures.add("");
            }
        }
        Bundle result = response(RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ownedByToken.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return response(RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // Returns only the purchases still owned, while Google Play's history also includes
        // consumed ones.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
