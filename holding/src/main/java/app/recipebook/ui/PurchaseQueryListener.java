package app.recipebook.ui;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalnetra.cake_recipes.HomeActivity;

import i8.w0_2;

import java.util.List;

public final class PurchaseQueryListener implements q2.q_2 {

    public final int kind;
    public final SharedPreferences.Editor editor;
    public final HomeActivity activity;

    public PurchaseQueryListener(SharedPreferences.Editor editor, HomeActivity activity, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.activity = activity;
    }

    @Override
    public void a(q2.j_2 billingResult, List purchasesList) {
        switch (this.kind) {
            case 0:
                int i = HomeActivity.zeroValue;
                w0_2.k(this.editor, "$editor");
                w0_2.k( this.activity, "this$0");
                w0_2.k(billingResult, "billingResult");
                w0_2.k(purchasesList, "subscriptionlist");
                if (hasCompletedPurchase((List<Purchase>) purchasesList)) {
                   this.editor.putInt("premiumuser", 1);
                   this.editor.commit();
                    for (Purchase purchase : (List<Purchase>) purchasesList) {
                       this.activity.acknowledgePurchase(purchase);
                    }
                } else {
                    // no subscriptions found, query the in-app purchases now
                    q2.c_2 billingClient2 = this.activity.billingClient;
                    w0_2.h(billingClient2);
                    q2.a_2 builder = k4.j0_2.a();
                    builder.b = "inapp";
                    billingClient2.e(builder.a(), new PurchaseQueryListener(this.editor,  this.activity, 1));
                }
                break;
            default:
                int h2 = HomeActivity.zeroValue;
                w0_2.k(this.editor, "$editor");
                w0_2.k( this.activity, "this$0");
                w0_2.k(billingResult, "billingResult");
                w0_2.k(purchasesList, "inapplist");
                if (hasCompletedPurchase((List<Purchase>) purchasesList)) {
                   this.editor.putInt("premiumuser", 1);
                   this.editor.commit();
                    for (Purchase purchase2 : (List<Purchase>) purchasesList) {
                       this.activity.acknowledgePurchase(purchase2);
                    }
                } else {
                   this.editor.putInt("premiumuser", 0);
                   this.editor.commit();
                }
                break;
        }
    }

    private static boolean hasCompletedPurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
