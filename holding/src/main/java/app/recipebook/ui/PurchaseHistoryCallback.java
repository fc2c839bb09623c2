package app.recipebook.ui;

import com.dalnetra.cake_recipes.PurchaseActivity;

import billing.BillingResponse;
import billing.PurchaseHistoryListener;
import runtime.RuntimeChecks;

import java.util.ArrayList;

/** Callback for billing query responses.
 *  Response code 0 shows the fetched list on the UI thread; code 2 shows a network error. */
public final class PurchaseHistoryCallback implements PurchaseHistoryListener {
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
    public final void onPurchaseHistoryResponse(BillingResponse billingResult, ArrayList list) {
        int type = this.type;
        PurchaseActivity activity = this.activity;
        switch (type) {
            case 0:
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                RuntimeChecks.checkNotNullParameter(billingResult, "billingResult");
                int responseCode = billingResult.responseCode;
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
                RuntimeChecks.checkNotNullParameter(activity, "this$0");
                RuntimeChecks.checkNotNullParameter(billingResult, "billingResult_2");
                int responseCode2 = billingResult.responseCode;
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
