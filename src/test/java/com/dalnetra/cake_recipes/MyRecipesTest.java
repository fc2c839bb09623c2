package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.UserScreens.follow;
import static com.dalnetra.cake_recipes.UserScreens.idle;
import static com.dalnetra.cake_recipes.UserScreens.holder;
import static com.dalnetra.cake_recipes.UserScreens.settle;
import static com.dalnetra.cake_recipes.UserScreens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.recipebook.ui.RecipeCardViewHolder;
import app.recipebook.ui.RecipeImageItem;
import app.recipebook.ui.RecipeItem;
import backend.BackendServer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 17: the user's own recipes and recipe photos. */
@RunWith(RobolectricTestRunner.class)
public class MyRecipesTest {

    @Before
    public void backend() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
    }

    static int indexOf(MyRecipesGridActivity grid, String name) {
        for (int i = 0; i < grid.recipes.size(); i++) {
            if (((RecipeItem) grid.recipes.get(i)).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    static MyRecipesGridActivity grid(Activity from) throws InterruptedException {
        MyRecipesGridActivity grid = follow(from, MyRecipesGridActivity.class);
        settle(() -> grid.progressBar.getVisibility() == View.GONE);
        return grid;
    }

    static MyRecipeDetailActivity open(MyRecipesGridActivity grid, String name) throws InterruptedException {
        ((RecipeCardViewHolder) holder(grid.recipeList, indexOf(grid, name))).cardView.performClick();
        MyRecipeDetailActivity detail = follow(grid, MyRecipeDetailActivity.class);
        settle(() -> detail.progressBar.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void addSeeEditAndDeleteOwnRecipe() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("cook@example.com", "secret123");
        settle(() -> auth.getCurrentUser() != null);
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Cook").build());
        signedIn("cook@example.com", "Cook");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        idle();
        profile.uploadRecipeImage.performClick();
        MyRecipesGridActivity grid = grid(profile);
        grid.buttonFloat.performClick();
        AddMyRecipeActivity form = follow(grid, AddMyRecipeActivity.class);

        // the picked image is uploaded to Storage and its download URL becomes the recipe image
        form.btnimg.performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        settle(() -> !form.spareText1.isEmpty());
        assertTrue(form.spareText1, form.spareText1.startsWith("https://firebasestorage.googleapis.com/"));
        assertEquals(View.VISIBLE, form.recipeImage.getVisibility());

        form.erecipename.setText("Lemon Drizzle");
        form.eservings.setText("6");
        form.eduration.setText("45 mins");
        form.eingredients.setText("flour\nlemons");
        form.edirections.setText("mix\nbake");
        form.create.performClick();
        grid = grid(form);
        assertTrue(indexOf(grid, "Lemon Drizzle") >= 0);

        // edit: the form is filled from the server, the change is sent with updaterecipe.php
        MyRecipeDetailActivity page = open(grid, "Lemon Drizzle");
        page.recipeedit.performClick();
        AddMyRecipeActivity edit = follow(page, AddMyRecipeActivity.class);
        settle(() -> edit.progressBar.getVisibility() == View.GONE);
        assertEquals("Lemon Drizzle", edit.erecipename.getText().toString());
        assertEquals("flour\nlemons", edit.eingredients.getText().toString());
        edit.erecipename.setText("Lemon Drizzle Cake");
        edit.create.performClick();
        grid = grid(edit);
        assertTrue(BackendServer.requests().toString().contains("updaterecipe.php"));
        assertEquals(-1, indexOf(grid, "Lemon Drizzle"));

        MyRecipeDetailActivity detail = open(grid, "Lemon Drizzle Cake");
        detail.recipedelete.performClick();
        grid = grid(detail);
        assertEquals(-1, indexOf(grid, "Lemon Drizzle Cake"));
    }

    @Test
    public void emptyRequiredFieldIsRefused() throws Exception {
        signedIn("cook@example.com", "Cook");
        AddMyRecipeActivity form = Robolectric.buildActivity(AddMyRecipeActivity.class).setup().get();
        form.erecipename.setText("No Servings Cake");
        form.eduration.setText("20 mins");
        form.eingredients.setText("flour");
        form.edirections.setText("bake");
        BackendServer.clearRequests();
        form.create.performClick();
        idle();
        assertEquals(form.getString(R.string.fill_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.requests().toString().contains("addrecipe.php"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void recipeOpenedFromHomeStoryIsReadOnly() throws Exception {
        signedIn("maria@example.com", "Maria");
        BackendServer.store().userRecipe("501").directions = "Beat the butter<br> Fold in the flour";
        Intent story = new Intent(RuntimeEnvironment.getApplication(), MyRecipeDetailActivity.class)
                .putExtra("url", "https://kitchenhub.example/hbrecipes2/commoncodes/myrecipedetail2.php?id=501")
                .putExtra("id", "501").putExtra("pageTitle", "Grandma's Apple Cake").putExtra("frompage", "home");
        MyRecipeDetailActivity detail = Robolectric.buildActivity(MyRecipeDetailActivity.class, story).setup().get();
        settle(() -> detail.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.recipeedit.getVisibility());
        assertEquals(View.GONE, detail.recipedelete.getVisibility());
        assertEquals(View.GONE, detail.statusboardLinearlayout.getVisibility());
        assertEquals(View.VISIBLE, detail.reportproblemText.getVisibility());
        assertEquals("Beat the butter\n\nFold in the flour", detail.directionsTextview.getText().toString());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void photoIsDeletedFromMyPhotos() throws Exception {
        BackendServer.store().photos.forEach(p -> p.usermail = p.usermail.replace("maria@", "maria+cakes@"));
        signedIn("maria+cakes@example.com", "Maria");
        MyRecipeImagesActivity photos = Robolectric.buildActivity(MyRecipeImagesActivity.class).setup().get();
        settle(() -> photos.getProgressBar().getVisibility() == View.GONE);
        assertEquals(2, photos.imageUrls.size());
        ((app.recipebook.ui.CardItemViewHolder) holder(photos.myrecipeimages, 0)).cardView.performClick();
        String deleted = ((RecipeImageItem) photos.imageUrls.get(0)).imageId;
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        MyRecipeImagesActivity again = follow(photos, MyRecipeImagesActivity.class);
        settle(() -> again.getProgressBar().getVisibility() == View.GONE);
        assertEquals(1, again.imageUrls.size());
        assertFalse(((RecipeImageItem) again.imageUrls.get(0)).imageId.equals(deleted));
    }

    static MyRecipeDetailActivity page(String frompage) throws InterruptedException {
        Intent story = new Intent(RuntimeEnvironment.getApplication(), MyRecipeDetailActivity.class)
                .putExtra("url", "https://kitchenhub.example/hbrecipes2/commoncodes/myrecipedetail2.php?id=501")
                .putExtra("id", "501").putExtra("pageTitle", "Grandma's Apple Cake").putExtra("frompage", frompage);
        MyRecipeDetailActivity detail = Robolectric.buildActivity(MyRecipeDetailActivity.class, story).setup().get();
        settle(() -> detail.progressBar.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void favouriteToggleStoresTheRecipeAndTellsTheBackend() throws Exception {
        signedIn("maria@example.com", "Maria");
        MyRecipeDetailActivity detail = page("home");
        app.recipebook.ui.RecipeDatabaseHelper db = new app.recipebook.ui.RecipeDatabaseHelper(RuntimeEnvironment.getApplication());
        detail.favoriteImageview.performClick();
        settle(() -> BackendServer.requests().toString().contains("myrecipefavoriteadd.php?recipeid=501"));
        assertEquals(1, db.countRecipe(501));
        detail.favoriteImageview.performClick();
        settle(() -> BackendServer.requests().toString().contains("myrecipefavoriteminus.php?recipeid=501"));
        assertEquals(0, db.countRecipe(501));
    }

    @Test
    public void shareNutritionReportAndPremiumOnlyPrint() throws Exception {
        signedIn("maria@example.com", "Maria");
        MyRecipeDetailActivity detail = page("home");
        detail.sharerecipeLinearlayout.performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(detail.recipenameTextview.getText().toString()));
        detail.nutrifactsLinearlayout.performClick();
        android.app.Dialog nutri = ShadowDialog.getLatestDialog();
        assertEquals(detail.nutritionalfacts.split("<br>")[7], ((android.widget.TextView) nutri.findViewById(R.id.titem8)).getText().toString());
        detail.printLinearlayout.performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.reportproblemText.performClick();
        android.app.AlertDialog report = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) report.findViewById(R.id.radio5)).setChecked(true);
        ((android.widget.EditText) report.findViewById(R.id.feedback)).setText("typo");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> BackendServer.requests().toString().contains("reportbug.php?id=501"));
        assertTrue(BackendServer.requests().toString().contains("typo"));
    }

    @Test
    public void premiumPrintBuildsThePageWhenTheImageIsMissing() throws Exception {
        signedIn("maria@example.com", "Maria");
        UserScreens.pref().edit().putInt("premiumuser", 1).commit();
        BackendServer.store().userRecipe("501").image = "https://media.example/recipes/missing";
        MyRecipeDetailActivity detail = page("home");
        detail.printLinearlayout.performClick();
        settle(() -> detail.webView != null);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains(detail.recipenameTextview.getText()));
    }
}
