package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.Screens.next;
import static com.dalnetra.cake_recipes.Screens.open;
import static com.dalnetra.cake_recipes.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 22: push messages post notifications that lead into the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        Screens.device();
    }

    private void receive(Bundle message) {
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
    }

    private Notification posted() throws InterruptedException {
        Screens.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getNotification(0);
    }

    private static Intent tapped(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void recipeMessageWithImageOpensTheRecipeThroughSplash() throws Exception {
        prefs().edit().putString("lang", "en").commit();
        Bundle message = new Bundle();
        message.putString("gcm.n.title", "New cake");
        message.putString("gcm.n.body", "Try it today");
        message.putString("gcm.n.image", "https://recipes.example/images/cake.jpg");
        message.putString("notificationContent", "recipe,12");
        receive(message);

        Notification notification = posted();
        assertEquals("New cake", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.app_name)));
        Intent tap = tapped(notification);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("recipe,12", tap.getStringExtra("notificationContent"));

        Intent home = next(open(tap), HomeActivity.class);
        Intent detail = next(open(home), DetailActivity.class);
        assertEquals("12", detail.getStringExtra("id"));
    }

    @Test
    public void titleOnlyMessagePostsTextThatOpensLanguageOrHome() throws Exception {
        List<String> messages = new ArrayList<>();
        for (int id : new int[] {R.string.message0, R.string.message1, R.string.message2, R.string.message3,
                R.string.message4, R.string.message5, R.string.message6, R.string.message7}) {
            messages.add(app.getString(id));
        }
        Bundle message = new Bundle();
        message.putString("gcm.n.title", "Recipes");
        receive(message);
        Notification notification = posted();
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(messages.contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.app_name)));
        assertEquals(LanguageActivity.class.getName(), tapped(notification).getComponent().getClassName());

        prefs().edit().putString("lang", "en").commit();
        receive(message);
        assertEquals(HomeActivity.class.getName(), tapped(posted()).getComponent().getClassName());
    }
}
