// Stand-in for Play Billing's BillingClient (not served by Maven Central). It answers UNPAID: the
// connection succeeds, product details come back for the requested ids with plain prices, there
// are no purchases and a billing flow ends with USER_CANCELED and no purchase. Only a test's own
// call to setPurchasesForTesting puts purchases into the answers (queries and billing flows of the
// running app). Listeners are called on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {
    private static List<Purchase> testPurchases = new ArrayList<>();
    private static Application owner;

    BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test hook (never called by the app): the purchases Google Play would report for the running
     * app, for any product type. A billing flow for a product one of them lists completes with it.
     */
    public static synchronized void setPurchasesForTesting(List<Purchase> purchases) {
        owner = ActivityThread.currentApplication();
        testPurchases = new ArrayList<>(purchases);
    }

    static synchronized List<Purchase> purchases() {
        if (owner != ActivityThread.currentApplication()) {
            owner = ActivityThread.currentApplication();
            testPurchases = new ArrayList<>();
        }
        return testPurchases;
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract int getConnectionState();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new Unpaid(listener);
        }
    }

    private static final class Unpaid extends BillingClient {
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private int state = ConnectionState.DISCONNECTED;

        Unpaid(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
        }

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        private static BillingResult disconnected() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service is not connected.");
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            state = ConnectionState.CONNECTED;
            main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
        }

        @Override
        public void endConnection() {
            state = ConnectionState.CLOSED;
        }

        @Override
        public boolean isReady() {
            return state == ConnectionState.CONNECTED;
        }

        @Override
        public int getConnectionState() {
            return state;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
                return;
            }
            ArrayList<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
                return;
            }
            List<Purchase> purchases;
            synchronized (BillingClient.class) {
                purchases = new ArrayList<>(purchases());
            }
            main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!isReady()) {
                BillingResult result = disconnected();
                main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
                return result;
            }
            List<Purchase> bought = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (Purchase purchase : purchases()) {
                    for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
                        if (purchase.getProducts().contains(product.productDetails.getProductId()) && !bought.contains(purchase)) {
                            bought.add(purchase);
                        }
                    }
                }
            }
            if (bought.isEmpty()) {
                main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null));
            } else {
                main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought));
            }
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
                return;
            }
            BillingResult result = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
            synchronized (BillingClient.class) {
                List<Purchase> purchases = purchases();
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                        try {
                            JSONObject json = new JSONObject(purchase.getOriginalJson());
                            json.put("acknowledged", true);
                            purchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                            result = result(BillingResponseCode.OK, "");
                        } catch (JSONException e) {
                            result = result(BillingResponseCode.ERROR, e.getMessage());
                        }
                    }
                }
            }
            BillingResult answer = result;
            main.post(() -> listener.onAcknowledgePurchaseResponse(answer));
        }
    }
}
