/*
 * Routes clicks from the home screen to one of eleven actions, chosen by an integer fixed at
 * construction; any other value restarts the home activity. Simple actions open another activity.
 * Two card actions put an interstitial ad behind a 50-second interval kept in shared preferences.
 * One action builds a recommendation grid request, and four build full-screen preview dialogs
 * whose views are written into the activity's fields so the activity's bind methods can fill them.
 * Most branches read activity fields that may still be null and throw
 * UninitializedPropertyAccessException if so, so the activity must have set them before the
 * listener fires.
 */
package app.recipebook.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dalnetra.cake_recipes.GridActivity;
import com.dalnetra.cake_recipes.HomeActivity;
import com.dalnetra.cake_recipes.PurchaseActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.SearchActivity;
import com.dalnetra.cake_recipes.SettingsActivity;
import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Calendar;

/**
 * One class serves every home button, each instance with its own action code. A new button
 * therefore needs a new case here and a matching code wherever the listener is created.
 */
public final class HomeButtonClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 10 map to cases, and any other value falls to the default
     * restart.
     */
    public final int action;
    /**
     * Every branch reads fields and calls methods on this activity. The listener holds a strong
     * reference to it, so the activity stays reachable for as long as the view keeps this
     * listener.
     */
    public final HomeActivity activity;

    public HomeButtonClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the two card branches (3 and 4) read this. It stays false unless the stored theme
        // equals the dark style, and true selects the black fullscreen dialog.
        boolean isDark = false;
        switch (this.action) {
            // Cases 0, 1, 2 and 6 only start an activity with an explicit intent and return. They
            // put nothing into extras.
            case 0: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                // Throws if the activity reference is null, before any activity is started.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.startActivity(new Intent(this$0, SettingsActivity.class));
                return;
            }
            case 1: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.startActivity(new Intent(this$0, SearchActivity.class));
                return;
            }
            case 2: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.startActivity(new Intent(this$0, PurchaseActivity.class));
                return;
            }
            case 3: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Reads the first card field. If it was never set, the outer else branch throws an
                // exception naming card0.
                View view2 = this$0.firstCard;
                if (view2 != null) {
                    // Disabling the card first stops a second tap from starting another ad or
                    // screen while this one is in progress. The direct paths below turn it back
                    // on.
                    view2.setClickable(false);
                    // With no loaded ad, the interval check is skipped and notifications open
                    // straight away.
                    if (this$0.interstitialAd != null) {
                        SharedPreferences sp4 = this$0.getSharedPreferences("pref", 0);
                        // A missing key reads as 0. The first tap after install therefore always
                        // passes the interval test, because the current epoch time in milliseconds
                        // is far above 50,000.
                        long lastShown = sp4.getLong("adintervaltracker", 0L);
                        // Math.abs makes a stored time in the future count the same as one in the
                        // past. Example: stored 1,000,000 and now 1,030,000 gives 30,000, which is
                        // not over 50,000, so the ad is skipped and notifications open directly.
                        long currTime = Calendar.getInstance().getTimeInMillis();
                        // the ad is shown only when more than 50 seconds passed since the last one
                        if (Math.abs(lastShown - currTime) > 50000) {
                            Dialog dialog;
                            // The theme comes from the stored preference, defaulting to the normal
                            // app style. Only an exact match with the dark style selects the black
                            // dialog.
                            if (sp4.getInt("theme", R.style.AppTheme) == R.style.DarkTheme) {
                                isDark = true;
                            }
                            if (isDark) {
                                Dialog dialog2 = new Dialog(this$0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                dialog = dialog2;
                            } else {
                                Dialog dialog3 = new Dialog(this$0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                                dialog = dialog3;
                            }
                            // The window feature must be requested before setContentView. The wait
                            // layout then fills the full-screen dialog.
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.dialog_please_wait);
                            // The time is written with commit, which is synchronous, before the ad
                            // is shown. Later taps within 50 seconds therefore take the direct
                            // path even while this ad is still up.
                            SharedPreferences.Editor edit = sp4.edit();
                            edit.putLong("adintervaltracker", currTime);
                            edit.commit();
                            // The ad field is re-read and null-checked before each use instead of
                            // relying on the earlier check.
                            InterstitialAd ad = this$0.interstitialAd;
                            if (ad != null) {
                                ad.show(this$0);
                            }
                            // The wait dialog is not shown here; it goes to the callback together
                            // with index 0 for this card. On this path the method neither
                            // re-enables the card nor opens notifications itself.
                            InterstitialAd callbackAd = this$0.interstitialAd;
                            if (callbackAd != null) {
                                callbackAd.setFullScreenContentCallback(new AdCallbackHandler(this$0, dialog, 0));
                                return;
                            }
                            return;
                        }
                        // The interval has not passed yet, so the destination opens directly and
                        // the card becomes tappable again.
                        this$0.openNotifications();
                        // The card field is read again after openNotifications rather than reusing
                        // the earlier local, and a null value here throws naming card0.
                        View view3 = this$0.firstCard;
                        if (view3 != null) {
                            view3.setClickable(true);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("card0");
                            throw null;
                        }
                    }
                    // With no ad loaded, this is the same direct path as the interval case above.
                    this$0.openNotifications();
                    View view3 = this$0.firstCard;
                    if (view3 != null) {
                        view3.setClickable(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("card0");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("card0");
                    throw null;
                }
            }
            // Mirrors case 3 for the second card, using callback index 1 and openNewArrivals. It
            // shares the same interval key with case 3, so an ad from either card starts the
            // 50-second wait for both.
            case 4: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                View view4 = this$0.secondCard;
                if (view4 != null) {
                    view4.setClickable(false);
                    if (this$0.interstitialAd != null) {
                        SharedPreferences sp4 = this$0.getSharedPreferences("pref", 0);
                        long lastShown = sp4.getLong("adintervaltracker", 0L);
                        long currTime = Calendar.getInstance().getTimeInMillis();
                        // the ad is shown only when more than 50 seconds passed since the last one
                        if (Math.abs(lastShown - currTime) > 50000) {
                            Dialog dialog4;
                            if (sp4.getInt("theme", R.style.AppTheme) == R.style.DarkTheme) {
                                isDark = true;
                            }
                            if (isDark) {
                                Dialog dialog5 = new Dialog(this$0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                dialog4 = dialog5;
                            } else {
                                Dialog dialog6 = new Dialog(this$0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                                dialog4 = dialog6;
                            }
                            dialog4.requestWindowFeature(1);
                            dialog4.setContentView(R.layout.dialog_please_wait);
                            SharedPreferences.Editor edit2 = sp4.edit();
                            edit2.putLong("adintervaltracker", currTime);
                            edit2.commit();
                            InterstitialAd ad = this$0.interstitialAd;
                            if (ad != null) {
                                ad.show(this$0);
                            }
                            InterstitialAd callbackAd = this$0.interstitialAd;
                            if (callbackAd != null) {
                                callbackAd.setFullScreenContentCallback(new AdCallbackHandler(this$0, dialog4, 1));
                                return;
                            }
                            return;
                        }
                        this$0.openNewArrivals();
                        View view5 = this$0.secondCard;
                        if (view5 != null) {
                            view5.setClickable(true);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("card1");
                            throw null;
                        }
                    }
                    this$0.openNewArrivals();
                    View view5 = this$0.secondCard;
                    if (view5 != null) {
                        view5.setClickable(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("card1");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("card1");
                    throw null;
                }
            }
            case 5: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The device id field must be set; a null value throws before any intent is built.
                String androidId = this$0.androidId;
                if (androidId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("android_id");
                    throw null;
                }
                // The id, language and region are concatenated into the query string without
                // encoding. Values containing characters such as & or spaces would change the
                // parameters the backend receives.
                String url = "https://app-backend.example/hbrecipesvideos/recommendgrid3.php?userid=" + androidId + "&" + "lang=" + this$0.getLanguage() + "&" + "region=" + this$0.getRegion();
                // The grid screen gets its address, a localized page title and the sort flag as
                // the string "no" through extras, under the keys url, pageTitle and sortable.
                Intent intent = new Intent(this$0, GridActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pageTitle", this$0.getString(R.string.recommended_title));
                intent.putExtra("sortable", "no");
                this$0.startActivity(intent);
                return;
            }
            case 6: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.startActivity(new Intent(this$0, UserProfileActivity.class));
                return;
            }
            // Cases 7 and 8 build the same story preview dialog. They differ only in the slide
            // listener codes (2 and 3 here, 0 and 1 in case 8), the bind method and the close
            // code.
            case 7: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // the dialog is kept in a shared holder for the listeners created below
                Ref.ObjectRef dialogPack3 = new Ref.ObjectRef();
                // The theme here comes from the activity's themeMode field, where 1 picks the
                // black style. The card cases read the stored theme preference instead.
                if (this$0.themeMode == 1) {
                    Dialog dialog7 = new Dialog(this$0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialogPack3.element = dialog7;
                } else {
                    Dialog dialog8 = new Dialog(this$0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                    dialogPack3.element = dialog8;
                }
                ((Dialog) dialogPack3.element).requestWindowFeature(1);
                ((Dialog) dialogPack3.element).setContentView(R.layout.dialogbox_story_preview);
                // Each looked-up view is stored into an activity field, replacing whatever an
                // earlier dialog left there. The bind call below fills the dialog through these
                // fields, so every assignment must happen before it.
                View findViewById2 = ((Dialog) dialogPack3.element).findViewById(R.id.autherImageview);
                // Throws if the layout lacks this id, so a layout edit that drops an id fails here
                // at opening rather than at first use.
                Intrinsics.checkNotNullExpressionValue(findViewById2, "dialog.findViewById(R.id.autherImageview)");
                this$0.authorImage = (ImageView) findViewById2;
                View findViewById3 = ((Dialog) dialogPack3.element).findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "dialog.findViewById(R.id.authernameTextview)");
                this$0.authorName = (TextView) findViewById3;
                View findViewById4 = ((Dialog) dialogPack3.element).findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(findViewById4, "dialog.findViewById(R.id.videoImgeview)");
                this$0.videoImage = (ImageView) findViewById4;
                View findViewById5 = ((Dialog) dialogPack3.element).findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "dialog.findViewById(R.id.viewleft)");
                this$0.setViewleft(findViewById5);
                View findViewById6 = ((Dialog) dialogPack3.element).findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(findViewById6, "dialog.findViewById(R.id.viewright)");
                this$0.setViewright(findViewById6);
                View findViewById7 = ((Dialog) dialogPack3.element).findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById7, "dialog.findViewById(R.id.videotitleTextview)");
                this$0.videoTitle = (TextView) findViewById7;
                View findViewById8 = ((Dialog) dialogPack3.element).findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "dialog.findViewById(R.id.watchvideoButton)");
                this$0.watchVideoButton = (Button) findViewById8;
                View findViewById9 = ((Dialog) dialogPack3.element).findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(findViewById9, "dialog.findViewById(R.id.closebuttonImageview)");
                this$0.placeholderImage = (ImageView) findViewById9;
                // getWatchVideoButton reads the field assigned just above, so the label lands on
                // this dialog's button.
                this$0.getWatchVideoButton().setText(this$0.getString(R.string.watch_video));
                View view6 = this$0.viewLeft;
                if (view6 != null) {
                    // The slide listeners receive the holder rather than the dialog itself, so
                    // they act on whatever dialog it holds when clicked.
                    view6.setOnClickListener(new SlideClickListener(this$0, dialogPack3, 2));
                    View view7 = this$0.viewRight;
                    if (view7 != null) {
                        view7.setOnClickListener(new SlideClickListener(this$0, dialogPack3, 3));
                        // Content is bound after the slide listeners are attached and before show,
                        // so the dialog opens already filled for spareCountQ.
                        this$0.bindSecondVideo(this$0.spareCountQ);
                        ImageView imageView = this$0.placeholderImage;
                        if (imageView != null) {
                            // The close button dismisses through the same holder with code 1; case
                            // 8 passes code 0.
                            imageView.setOnClickListener(new DismissDialogHolderListener(1, dialogPack3));
                            ((Dialog) dialogPack3.element).show();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewright");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                    throw null;
                }
            }
            // Same as case 7, but with slide codes 0 and 1, bindFirstVideo with spareCountP, and
            // close code 0.
            case 8: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // the dialog is kept in a shared holder for the listeners created below
                Ref.ObjectRef dialogPack2 = new Ref.ObjectRef();
                if (this$0.themeMode == 1) {
                    Dialog dialog9 = new Dialog(this$0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialogPack2.element = dialog9;
                } else {
                    Dialog dialog10 = new Dialog(this$0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                    dialogPack2.element = dialog10;
                }
                ((Dialog) dialogPack2.element).requestWindowFeature(1);
                ((Dialog) dialogPack2.element).setContentView(R.layout.dialogbox_story_preview);
                View findViewById10 = ((Dialog) dialogPack2.element).findViewById(R.id.autherImageview);
                Intrinsics.checkNotNullExpressionValue(findViewById10, "dialog.findViewById(R.id.autherImageview)");
                this$0.authorImage = (ImageView) findViewById10;
                View findViewById11 = ((Dialog) dialogPack2.element).findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById11, "dialog.findViewById(R.id.authernameTextview)");
                this$0.authorName = (TextView) findViewById11;
                View findViewById12 = ((Dialog) dialogPack2.element).findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(findViewById12, "dialog.findViewById(R.id.videoImgeview)");
                this$0.videoImage = (ImageView) findViewById12;
                View findViewById13 = ((Dialog) dialogPack2.element).findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(findViewById13, "dialog.findViewById(R.id.viewleft)");
                this$0.setViewleft(findViewById13);
                View findViewById14 = ((Dialog) dialogPack2.element).findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(findViewById14, "dialog.findViewById(R.id.viewright)");
                this$0.setViewright(findViewById14);
                View findViewById15 = ((Dialog) dialogPack2.element).findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById15, "dialog.findViewById(R.id.videotitleTextview)");
                this$0.videoTitle = (TextView) findViewById15;
                View findViewById16 = ((Dialog) dialogPack2.element).findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(findViewById16, "dialog.findViewById(R.id.watchvideoButton)");
                this$0.watchVideoButton = (Button) findViewById16;
                View findViewById17 = ((Dialog) dialogPack2.element).findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(findViewById17, "dialog.findViewById(R.id.closebuttonImageview)");
                this$0.placeholderImage = (ImageView) findViewById17;
                this$0.getWatchVideoButton().setText(this$0.getString(R.string.watch_video));
                View view8 = this$0.viewLeft;
                if (view8 != null) {
                    view8.setOnClickListener(new SlideClickListener(this$0, dialogPack2, 0));
                    View view9 = this$0.viewRight;
                    if (view9 != null) {
                        view9.setOnClickListener(new SlideClickListener(this$0, dialogPack2, 1));
                        this$0.bindFirstVideo(this$0.spareCountP);
                        ImageView imageView2 = this$0.placeholderImage;
                        if (imageView2 != null) {
                            imageView2.setOnClickListener(new DismissDialogHolderListener(0, dialogPack2));
                            ((Dialog) dialogPack2.element).show();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewright");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                    throw null;
                }
            }
            // Recipe preview variant that keeps the dialog in a plain local, because its listeners
            // receive the dialog directly rather than a holder.
            case 9: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Dialog dialog11;
                if (this$0.themeMode == 1) {
                    Dialog dialog12 = new Dialog(this$0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog11 = dialog12;
                } else {
                    Dialog dialog13 = new Dialog(this$0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                    dialog11 = dialog13;
                }
                dialog11.requestWindowFeature(1);
                dialog11.setContentView(R.layout.dialogbox_story_preview);
                View findViewById18 = dialog11.findViewById(R.id.autherImageview);
                Intrinsics.checkNotNullExpressionValue(findViewById18, "dialog.findViewById(R.id.autherImageview)");
                this$0.authorImage = (ImageView) findViewById18;
                View findViewById19 = dialog11.findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById19, "dialog.findViewById(R.id.authernameTextview)");
                this$0.authorName = (TextView) findViewById19;
                View findViewById20 = dialog11.findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(findViewById20, "dialog.findViewById(R.id.videoImgeview)");
                this$0.videoImage = (ImageView) findViewById20;
                View findViewById21 = dialog11.findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(findViewById21, "dialog.findViewById(R.id.viewleft)");
                this$0.setViewleft(findViewById21);
                View findViewById22 = dialog11.findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(findViewById22, "dialog.findViewById(R.id.viewright)");
                this$0.setViewright(findViewById22);
                View findViewById23 = dialog11.findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById23, "dialog.findViewById(R.id.videotitleTextview)");
                this$0.videoTitle = (TextView) findViewById23;
                View findViewById24 = dialog11.findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(findViewById24, "dialog.findViewById(R.id.watchvideoButton)");
                this$0.watchVideoButton = (Button) findViewById24;
                View findViewById25 = dialog11.findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(findViewById25, "dialog.findViewById(R.id.closebuttonImageview)");
                this$0.placeholderImage = (ImageView) findViewById25;
                // Only this variant hides the title view. A null title field throws an exception
                // naming videotitleTextview.
                TextView textView = this$0.videoTitle;
                if (textView != null) {
                    textView.setVisibility(8);
                    // The button reads view_recipe instead of the watch_video label used by the
                    // video cases.
                    this$0.getWatchVideoButton().setText(this$0.getString(R.string.view_recipe));
                    View view10 = this$0.viewLeft;
                    if (view10 != null) {
                        // Left and right use action codes 7 and 8 of DialogActionClickListener;
                        // case 10 uses 5 and 6 on the same class.
                        view10.setOnClickListener(new DialogActionClickListener(this$0, dialog11, 7));
                        View view11 = this$0.viewRight;
                        if (view11 != null) {
                            view11.setOnClickListener(new DialogActionClickListener(this$0, dialog11, 8));
                            // Bound after both side listeners are set and before show, so the
                            // dialog opens filled for spareCountR.
                            this$0.bindStoryItem(this$0.spareCountR);
                            ImageView imageView3 = this$0.placeholderImage;
                            if (imageView3 != null) {
                                // The close button dismisses this dialog with code 1; case 10 uses
                                // code 0.
                                imageView3.setOnClickListener(new DismissDialogListener(dialog11, 1));
                                dialog11.show();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewright");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("videotitleTextview");
                    throw null;
                }
            }
            // Same dialog as case 9, but it keeps the title visible, uses codes 5 and 6, fills the
            // dialog with bindThirdVideo for spareCountS and closes with code 0.
            case 10: {
                HomeActivity this$0 = this.activity;
                int zeroValue = HomeActivity.zeroValue;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Dialog dialog;
                if (this$0.themeMode == 1) {
                    Dialog dialog15 = new Dialog(this$0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog = dialog15;
                } else {
                    Dialog dialog14 = new Dialog(this$0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                    dialog = dialog14;
                }
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialogbox_story_preview);
                View findViewById26 = dialog.findViewById(R.id.autherImageview);
                Intrinsics.checkNotNullExpressionValue(findViewById26, "dialog.findViewById(R.id.autherImageview)");
                this$0.authorImage = (ImageView) findViewById26;
                View findViewById27 = dialog.findViewById(R.id.authernameTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById27, "dialog.findViewById(R.id.authernameTextview)");
                this$0.authorName = (TextView) findViewById27;
                View findViewById28 = dialog.findViewById(R.id.videoImgeview);
                Intrinsics.checkNotNullExpressionValue(findViewById28, "dialog.findViewById(R.id.videoImgeview)");
                this$0.videoImage = (ImageView) findViewById28;
                View findViewById29 = dialog.findViewById(R.id.viewleft);
                Intrinsics.checkNotNullExpressionValue(findViewById29, "dialog.findViewById(R.id.viewleft)");
                this$0.setViewleft(findViewById29);
                View findViewById30 = dialog.findViewById(R.id.viewright);
                Intrinsics.checkNotNullExpressionValue(findViewById30, "dialog.findViewById(R.id.viewright)");
                this$0.setViewright(findViewById30);
                View findViewById31 = dialog.findViewById(R.id.videotitleTextview);
                Intrinsics.checkNotNullExpressionValue(findViewById31, "dialog.findViewById(R.id.videotitleTextview)");
                this$0.videoTitle = (TextView) findViewById31;
                View findViewById32 = dialog.findViewById(R.id.watchvideoButton);
                Intrinsics.checkNotNullExpressionValue(findViewById32, "dialog.findViewById(R.id.watchvideoButton)");
                this$0.watchVideoButton = (Button) findViewById32;
                View findViewById33 = dialog.findViewById(R.id.closebuttonImageview);
                Intrinsics.checkNotNullExpressionValue(findViewById33, "dialog.findViewById(R.id.closebuttonImageview)");
                this$0.placeholderImage = (ImageView) findViewById33;
                this$0.getWatchVideoButton().setText(this$0.getString(R.string.view_recipe));
                View view12 = this$0.viewLeft;
                if (view12 != null) {
                    view12.setOnClickListener(new DialogActionClickListener(this$0, dialog, 5));
                    View view13 = this$0.viewRight;
                    if (view13 != null) {
                        view13.setOnClickListener(new DialogActionClickListener(this$0, dialog, 6));
                        this$0.bindThirdVideo(this$0.spareCountS);
                        ImageView imageView4 = this$0.placeholderImage;
                        if (imageView4 != null) {
                            imageView4.setOnClickListener(new DismissDialogListener(dialog, 0));
                            dialog.show();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("closebuttonImageview");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewright");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewleft");
                    throw null;
                }
            }
            // Any code outside 0 to 10 lands here. The current home activity finishes first, then
            // a fresh HomeActivity is started in its place.
            default:
                this.activity.finish();
                this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
                return;
        }
    }
}
