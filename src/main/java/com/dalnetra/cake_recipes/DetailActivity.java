package com.dalnetra.cake_recipes;

import app.ads.TaggedDispatcher;
import app.listeners.DispatchClickListener;
import app.recipebook.ui.ClickHandler;
import app.recipebook.ui.DetailClickListener;
import app.recipebook.ui.DetailPageLoader;
import app.recipebook.ui.PhotoDetailAdapter;
import app.recipebook.ui.RecipeDatabaseHelper;
import app.recipebook.ui.RecipeListAdapter;
import app.recipebook.ui.StorageRefContinuation;
import app.recipebook.ui.StringPair;
import app.recipebook.ui.TextFormatter;
import app.recipebook.ui.UploadStatusCoroutine;
import app.recipebook.ui.UrlReaderCoroutine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail screen for a recipe from the server. It reads url, id, lang and pageTitle from the
 * launching intent, shows the cached copy of the recipe at once when there is one, and loads the
 * recipe from the url through DetailPageLoader.
 */
public final class DetailActivity extends AppCompatActivity {
    public static final int NO_VALUE = 0;
    public static final int DEFAULT_VALUE = 0;

    public View parentLayout;
    public Toolbar toolbar;
    public LinearProgressIndicator progressBar;
    public RelativeLayout detailcontentRelativelayout;
    public ImageView recipeImageview;
    public TextView recipenameTextview;
    public TextView durationTextview;
    public LinearLayout nutrifactsLinearlayout;
    public TextView calorytext;
    public TextView sertext;
    public LinearLayout sharerecipeLinearlayout;
    public LinearLayout unitchartLinearlayout;
    public LinearLayout printLinearlayout;
    public LinearLayout addphotoLinearlayout;
    public LinearLayout reviewsLinearlayout;
    public TextView ingredientcount;
    public RecyclerView ingredientlist;
    public TextView directioncount;
    public TextView directionsTextview;
    public RecyclerView photosRecyclerview;
    public TextView reportproblemText;
    public ImageView favoriteImageview;
    public FrameLayout adFrame;
    public WebView webView;

    public RecipeDatabaseHelper db;
    public int themeMode;
    public int premiumUser;
    public int pickImageRequestCode = 1;
    public String urlString;
    public String recipeId;
    public String pageTitle;
    public String language;
    public String recipeName;
    public String imageUrl;
    public String duration;
    public String ingredients;
    public String directions;
    public String servings;
    public String calories;
    public String nutritionalFacts;
    public String auther;
    // Users' photos of this recipe: image url and the name of the user who took it.
    public final ArrayList<StringPair> photos = new ArrayList<>();

    public final RecipeDatabaseHelper getDb() {
        return db;
    }

    public final ImageView getFavoriteImageView() {
        return favoriteImageview;
    }

