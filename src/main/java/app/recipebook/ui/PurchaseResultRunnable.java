/*
 * Shows one purchase-related toast picked by type: 0 for a restored subscription, 1 for no
 * records, and 2 or any other value for the no-network message. Billing callbacks post instances
 * through runOnUiThread, so run executes where toasts may be shown.
 */
package app.recipebook.ui;

import android.widget.Toast;

import com.dalnetra.cake_recipes.PurchaseActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

// Runnable for showing purchase results on UI.
public final class PurchaseResultRunnable implements Runnable {
    public final int type;
    public final PurchaseActivity activity;
    public PurchaseResultRunnable(PurchaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    // Shows a toast message when the runnable is executed.
    @Override
    public final void run() {
        int type = this.type;
        PurchaseActivity activity = this.activity;
        switch (type) {
            case 0:
                int defaultThemeIndex = PurchaseActivity.DEFAULT_THEME_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Show toast: Subscription restored
                Toast.makeText(activity, activity.getResources().getString(R.string.sub_restored), 0).show();
                return;
            case 1:
                int defaultThemeIndex2 = PurchaseActivity.DEFAULT_THEME_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Show toast: No subscription records
                Toast.makeText(activity, activity.getResources().getString(R.string.sub_no_records), 0).show();
                return;
            case 2:
                // Show toast: No network error
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Case 2 and the default show the same message. Billing callbacks pass 2 and 3 for
                // network errors from two different product queries.
                Toast.makeText(activity, activity.getString(R.string.no_network), 0).show();
                return;
            default:
                // Show toast: No network error
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, activity.getString(R.string.no_network), 0).show();
                return;
        }
    }
}
