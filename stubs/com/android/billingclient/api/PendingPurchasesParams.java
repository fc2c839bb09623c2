// Stand-in for Play Billing's PendingPurchasesParams (not served by Maven Central): which kinds of
// pending purchases the app supports (the stand-in makes no purchases, pending or not).
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            return this;
        }

        public Builder enablePrepaidPlans() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
