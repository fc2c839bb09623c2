/*
 * Reacts to the Play Billing connection finishing setup for PurchaseActivity, with kind choosing
 * the follow-up. Kind 0 asks for details of two subscription products and one one-time product,
 * and hands each answer to a PurchaseHistoryCallback tagged 0 or 1. Any other kind queries the
 * user's owned subscriptions and passes an open "pref" editor to PremiumCheckCallback. A failed
 * setup or a lost connection does nothing.
 */
package app.recipebook.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalnetra.cake_recipes.PurchaseActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseBillingListener implements BillingClientStateListener {
    /**
     * A value of 0 loads product details; any other value checks owned subscriptions.
     */
    public final int kind;
    public final PurchaseActivity activity;

    public PurchaseBillingListener(PurchaseActivity purchaseActivity, int i) {
        this.kind = i;
        this.activity = purchaseActivity;
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int kind = this.kind;
        PurchaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Response code 0 is BillingResponseCode.OK; any other code returns without
                // querying.
                if (billingResult.getResponseCode() == 0) {
                    QueryProductDetailsParams.Builder subsParamsBuilder = QueryProductDetailsParams.newBuilder();
                    // Both subscriptions go in one query because they share a type; the one-time
                    // product gets its own request, since a single request cannot mix product
                    // types.
                    List<QueryProductDetailsParams.Product> subsProducts = CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder().setProductId("recipes_monthly4").setProductType("subs").build(), QueryProductDetailsParams.Product.newBuilder().setProductId("recipes_yearly4").setProductType("subs").build());
                    subsParamsBuilder.setProductList(subsProducts);
                    QueryProductDetailsParams subsParams = subsParamsBuilder.build();
                    QueryProductDetailsParams.Builder inappParamsBuilder = QueryProductDetailsParams.newBuilder();
                    QueryProductDetailsParams.Product inappProduct = QueryProductDetailsParams.Product.newBuilder().setProductId("recipes_inapp").setProductType("inapp").build();
                    inappParamsBuilder.setProductList(CollectionsKt.listOf(inappProduct));
                    QueryProductDetailsParams inappParams = inappParamsBuilder.build();
                    BillingClient billingClient = activity.billingClient;
                    // billingClient must already be set on the activity, or this check throws.
                    Intrinsics.checkNotNull(billingClient);
                    billingClient.queryProductDetailsAsync(subsParams, new PurchaseHistoryCallback(activity, 0));
                    // billingClient is read from the activity again before the second query.
                    billingClient = activity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    billingClient.queryProductDetailsAsync(inappParams, new PurchaseHistoryCallback(activity, 1));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    // The editor is only opened here, and PremiumCheckCallback receives it with
                    // nothing committed.
                    SharedPreferences.Editor edit = activity.getSharedPreferences("pref", 0).edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    BillingClient billingClient = activity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
                    billingClient.queryPurchasesAsync(purchasesParams, new PremiumCheckCallback(edit, activity, 0));
                    return;
                }
                return;
        }
    }
}
