/*
 * Handles every clickable row on the settings screen with one class, where the code fixed at
 * construction picks the effect. Codes 0, 1, 5 and 9 open social or store pages, trying an app
 * route first and a web URL second. Codes 2 and 4 start in-app screens, and code 3 opens a theme
 * dialog wired to ThemeChoiceClickListener. Codes 6, 7 and 8 share the app, open the privacy page
 * or show the consent privacy-options form, and any other code opens the store subscriptions page.
 * Each branch returns on its own, so the cases never fall through.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.ump.UserMessagingPlatform;
import com.dalnetra.cake_recipes.LanguageActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.SettingsActivity;
import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Valid codes are 0 to 9, and any other value reaches the subscriptions branch.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(int action, SettingsActivity settingsActivity) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only case 5 reads this. It is set to false when the store app intent has no handler.
        boolean marketOpened = true;
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 9: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // setPackage limits the intent to the YouTube app. If that app is missing,
                    // startActivity throws, and the catch retries with no package so any handler
                    // can take the URL. The retry has no catch of its own.
                    intent.setData(Uri.parse("https://www.youtube.com/channel/UCexampleChannelId000000"));
                    intent.setPackage("com.google.android.youtube");
                    settingsActivity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/channel/UCexampleChannelId000000")));
                    return;
                }
            }
            case 0: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intent intent;
                // Prefers the installed app, otherwise the web page
                try {
                    // getPackageInfo throws when the app is not installed, and that exception is
                    // what selects the web URL. If no activity resolves the chosen intent, the
                    // click does nothing.
                    settingsActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/000000000000000"));
                } catch (Exception e) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/cookingcorner"));
                }
                if (intent.resolveActivity(settingsActivity.getPackageManager()) != null) {
                    settingsActivity.startActivity(intent);
                    return;
                }
                return;
            }
            case 1: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intent intent;
                try {
                    settingsActivity.getPackageManager().getPackageInfo("com.instagram.android", 0);
                    // The same app-first pattern as the Facebook case, with an http link under the
                    // _u path as the app route.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/kitchenhub"));
                } catch (Exception e) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/kitchenhub"));
                }
                if (intent.resolveActivity(settingsActivity.getPackageManager()) != null) {
                    settingsActivity.startActivity(intent);
                    return;
                }
                return;
            }
            case 2: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intent intent = new Intent(settingsActivity, LanguageActivity.class);
                // The flag is passed as the string "yes", not as a boolean.
                intent.putExtra("enableBackpress", "yes");
                settingsActivity.startActivity(intent);
                return;
            }
            case 3: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                final Dialog dialog = new Dialog(settingsActivity);
                // 1 is Window.FEATURE_NO_TITLE. This call has to come before setContentView.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialogbox_theme);
                dialog.show();
                // Mode 0 is MODE_PRIVATE. The one editor and the one dialog are shared by all
                // three theme listeners, which are told apart only by their codes 0, 1 and 2.
                SharedPreferences.Editor editorEdit = settingsActivity.getSharedPreferences("pref", 0).edit();
                Intrinsics.checkNotNullExpressionValue(editorEdit, "this@SettingsActivity.ge\u2026ef\", MODE_PRIVATE).edit()");
                // Dialog.findViewById returns null for an id missing from dialogbox_theme, and the
                // setOnClickListener calls below would then throw.
                TextView textView = (TextView) dialog.findViewById(R.id.theme0);
                TextView textView2 = (TextView) dialog.findViewById(R.id.theme1);
                TextView textView3 = (TextView) dialog.findViewById(R.id.theme2);
                textView.setOnClickListener(new ThemeChoiceClickListener(editorEdit, dialog, settingsActivity, 0));
                textView2.setOnClickListener(new ThemeChoiceClickListener(editorEdit, dialog, settingsActivity, 1));
                textView3.setOnClickListener(new ThemeChoiceClickListener(editorEdit, dialog, settingsActivity, 2));
                return;
            }
            case 4: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.startActivity(new Intent(settingsActivity, UserProfileActivity.class));
                return;
            }
            case 5: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://search?q=pub:" + settingsActivity.getString(R.string.console)));
                try {
                    settingsActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    marketOpened = false;
                }
                if (marketOpened) {
                    return;
                }
                // No store app available, open the store web page instead
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + settingsActivity.getString(R.string.console)));
                try {
                    settingsActivity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    return;
                }
            }
            case 6: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", settingsActivity.getString(R.string.share_app_caption) + " https://play.google.com/store/apps/details?id=" + settingsActivity.getString(R.string.packagename));
                // createChooser makes the system show a picker every time, even when a default
                // share target exists.
                settingsActivity.startActivity(Intent.createChooser(intent, settingsActivity.getString(R.string.share_via)));
                return;
            }
            case 7: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                try {
                    // Any failure to open the page is caught and ignored, so the user sees no
                    // error.
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.panandplate.example/privacy.html")));
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 8: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                SettingsListener listener = new SettingsListener();
                // The UMP form is shown for this activity, and the listener is called back when
                // the form is dismissed.
                UserMessagingPlatform.showPrivacyOptionsForm(settingsActivity, listener);
                return;
            }
            default: {
                int defaultTheme = SettingsActivity.DEFAULT_THEME;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW");
                // This branch has no catch, so with no activity to handle the URL, startActivity
                // throws ActivityNotFoundException out of the click handler.
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                settingsActivity.startActivity(intent);
                return;
            }
        }
    }
}
