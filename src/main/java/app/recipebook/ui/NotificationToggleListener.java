/*
 * Chains Firebase Cloud Messaging tasks for the notification switch on the settings screen. A
 * listener in mode 0 or 1 waits for an earlier task. It then unsubscribes from, or subscribes to,
 * the topic built from the app name and language, and attaches a new listener in mode 3 or 2 to
 * that request. The second listener records the outcome in the preferences editor and restores the
 * screen. The activity's language, status text, progress view and layout fields must be set before
 * the listener runs, or it throws naming the missing property.
 */
package app.recipebook.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationToggleListener implements OnCompleteListener {
    /**
     * 0 unsubscribes, 1 subscribes, 2 runs after subscribing, and 3 or any other value runs after
     * unsubscribing.
     */
    public final int mode;
    public final SettingsActivity activity;
    /**
     * The editor is passed unchanged from each listener to the next, so the final mode writes into
     * the editor given to the first.
     */
    public final SharedPreferences.Editor editor;

    public NotificationToggleListener(SettingsActivity activity, SharedPreferences.Editor editor, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.editor = editor;
    }

    // Modes 0 and 1 change the topic subscription; modes 2 and 3 then update the settings screen.
    @Override
    public void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                // If the earlier task failed, no follow-up is registered, so the progress view and
                // layout are left as they were.
                if (task.isSuccessful()) {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    String appName = this.activity.getString(R.string.appname);
                    String language = this.activity.language;
                    if (language == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lang");
                        throw null;
                    }
                    // For example, language "en" gives the app name followed by "_recipe_en". Mode
                    // 1 builds the same string, so both modes address one topic.
                    String topic = appName + "_recipe_" + language;
                    messaging.unsubscribeFromTopic(topic).addOnCompleteListener(new NotificationToggleListener(this.activity, this.editor, 3));
                }
                return;
            }
            case 1: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                if (task.isSuccessful()) {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    String appName = this.activity.getString(R.string.appname);
                    String language = this.activity.language;
                    if (language == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lang");
                        throw null;
                    }
                    messaging.subscribeToTopic(appName + "_recipe_" + language).addOnCompleteListener(new NotificationToggleListener(this.activity, this.editor, 2));
                }
                return;
            }
            case 2: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                if (task.isSuccessful()) {
                    TextView statusText = this.activity.notificationStatusText;
                    if (statusText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationstatusTextview");
                        throw null;
                    }
                    statusText.setText("ON");
                    // A stored 0 means notifications are on; the default branch stores 1 for off.
                    // commit writes synchronously on this thread.
                    this.editor.putInt("notification", 0);
                    this.editor.commit();
                }
                // This runs whether or not the subscription succeeded, so the progress view hides
                // and the row can be tapped again even after a failure; 8 is View.GONE.
                View progressView = this.activity.progressIndicator;
                if (progressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressView.setVisibility(8);
                View notificationLayout = this.activity.notificationLayout;
                if (notificationLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
                    throw null;
                }
                notificationLayout.setClickable(true);
                return;
            }
            default: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                if (task.isSuccessful()) {
                    TextView statusText = this.activity.notificationStatusText;
                    if (statusText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("notificationstatusTextview");
                        throw null;
                    }
                    statusText.setText("OFF");
                    this.editor.putInt("notification", 1);
                    this.editor.commit();
                }
                View progressView = this.activity.progressIndicator;
                if (progressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressView.setVisibility(8);
                View notificationLayout = this.activity.notificationLayout;
                if (notificationLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("notificationLinearlayout");
                    throw null;
                }
                notificationLayout.setClickable(true);
            }
        }
    }
}
