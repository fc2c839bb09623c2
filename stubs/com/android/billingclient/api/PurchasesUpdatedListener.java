// Stand-in for Play Billing's PurchasesUpdatedListener (not served by Maven Central): the result of
// a billing flow (purchases is null when none was made).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
