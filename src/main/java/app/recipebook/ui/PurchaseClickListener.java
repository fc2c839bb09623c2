/*
 * Handles taps on the purchase screen. The action fixed at construction picks one of eight
 * behaviours. The three buying actions read the product details and the billing client kept in the
 * activity's fields, wrap the product in BillingFlowParams and launch Google Play's billing flow.
 * While the needed product details are still null, they only show a short toast asking the user to
 * wait or reload. Action 5 builds a new billing client, stores it in the activity and connects it.
 * The remaining actions close the screen, go back, or open a web page.
 */
package app.recipebook.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.dalnetra.cake_recipes.PurchaseActivity;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * <p>Click listener for the buttons of {@link PurchaseActivity}.</p>
 *
 * <p>The action index chooses what a tap does: close the screen, go back,
 * start the purchase flow for one of the two subscriptions or for the one-time product,
 * connect to the billing service again, open the Play Store subscriptions page
 * or open the terms page.</p>
 */
public final class PurchaseClickListener implements View.OnClickListener {
    /**
     * Action codes: 0 finishes, 1 goes back, 2 buys the monthly subscription, 3 the yearly one, 4
     * the one-time product, 5 reconnects billing, 6 opens the subscriptions page, and any other
     * value opens the terms page.
     */
    public final int action;
    public final PurchaseActivity activity;

    public PurchaseClickListener(PurchaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2: {
                ProductDetails product = activity.monthlyProduct;
                // monthlyProduct is null until the activity holds its product details; a tap
                // before then only shows the toast below.
                if (product != null) {
                    List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
                    ProductDetails.SubscriptionOfferDetails offer;
                    String offerToken;
                    // Only the first offer's token is used. If the offer list is null, the token
                    // stays null and checkNotNull below throws NullPointerException, so the
                    // product must come with at least one offer.
                    if (offers != null && (offer = offers.get(0)) != null) {
                        offerToken = offer.getOfferToken();
                    } else {
                        offerToken = null;
                    }
                    // A subscription purchase needs both the product details and an offer token in
                    // its ProductDetailsParams.
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    ProductDetails selectedProduct = activity.monthlyProduct;
                    Intrinsics.checkNotNull(selectedProduct);
                    paramsBuilder.setProductDetails(selectedProduct);
                    Intrinsics.checkNotNull(offerToken);
                    paramsBuilder.setOfferToken(offerToken);
                    // The flow buys a single product: the list holds only the one params entry
                    // built above, and it is copied into an ArrayList for the builder.
                    List productDetailsParamsList = CollectionsKt.listOf(paramsBuilder.build());

                    BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                    flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
                    BillingFlowParams billingFlowParams = flowParamsBuilder.build();

                    // billingClient must already be set, for example by action 5; checkNotNull
                    // throws NullPointerException when it is null.
                    BillingClient billingClient = activity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    // The purchase outcome is not returned here; it arrives at the purchase
                    // listener the client was built with.
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Same steps as action 2, but with yearlyProduct and its first offer.
            case 3: {
                ProductDetails product = activity.yearlyProduct;
                if (product != null) {
                    List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
                    ProductDetails.SubscriptionOfferDetails offer;
                    String offerToken;
                    if (offers != null && (offer = offers.get(0)) != null) {
                        offerToken = offer.getOfferToken();
                    } else {
                        offerToken = null;
                    }
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    ProductDetails selectedProduct = activity.yearlyProduct;
                    Intrinsics.checkNotNull(selectedProduct);
                    paramsBuilder.setProductDetails(selectedProduct);
                    Intrinsics.checkNotNull(offerToken);
                    paramsBuilder.setOfferToken(offerToken);
                    List productDetailsParamsList = CollectionsKt.listOf(paramsBuilder.build());

                    BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                    flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
                    BillingFlowParams billingFlowParams = flowParamsBuilder.build();

                    BillingClient billingClient = activity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // A one-time product needs no offer token, so only its details go into the params.
            case 4: {
                ProductDetails product = activity.oneTimeProduct;
                if (product != null) {
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    Intrinsics.checkNotNull(product);
                    paramsBuilder.setProductDetails(product);
                    List productDetailsParamsList = CollectionsKt.listOf(paramsBuilder.build());

                    BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                    flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
                    BillingFlowParams billingFlowParams = flowParamsBuilder.build();

                    BillingClient billingClient = activity.billingClient;
                    Intrinsics.checkNotNull(billingClient);
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.please_wait_or_reload), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5:
                // Builds a new BillingClient with the activity's purchaseListener and pending
                // purchases enabled. It is stored in activity.billingClient, so actions 2 to 4 use
                // this client from now on. The connection result goes to a PurchaseBillingListener
                // created with code 1. Exceptions from building or connecting are caught here, and
                // the tap then has no visible effect.
                try {
                    (activity.billingClient = BillingClient.newBuilder(activity).setListener(activity.purchaseListener).enablePendingPurchases().build())
                            .startConnection(new PurchaseBillingListener(activity, 1));
                } catch (Exception e) {
                }
                return;
            // Opens the Play Store page where the user manages subscriptions, using a VIEW intent.
            case 6: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                activity.startActivity(intent);
                return;
            }
            // Any action outside 0 to 6 opens the terms page; if no viewer can be started, the
            // exception is caught and nothing else happens.
            default:
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.app-maker.example/terms.html")));
                } catch (Exception e) {
                }
                return;
        }
    }
}
