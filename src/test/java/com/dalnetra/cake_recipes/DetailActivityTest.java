package com.dalnetra.cake_recipes;

import static com.dalnetra.cake_recipes.GridActivityTest.laidOut;
import static com.dalnetra.cake_recipes.GridActivityTest.nextStarted;
import static com.dalnetra.cake_recipes.GridActivityTest.prefs;
import static com.dalnetra.cake_recipes.GridActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioButton;


import app.recipebook.ui.RecipeDatabaseHelper;

import backend.BackendServer;
import backend.BackendStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the recipe detail, opened from a grid, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        BackendServer.reset();
        GridActivityTest.returningUser();
    }

    static Intent detailIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("url", "https://content-host.example/hbrecipes2/commoncodes/searchdetails4.php?id=" + id + "&lang=en");
        intent.putExtra("id", id);
        intent.putExtra("lang", "en");
        intent.putExtra("pageTitle", "");
        return intent;
    }

    static DetailActivity shown(Intent intent) throws Exception {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> detail.recipenameTextview.getText().length() > 0);
        return detail;
    }

    static int favcount(String id) {
        return BackendServer.store().recipe(id).favcount;
    }

    @Test
    public void recipeFromAGridShowsItsDataAndFavouritesBothWays() throws Exception {
        GridActivity grid = GridActivityTest.openGrid("no", "no");
        laidOut(grid.gridlist, 0).findViewById(R.id.griditemcard).performClick();
        DetailActivity detail = shown(nextStarted(grid));

        assertEquals("Classic Chocolate Cake", detail.recipenameTextview.getText().toString());
        assertEquals("50 mins", detail.durationTextview.getText().toString());
        assertEquals("8", detail.sertext.getText().toString());
        assertEquals("420", detail.calorytext.getText().toString());
        assertTrue(detail.ingredientlist.getAdapter().getItemCount() > 1);
        assertTrue(detail.directionsTextview.getText().toString().startsWith("Heat the oven to 180 C"));
        assertEquals(1, detail.photosRecyclerview.getAdapter().getItemCount());

        RecipeDatabaseHelper db = detail.db;
        detail.favoriteImageview.performClick();
        assertEquals(1, db.countRecipe(100001));
        waitFor(() -> favcount("100001") == 121);
        detail.favoriteImageview.performClick();
        assertEquals(0, db.countRecipe(100001));
        waitFor(() -> favcount("100001") == 120);
    }

    @Test
    public void ingredientTogglesInAndOutOfTheShoppingList() throws Exception {
        DetailActivity detail = shown(detailIntent("100002"));
        laidOut(detail.ingredientlist, 0).findViewById(R.id.ingredientLinearlayout).performClick();
        assertEquals(1, shoppingRows(detail, "100002"));
        laidOut(detail.ingredientlist, 0).findViewById(R.id.ingredientLinearlayout).performClick();
        assertEquals(0, shoppingRows(detail, "100002"));
    }

    static int shoppingRows(DetailActivity detail, String id) {
        try (Cursor c = new RecipeDatabaseHelper(detail).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM shoppinglist WHERE id = ?", new String[]{id})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void reportAndBlockReturnsHomeAndTheRecipeStaysBlocked() throws Exception {
        DetailActivity detail = shown(detailIntent("100003"));
        detail.reportproblemText.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio4)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> prefs().getString("blockedListRecipe", "").contains(",100003,"));
        assertEquals(HomeActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        waitFor(() -> BackendServer.requests().stream().anyMatch(r -> r.contains("reportbug.php?id=100003")));

        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, detailIntent("100003")).setup().get();
        assertEquals(again.getString(R.string.blocked_content), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void premiumPrintBuildsThePageWhenTheImageIsMissing() throws Exception {
        prefs().edit().putInt("premiumuser", 1).commit();
        BackendServer.store().recipe("100004").image = "https://media.example/recipes/missing";
        DetailActivity detail = shown(detailIntent("100004"));
        detail.printLinearlayout.performClick();
        waitFor(() -> detail.webView != null);
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains(detail.recipenameTextview.getText()));
    }

    @Test
    public void printIsRefusedToANonPremiumUser() throws Exception {
        DetailActivity detail = shown(detailIntent("100004"));
        detail.printLinearlayout.performClick();
        assertEquals(PurchaseActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertEquals(detail.getString(R.string.purchase_to_use), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedRecipeShowsFirstThenRefreshesAndRetryReloadsWhenOffline() throws Exception {
        Intent intent = detailIntent("100005");
        String url = intent.getStringExtra("url");
        RecipeDatabaseHelper db = new RecipeDatabaseHelper(RuntimeEnvironment.getApplication());
        db.saveOfflineResponse(url, "{\"data\":[{\"name\":\"Old cupcakes\",\"imageurl\":\"i\",\"description\":\"d\",\"ingradiants\":\"a\","
                + "\"tduration\":\"1\",\"servings\":\"2\",\"calories\":\"3\",\"nutritionalfacts\":\"n\",\"auther\":\"x\"},{}]}");
        DetailActivity cached = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("Old cupcakes", cached.recipenameTextview.getText().toString());
        waitFor(() -> db.getOfflineResponse(url).contains("Vanilla Cupcakes"));

        // backend down, nothing cached: the retry dialog; its retry opens the recipe again
        BackendServer.stop();
        DetailActivity offline = Robolectric.buildActivity(DetailActivity.class, detailIntent("100006")).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        BackendServer.start(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent retry = nextStarted(offline);
        assertTrue(retry.getSerializableExtra("url") instanceof URL);
        assertEquals("Chocolate Cupcakes", shown(retry).recipenameTextview.getText().toString());
    }

    @Test
    public void nutritionShareAndUnitChartShowTheRecipe() throws Exception {
        DetailActivity detail = shown(detailIntent("100001"));
        detail.nutrifactsLinearlayout.performClick();
        Dialog nutrition = ShadowDialog.getLatestDialog();
        assertEquals("18 g", ((TextView) nutrition.findViewById(R.id.titem1)).getText().toString());
        assertEquals("6 g", ((TextView) nutrition.findViewById(R.id.titem8)).getText().toString());

        detail.sharerecipeLinearlayout.performClick();
        Intent share = ((Intent) nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Classic Chocolate Cake\n\n\n" + detail.getString(R.string.ingredients)));
        assertTrue(text, text.contains("Heat the oven to 180 C"));

        detail.unitchartLinearlayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(nutrition, ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedInUserAddsAPhotoThatGoesUpForReview() throws Exception {
        prefs().edit().putString("displayname", "Anna").putString("email", "anna@example.com").putString("uid", "u1").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        DetailActivity detail = shown(detailIntent("100002"));
        detail.addphotoLinearlayout.performClick();
        Intent picker = nextStarted(detail);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(detail.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.image_reviewed), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        BackendStore.Photo photo = BackendServer.store().photosOf("anna@example.com").get(0);
        assertEquals("100002", photo.recipeid);
        assertTrue(photo.imageurl, photo.imageurl.contains("img%2Fu1%2Fu1"));
    }

    @Test
    public void reportedPhotoIsBlockedAndHiddenNextTime() throws Exception {
        DetailActivity detail = shown(detailIntent("100001"));
        String url = detail.photos.get(0).first.toString();
        laidOut(detail.photosRecyclerview, 0).findViewById(R.id.reportImageview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radio0)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("," + url + ",", prefs().getString("blockedListPhoto", ""));
        assertEquals(HomeActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        DetailActivity again = shown(detailIntent("100001"));
        assertEquals(View.GONE, laidOut(again.photosRecyclerview, 0).findViewById(R.id.photocard).getVisibility());
    }

    @Test
    public void everyThirdFavouriteAddAsksForARating() throws Exception {
        prefs().edit().putInt("ratevar", 2).commit();
        DetailActivity detail = shown(detailIntent("100001"));
        detail.favoriteImageview.performClick();
        assertEquals(3, prefs().getInt("ratevar", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        detail.favoriteImageview.performClick();
        detail.favoriteImageview.performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.love_using), shadowOf(rate).getTitle().toString());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs().getInt("ratevar", 1));
    }
}
