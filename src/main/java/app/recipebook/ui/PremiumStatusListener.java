/*
 * Decides from Play Billing purchase queries whether the user is premium and records it as the
 * integer premiumuser in shared preferences, committing each change at once. A kind 0 instance
 * handles the subscription result; when it finds no subscription in the PURCHASED state, it chains
 * an in-app query answered by a kind 1 instance. That second listener is the only place the flag
 * is set back to 0. The editor and activity are passed unchanged from the first listener to the
 * second.
 */
package app.recipebook.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalnetra.cake_recipes.LanguageActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Receives purchase query results.
// Kind 0 gets subscriptions: if any exist the user is marked premium and each purchase
// is acknowledged, otherwise in-app purchases are queried with a kind 1 listener.
// Kind 1 gets in-app purchases: premium if any exist, else the premium flag is cleared.
public final class PremiumStatusListener implements PurchasesResponseListener {
    /**
     * 0 selects the subscription result, and any other value selects the in-app result.
     */
    public final int kind;
    public final SharedPreferences.Editor editor;
    public final LanguageActivity activity;

    public PremiumStatusListener(SharedPreferences.Editor editor, LanguageActivity activity, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        switch (kind) {
            case 0: {
                int defaultThemeMode = LanguageActivity.defaultThemeMode;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchaseList, "subscriptionlist");
                // Pending or unspecified purchases do not count; only a PURCHASED state makes the
                // user premium.
                if (hasCompletedPurchase((List<Purchase>) purchaseList)) {
                    editor.putInt("premiumuser", 1);
                    // commit writes synchronously, so the flag is stored before any
                    // acknowledgement starts.
                    editor.commit();
                    for (Purchase purchase : (List<Purchase>) purchaseList) {
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // Acknowledgement is left to the activity, and pending purchases in
                            // the same list are skipped.
                            activity.acknowledgePurchase(purchase);
                        }
                    }
                } else {
                    BillingClient billingClient = activity.billingClient;
                    // Throws NullPointerException if the activity's billing client was never
                    // created.
                    Intrinsics.checkNotNull(billingClient);
                    QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
                    // "inapp" is the Play Billing product type for one-time purchases.
                    params.setProductType("inapp");
                    PremiumStatusListener inappListener = new PremiumStatusListener(editor, activity, 1);
                    billingClient.queryPurchasesAsync(params.build(), inappListener);
                }
                return;
            }
            default: {
                int defaultThemeMode = LanguageActivity.defaultThemeMode;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(purchaseList, "inapplist");
                if (hasCompletedPurchase((List<Purchase>) purchaseList)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    for (Purchase purchase : (List<Purchase>) purchaseList) {
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            activity.acknowledgePurchase(purchase);
                        }
                    }
                } else {
                    // Reached only when neither query found a completed purchase, so having no
                    // active subscription and no one-time purchase clears premium.
                    editor.putInt("premiumuser", 0);
                    editor.commit();
                }
                return;
            }
        }
    }

    /**
     * Returns true at the first PURCHASED entry; null entries are skipped, and an empty list
     * yields false.
     */
    private static boolean hasCompletedPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
