/*
 * Pairs a SKU and a signature with a PurchaseItem built from the raw data string through
 * newInstanceNoException.
 */
package ir.quavilin.iranapps.billing.helper.model;

public class PurchaseData {

    public PurchaseItem purchaseItem;

    public String signature;

    public String sku;

    public PurchaseData(String sku, String data, String signature) {
        this.sku = sku;
        this.purchaseItem = PurchaseItem.newInstanceNoException(data);
        this.signature = signature;
    }
}
