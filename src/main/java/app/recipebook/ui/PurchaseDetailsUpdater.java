/*
 * Fills the purchase screen with prices from a billing product list and reveals the screen when a
 * known product is found. The mode fixed at construction picks between subscription products (mode
 * 0, monthly and yearly ids) and the one-time product (any other mode). For each matching product
 * it writes the formatted price into a text view, stores the product in an activity field,
 * dismisses the progress dialog and shows the host layout. It touches views, so it has to run on
 * the main thread, and the activity's rate views and host layout must be set first or run throws.
 */
package app.recipebook.ui;

import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.dalnetra.cake_recipes.PurchaseActivity;
import com.dalnetra.cake_recipes.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchaseDetailsUpdater implements Runnable {
    /**
     * 0 handles the two subscription ids; any other value takes the default branch for the
     * one-time id.
     */
    public final int mode;
    public final PurchaseActivity activity;
    /**
     * Raw list of ProductDetails. Each element is cast as it is read, so an element of another
     * type throws ClassCastException.
     */
    public final List productDetailsList;

    public PurchaseDetailsUpdater(List list, PurchaseActivity activity, int mode) {
        this.mode = mode;
        this.productDetailsList = list;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                List productDetailsList = this.productDetailsList;
                PurchaseActivity this$0 = this.activity;
                // Throws if either captured value is null, before the loop starts.
                Intrinsics.checkNotNullParameter(productDetailsList, "$productDetailsList");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Iterator it = productDetailsList.iterator();
                while (it.hasNext()) {
                    ProductDetails productDetails = (ProductDetails) it.next();
                    // Ids are matched by exact string equality.
                    boolean isMonthly = Intrinsics.areEqual(productDetails.getProductId(), "recipes_monthly4");
                    // Read for every product, but used only when the id matches one of the two
                    // subscriptions.
                    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                    if (isMonthly) {
                        TextView textView = this$0.monthlyRateText;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("monthlyrate");
                            throw null;
                        }
                        // price of the first pricing phase of the first offer
                        ProductDetails.SubscriptionOfferDetails offerDetails;
                        ProductDetails.PricingPhases pricingPhases;
                        List<ProductDetails.PricingPhase> pricingPhaseList;
                        ProductDetails.PricingPhase pricingPhase;
                        String formattedPrice;
                        // The checks guard only against null lists and elements. An empty offer or
                        // phase list makes get(0) throw IndexOutOfBoundsException, which nothing
                        // here catches.
                        if (offers != null && (offerDetails = offers.get(0)) != null
                                && (pricingPhases = offerDetails.getPricingPhases()) != null
                                && (pricingPhaseList = pricingPhases.getPricingPhaseList()) != null
                                && (pricingPhase = pricingPhaseList.get(0)) != null) {
                            formattedPrice = pricingPhase.getFormattedPrice();
                        } else {
                            formattedPrice = null;
                        }
                        // When no price is found, the null value is appended as the text "null",
                        // giving "null / " plus the month string. With a price of "$2.99" the
                        // label becomes "$2.99 / " plus the localized month string.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(formattedPrice).append(" / ").append(this$0.getString(R.string.month));
                        textView.setText(stringBuilder.toString());
                        // Kept in an activity field; the yearly branch does the same with
                        // yearlyProduct.
                        this$0.monthlyProduct = productDetails;
                    } else {
                        // A product matching neither subscription id is skipped here. It therefore
                        // neither dismisses the dialog nor reveals the layout.
                        if (!Intrinsics.areEqual(productDetails.getProductId(), "recipes_yearly4")) {
                            continue;
                        }
                        TextView textView = this$0.yearlyRateText;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("yearlyrate");
                            throw null;
                        }
                        // price of the first pricing phase of the first offer
                        ProductDetails.SubscriptionOfferDetails offerDetails;
                        ProductDetails.PricingPhases pricingPhases;
                        List<ProductDetails.PricingPhase> pricingPhaseList;
                        ProductDetails.PricingPhase pricingPhase;
                        String formattedPrice;
                        if (offers != null && (offerDetails = offers.get(0)) != null
                                && (pricingPhases = offerDetails.getPricingPhases()) != null
                                && (pricingPhaseList = pricingPhases.getPricingPhaseList()) != null
                                && (pricingPhase = pricingPhaseList.get(0)) != null) {
                            formattedPrice = pricingPhase.getFormattedPrice();
                        } else {
                            formattedPrice = null;
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(formattedPrice).append(" / ").append(this$0.getString(R.string.year));
                        textView.setText(stringBuilder.toString());
                        this$0.yearlyProduct = productDetails;
                    }
                    // Runs once per matching product, and the isShowing check makes a second
                    // dismiss do nothing. The finishing and destroyed guard avoids touching the
                    // dialog of a closing window, and any exception from it is swallowed so the
                    // layout below still becomes visible.
                    try {
                        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
                            this$0.getProgressDialog();
                            if (this$0.getProgressDialog().isShowing()) {
                                this$0.getProgressDialog().dismiss();
                            }
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    View hostView = this$0.hostLayout;
                    if (hostView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hostRelativelayout");
                        throw null;
                    }
                    // Makes the host layout visible. Repeating this for each matching product
                    // leaves it visible.
                    hostView.setVisibility(0);
                }
                break;
            }
            default: {
                // One-time branch; it uses the same captured list and activity and the same null
                // checks as mode 0.
                List productDetailsList = this.productDetailsList;
                PurchaseActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(productDetailsList, "$productDetailsList");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Iterator it = productDetailsList.iterator();
                while (it.hasNext()) {
                    ProductDetails productDetails = (ProductDetails) it.next();
                    // Only recipes_inapp is handled; any other id leaves the screen untouched,
                    // including its progress dialog.
                    if (Intrinsics.areEqual(productDetails.getProductId(), "recipes_inapp")) {
                        TextView textView2 = this$0.oneTimeRateText;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("onetimerate");
                            throw null;
                        }
                        // A product without one-time offer details passes null to setText instead
                        // of a price.
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                        textView2.setText(offerDetails != null ? offerDetails.getFormattedPrice() : null);
                        this$0.oneTimeProduct = productDetails;
                        try {
                            if (!this$0.isFinishing() && !this$0.isDestroyed()) {
                                this$0.getProgressDialog();
                                if (this$0.getProgressDialog().isShowing()) {
                                    this$0.getProgressDialog().dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        View hostView = this$0.hostLayout;
                        if (hostView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hostRelativelayout");
                            throw null;
                        }
                        hostView.setVisibility(0);
                    }
                }
                break;
            }
        }
    }
}
