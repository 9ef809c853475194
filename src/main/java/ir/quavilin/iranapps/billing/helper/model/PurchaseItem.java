/*
 * Purchase record built from the store's purchase JSON.
 */
package ir.quavilin.iranapps.billing.helper.model;

import org.json.JSONObject;

public class PurchaseItem {

    public String productId;

    public String orderId;

    public String purchaseToken;

    public long purchaseTime;

    /**
     * Parses without throwing: productId and purchaseToken are required, so bad JSON or either key
     * missing returns null, while a missing orderId becomes an empty string and a missing
     * purchaseTime becomes 0.
     */
    public static PurchaseItem newInstanceNoException(String json) {
        try {
            JSONObject object = new JSONObject(json);
            PurchaseItem item = new PurchaseItem();
            item.productId = object.getString("productId");
            item.orderId = object.optString("orderId");
            item.purchaseToken = object.getString("purchaseToken");
            item.purchaseTime = object.optLong("purchaseTime");
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
