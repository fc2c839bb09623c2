/*
 * Builds the settings screen. On creation it reads the shared "pref" store, resolves a light or
 * dark theme and applies it before inflating the layout. It then fills each settings row from the
 * stored values and attaches click listeners that receive this activity. The theme, notification,
 * premium and sign-in rows reflect stored state, while the banner ad and the ad-personalisation
 * row appear only for non-premium users. The getters expose three views to those listeners, and
 * showThemeAppliedAndGoHome lets them restart the app after a theme change.
 */
package com.dalnetra.cake_recipes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import app.recipebook.ui.ActionClickListener;
import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.RowActionListener;
import app.recipebook.ui.SettingsClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.RequestBuilder;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.ActionBar;

import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus;


public final class SettingsActivity extends AppCompatActivity {
    public Toolbar toolbar;

    public LinearProgressIndicator progressIndicator;

    public LinearLayout accountLayout;
    public LinearLayout premiumLayout;
    public LinearLayout notificationLayout;
    public LinearLayout themeLayout;

    public ImageView profileImage;
    public ImageView premiumCrown;
    public ImageView youtubeIcon;
    public ImageView facebookIcon;
    public ImageView instagramIcon;

    public TextView signinText;
    public TextView removeAdsText;
    public TextView notificationStatusText;
    public TextView themeStatus;
    public TextView languagesText;
    public TextView moreAppText;
    public TextView shareAppText;
    public TextView termsText;
    public TextView adPersonalisationText;

    /**
     * Read from the "lang" key in onCreate; it is an empty string when the key is absent.
     */
    public String language;

    /**
     * Resolved theme: 0 is light (AppTheme) and 1 is dark (DarkTheme). It stays 0 when the stored
     * selection is none of 0, 1 or 2.
     */
    public int themeIndex = DEFAULT_THEME;

    /**
     * The "theme_selection" value that means follow the device setting; it is also the starting
     * themeIndex.
     */
    public static final int DEFAULT_THEME = 0;

    /**
     * Exposes the ad-personalisation row so code outside this activity, such as its click
     * listeners, can reach it.
     */
    public final TextView getAdPersonalisationText() {
        return adPersonalisationText;
    }

    public final ImageView getProfileImage() {
        return profileImage;
    }

