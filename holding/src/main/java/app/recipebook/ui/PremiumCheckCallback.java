package app.recipebook.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalnetra.cake_recipes.PurchaseActivity;

import app.ads.support.BillingQueries;
import billing.BillingConnection;
import billing.BillingResponse;
import billing.PurchaseQueryBuilder;
import billing.PurchasesCallback;
import runtime.RuntimeChecks;

import java.util.List;

// Handles the subscription purchase query and, when it finds none, the in-app purchase query.
public final class PremiumCheckCallback implements PurchasesCallback {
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
    public final void onPurchasesResponse(BillingResponse billingResult, List list) {
        int type = this.type;
        PurchaseActivity activity = this.activity;
        SharedPreferences.Editor editor = this.editor;
        switch (type) {
            case 0:
                int defaultThemeIndex = PurchaseActivity.DEFAULT_THEME_INDEX;
                RuntimeChecks.checkNotNullParameter(editor, "$editor");
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                RuntimeChecks.checkNotNullParameter(billingResult, "billingResult");
                RuntimeChecks.checkNotNullParameter(list, "subscriptionlist");
                // One or more subscriptions mark the user premium, show the "restored" toast on
                // the UI thread, then pass each purchase to processPurchase.
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    activity.runOnUiThread(new PurchaseResultRunnable(activity, 0));
                    for (Object purchase : list) {
                        RuntimeChecks.checkNotNullExpressionValue(purchase, "purchase");
                        activity.processPurchase((Purchase) purchase);
                    }
                } else {
                    // With no subscriptions, in-app purchases are queried next. That query's
                    // result comes back to a type 1 callback, which is the only place the flag is
                    // reset to 0.
                    BillingConnection billingClient = activity.billingClient;
                    RuntimeChecks.checkNotNull(billingClient);
                    PurchaseQueryBuilder builder = BillingQueries.newPurchaseQuery();
                    builder.productType = "inapp";
                    billingClient.queryPurchases(builder.build(), new PremiumCheckCallback(editor, activity, 1));
                }
                return;
            default:
                int defaultThemeIndex2 = PurchaseActivity.DEFAULT_THEME_INDEX;
                RuntimeChecks.checkNotNullParameter(editor, "$editor");
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                RuntimeChecks.checkNotNullParameter(billingResult, "billingResult");
                RuntimeChecks.checkNotNullParameter(list, "inapplist");
                if (list.size() > 0) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    for (Object purchase : list) {
                        RuntimeChecks.checkNotNullExpressionValue(purchase, "purchase");
                        activity.processPurchase((Purchase) purchase);
                    }
                } else {
                    // The flag is cleared, and the "no records" toast is shown, only when both the
                    // subscription list and the in-app list are empty.
                    editor.putInt("premiumuser", 0);
                    editor.commit();
                    activity.runOnUiThread(new PurchaseResultRunnable(activity, 1));
                }
                return;
        }
    }
}
