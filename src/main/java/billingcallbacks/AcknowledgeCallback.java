package billingcallbacks;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Acknowledge callback whose meaning depends on kind. Kind 13 serves the purchase screen: the
 * result of the acknowledgement is not used.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public AcknowledgeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
