/*
 * Lets the user pick the app language from radio buttons, and also opens a billing connection.
 * onCreate applies the same theme choice as the other screens, starts the billing client and shows
 * the up arrow only when the launching intent asks for it. It then checks the radio button that
 * matches the stored "lang" code. That code is kept in a Ref holder handed to the button's click
 * listener. acknowledgePurchase relies on the billingClient built in onCreate.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.BillingSetupListener;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import app.listeners.DispatchClickListener;

import acknowledge.AcknowledgeListener;

import com.android.billingclient.api.Purchase;
import com.google.android.material.appbar.AppBarLayout;

import androidx.appcompat.app.ActionBar;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Ref;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class LanguageActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * 0 means the light AppTheme and 1 means DarkTheme.
     */
    public int theme;
    /**
     * Stays null if building or connecting in onCreate throws, because that exception is
     * swallowed.
     */
    public BillingClient billingClient;
    public static final int defaultThemeMode = 0;

    public Toolbar toolbar;

    // Purchase updates are not handled on this screen
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
    }

    public final void acknowledgePurchase(Purchase purchase) {
        int purchaseState;
        // Any state other than PURCHASED, such as PENDING, maps to 2 and is not acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            purchaseState = 1;
        } else {
            purchaseState = 2;
        }

        if (purchaseState == 1) {
            AcknowledgeListener listener = new AcknowledgeListener(12);
            // Purchases that are already acknowledged are skipped, so none is acknowledged twice
            // from here.
            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();
                // A missing token throws IllegalArgumentException before any billing call is made.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                BillingClient billingClient = this.billingClient;
                // Throws NullPointerException when onCreate could not build the client.
                Objects.requireNonNull(billingClient);
                billingClient.acknowledgePurchase(params, listener);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = this.getSharedPreferences("pref", 0);
        int i = preferences.getInt("theme_selection", 0);
        int j = preferences.getInt("premiumuser", 0);
        SharedPreferences.Editor sharedPreferenceEditor = this.getSharedPreferences("pref", 0).edit();
        // Same choice as on the other screens: 1 stores the light style, 2 the dark style, 0
        // follows the system night mode, and any other value leaves theme at 0.
        if (i != 0) {
            if (i == 1) {
                sharedPreferenceEditor.putInt("theme", R.style.AppTheme);
                sharedPreferenceEditor.commit();
                this.theme = 0;
            } else if (i == 2) {
                sharedPreferenceEditor.putInt("theme", R.style.DarkTheme);
                sharedPreferenceEditor.commit();
                this.theme = 1;
            }
        } else {
            int currentNightMode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    sharedPreferenceEditor.putInt("theme", R.style.AppTheme);
                    sharedPreferenceEditor.commit();
                    this.theme = 0;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    sharedPreferenceEditor.putInt("theme", R.style.DarkTheme);
                    sharedPreferenceEditor.commit();
                    this.theme = 1;
                    break;
            }
        }
        // setTheme must run before setContentView for the chosen style to apply to the inflated
        // views.
        if (this.theme == 1) {
            this.setTheme(R.style.DarkTheme);
        } else {
            this.setTheme(R.style.AppTheme);
        }
        this.setContentView(R.layout.activity_language);

        AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);

        try {
            // The activity itself receives purchase updates, and the connection result goes to the
            // setup listener.
            this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
            BillingClient billingClient = this.billingClient;
            billingClient.startConnection(new BillingSetupListener(this, 1));
        } catch (Exception exception) {
        }

        // String.valueOf turns a missing extra into "null", so only an explicit "yes" installs the
        // toolbar as the action bar with the up arrow and title.
        String enableBackpress = String.valueOf(this.getIntent().getStringExtra("enableBackpress"));


        if (Objects.equals(enableBackpress, "yes")) {
            this.setSupportActionBar(toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setTitle(this.getString(R.string.languages));
        }
        // region is reset to NA each time this screen is created.
        sharedPreferenceEditor.putString("region", "NA");
        sharedPreferenceEditor.commit();
        Ref.ObjectRef<String> languageHolder = new Ref.ObjectRef<>();
        // A missing lang defaults to "", which leads to the first button, the same one "en"
        // selects.
        String savedLang = preferences.getString("lang", "");
        languageHolder.element = savedLang;
        CharSequence currentLang = languageHolder.element;

        // radio0 is the default for "en" and ""; a saved "de", for example, runs down the chain
        // and sets radio20.
        int checkedId = R.id.radio0;

        // An unknown language code leaves every radio button unchecked
        selectLanguage:
        {
            if (!Objects.equals(currentLang, "en")) {
                if (Objects.equals(languageHolder.element, "it")) {
                    checkedId = R.id.radio3;
                } else if (Objects.equals(languageHolder.element, "es")) {
                    checkedId = R.id.radio4;
                } else if (Objects.equals(languageHolder.element, "nl")) {
                    checkedId = R.id.radio7;
                } else if (Objects.equals(languageHolder.element, "fr")) {
                    checkedId = R.id.radio8;
                } else if (Objects.equals(languageHolder.element, "ru")) {
                    checkedId = R.id.radio18;
                } else if (Objects.equals(languageHolder.element, "de")) {
                    checkedId = R.id.radio20;
                } else if (Objects.equals(languageHolder.element, "pl")) {
                    checkedId = R.id.radio21;
                } else if (Objects.equals(languageHolder.element, "pt-BR")) {
                    checkedId = R.id.radio22;
                } else if (Objects.equals(languageHolder.element, "hi")) {
                    checkedId = R.id.radio23;
                } else if (Objects.equals(languageHolder.element, "zh-CN")) {
                    checkedId = R.id.radio24;
                } else if (Objects.equals(languageHolder.element, "ar")) {
                    checkedId = R.id.radio25;
                } else {
                    if (!Objects.equals(languageHolder.element, "")) {
                        break selectLanguage;
                    }
                    checkedId = R.id.radio0;
                }
            }
            ((RadioButton)this.findViewById(checkedId)).setChecked(true);
        }
        Button button = findViewById(R.id.button1);
        // The holder, not the string, is passed, so the listener sees whatever element holds when
        // the button is clicked.
        button.setOnClickListener(new DispatchClickListener(7, this, languageHolder));

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity; it only appears when enableBackpress was "yes".
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
