package app.recipebook.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dalnetra.cake_recipes.PurchaseActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>Receives purchase updates from Google Play.</p>
 *
 * <p>When the result is successful and the list is present, each purchase
 * is passed to <code>processPurchase()</code> of {@link PurchaseActivity}.</p>
 */
public final class PurchasesUpdateHandler implements PurchasesUpdatedListener {
    public final PurchaseActivity activity;

    public PurchasesUpdateHandler(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // 0 is BillingResponseCode.OK. Cancelled or failed results and a null list are ignored
        // without any message.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                Intrinsics.checkNotNullExpressionValue(purchase, "purchase");
                activity.processPurchase(purchase);
            }
        }
    }
}
