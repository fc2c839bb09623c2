/*
 * First-run screen where the user chooses between the consent card and the premium card. onCreate
 * applies the same light or dark theme rule as the app's other screens, gets the consent
 * information, and attaches a ConsentClickListener to each card. navigateToHome closes the flow:
 * it starts the ad SDK, marks the welcome as done and opens HomeActivity.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.ConsentClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    public int themeMode;
    public ConsentInformation consentInformation;
    public CardView consentCard;
    public CardView premiumCard;
    /**
     * Guards navigateToHome so that the first call is the only one that runs.
     */
    public final AtomicBoolean consentHandled = new AtomicBoolean(false);


    public void navigateToHome() {
        // getAndSet flips the flag and returns the old value in one atomic step, so a second or
        // concurrent call returns at once without starting HomeActivity twice.
        if (consentHandled.getAndSet(true)) return;

        // Initialize the Mobile Ads SDK only once
        MobileAds.initialize(this);

        SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Written with commit, which is synchronous, so the flag is on disk before this screen
        // finishes.
        editor.putInt("welcome_done", 1);
        editor.commit();


        startActivity(new Intent(ConsentActivity.this, HomeActivity.class));
        // Finishing removes the consent screen from the back stack, so Back from HomeActivity does
        // not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the theme | Set dark mode selection
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        int themeSelection = pref.getInt("theme_selection", 0);
        int premiumSelection = pref.getInt("premiumuser", 0);

        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        // Selection 0 follows the system night mode, 1 forces light and 2 forces dark; other
        // values leave themeMode at 0.
        switch (themeSelection) {
            case 0:
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                    }
                    case Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themeMode = 1;
                    }
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                break;
        }
        // Applied before setContentView so the consent layout is inflated with the chosen theme.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_consent);
        consentCard = findViewById(R.id.consentCard);
        premiumCard = findViewById(R.id.premiumCard);

        // Consent initialization and handling
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // Kept in a field so it stays available after onCreate returns.
        consentInformation = consentInfo;

        consentCard.setOnClickListener(new ConsentClickListener(this, 0));
        premiumCard.setOnClickListener(new ConsentClickListener(this, 1));
    }
}