    /**
     * Requests urlarg in the background; the response is not used.
     */
    public final void fetchUrlContent(String urlarg) {
        URL url = null;
        try {
            url = new URL(urlarg);
        } catch (MalformedURLException unused) {
        }
        BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlReaderCoroutine(url, null));
    }

    /**
     * Reads the recipe fields from the response. As on the other detail screens, the last element
     * of the data array is not read, and a missing key ends the parse keeping the fields set so
     * far.
     */
    public final void parseRecipeJson(String response) {
        try {
            JSONArray data = (JSONArray) new JSONObject(response).get("data");
            for (int i = 0; i < data.length() - 1; i++) {
                JSONObject item = (JSONObject) data.get(i);
                recipeName = (String) item.get("name");
                imageUrl = (String) item.get("imageurl");
                directions = (String) item.get("description");
                ingredients = (String) item.get("ingradiants");
                duration = (String) item.get("tduration");
                servings = (String) item.get("servings");
                calories = (String) item.get("calories");
                nutritionalFacts = (String) item.get("nutritionalfacts");
                auther = (String) item.get("auther");
            }
        } catch (Exception ignored) {
        }
        try {
            JSONArray photoArray = (JSONArray) new JSONObject(response).get("photos");
            for (int i = 0; i < photoArray.length() - 1; i++) {
                JSONObject photo = (JSONObject) photoArray.get(i);
                photos.add(new StringPair((String) photo.get("imageurl"), (String) photo.get("username")));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the parsed recipe and wires its controls. A blocked recipe goes back to the home
     * screen instead.
     */
    public final void bindRecipeViews() {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", 0);
        String blockedList = sharedPreferences.getString("blockedListRecipe", "");
        if (blockedList.contains("," + recipeId + ",")) {
            Toast.makeText(this, getString(R.string.blocked_content), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, HomeActivity.class));
            finishAffinity();
        } else {
            detailcontentRelativelayout.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(imageUrl).centerCrop().into(recipeImageview);
        String displayName = TextFormatter.formatText(recipeName);
        recipenameTextview.setText(displayName);
        durationTextview.setText(TextFormatter.formatText(duration));
        sertext.setText(TextFormatter.formatText(servings));
        calorytext.setText(TextFormatter.formatText(calories));

        // A trailing "<br>" is added when none exists, so the split gives at least one step; a
        // blank last piece is dropped.
        String directionsText = TextFormatter.formatText(directions);
        if (!directionsText.contains("<br>")) {
            directionsText = directionsText + "<br>";
        }
        ArrayList<String> directionsList = new ArrayList<>(Arrays.asList(directionsText.split("<br>", -1)));
        if (directionsList.get(directionsList.size() - 1).trim().isEmpty()) {
            directionsList.remove(directionsList.size() - 1);
        }
        directionsTextview.setText(directionsText.replaceAll("\\.r<br> ", ".\n\n").replaceAll("<br> ", "\n\n").replaceAll("<br>", "\n\n")
                .replaceAll("<br >", "\n\n").replaceAll("<BR>", "\n\n").replaceAll("<BR >", "\n\n"));

        // For non-English text a space is appended before "<br> " is normalised to "<br>".
        String ingredientsText = TextFormatter.formatText(ingredients);
        if (!"en".equals(language)) {
            ingredientsText = ingredientsText + " ";
        }
        ingredientsText = ingredientsText.replaceAll("<br> ", "<br>");
        if (!ingredientsText.contains("<br>")) {
            ingredientsText = ingredientsText + "<br>";
        }
        ArrayList<String> ingredientsList = new ArrayList<>(Arrays.asList(ingredientsText.split("<br>", -1)));
        if (ingredientsList.get(ingredientsList.size() - 1).trim().isEmpty()) {
            ingredientsList.remove(ingredientsList.size() - 1);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ingredientlist.setLayoutManager(linearLayoutManager);
        // Each ingredient row adds itself to or removes itself from the shopping list under this
        // recipe's id and name.
        ingredientlist.setAdapter(new RecipeListAdapter(this, this, recipeId, displayName, ingredientsList));
        ingredientcount.setText(ingredientsList.size() + "\n" + getString(R.string.items));
        directioncount.setText(directionsList.size() + "\n" + getString(R.string.steps));

        ArrayList<String> nutritionList = new ArrayList<>(Arrays.asList(nutritionalFacts.split("<br>", -1)));
        nutrifactsLinearlayout.setOnClickListener(new DispatchClickListener(2, this, nutritionList));

        // The share text holds the name, the ingredients and the directions, each separated by
        // blank lines, followed by the store link.
        Ref.ObjectRef shareText = new Ref.ObjectRef();
        StringBuilder builderShare = new StringBuilder(displayName + "\n\n\n");
        builderShare.append(getString(R.string.ingredients)).append("\n__________\n\n");
        for (String ingredient : ingredientsList) {
            builderShare.append(ingredient).append("\n\n");
        }
        builderShare.append("\n").append(getString(R.string.directions)).append("\n__________\n\n");
        for (String direction : directionsList) {
            builderShare.append(direction).append("\n\n");
        }
        builderShare.append("\n" + getString(R.string.find_more) + " : https://play.google.com/store/apps/developer?id=" + getString(R.string.console));
        shareText.element = builderShare.toString();
        sharerecipeLinearlayout.setOnClickListener(new DispatchClickListener(3, this, shareText));

        recipeImageview.setOnClickListener(new DetailClickListener(this, 0));
        unitchartLinearlayout.setOnClickListener(new DetailClickListener(this, 1));
        favoriteImageview.setOnClickListener(new DetailClickListener(this, 2));
        reportproblemText.setOnClickListener(new DetailClickListener(this, 3));
        addphotoLinearlayout.setOnClickListener(new DetailClickListener(this, 4));
        reviewsLinearlayout.setOnClickListener(new DetailClickListener(this, 5));
        printLinearlayout.setOnClickListener(new ClickHandler(this, displayName, ingredientsList, directionsList, 0));

        LinearLayoutManager photosLayoutManager = new LinearLayoutManager(this);
        photosLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photosRecyclerview.setLayoutManager(photosLayoutManager);
        photosRecyclerview.setAdapter(new PhotoDetailAdapter(this, this, photos));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("pref", 0);
        int themeSelection = sp.getInt("theme_selection", 0);
        premiumUser = sp.getInt("premiumuser", 0);
        SharedPreferences.Editor editor = getSharedPreferences("pref", 0).edit();
        // 0 follows the system night mode, 1 forces the light theme, 2 the dark one
        switch (themeSelection) {
            case 0:
                int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                    editor.putInt("theme", R.style.DarkTheme);
                    editor.commit();
                    themeMode = 1;
                } else {
                    editor.putInt("theme", R.style.AppTheme);
                    editor.commit();
                    themeMode = 0;
                }
                break;
            case 1:
                editor.putInt("theme", R.style.AppTheme);
                editor.commit();
                themeMode = 0;
                break;
            case 2:
                editor.putInt("theme", R.style.DarkTheme);
                editor.commit();
                themeMode = 1;
                break;
        }
        // setTheme has to run before setContentView so that the inflated views pick up the theme.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_detail);
        db = new RecipeDatabaseHelper(this);
        parentLayout = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        detailcontentRelativelayout = findViewById(R.id.detailcontentRelativelayout);
        recipeImageview = findViewById(R.id.recipeImageview);
        recipenameTextview = findViewById(R.id.recipenameTextview);
        durationTextview = findViewById(R.id.durationTextview);
        nutrifactsLinearlayout = findViewById(R.id.nutrifactsLinearlayout);
        calorytext = findViewById(R.id.calorytext);
        sertext = findViewById(R.id.sertext);
        sharerecipeLinearlayout = findViewById(R.id.sharerecipeLinearlayout);
        unitchartLinearlayout = findViewById(R.id.unitchartLinearlayout);
        printLinearlayout = findViewById(R.id.printLinearlayout);
        addphotoLinearlayout = findViewById(R.id.addphotoLinearlayout);
        reviewsLinearlayout = findViewById(R.id.reviewsLinearlayout);
        ingredientcount = findViewById(R.id.ingredientcount);
        ingredientlist = findViewById(R.id.ingredientlist);
        directioncount = findViewById(R.id.directioncount);
        directionsTextview = findViewById(R.id.directionsTextview);
        photosRecyclerview = findViewById(R.id.photosRecyclerview);
        reportproblemText = findViewById(R.id.reportproblemText);
        favoriteImageview = findViewById(R.id.favoriteImageview);
        adFrame = findViewById(R.id.ad_frame);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The retry dialog hands the url on as a java.net.URL, the other screens as a String.
        urlString = String.valueOf(getIntent().getSerializableExtra("url"));
        recipeId = String.valueOf(getIntent().getStringExtra("id"));
        language = String.valueOf(getIntent().getStringExtra("lang"));
        pageTitle = String.valueOf(getIntent().getStringExtra("pageTitle"));
        toolbar.setTitle(pageTitle);
        detailcontentRelativelayout.setVisibility(View.GONE);

        // The heart shows whether the recipe is in the local favourites.
        if (db.countRecipe(Integer.parseInt(recipeId)) > 0) {
            favoriteImageview.setImageResource(R.drawable.favrg);
        } else {
            favoriteImageview.setImageResource(R.drawable.favr);
        }

        // A cached copy is shown at once; the fetch below still runs and refreshes the cache.
        if (db.countOfflineEntries(urlString) > 0) {
            progressBar.setVisibility(View.GONE);
            parseRecipeJson(db.getOfflineResponse(urlString));
            bindRecipeViews();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException unused) {
        }
        Deferred async = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlReaderCoroutine(url, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new DetailPageLoader(async, this, urlString, url));

        // Non-premium users get a native ad under the recipe.
        if (premiumUser == 0) {
            AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_ad_unit_content)).forNativeAd(new TaggedDispatcher(5, adFrame, this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        // Analytics failures are swallowed so that they can never stop the screen from opening.
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("screen_class", "DetailActivity");
            analytics.logEvent(getString(R.string.appname) + "_Detail_Activity", params);
        } catch (Exception ignored) {
        }
    }

    /**
     * The picked photo is uploaded to Storage under the user's folder; its download url is then
     * recorded with the backend, which puts the photo up for review.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            progressBar.setVisibility(View.VISIBLE);
            String uid = getSharedPreferences("pref", 0).getString("uid", "");
            StorageReference imageRef = FirebaseStorage.getInstance().getReference().child("img/" + uid + "/" + uid + UUID.randomUUID().toString() + ".jpg");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                imageRef.putBytes(baos.toByteArray()).continueWithTask(new StorageRefContinuation(imageRef, 1)).addOnCompleteListener(this::recordPhoto);
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the uploaded photo's download url to the backend; UploadStatusCoroutine shows the
     * outcome.
     */
    public final void recordPhoto(Task task) {
        if (!task.isSuccessful()) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences sp = getSharedPreferences("pref", 0);
        URL url = null;
        try {
            url = new URL("https://recipes.example/" + getString(R.string.hbrecipes2) + "/commoncodes/userrecipeimage2.php?recipeid=" + recipeId
                    + "&imageurl=" + URLEncoder.encode(String.valueOf(task.getResult()), "UTF-8")
                    + "&usermail=" + URLEncoder.encode(sp.getString("email", ""), "UTF-8")
                    + "&username=" + URLEncoder.encode(sp.getString("displayname", ""), "UTF-8"));
        } catch (Exception unused) {
        }
        Deferred async = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlReaderCoroutine(url, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new UploadStatusCoroutine(async, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
