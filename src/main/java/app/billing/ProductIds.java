/*
 * Holds the in-app SKU list that billing setup copies and queries details for.
 */
package app.billing;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductIds {
    public static final List<String> premiumSkus = CollectionsKt.listOf("premium");
}
