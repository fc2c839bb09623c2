/*
 * Reacts to the billing client finishing its setup for one of two activities, chosen by kind: 0
 * selects HomeActivity and any other value selects LanguageActivity. Only on response code 0 does
 * it open an editor on the private 'pref' preferences and ask the activity's billing client,
 * asynchronously, for its subscription purchases. The editor and the activity go to a result
 * listener that handles the answer. Any other response code, and a disconnect, do nothing.
 */
package app.recipebook.ui;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.LanguageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener {
    public final int kind;
    /**
     * This must be a HomeActivity when kind is 0 and a LanguageActivity otherwise, or the cast
     * fails when setup finishes.
     */
    public final AppCompatActivity activity;

    public BillingSetupListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (this.kind != 0) {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            if (billingResult.getResponseCode() == 0) {
                LanguageActivity this$0 = (LanguageActivity) this.activity;
                SharedPreferences.Editor editor = this$0.getSharedPreferences("pref", 0).edit();
                Intrinsics.checkNotNullExpressionValue(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                // The activity's billingClient must already be set; checkNotNull throws if it is
                // null.
                BillingClient client = this$0.billingClient;
                Intrinsics.checkNotNull(client);
                QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                paramsBuilder.setProductType("subs");
                // In this branch PremiumStatusListener gets the purchases, while the HomeActivity
                // branch uses PurchaseQueryListener. Both receive the same editor and activity
                // with code 0.
                client.queryPurchasesAsync(paramsBuilder.build(), new PremiumStatusListener(editor, this$0, 0));
            }
        } else {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            if (billingResult.getResponseCode() == 0) {
                HomeActivity this$0 = (HomeActivity) this.activity;
                SharedPreferences.Editor editor = this$0.getSharedPreferences("pref", 0).edit();
                Intrinsics.checkNotNullExpressionValue(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                BillingClient client = this$0.billingClient;
                Intrinsics.checkNotNull(client);
                QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                paramsBuilder.setProductType("subs");
                client.queryPurchasesAsync(paramsBuilder.build(), new PurchaseQueryListener(editor, this$0, 0));
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
