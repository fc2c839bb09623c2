package com.dalnetra.cake_recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.recipebook.ui.HomeCategoryItem;

import backend.BackendServer;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: the home screen, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    /** A device (Robolectric has no ANDROID_ID) and a returning user: language chosen, first launch done, rating declined. */
    static void returningUser() {
        device();
        prefs().edit().putString("lang", "en").putString("region", "US").putInt("firstinstall", 1).putInt("ratevar", 0).commit();
    }

    static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Starts the app at its launcher (with the given notification extra) and follows it to HomeActivity. */
    static HomeActivity startHome(String notificationContent) throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        launch.putExtra("notificationContent", notificationContent);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    static HomeActivity homeLoaded() throws Exception {
        HomeActivity home = startHome(null);
        RecyclerView tiles = home.findViewById(R.id.recyclerhome);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return home;
    }

    static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTilesAndRecommendationsAndOpensGrids() throws Exception {
        returningUser();
        HomeActivity home = homeLoaded();

        // five seeded categories (the feed's last entry is skipped) and an ad row at index 4
        assertEquals(6, home.getHome_array_list().size());
        assertEquals("chocolate cakes", home.getHome_array_list().get(0).title);
        assertEquals("-", home.getHome_array_list().get(4).category);
        RecyclerView recommended = home.findViewById(R.id.reciperecommendRecyclerview);
        assertTrue(recommended.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerLinearlayout).getVisibility());
        assertTrue(FirebaseMessaging.getSubscribedTopicsForTesting().contains("recipe_en"));
        assertEquals(0, prefs().getInt("notification", 2));

        laidOut(home.findViewById(R.id.recyclerhome), 0).findViewById(R.id.homeitemcard).performClick();
        Intent grid = nextStarted(home);
        assertEquals(GridActivity.class.getName(), grid.getComponent().getClassName());
        assertTrue(grid.getStringExtra("url"), grid.getStringExtra("url").contains("category=chocolate"));
        assertEquals("yes", grid.getStringExtra("sortable"));

        home.findViewById(R.id.card1).performClick();
        Intent arrivals = nextStarted(home);
        assertTrue(arrivals.getStringExtra("url").contains("newarrivals2.php"));
        assertEquals("no", arrivals.getStringExtra("paging"));

        home.findViewById(R.id.card0).performClick();
        Intent banner = nextStarted(home);
        assertTrue(banner.getStringExtra("url").contains("notification.php"));
        assertEquals("Trending cakes", banner.getStringExtra("pageTitle"));

        home.findViewById(R.id.recommendmoreTextview).performClick();
        assertTrue(nextStarted(home).getStringExtra("url").contains("recommendgrid3.php"));

        // the author-video circle opens its story dialog, whose button plays the video
        View authorStory = home.findViewById(R.id.story3);
        waitFor(authorStory::hasOnClickListeners);
        authorStory.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watchvideoButton).performClick();
        assertEquals(VideoPreviewActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void feedIsCachedRefreshedAndShownWhenBackendIsDown() throws Exception {
        returningUser();
        int recommended = homeLoaded().getRecommend_array_list().size();
        BackendServer.store().categories.remove(0);

        // a second start downloads again and replaces the cached feed
        HomeActivity second = startHome(null);
        waitFor(() -> second.getHome_array_list().size() == 4);
        assertEquals(recommended, second.getRecommend_array_list().size());

        // with the backend down the refreshed cache is what the third start shows
        BackendServer.stop();
        HomeActivity third = startHome(null);
        assertEquals(4, third.getHome_array_list().size());
        assertEquals("fruit cakes", third.getHome_array_list().get(0).title);
        AppStart.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backendDownWithNothingCachedOffersRetry() throws Exception {
        returningUser();
        BackendServer.stop();
        HomeActivity home = startHome(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.connection_error), shadowOf(dialog).getMessage().toString());
        assertTrue(home.getHome_array_list().isEmpty());

        BackendServer.start(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent retry = nextStarted(home);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, retry).setup().get();
        waitFor(() -> again.getHome_array_list().size() == 6);
    }

    @Test
    public void errorPageInsteadOfTheStoriesLeavesHomeRunning() throws Exception {
        returningUser();
        HttpServer errors = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errors.createContext("/", exchange -> {
            byte[] page = "<html><body>Service unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        errors.start();
        System.setProperty(BackendServer.PORT_PROPERTY, String.valueOf(errors.getAddress().getPort()));
        // an exception escaping a coroutine on the main thread would end the app on a device
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            startHome(null);
            AppStart.settle();
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            errors.stop(0);
            System.setProperty(BackendServer.PORT_PROPERTY, String.valueOf(BackendServer.port()));
        }
    }

    @Test
    public void firstLaunchOffersPremiumLaterLaunchesAskForRating() throws Exception {
        device();
        prefs().edit().putString("lang", "en").commit();
        HomeActivity first = startHome(null);
        Dialog premium = ShadowDialog.getLatestDialog();
        assertNotNull(premium.findViewById(R.id.dialogb3));
        assertEquals(1, prefs().getInt("firstinstall", 0));
        premium.findViewById(R.id.dialogb3).performClick();
        assertEquals(PurchaseActivity.class.getName(), nextStarted(first).getComponent().getClassName());

        startHome(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.neverButton).performClick();
        assertEquals(0, prefs().getInt("ratevar", 1));

        // once the user declined rating, a non-premium user is offered premium again
        startHome(null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialogb3));
    }

    @Test
    public void notificationExtraOpensRecipeOrPurchase() throws Exception {
        returningUser();
        Intent detail = nextStarted(startHome("recipe,100002"));
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100002", detail.getStringExtra("id"));
        assertTrue(detail.getStringExtra("url").contains("searchdetails4.php?id=100002"));

        assertEquals(PurchaseActivity.class.getName(), nextStarted(startHome("premium")).getComponent().getClassName());
        assertNull(shadowOf(startHome("recipe")).getNextStartedActivity());
    }

    @Test
    public void storyDialogsPageBothWaysOpenTheirItemAndMarkTheCircleSeen() throws Exception {
        returningUser();
        HomeActivity home = homeLoaded();
        View kitchen = home.findViewById(R.id.story2);
        waitFor(kitchen::hasOnClickListeners);

        // next/previous page through the reel; previous before the first and next past the last close it
        kitchen.performClick();
        Dialog story = ShadowDialog.getLatestDialog();
        story.findViewById(R.id.viewright).performClick();
        assertEquals(1, home.spareCountQ);
        assertEquals(home.otherVideos.get(1).authorName, home.authorName.getText().toString());
        story.findViewById(R.id.viewleft).performClick();
        story.findViewById(R.id.viewleft).performClick();
        assertFalse(story.isShowing());
        assertEquals(View.VISIBLE, kitchen.getVisibility());
        kitchen.performClick();
        story = ShadowDialog.getLatestDialog();
        for (int i = 0; i < home.otherVideos.size(); i++) {
            story.findViewById(R.id.viewright).performClick();
        }
        assertFalse(story.isShowing());
        assertEquals(home.otherVideos.get(0).videoId, prefs().getString("kitchenstoryseen", ""));
        assertEquals(R.drawable.circle_border_seen, shadowOf(kitchen.getBackground()).getCreatedFromResId());

        // a user-photo story's button opens the recipe of the photo shown
        home.findViewById(R.id.story4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewright).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watchvideoButton).performClick();
        Intent recipe = nextStarted(home);
        assertEquals(DetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals(home.storyItems.get(1).id, recipe.getStringExtra("id"));

        // the recipe reel's button opens the user's recipe; paging past its end marks it seen
        home.findViewById(R.id.story5).performClick();
        story = ShadowDialog.getLatestDialog();
        story.findViewById(R.id.watchvideoButton).performClick();
        assertEquals(home.videoItems.get(0).id, nextStarted(home).getStringExtra("id"));
        for (int i = 0; i < home.videoItems.size(); i++) {
            story.findViewById(R.id.viewright).performClick();
        }
        assertEquals(home.videoItems.get(0).id, prefs().getString("recipestoryseen", ""));
        assertEquals(R.drawable.circle_border_seen, shadowOf(home.findViewById(R.id.story5).getBackground()).getCreatedFromResId());
    }
}
