/*
 * Decides from Play Billing purchase queries whether the user is premium and stores 1 or 0 under
 * the premiumuser key. Type 0 handles the subscription query: a non-empty list marks the user
 * premium, and an empty list starts the in-app query with a new instance of type 1. Type 1 handles
 * that in-app query, and only there is the flag set to 0, followed by a no-records toast. Each
 * found purchase goes to the activity's processPurchase.
 */
package app.recipebook.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalnetra.cake_recipes.PurchaseActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// Handles the subscription purchase query and, when it finds none, the in-app purchase query.
public final class PremiumCheckCallback implements PurchasesResponseListener {
    /**
     * 0 handles subscription results and any other value in-app results. The subscription step
     * creates the in-app step itself.
     */
    public final int type;
    public final SharedPreferences.Editor editor;
    public final PurchaseActivity activity;
    public PremiumCheckCallback(SharedPreferences.Editor editor, PurchaseActivity activity, int type) {
        this.type = type;
        this.editor = editor;
        this.activity = activity;
    }
    // Called when purchases are fetched.
    @Override // PurchasesCallback
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        int type = this.type;
        PurchaseActivity activity = this.activity;
        SharedPreferences.Editor editor = this.editor;
        switch (type) {
            case 0:
                int defaultThemeIndex = PurchaseActivity.DEFAULT_THEME_INDEX;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "subscriptionlist");
                // Only the list size decides the outcome; the billing response code is not read.
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    // commit writes synchronously, so the flag is stored before any purchase is
                    // processed.
                    editor.commit();
                    // Posted through runOnUiThread because the toast must be shown on the UI
                    // thread.
                    activity.runOnUiThread(new PurchaseResultRunnable(activity, 0));
                    for (Object purchase : list) {
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        activity.processPurchase((Purchase) purchase);
                    }
                } else {
                    BillingClient billingClient = activity.billingClient;
                    // The activity's billingClient must already be set, or checkNotNull throws
                    // here.
                    Intrinsics.checkNotNull(billingClient);
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    builder.setProductType("inapp");
                    billingClient.queryPurchasesAsync(builder.build(), new PremiumCheckCallback(editor, activity, 1));
                }
                return;
            default:
                int defaultThemeIndex2 = PurchaseActivity.DEFAULT_THEME_INDEX;
                Intrinsics.checkNotNullParameter(editor, "$editor");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Intrinsics.checkNotNullParameter(list, "inapplist");
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    for (Object purchase : list) {
                        Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                        activity.processPurchase((Purchase) purchase);
                    }
                } else {
                    // Reached only when both queries returned empty lists, so any earlier premium
                    // value is overwritten with 0.
                    editor.putInt("premiumuser", 0);
                    editor.commit();
                    activity.runOnUiThread(new PurchaseResultRunnable(activity, 1));
                }
                return;
        }
    }
}
