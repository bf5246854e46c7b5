// Stand-in for the Play Billing library's SKU entry of a details query.
package playbilling;

public final class SkuEntry {
    public final String sku;

    public SkuEntry(String sku) {
        this.sku = sku;
    }
}
