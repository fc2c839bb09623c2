// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not served by Maven Central):
// the result of acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
