package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.Screens.next;
import static com.dalnetra.cake_recipes.Screens.open;
import static com.dalnetra.cake_recipes.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7: the app starts from its launcher through language, introduction and consent to Home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartFlowTest {

    @Before
    public void setUp() throws Exception {
        Screens.device();
    }

    /** Splash on a fresh install up to the introduction; returns the introduction screen. */
    private static Activity languageChosen(int radio, String lang) throws Exception {
        Activity language = open(next(open(SplashActivity.class), LanguageActivity.class));
        ((RadioButton) language.findViewById(radio)).setChecked(true);
        language.findViewById(R.id.button1).performClick();
        assertEquals(lang, prefs().getString("lang", ""));
        return open(next(language, IntroductionActivity.class));
    }

    private static void press(Activity intro, String button) {
        intro.getWindow().getDecorView().findViewWithTag(button).performClick();
    }

    @Test
    public void freshStartGoesThroughLanguageAndIntroductionToHome() throws Exception {
        Activity intro = languageChosen(R.id.radio3, "it");
        int slides = 1;
        for (View done = intro.getWindow().getDecorView().findViewWithTag("done"); done.getVisibility() != View.VISIBLE; slides++) {
            press(intro, "next");
        }
        assertEquals(5, slides);
        press(intro, "done");
        Activity home = open(next(intro, HomeActivity.class));
        assertEquals(1, prefs().getInt("welcome_done", 0));
        assertFalse(home.isFinishing());
    }

    @Test
    public void secondStartGoesStraightToHome() throws Exception {
        prefs().edit().putString("lang", "en").commit();
        next(open(SplashActivity.class), HomeActivity.class);
    }

    @Test
    public void requiredConsentSendsNonPremiumUserToConsentScreen() throws Exception {
        UserMessagingPlatform.setConsentRequiredForTesting(true);
        Activity intro = languageChosen(R.id.radio0, "en");
        press(intro, "skip");
        Activity consent = open(next(intro, ConsentActivity.class));
        assertNotEquals(1, prefs().getInt("welcome_done", 0));

        consent.findViewById(R.id.premiumCard).performClick();
        next(consent, PurchaseActivity.class);
        consent.findViewById(R.id.consentCard).performClick();
        next(consent, HomeActivity.class);
        assertEquals(1, prefs().getInt("welcome_done", 0));
        assertTrue(consent.isFinishing());
    }

    @Test
    public void premiumUserIsNeverAskedForConsent() throws Exception {
        UserMessagingPlatform.setConsentRequiredForTesting(true);
        BillingClient.setPurchasesForTesting(Collections.singletonList(new Purchase(
                "{\"productId\":\"recipes_monthly4\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":true}", "sig")));
        Activity intro = languageChosen(R.id.radio0, "en");
        assertEquals(1, prefs().getInt("premiumuser", 0));
        press(intro, "skip");
        next(intro, HomeActivity.class);
    }
}
