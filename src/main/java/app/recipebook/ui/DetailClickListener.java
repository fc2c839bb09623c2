/*
 * Handles the clicks on a recipe detail screen: one class serves several buttons, and the int
 * passed to the constructor picks which branch of onClick runs. Each branch reads what it needs
 * straight from the DetailActivity fields. If one of those fields is still null, the branch throws
 * Kotlin's uninitialized-property exception. The favorite branch keeps the local recipe table, the
 * favorite icon and the server in step, and counts adds toward a rating prompt stored in the
 * "pref" preferences. The upload and review branches treat a non-empty "displayname" preference as
 * being signed in.
 */
package app.recipebook.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.dalnetra.cake_recipes.CommentsActivity;
import com.dalnetra.cake_recipes.DetailActivity;
import com.dalnetra.cake_recipes.FavoritesActivity;
import com.dalnetra.cake_recipes.R;
import com.dalnetra.cake_recipes.UserProfileActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DetailClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 photo preview, 1 unit chart, 2 favorite toggle, 3 report form, 4 photo
     * upload, 5 reviews. Any other value, including the 6 used by the Snackbar action below, opens
     * the favorites list.
     */
    public final int action;
    /**
     * Screen whose fields and helpers every branch reads and acts on; it is held for as long as
     * the listener lives.
     */
    public final DetailActivity activity;

    public DetailClickListener(DetailActivity detailActivity, int i) {
        this.action = i;
        this.activity = detailActivity;
    }

    @Override
    public final void onClick(View v) {
        int noValue;
        int action = this.action;
        DetailActivity detailActivity = activity;
        switch (action) {
            case 0:
                noValue = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                String str = detailActivity.imageUrl;
                if (str == null) {
                    // The check is followed by throw null, so a field that was never set ends the
                    // click with an exception.
                    Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                    throw null;
                }
                // findViewById has to come after setContentView, because the preview view only
                // exists once the layout has been inflated into the dialog.
                Dialog dialog = new Dialog(detailActivity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialogbox_photo_preview3);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.previewImageview);
                // Glide loads the URL asynchronously, and fitCenter scales the image to fit inside
                // the view without cropping.
                Glide.with(detailActivity).load(str).fitCenter().into(imageView);
                Window window = dialog.getWindow();
                // getWindow can return null, so the background is changed only when a window
                // exists.
                if (window != null) {
                    window.setBackgroundDrawableResource(17170445);
                }
                dialog.show();
                return;
            case 1:
                noValue = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(detailActivity);
                // Inflated with a null parent because setView hands the view to the AlertDialog,
                // which supplies the container. The chart only displays, with no buttons or
                // listeners attached.
                View inflate = LayoutInflater.from(detailActivity).inflate(R.layout.dialogbox_unitchart, null);
                builder.setView(inflate);
                builder.show();
                return;
            case 2:
                noValue = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                RecipeDatabaseHelper db = detailActivity.getDb();
                String str2 = detailActivity.recipeId;
                if (str2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("id");
                    throw null;
                }
                Snackbar snackbar;
                // A count above zero means the recipe is already a favorite, so this click removes
                // it; otherwise it adds it. For example, id "42" with one stored row takes the
                // remove path. A non-numeric id makes parseInt throw NumberFormatException before
                // anything changes.
                if (db.countRecipe(Integer.parseInt(str2)) > 0) {
                    // The icon is swapped before the database and network work, so it shows the
                    // new state at once.
                    detailActivity.getFavoriteImageView().setImageResource(R.drawable.favr);
                    RecipeDatabaseHelper removeDb = detailActivity.getDb();
                    String removeId = detailActivity.recipeId;
                    if (removeId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // Deletes every recipe row with this id. The table has no key, so any
                    // duplicate rows go too, and countRecipe then returns 0, so the next click
                    // adds again.
                    removeDb.deleteRecipe(Integer.parseInt(removeId));
                    StringBuilder createBuilder = new StringBuilder("https://app-server.example/")
                            .append(detailActivity.getString(R.string.hbrecipes2))
                            .append("/commoncodes/favoriteminus.php?recipeid=");
                    String urlId = detailActivity.recipeId;
                    if (urlId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // Sends the removal to the server, with the recipe id appended as the recipeid
                    // query parameter. The local delete above has already happened by this point.
                    detailActivity.fetchUrlContent(createBuilder.append(urlId).toString());
                    View view2 = detailActivity.parentLayout;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                        throw null;
                    }
                    snackbar = Snackbar.make(view2, detailActivity.getString(R.string.favoriteremoved), Snackbar.LENGTH_SHORT);
                } else {
                    // Add path: every detail field below must already be loaded. The first one
                    // still null aborts the click before insertRecipe runs, after the icon has
                    // already changed.
                    detailActivity.getFavoriteImageView().setImageResource(R.drawable.favrg);
                    RecipeDatabaseHelper addDb = detailActivity.getDb();
                    String addId = detailActivity.recipeId;
                    if (addId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    int parsedId = Integer.parseInt(addId);
                    String recipeName = detailActivity.recipeName;
                    if (recipeName == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recipename");
                        throw null;
                    }
                    String imageUrl = detailActivity.imageUrl;
                    if (imageUrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageurl");
                        throw null;
                    }
                    String duration = detailActivity.duration;
                    if (duration == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("duration");
                        throw null;
                    }
                    String ingredients = detailActivity.ingredients;
                    if (ingredients == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ingredients");
                        throw null;
                    }
                    String str3 = detailActivity.directions;
                    if (str3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("directions");
                        throw null;
                    }
                    String str4 = detailActivity.servings;
                    if (str4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("servings");
                        throw null;
                    }
                    String str5 = detailActivity.calories;
                    if (str5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("calories");
                        throw null;
                    }
                    String nutritionalFacts = detailActivity.nutritionalFacts;
                    if (nutritionalFacts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nutritionalfacts");
                        throw null;
                    }
                    // Writes all the detail fields as one recipe row. countRecipe on this id then
                    // becomes positive, so the next click takes the remove path.
                    addDb.insertRecipe(parsedId, recipeName, imageUrl, duration, ingredients, str3, str4, str5, nutritionalFacts);
                    // The device's ANDROID_ID from Settings.Secure is sent as the userid parameter
                    // of the add request.
                    String androidId = Settings.Secure.getString(detailActivity.getContentResolver(), "android_id");
                    StringBuilder createBuilder = new StringBuilder("https://app-server.example/")
                            .append(detailActivity.getString(R.string.hbrecipes2))
                            .append("/commoncodes/favoriteadd.php?userid=")
                            .append(androidId).append("&recipeid=");
                    String urlId = detailActivity.recipeId;
                    if (urlId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    detailActivity.fetchUrlContent(createBuilder.append(urlId).toString());
                    SharedPreferences prefs = detailActivity.getSharedPreferences("pref", 0);
                    Intrinsics.checkNotNullExpressionValue(prefs, "this.getSharedPreferences(\"pref\", MODE_PRIVATE)");
                    // A missing value reads as 1. The counter decides whether this add shows the
                    // rating prompt or only advances the count.
                    int rateCounter = prefs.getInt("ratevar", 1);
                    // A stored 0 skips the prompt logic entirely, and this method never increments
                    // it.
                    if (rateCounter != 0) {
                        // Multiples of 3 show the prompt instead of incrementing, so this method
                        // leaves ratevar unchanged on those adds. Trace from no stored value: the
                        // first add reads 1 and stores 2, the second reads 2 and stores 3, and the
                        // third reads 3 and shows the dialog.
                        if (rateCounter % 3 == 0) {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(detailActivity);
                            builder2.setTitle(detailActivity.getString(R.string.love_using));
                            builder2.setMessage(detailActivity.getString(R.string.enjoyed_using) + detailActivity.getString(R.string.toolbarname) + detailActivity.getString(R.string.would_you_rate));
                            // Later only dismisses. Never and Rate now go to
                            // RateResetClickListener with modes 0 and 1.
                            builder2.setNeutralButton(R.string.later, new NoOpClickListener(0));
                            builder2.setNegativeButton(R.string.never, new RateResetClickListener(detailActivity, 0));
                            builder2.setPositiveButton(R.string.rate_now, new RateResetClickListener(detailActivity, 1));
                            builder2.show();
                        } else {
                            SharedPreferences.Editor edit = detailActivity.getSharedPreferences("pref", 0).edit();
                            Intrinsics.checkNotNullExpressionValue(edit, "this.getSharedPreference\u2026ef\", MODE_PRIVATE).edit()");
                            edit.putInt("ratevar", rateCounter + 1);
                            // commit writes synchronously, so the next add reads the updated
                            // count.
                            edit.commit();
                        }
                    }
                    View view = detailActivity.parentLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
                        throw null;
                    }
                    snackbar = Snackbar.make(view, detailActivity.getString(R.string.favoriteadded), Snackbar.LENGTH_SHORT);
                    // The action builds another listener with action 6, which falls to the default
                    // branch and opens FavoritesActivity.
                    snackbar.setAction(detailActivity.getString(R.string.favviewall), new DetailClickListener(detailActivity, 6));
                }
                // Both paths assign snackbar before this point, so show always has a bar to
                // display.
                snackbar.show();
                return;
            case 3:
                noValue = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // The same inflated view supplies the feedback field and radio group and is then
                // set as the dialog's content, so the listener works on the views the user
                // actually sees.
                View inflate2 = LayoutInflater.from(detailActivity).inflate(R.layout.dialogbox_report_recipe, null);
                Intrinsics.checkNotNullExpressionValue(inflate2, "factory.inflate(R.layout…gbox_report_recipe, null)");
                EditText editText = (EditText) inflate2.findViewById(R.id.feedback);
                RadioGroup radioGroup = (RadioGroup) inflate2.findViewById(R.id.radioGroup1);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(detailActivity);
                builder3.setView(inflate2);
                builder3.setTitle(detailActivity.getString(R.string.report_a_problem));
                // The radio group, the inflated view, the activity and the feedback field go to
                // ReportClickListener with mode 0; it runs when the Report button is tapped.
                builder3.setPositiveButton(R.string.report, new ReportClickListener(radioGroup, inflate2, detailActivity, editText, 0));
                builder3.show();
                return;
            case 4:
                noValue = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                SharedPreferences sharedPreferences = detailActivity.getSharedPreferences("pref", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "this@DetailActivity.getS…ces(\"pref\", MODE_PRIVATE)");
                // An empty or missing displayname (the default is "") counts as not signed in. The
                // user sees a toast and is sent to the profile screen instead of the picker.
                if (Intrinsics.areEqual(sharedPreferences.getString("displayname", ""), "")) {
                    Toast.makeText(detailActivity, detailActivity.getString(R.string.please_sign_in), 0).show();
                    detailActivity.startActivity(new Intent(detailActivity, UserProfileActivity.class));
                } else {
                    // Request any missing image permissions; open the picker only when all are granted
                    Intent pickIntent;
                    // From API 33 on, image access needs only READ_MEDIA_IMAGES; older versions
                    // need both external-storage permissions.
                    if (Build.VERSION.SDK_INT >= 33) {
                        String[] permissions = {"android.permission.READ_MEDIA_IMAGES"};
                        ArrayList missing = new ArrayList<>();
                        String permission = permissions[0];
                        int granted;
                        if (ContextCompat.checkSelfPermission(detailActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                            granted = 1;
                        } else {
                            granted = 0;
                        }
                        // With a single permission, allGranted simply equals granted, so it is 1
                        // or 0.
                        int allGranted = granted & 1;
                        if (granted == 0) {
                            missing.add(permission);
                        }
                        int canPick;
                        if (allGranted != 0) {
                            canPick = 1;
                        } else {
                            // Request code 2 tags this request for the activity's permission
                            // result. This click then returns without opening the picker.
                            ActivityCompat.requestPermissions(detailActivity, (String[]) missing.toArray(new String[0]), 2);
                            canPick = 0;
                        }
                        if (canPick == 0) {
                            return;
                        }
                        pickIntent = new Intent();
                    } else {
                        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"};
                        ArrayList missing = new ArrayList<>();
                        int allGranted = 1;
                        // allGranted starts at 1 and is ANDed with each result, so a single denial
                        // makes it 0. For example, read granted and write denied give 1 & 1 & 0 =
                        // 0, and missing then holds only the write permission.
                        for (int index = 0; index < 2; index++) {
                            String permission = permissions[index];
                            int granted;
                            if (ContextCompat.checkSelfPermission(detailActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                                granted = 1;
                            } else {
                                granted = 0;
                            }
                            allGranted &= granted;
                            if (granted == 0) {
                                missing.add(permission);
                            }
                        }
                        int canPick;
                        if (allGranted != 0) {
                            canPick = 1;
                        } else {
                            ActivityCompat.requestPermissions(detailActivity, (String[]) missing.toArray(new String[0]), 2);
                            canPick = 0;
                        }
                        if (canPick == 0) {
                            return;
                        }
                        pickIntent = new Intent();
                    }
                    pickIntent.setType("image/*");
                    pickIntent.setAction("android.intent.action.PICK");
                    // The chooser wraps the pick intent. The chosen image is delivered to the
                    // activity's result handler under pickImageRequestCode.
                    detailActivity.startActivityForResult(Intent.createChooser(pickIntent, detailActivity.getString(R.string.select_photo)), detailActivity.pickImageRequestCode);
                }
                return;
            case 5:
                noValue = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                SharedPreferences sharedPreferences2 = detailActivity.getSharedPreferences("pref", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "this@DetailActivity.getS…ces(\"pref\", MODE_PRIVATE)");
                Intent intent;
                // Same sign-in rule as the upload branch; both outcomes end in the single
                // startActivity call below.
                if (Intrinsics.areEqual(sharedPreferences2.getString("displayname", ""), "")) {
                    Toast.makeText(detailActivity, detailActivity.getString(R.string.sign_in_to_review), 0).show();
                    intent = new Intent(detailActivity, UserProfileActivity.class);
                } else {
                    intent = new Intent(detailActivity, CommentsActivity.class);
                    // The extras tell CommentsActivity it was opened for reviews and give it the
                    // recipe id as a string.
                    intent.putExtra("frompage", "reviews");
                    String str6 = detailActivity.recipeId;
                    if (str6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    intent.putExtra("recipeid", str6);
                }
                detailActivity.startActivity(intent);
                return;
            // Reached by action 6 from the favorite Snackbar and by any value not listed above.
            default:
                noValue = DetailActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                detailActivity.startActivity(new Intent(detailActivity, FavoritesActivity.class));
                return;
        }
    }
}
