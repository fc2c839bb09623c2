// Stand-in for Play Billing's BillingClientStateListener (not served by Maven Central): the result
// of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
