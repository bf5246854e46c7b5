package app.billing;

import java.util.List;

import lists.ListUtils;

public final class ProductIds {
    public static final List<String> premiumSkus = ListUtils.listOf("premium");
}
