/*
 * Acts on taps inside dialogs shown by HomeActivity, with action selecting one of nine behaviours.
 * Actions 0 and 1 close a premium prompt and log a Firebase Analytics event, and action 1 opens
 * PurchaseActivity first. Actions 2 to 4 update the "ratevar" int in the "pref" preferences, and
 * action 4 also opens the app's store page. Actions 5 and 6 step backward and forward through
 * videoItems using spareCountS, while 7 and the default step through storyItems using spareCountR.
 * Both bind the item at the new index, and they close the dialog when the index runs off either
 * end.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.PurchaseActivity;
import com.dalnetra.cake_recipes.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 select a case in onClick; any other value runs the story-forward default.
     */
    public final int action;
    public final HomeActivity activity;
    public final Dialog dialog;

    /**
     * The two-argument form always means action 0, the premium prompt's "Later" button.
     */
    public DialogActionClickListener(Dialog dialog, HomeActivity homeActivity) {
        this.action = 0;
        this.dialog = dialog;
        this.activity = homeActivity;
    }

    /**
     * General form, in which the caller supplies the action code.
     */
    public DialogActionClickListener(HomeActivity homeActivity, Dialog dialog, int i) {
        this.action = i;
        this.activity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Stays true unless the store intent finds no activity; only action 4 reads it.
        boolean opened = true;
        HomeActivity homeActivity = this.activity;
        Dialog dialog = this.dialog;
        switch (action) {
            case 0: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // The dialog is dismissed before logging, so it closes even if analytics setup
                // throws.
                dialog.dismiss();
                // Analytics failures are swallowed, so a logging problem never blocks the button's
                // effect.
                try {
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(homeActivity);
                    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(this@HomeActivity)");
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_class", "premiumDialogbox_Later");
                    // The event name is the app name string plus a fixed suffix; with an app name
                    // of "X", the event is "X_premiumDialogbox_Later".
                    instance.logEvent(homeActivity.getString(R.string.appname) + "_premiumDialogbox_Later", bundle);
                } catch (Exception ignored) {
                }
                return;
            }
            case 1: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // PurchaseActivity is started before the dialog is dismissed, and the log happens
                // last, with its failure ignored.
                homeActivity.startActivity(new Intent(homeActivity, PurchaseActivity.class));
                dialog.dismiss();
                try {
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(homeActivity);
                    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(this@HomeActivity)");
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_class", "premiumDialogbox_Purchase");
                    instance.logEvent(homeActivity.getString(R.string.appname) + "_premiumDialogbox_Purchase", bundle);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 2: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The counter lives on the activity and is copied to preferences so it survives
                // restarts; with rateVariant at 2, a tap stores 3.
                homeActivity.rateVariant++;
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences.Editor edit = homeActivity.getSharedPreferences("pref", 0).edit();
                Intrinsics.checkNotNullExpressionValue(edit, "this.getSharedPreference…ef\", MODE_PRIVATE).edit()");
                edit.putInt("ratevar", homeActivity.rateVariant);
                // commit writes synchronously on the UI thread, and its boolean result is ignored.
                edit.commit();
                dialog.dismiss();
                return;
            }
            case 3: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                SharedPreferences.Editor edit = homeActivity.getSharedPreferences("pref", 0).edit();
                Intrinsics.checkNotNullExpressionValue(edit, "this.getSharedPreference…ef\", MODE_PRIVATE).edit()");
                // Resets the stored counter to 0 but leaves homeActivity.rateVariant unchanged in
                // memory.
                edit.putInt("ratevar", 0);
                edit.commit();
                dialog.dismiss();
                return;
            }
            case 4: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                SharedPreferences.Editor edit = homeActivity.getSharedPreferences("pref", 0).edit();
                Intrinsics.checkNotNullExpressionValue(edit, "this.getSharedPreference…ef\", MODE_PRIVATE).edit()");
                edit.putInt("ratevar", 0);
                edit.commit();
                // Tries the store app's market scheme first, built from the packagename string
                // resource.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + homeActivity.getString(R.string.packagename)));
                try {
                    // An ActivityNotFoundException means no app handles the market URI; it only
                    // flips the flag.
                    homeActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    opened = false;
                }
                if (!opened) {
                    // no store app: fall back to the web page
                    intent.setData(Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", homeActivity.getString(R.string.packagename))));
                    // The same intent is reused with its data replaced; if nothing handles it
                    // either, the failure is dropped and the dialog still closes.
                    try {
                        homeActivity.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                dialog.dismiss();
                return;
            }
            case 5: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Steps back: with spareCountS at 0, the index becomes -1, which resets the count
                // to 0 and closes the dialog instead of binding.
                int index = homeActivity.spareCountS - 1;
                homeActivity.spareCountS = index;
                if (index < 0) {
                    homeActivity.spareCountS = 0;
                    dialog.dismiss();
                    return;
                }
                // Otherwise the item at the decremented index is shown, so for example 2 goes to
                // 1.
                homeActivity.bindThirdVideo(index);
                return;
            }
            case 6: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Steps forward: with three items and spareCountS at 2, the index becomes 3, which
                // is past the last index 2, so the viewer closes.
                int index = homeActivity.spareCountS + 1;
                homeActivity.spareCountS = index;
                ArrayList<UserRecipeItem> items = homeActivity.videoItems;
                if (index > items.size() - 1) {
                    homeActivity.spareCountS = 0;
                    dialog.dismiss();
                    SharedPreferences.Editor edit = homeActivity.getSharedPreferences("pref", 0).edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    // items.get(0) needs a non-empty list; the first item's id is stored as the
                    // seen marker for these stories.
                    edit.putString("recipestoryseen", items.get(0).id);
                    edit.commit();
                    // Marks the story ring as seen once the viewer has stepped past the last item.
                    homeActivity.getStoryImage5().setBackgroundResource(R.drawable.circle_border_seen);
                    return;
                }
                // Binds the incremented index, read back from the field.
                homeActivity.bindThirdVideo(homeActivity.spareCountS);
                return;
            }
            case 7: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Same backward step as action 5, applied to spareCountR and bindStoryItem.
                int index = homeActivity.spareCountR - 1;
                homeActivity.spareCountR = index;
                if (index < 0) {
                    homeActivity.spareCountR = 0;
                    dialog.dismiss();
                    return;
                }
                homeActivity.bindStoryItem(index);
                return;
            }
            // Forward step for the photo stories, mirroring action 6 with spareCountR, storyItems,
            // the "userphotosseen" key and storyImage4.
            default: {
                int zero = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                int index = homeActivity.spareCountR + 1;
                homeActivity.spareCountR = index;
                ArrayList<UserPhotoItem> items = homeActivity.storyItems;
                if (index > items.size() - 1) {
                    homeActivity.spareCountR = 0;
                    dialog.dismiss();
                    SharedPreferences.Editor edit = homeActivity.getSharedPreferences("pref", 0).edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "getSharedPreferences(\"pref\", MODE_PRIVATE).edit()");
                    edit.putString("userphotosseen", items.get(0).id);
                    edit.commit();
                    homeActivity.getStoryImage4().setBackgroundResource(R.drawable.circle_border_seen);
                    return;
                }
                homeActivity.bindStoryItem(homeActivity.spareCountR);
                return;
            }
        }
    }
}
