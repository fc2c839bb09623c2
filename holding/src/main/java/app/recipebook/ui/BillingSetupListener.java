package app.recipebook.ui;

import android.content.SharedPreferences;

import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.LanguageActivity;

/**
 * Billing setup callback; kind 0 serves HomeActivity and any other kind serves LanguageActivity,
 * both checking subscriptions.
 */
public final class BillingSetupListener implements q2.d_2 {
    public final int kind;
    public final androidx.appcompat.app.a_2 activity;

    public BillingSetupListener(androidx.appcompat.app.a_2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void a(q2.j_2 billingResult) {
        if (this.kind != 0) {
            i8.w0_2.k(billingResult, "billingResult");
            // Response code 0 means setup succeeded; on any other code nothing is queried and
            // stored status stays as it is.
            if (billingResult.a == 0) {
                LanguageActivity this$0 = (LanguageActivity) this.activity;
                SharedPreferences.Editor editor = this$0.getSharedPreferences("pref", 0).edit();
                i8.w0_2.j(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                q2.c_2 client = this$0.billingClient;
                i8.w0_2.h(client);
                q2.a_2 paramsBuilder = k4.j0_2.a();
                // Only subscription purchases are queried, and the listener writes the result
                // through the given preferences editor.
                paramsBuilder.b = "subs";
                client.e(paramsBuilder.a(), new PremiumStatusListener(editor, this$0, 0));
            }
        } else {
            i8.w0_2.k(billingResult, "billingResult");
            if (billingResult.a == 0) {
                HomeActivity this$0 = (HomeActivity) this.activity;
                SharedPreferences.Editor editor = this$0.getSharedPreferences("pref", 0).edit();
                i8.w0_2.j(editor, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                q2.c_2 client = this$0.billingClient;
                i8.w0_2.h(client);
                q2.a_2 paramsBuilder = k4.j0_2.a();
                paramsBuilder.b = "subs";
                client.e(paramsBuilder.a(), new PurchaseQueryListener(editor, this$0, 0));
            }
        }
    }

    @Override
    public final void b() {
    }
}
