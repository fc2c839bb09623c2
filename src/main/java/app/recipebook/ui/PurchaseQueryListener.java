/*
 * Decides whether the user is premium from billing query results, in two steps that share one
 * preferences editor and one activity. An instance with kind 0 receives the subscription list. If
 * that list has no completed purchase, it starts an in-app query whose reply goes to a new
 * instance with kind 1. The "premiumuser" flag is set to 1, and the listed purchases are handed to
 * the activity for acknowledgement, as soon as either list holds a purchased item. It is set to 0
 * only in the in-app step.
 */
package app.recipebook.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalnetra.cake_recipes.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {

    public final int kind;
    public final SharedPreferences.Editor editor;
    public final HomeActivity activity;

    public PurchaseQueryListener(SharedPreferences.Editor editor, HomeActivity activity, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
        // Kind 0 handles the subscription list; any other value handles the in-app list.
        switch (this.kind) {
            case 0:
                int i = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this.editor, "$editor");
                Intrinsics.checkNotNullParameter( this.activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchasesList, "subscriptionlist");
                // One purchased entry is enough to mark premium. After that, every entry in the
                // list, whatever its state, is passed to acknowledgePurchase.
                if (hasCompletedPurchase((List<Purchase>) purchasesList)) {
                   this.editor.putInt("premiumuser", 1);
                   // commit writes synchronously, so the flag is stored before acknowledgement
                   // begins.
                   this.editor.commit();
                    for (Purchase purchase : (List<Purchase>) purchasesList) {
                       this.activity.acknowledgePurchase(purchase);
                    }
                } else {
                    // no subscriptions found, query the in-app purchases now
                    BillingClient billingClient2 = this.activity.billingClient;
                    // Throws if the activity's billing client is null, so the client must be set
                    // before this chain of queries starts.
                    Intrinsics.checkNotNull(billingClient2);
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    builder.setProductType("inapp");
                    // Kind 1 sends the reply into the default branch below, which, unlike this
                    // branch, can clear the flag.
                    billingClient2.queryPurchasesAsync(builder.build(), new PurchaseQueryListener(this.editor,  this.activity, 1));
                }
                break;
            default:
                int h2 = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this.editor, "$editor");
                Intrinsics.checkNotNullParameter( this.activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchasesList, "inapplist");
                if (hasCompletedPurchase((List<Purchase>) purchasesList)) {
                   this.editor.putInt("premiumuser", 1);
                   this.editor.commit();
                    for (Purchase purchase2 : (List<Purchase>) purchasesList) {
                       this.activity.acknowledgePurchase(purchase2);
                    }
                } else {
                   // In the chain started by kind 0, this runs only when neither the subscription
                   // list nor the in-app list held a completed purchase.
                   this.editor.putInt("premiumuser", 0);
                   this.editor.commit();
                }
                break;
        }
    }

    /**
     * Returns true at the first entry in PURCHASED state. An empty list, or one whose entries are
     * all in other states, gives false.
     */
    private static boolean hasCompletedPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
