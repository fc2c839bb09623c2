package app.recipebook.ui;

import com.dalnetra.cake_recipes.PurchaseActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/** Callback for billing query responses.
 *  Response code 0 shows the fetched list on the UI thread; code 2 shows a network error. */
public final class PurchaseHistoryCallback implements ProductDetailsResponseListener {
    public final int type;
    public final PurchaseActivity activity;
    public PurchaseHistoryCallback(PurchaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    
    /** Handles the response; other response codes are ignored.
     *
     *  Runnables run on UI thread using runOnUiThread. */
    @Override // PurchaseHistoryListener
    public final void onProductDetailsResponse(BillingResult billingResult, java.util.List list) {
        int type = this.type;
        PurchaseActivity activity = this.activity;
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                int responseCode = billingResult.getResponseCode();
                // A response code of 0 is OK. Code 2 is a service-unavailable network error, and
                // every other code is ignored without any message.
                if (responseCode == 0) {
                    // Show the fetched list
                    activity.runOnUiThread(new PurchaseDetailsUpdater(list, activity, 0));
                    return;
                } else if (responseCode != 2) {
                    return;
                } else {
                    // Show network error message
                    activity.runOnUiThread(new PurchaseResultRunnable(activity, 2));
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult_2");
                int responseCode2 = billingResult.getResponseCode();
                if (responseCode2 == 0) {
                    // Show the fetched list
                    activity.runOnUiThread(new PurchaseDetailsUpdater(list, activity, 1));
                    return;
                } else if (responseCode2 != 2) {
                    return;
                } else {
                    // Show network error message
                    activity.runOnUiThread(new PurchaseResultRunnable(activity, 3));
                    return;
                }
        }
    }
}
