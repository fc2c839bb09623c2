package app.recipebook.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalnetra.cake_recipes.LanguageActivity;

import java.util.List;

// Receives purchase query results.
// Kind 0 gets subscriptions: if any exist the user is marked premium and each purchase
// is acknowledged, otherwise in-app purchases are queried with a kind 1 listener.
// Kind 1 gets in-app purchases: premium if any exist, else the premium flag is cleared.
public final class PremiumStatusListener implements q2.q_2 {
    public final int kind;
    public final SharedPreferences.Editor editor;
    public final LanguageActivity activity;

    public PremiumStatusListener(SharedPreferences.Editor editor, LanguageActivity activity, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public void a(q2.j_2 billingResult, List purchaseList) {
        switch (kind) {
            case 0: {
                int defaultThemeMode = LanguageActivity.defaultThemeMode;
                i8.w0_2.k(editor, "$editor");
                i8.w0_2.k(activity, "this$0");
                i8.w0_2.k(billingResult, "billingResult");
                i8.w0_2.k(purchaseList, "subscriptionlist");
                if (hasCompletedPurchase((List<Purchase>) purchaseList)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    for (Purchase purchase : (List<Purchase>) purchaseList) {
                        i8.w0_2.j(purchase, "purchase");
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            activity.acknowledgePurchase(purchase);
                        }
                    }
                } else {
                    q2.c_2 billingClient = activity.billingClient;
                    i8.w0_2.h(billingClient);
                    q2.a_2 params = k4.j0_2.a();
                    params.b = "inapp";
                    PremiumStatusListener inappListener = new PremiumStatusListener(editor, activity, 1);
                    billingClient.e(params.a(), inappListener);
                }
                return;
            }
            default: {
                int defaultThemeMode = LanguageActivity.defaultThemeMode;
                i8.w0_2.k(editor, "$editor");
                i8.w0_2.k(activity, "this$0");
                i8.w0_2.k(billingResult, "billingResult");
                i8.w0_2.k(purchaseList, "inapplist");
                if (hasCompletedPurchase((List<Purchase>) purchaseList)) {
                    editor.putInt("premiumuser", 1);
                    editor.commit();
                    for (Purchase purchase : (List<Purchase>) purchaseList) {
                        i8.w0_2.j(purchase, "purchase");
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            activity.acknowledgePurchase(purchase);
                        }
                    }
                } else {
                    editor.putInt("premiumuser", 0);
                    editor.commit();
                }
                return;
            }
        }
    }

    private static boolean hasCompletedPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