    public final TextView getRemoveAdsText() {
        return removeAdsText;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // All settings come from one private "pref" file, and each read falls back to a default
        // when its key is missing. A fresh install therefore gets the device theme, a non-premium
        // user, no signed-in name and notification flag 0.
        SharedPreferences sharedPref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        int selectedTheme = sharedPref.getInt("theme_selection", DEFAULT_THEME);
        int isPremium = sharedPref.getInt("premiumuser", 0);
        String displayName = sharedPref.getString("displayname", "");
        String profileUri = sharedPref.getString("photourl", "");
        language = String.valueOf(sharedPref.getString("lang", ""));
        int isok = sharedPref.getInt("notification", 0);

        // One editor is shared by the theme writes below and by the notification row's listener.
        SharedPreferences.Editor editorm = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();

        //Tracking and saving theme selection
        switch (selectedTheme) {
            // Selections 1 and 2 force light or dark. The resolved style resource is written to
            // "theme" with commit, which writes synchronously, so later reads of "theme" already
            // see it.
            case 1: //Light theme
                editorm.putInt("theme", R.style.AppTheme);
                editorm.commit();
                themeIndex = 0;
                break;
            case 2: //Dark theme
                editorm.putInt("theme", R.style.DarkTheme);
                editorm.commit();
                themeIndex = 1;
                break;
            case 0: // Default device theme
                // For selection 0 the device night bits decide. For example, with night mode on
                // the masked uiMode equals UI_MODE_NIGHT_YES, so "theme" gets DarkTheme and
                // themeIndex becomes 1. Undefined night mode is treated as light.
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        editorm.putInt("theme", R.style.AppTheme);
                        editorm.commit();
                        themeIndex = 0;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        editorm.putInt("theme", R.style.DarkTheme);
                        editorm.commit();
                        themeIndex = 1;
                        break;
                }
                break;
        }
        // setTheme must run before setContentView, otherwise the layout would inflate without the
        // resolved theme.
        switch (themeIndex) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.DarkTheme);
                break;
        }

        setContentView(R.layout.activity_settings);
        RecipeDatabaseHelper db = new RecipeDatabaseHelper(this);

        //set up the toolbar
        AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        // getSupportActionBar can return null, hence the check before enabling the up arrow, which
        // onOptionsItemSelected handles.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(getString(R.string.settings));

        //Initializing
        themeLayout = findViewById(R.id.themelin);
        themeStatus = findViewById(R.id.themestatus);
        languagesText = findViewById(R.id.languages);

        accountLayout = findViewById(R.id.accountLinearlayout);
        profileImage = findViewById(R.id.profileimg);
        signinText = findViewById(R.id.signinTextview);

        premiumLayout = findViewById(R.id.premiumlin);
        removeAdsText = findViewById(R.id.removeads);
        premiumCrown = findViewById(R.id.premiumcrown);

        notificationLayout = findViewById(R.id.notificationLinearlayout);
        TextView notificationText = findViewById(R.id.notificationTextview);
        notificationStatusText = findViewById(R.id.notificationstatusTextview);
        moreAppText = findViewById(R.id.moreapp);

        shareAppText = findViewById(R.id.shareapp);
        termsText = findViewById(R.id.terms);
        adPersonalisationText = findViewById(R.id.adpersonalisation);

        youtubeIcon = findViewById(R.id.yt);
        facebookIcon = findViewById(R.id.fb);
        instagramIcon = findViewById(R.id.insta);

        progressIndicator = findViewById(R.id.progressBar);

        //Notification
        if (isok == 0) {
            // A stored flag of 0 shows "ON" and any other value shows "OFF".
            notificationStatusText.setText("ON");
        } else {
            notificationStatusText.setText("OFF");
        }
        // The listener receives the preferences, the shared editor and code 1.
        notificationLayout.setOnClickListener(new ActionClickListener(this, sharedPref, editorm, 1));

        //Theme settings
        switch (selectedTheme) {
            // Labels the stored choice rather than the resolved theme, so selection 0 reads as
            // system default even when dark was applied.
            case 0:
                themeStatus.setText(getString(R.string.system_default));
                break;
            case 1:
                themeStatus.setText(getString(R.string.light));
                break;
            case 2:
                themeStatus.setText(getString(R.string.dark));
                break;
        }

        //Languages
        languagesText.setOnClickListener(new SettingsClickListener(2, this));

        //Change theme
        themeLayout.setOnClickListener(new SettingsClickListener(3, this));

        //Account login and profile
        if (!displayName.equals("")) {
            // A non-empty stored display name counts as signed in. The name replaces the sign-in
            // label and the profile image is shown, circle-cropped by Glide.
            profileImage.setVisibility(View.VISIBLE);
            signinText.setText(displayName);
            // An empty photo URL or the fixed default-image URL falls back to the launcher icon;
            // any other value is loaded as a remote image.
            if (profileUri.equals("https://app-host.example/images/default.jpg") || profileUri.equals("")) {
                RequestBuilder<?> request = com.bumptech.glide.Glide.with(this).load(R.mipmap.ic_launcher);
                request.circleCrop().into(profileImage);
            } else {
                RequestBuilder<?> request = com.bumptech.glide.Glide.with(this).load(profileUri);
                request.circleCrop().into(profileImage);
            }
        } else profileImage.setVisibility(View.GONE);
        // The account row is clickable whether or not a name is stored.
        accountLayout.setOnClickListener(new SettingsClickListener(4, this));

        //Premium
        premiumLayout.setOnClickListener(new RowActionListener(isPremium, this));
        // The premium row's listener is built with the stored flag. A value of 1 shows the member
        // text and crown; any other value shows the purchase prompt.
        if (isPremium == 1) {
            removeAdsText.setText(getString(R.string.premium_member));
            premiumCrown.setImageResource(R.drawable.crown);
        } else {
            removeAdsText.setText(getString(R.string.purchase_menu));
            premiumCrown.setImageResource(R.drawable.ic_premium);
        }


        //More app
        moreAppText.setOnClickListener(new SettingsClickListener(5, this));

        //Share
        shareAppText.setOnClickListener(new SettingsClickListener(6, this));

        //Terms and condition
        String title = getString(R.string.privacy) + " & " + getString(R.string.terms);
        termsText.setText(title);
        termsText.setOnClickListener(new SettingsClickListener(7, this));

        //Ad personalisation
        if (isPremium == 0 && UserMessagingPlatform.getConsentInformation(this).getPrivacyOptionsRequirementStatus() == PrivacyOptionsRequirementStatus.REQUIRED) {
            // Shown only for non-premium users when the consent SDK reports privacy options as
            // REQUIRED. Its listener is attached even while the row is hidden.
            adPersonalisationText.setVisibility(View.VISIBLE);
        } else adPersonalisationText.setVisibility(View.GONE);
        adPersonalisationText.setOnClickListener(new SettingsClickListener(8, this));

        // Each row and social icon uses SettingsClickListener with a distinct integer code that
        // selects its action, and codes 0 to 9 are all in use on this screen.
        youtubeIcon.setOnClickListener(new SettingsClickListener(9, this));

        facebookIcon.setOnClickListener(new SettingsClickListener(0, this));

        instagramIcon.setOnClickListener(new SettingsClickListener(1, this));

        //Banner
        FrameLayout adContainerView = findViewById(R.id.ad_frame);
        // The ad frame starts hidden and is shown only once a banner is added, so premium users
        // never see an empty slot.
        adContainerView.setVisibility(View.GONE);
        if (isPremium == 0) {
            // The adaptive banner needs the width in dp: pixels divided by density, truncated by
            // the int cast. For example, 1080 px at density 2.625 gives 411 dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density));

            BaseAdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            adView.setAdSize(adSize);

            adContainerView.addView(adView);
            adContainerView.setVisibility(View.VISIBLE);

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adView.loadAd(requestBuilder.build());
        }

        // Any analytics exception is swallowed so logging cannot stop the screen from opening. The
        // event name is the app name string plus "_Settings_Activity".
        try {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SettingsActivity");
            mFirebaseAnalytics.logEvent(getString(R.string.appname) + "_Settings_Activity", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a confirmation, then finishAffinity closes this activity and those below it in the
     * task before HomeActivity starts fresh. Restarted screens such as ShoppinglistActivity then
     * resolve the saved theme again in their own onCreate.
     */
    public final void showThemeAppliedAndGoHome() {
        Toast.makeText(this, getString(R.string.theme_applied), Toast.LENGTH_SHORT).show();
        finishAffinity();
        Intent idx = new Intent(SettingsActivity.this, HomeActivity.class);
        startActivity(idx);
    }

    //Set the finish behavior
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and closes this screen; the item is
        // still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
