package com.dalnetra.cake_recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers shared by the account, reviews and my-recipes tests. */
final class UserScreens {
    private UserScreens() {
    }

    /** Idles the main looper (with short sleeps for background loads) until done holds, for at most ten seconds. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and quick background work run for half a second. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
    }

    /** Signs the user in as the profile screen records it in pref. */
    static void signedIn(String email, String name) {
        pref().edit().putString("email", email).putString("displayname", name)
                .putString("photourl", "https://media.example/u.jpg").putString("lang", "en").commit();
    }

    /** The screen from starts next (waiting for it); fails unless it is a screen of class type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        settle(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(next.toString(), type.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The row view at position of a list laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }
}
