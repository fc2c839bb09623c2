package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.Screens.next;
import static com.dalnetra.cake_recipes.Screens.open;
import static com.dalnetra.cake_recipes.Screens.prefs;
import static com.dalnetra.cake_recipes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import backend.BackendServer;

import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 21: the settings screen (theme, notifications, language, privacy options, links). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        Screens.device();
        prefs().edit().putString("lang", "en").commit();
    }

    private static SettingsActivity settingsFrom(HomeActivity home) throws Exception {
        home.findViewById(R.id.settingsbtn).performClick();
        return (SettingsActivity) open(next(home, SettingsActivity.class));
    }

    @Test
    public void choosingDarkIsSavedAndTheNextScreensAreDark() throws Exception {
        SettingsActivity settings = settingsFrom((HomeActivity) open(HomeActivity.class));
        assertEquals(settings.getString(R.string.system_default), settings.themeStatus.getText().toString());
        assertEquals(R.style.AppTheme, (int) shadowOf(settings).callGetThemeResId());

        settings.themeLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.theme2).performClick();
        assertEquals(2, prefs().getInt("theme_selection", 0));
        assertTrue(settings.isFinishing());

        HomeActivity home = (HomeActivity) open(next(settings, HomeActivity.class));
        assertEquals(R.style.DarkTheme, (int) shadowOf(home).callGetThemeResId());
        settings = settingsFrom(home);
        assertEquals(R.style.DarkTheme, (int) shadowOf(settings).callGetThemeResId());
        assertEquals(settings.getString(R.string.dark), settings.themeStatus.getText().toString());
    }

    @Test
    public void notificationToggleTurnsTopicsOffAndOnAgain() throws Exception {
        HomeActivityTest.returningUser();
        HomeActivity home = HomeActivityTest.homeLoaded();
        assertTrue(FirebaseMessaging.getSubscribedTopicsForTesting().contains("recipe_en"));
        SettingsActivity settings = settingsFrom(home);
        String appTopic = settings.getString(R.string.appname) + "_recipe_en";
        assertEquals("ON", settings.notificationStatusText.getText().toString());

        settings.notificationLayout.performClick();
        waitFor(() -> settings.notificationLayout.isClickable());
        assertEquals("OFF", settings.notificationStatusText.getText().toString());
        assertEquals(1, prefs().getInt("notification", 0));
        assertFalse(FirebaseMessaging.getSubscribedTopicsForTesting().contains("recipe_en"));
        assertEquals(View.GONE, settings.progressIndicator.getVisibility());

        settings.notificationLayout.performClick();
        waitFor(() -> settings.notificationLayout.isClickable());
        assertEquals("ON", settings.notificationStatusText.getText().toString());
        assertEquals(0, prefs().getInt("notification", 1));
        Set<String> topics = FirebaseMessaging.getSubscribedTopicsForTesting();
        assertTrue(topics.contains("recipe_en") && topics.contains(appTopic));
    }

    @Test
    public void languageChangeIsSavedAndHomeLoadsInIt() throws Exception {
        prefs().edit().putInt("welcome_done", 1).commit();
        SettingsActivity settings = (SettingsActivity) open(SettingsActivity.class);
        settings.languagesText.performClick();
        Intent intent = next(settings, LanguageActivity.class);
        assertEquals("yes", intent.getStringExtra("enableBackpress"));
        LanguageActivity language = (LanguageActivity) open(intent);
        assertTrue(((RadioButton) language.findViewById(R.id.radio0)).isChecked());

        ((RadioButton) language.findViewById(R.id.radio3)).setChecked(true);
        language.findViewById(R.id.button1).performClick();
        assertEquals("it", prefs().getString("lang", ""));
        BackendServer.clearRequests();
        open(next(language, HomeActivity.class));
        waitFor(() -> BackendServer.requests().stream().anyMatch(r -> r.contains("lang=it")));
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.contains("lang=it")));
        assertFalse(BackendServer.requests().stream().anyMatch(r -> r.contains("lang=en")));
    }

    @Test
    public void privacyOptionsShowOnlyForNonPremiumWhenRequired() throws Exception {
        UserMessagingPlatform.setConsentRequiredForTesting(true);
        assertEquals(View.VISIBLE, ((SettingsActivity) open(SettingsActivity.class)).adPersonalisationText.getVisibility());

        prefs().edit().putInt("premiumuser", 1).commit();
        assertEquals(View.GONE, ((SettingsActivity) open(SettingsActivity.class)).adPersonalisationText.getVisibility());

        prefs().edit().putInt("premiumuser", 0).commit();
        UserMessagingPlatform.setConsentRequiredForTesting(false);
        assertEquals(View.GONE, ((SettingsActivity) open(SettingsActivity.class)).adPersonalisationText.getVisibility());
    }

    @Test
    public void rowsOpenTheirScreensAndAddresses() throws Exception {
        SettingsActivity settings = (SettingsActivity) open(SettingsActivity.class);
        settings.accountLayout.performClick();
        next(settings, UserProfileActivity.class);
        settings.premiumLayout.performClick();
        next(settings, PurchaseActivity.class);

        settings.shareAppText.performClick();
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + settings.getString(R.string.packagename)));
        settings.moreAppText.performClick();
        assertEquals("market://search?q=pub:" + settings.getString(R.string.console), shadowOf(settings).getNextStartedActivity().getDataString());
        settings.termsText.performClick();
        assertEquals("https://www.panandplate.example/privacy.html", shadowOf(settings).getNextStartedActivity().getDataString());
        settings.youtubeIcon.performClick();
        Intent youtube = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertTrue(youtube.getDataString().startsWith("https://www.youtube.com/channel/"));
    }
}
