package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.HomeActivityTest.nextStarted;
import static com.dalnetra.cake_recipes.HomeActivityTest.prefs;
import static com.dalnetra.cake_recipes.HomeActivityTest.returningUser;
import static com.dalnetra.cake_recipes.HomeActivityTest.startHome;
import static com.dalnetra.cake_recipes.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 20: the purchase screen against the unpaid Billing stand-in, and the premium gates. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
        BillingClient.setPurchasesForTesting(Collections.emptyList());
        returningUser();
    }

    static PurchaseActivity openFromHomeOffer() throws Exception {
        HomeActivity home = startHome(null);
        home.findViewById(R.id.offerbtn).performClick();
        Intent intent = nextStarted(home);
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        waitFor(() -> purchase.oneTimeProduct != null && purchase.yearlyProduct != null);
        return purchase;
    }

    static String text(PurchaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void purchaseScreenShowsPricesAndAPurchaseAttemptLeavesUserUnpaid() throws Exception {
        PurchaseActivity purchase = openFromHomeOffer();
        assertTrue(text(purchase, R.id.monthlyrate).startsWith("$0.99 / "));
        assertTrue(text(purchase, R.id.yearlyrate).startsWith("$9.99 / "));
        assertEquals("$4.99", text(purchase, R.id.onetimerate));
        assertFalse(purchase.getProgressDialog().isShowing());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.hostRelativelayout).getVisibility());

        for (int card : new int[] {R.id.monthlycard, R.id.yearlycard, R.id.onetimecard}) {
            purchase.findViewById(card).performClick();
            HomeActivityTest.waitFor(() -> true);
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("premiumuser", 0));
        assertFalse(purchase.isFinishing());
    }

    @Test
    public void restoreWithNoPurchasesSaysSoAndStaysUnpaid() throws Exception {
        PurchaseActivity purchase = openFromHomeOffer();
        purchase.findViewById(R.id.button_restore).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(purchase.getString(R.string.sub_no_records), ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("premiumuser", 0));
    }

    @Test
    public void printSendsNonPremiumUserToPurchase() throws Exception {
        Intent detailIntent = nextStarted(startHome("recipe,100001"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, detailIntent).setup().get();
        View print = detail.findViewById(R.id.printLinearlayout);
        waitFor(print::hasOnClickListeners);
        print.performClick();
        assertEquals(PurchaseActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals(detail.getString(R.string.purchase_to_use), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startUpQueriesFindTheUserUnpaidUnlessTheStoreHasAPurchase() throws Exception {
        Robolectric.buildActivity(LanguageActivity.class).setup();
        waitFor(() -> prefs().getInt("premiumuser", -1) == 0);
        startHome(null);
        AppStart.settle();
        assertEquals(0, prefs().getInt("premiumuser", -1));

        // the same queries do see a purchase the store reports
        BillingClient.setPurchasesForTesting(Collections.singletonList(new Purchase(
                "{\"productId\":\"recipes_inapp\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":false}", "sig")));
        startHome(null);
        waitFor(() -> prefs().getInt("premiumuser", 0) == 1);
    }
}
