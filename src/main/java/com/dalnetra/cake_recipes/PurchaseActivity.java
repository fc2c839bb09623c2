/*
 * Offers premium access through Google Play Billing and records it once bought. onCreate applies
 * the same theme logic as MyRecipesGridActivity and shows a blocking progress dialog. It then
 * opens a billing connection whose purchase updates go to a PurchasesUpdateHandler, and wires each
 * offer card and button to PurchaseClickListener. processPurchase turns a purchased item into
 * premium status: it acknowledges the purchase when needed, stores premiumuser = 1 and restarts
 * the app.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.PurchaseBillingListener;
import app.recipebook.ui.PurchaseClickListener;
import app.recipebook.ui.PurchasesUpdateHandler;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import billingcallbacks.AcknowledgeCallback;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import org.json.JSONObject;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate; processPurchase uses it to acknowledge, so that method must only run
     * after onCreate.
     */
    public BillingClient billingClient;
    public ProductDetails monthlyProduct;
    public ProductDetails yearlyProduct;
    public ProductDetails oneTimeProduct;
    public TextView monthlyRateText;
    public TextView yearlyRateText;
    public TextView oneTimeRateText;
    public TextView progressTextView;
    public CardView monthlyCard;
    public CardView yearlyCard;
    public CardView oneTimeCard;
    public Button manageSubscriptionButton;
    public Button cancelButton;
    /**
     * Holds the same PurchasesUpdateHandler that is registered with billingClient.
     */
    public PurchasesUpdatedListener purchaseListener;
    public RelativeLayout hostLayout;
    public int themeIndex;
    /**
     * A non-cancelable dialog with no title, showing a please-wait message and a cancel button.
     */
    public Dialog progressDialog;
    public static final int DEFAULT_THEME_INDEX = 0;

    public final Dialog getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * Acts only when the state equals PURCHASED; a pending or unspecified purchase returns with no
     * change. Acknowledgement is asynchronous and its result goes to AcknowledgeCallback, so
     * premium is granted without waiting for it. A purchase that is already acknowledged goes
     * straight to granting premium.
     */
    public final void processPurchase(Purchase purchase) {
        // State 4 marks a pending purchase; everything else counts as purchased
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgeCallback acknowledgeCallback = new AcknowledgeCallback(13);
            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();
                // A null token aborts with IllegalArgumentException before any preference is
                // written.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                this.billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeCallback);
            }
            SharedPreferences.Editor editor = this.getSharedPreferences("pref", 0).edit();
            // commit writes synchronously, so the flag is on disk before the process is ended
            // below.
            editor.putInt("premiumuser", 1);
            editor.commit();
            Toast.makeText(this, this.getString(R.string.congrats_premium_member), 0).show();
            // Restart the app so the premium state is applied everywhere
            Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            // makeRestartActivityTask clears the task and starts the launcher activity fresh.
            // exit(0) then ends this process so every screen reloads with premiumuser set; no code
            // after it runs.
            this.startActivity(Intent.makeRestartActivityTask(launchIntent.getComponent()));
            Runtime.getRuntime().exit(0);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int themeSelection = this.getSharedPreferences("pref", 0).getInt("theme_selection", 0);
        SharedPreferences.Editor editor = this.getSharedPreferences("pref", 0).edit();
        // Selection 1 saves AppTheme with index 0 and selection 2 saves DarkTheme with index 1;
        // any other non-zero value writes nothing and keeps index 0.
        if (themeSelection != 0) {
            if (themeSelection == 1) {
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.themeIndex = 0;
            } else if (themeSelection == 2) {
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                this.themeIndex = 1;
            }
        } else {
            // Selection 0 follows the system night mode
            int nightMode = this.getResources().getConfiguration().uiMode & 48;
            // uiMode & 48 isolates the night bits: 0 or 16 mean light and 32 means dark; for
            // example, uiMode 17 masks to 16 and saves AppTheme.
            if (nightMode != 0 && nightMode != 16) {
                if (nightMode == 32) {
                    editor.putInt("theme", R.style.DarkTheme);
                    editor.commit();
                    this.themeIndex = 1;
                }
            } else {
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                this.themeIndex = 0;
            }
        }
        if (this.themeIndex == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_purchase);
        TextView purchaseHeading = (TextView) this.findViewById(R.id.purchase_heading);
        this.monthlyRateText = (TextView) this.findViewById(R.id.monthlyrate);
        this.yearlyRateText = (TextView) this.findViewById(R.id.yearlyrate);
        this.oneTimeRateText = (TextView) this.findViewById(R.id.onetimerate);
        this.monthlyCard = (CardView) this.findViewById(R.id.monthlycard);
        this.yearlyCard = (CardView) this.findViewById(R.id.yearlycard);
        this.oneTimeCard = (CardView) this.findViewById(R.id.onetimecard);
        Button restoreButton = (Button) this.findViewById(R.id.button_restore);
        ImageView closeButton = (ImageView) this.findViewById(R.id.close_button);
        TextView termsOfUse = (TextView) this.findViewById(R.id.termsofuse);
        this.manageSubscriptionButton = (Button) this.findViewById(R.id.managesubscriptionbtn);
        this.hostLayout = (RelativeLayout) this.findViewById(R.id.hostRelativelayout);
        // 4 is View.INVISIBLE; the host layout is hidden here and this method never makes it
        // visible.
        this.hostLayout.setVisibility(4);
        this.progressDialog = new Dialog(this);
        this.getProgressDialog().setCancelable(false);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the dialog's
        // setContentView.
        this.getProgressDialog().requestWindowFeature(1);
        this.getProgressDialog().setContentView(R.layout.dialogbox_progress);
        this.progressTextView = (TextView) this.getProgressDialog().findViewById(R.id.progressTextview);
        this.cancelButton = (Button) this.getProgressDialog().findViewById(R.id.cancelbutton);
        this.progressTextView.setText(this.getString(R.string.please_wait));
        this.cancelButton.setOnClickListener(new PurchaseClickListener(this, 0));
        // The dialog appears before the billing connection starts, and because it is not
        // cancelable, back presses and outside touches do not dismiss it.
        this.getProgressDialog().show();
        closeButton.setOnClickListener(new PurchaseClickListener(this, 1));
        PurchasesUpdatedListener updatesListener = new PurchasesUpdateHandler(this);
        this.purchaseListener = updatesListener;
        // The billing library requires enablePendingPurchases before build; purchase updates go to
        // the handler also stored in purchaseListener.
        this.billingClient = BillingClient.newBuilder(this).setListener(updatesListener).enablePendingPurchases().build();
        // startConnection is asynchronous; its outcome is delivered to PurchaseBillingListener
        // along with this activity.
        this.billingClient.startConnection(new PurchaseBillingListener(this, 0));
        // Each clickable view gets its own integer, 0 to 7 across this method, and all are handled
        // by PurchaseClickListener with this activity.
        this.monthlyCard.setOnClickListener(new PurchaseClickListener(this, 2));
        this.yearlyCard.setOnClickListener(new PurchaseClickListener(this, 3));
        this.oneTimeCard.setOnClickListener(new PurchaseClickListener(this, 4));
        restoreButton.setOnClickListener(new PurchaseClickListener(this, 5));
        this.manageSubscriptionButton.setOnClickListener(new PurchaseClickListener(this, 6));
        termsOfUse.setOnClickListener(new PurchaseClickListener(this, 7));
        // Analytics failures are caught and ignored so they cannot break onCreate.
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("screen_class", "PurchaseActivity");
            analytics.logEvent(this.getString(R.string.appname) + "_Purchase_Activity", params);
        } catch (Exception exception) {}
    }
}
