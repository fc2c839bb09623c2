package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.Screens.next;
import static com.dalnetra.cake_recipes.Screens.open;
import static com.dalnetra.cake_recipes.Screens.prefs;
import static com.dalnetra.cake_recipes.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 22: the rules around full-screen ads (50-second gate, no app-open ad over videos, premium). */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @Before
    public void setUp() throws Exception {
        Screens.device();
        prefs().edit().putString("lang", "en").commit();
    }

    private static long lastAd() {
        return prefs().getLong("adintervaltracker", 0);
    }

    @Test
    public void interstitialIsSkippedWithin50SecondsAndShownAfter() throws Exception {
        long recent = System.currentTimeMillis() - 10000;
        prefs().edit().putLong("adintervaltracker", recent).commit();
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        waitFor(() -> home.interstitialAd != null);
        assertNotNull(home.interstitialAd);

        home.firstCard.performClick();
        next(home, GridActivity.class);
        assertEquals(recent, lastAd());
        assertNotNull(home.interstitialAd);

        prefs().edit().putLong("adintervaltracker", recent - 50000).commit();
        home.firstCard.performClick();
        assertTrue(lastAd() > recent);
        next(home, GridActivity.class);
        assertTrue(home.firstCard.isClickable());
    }

    @Test
    public void noAppOpenAdOverAVideoScreen() throws Exception {
        AppOpenAd app = (AppOpenAd) RuntimeEnvironment.getApplication();
        app.appOpenAdManager.loadAd(app);
        waitFor(app.appOpenAdManager::isAdAvailable);

        open(VideosBookmarkedActivity.class);
        app.onMoveToForeground();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lastAd());
        assertTrue(app.appOpenAdManager.isAdAvailable());

        open(HomeActivity.class);
        app.onMoveToForeground();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, lastAd());
        assertNull(app.appOpenAdManager.appOpenAd);
    }

    @Test
    public void premiumUserGetsNoAds() throws Exception {
        prefs().edit().putInt("premiumuser", 1).commit();
        HomeActivity home = (HomeActivity) open(HomeActivity.class);
        assertNull(home.interstitialAd);
        home.firstCard.performClick();
        next(home, GridActivity.class);
        assertEquals(0, lastAd());
    }
}
