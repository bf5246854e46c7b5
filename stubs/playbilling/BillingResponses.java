// Stand-in for the Play Billing library's table of ready-made results.
package playbilling;

import com.android.billingclient.api.BillingResult;

public final class BillingResponses {
    public static final BillingResult OK = of(0, "");
    public static final BillingResult NOT_READY = of(-1, "Service connection is disconnected.");
    public static final BillingResult FEATURE_NOT_SUPPORTED = of(-2, "Feature not supported.");
    public static final BillingResult SERVICE_TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResult BILLING_UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final BillingResult CONNECTING = of(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult ALREADY_CONNECTED = of(0, "Service connection is valid.");
    public static final BillingResult EMPTY_SKU_TYPE = of(5, "SKU type can't be empty.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = of(5, "Invalid purchase token.");
    public static final BillingResult INVALID_PRODUCT_TYPE = of(5, "Invalid product type.");
    public static final BillingResult ERROR = of(6, "An internal error occurred.");
    public static final BillingResult ITEM_NOT_OWNED = of(8, "Item not owned.");

    public static BillingResult of(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
