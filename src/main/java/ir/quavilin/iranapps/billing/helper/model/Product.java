/*
 * Plain holder for a store product's id, title, description and price string.
 */
package ir.quavilin.iranapps.billing.helper.model;

public class Product {

    public String productId;

    public String title;

    public String description;

    public String price;
}
