/*
 * Screen that lists comments for either the chef community or one recipe's reviews. onCreate picks
 * a light or dark theme from the stored selection and the system night mode, applies it before
 * inflating the layout, and reads the user's language and account details from preferences. It
 * then builds a request URL from the "frompage" intent extra and calls loadComments, which fetches
 * the text on a background dispatcher and passes the pending result to CommentsLoadCoroutine on
 * the main thread. The comments list is handed to the adapter once, at setup.
 */
package com.dalnetra.cake_recipes;

import app.recipebook.ui.CommentsLoadCoroutine;
import app.recipebook.ui.ListRecyclerAdapter;
import app.recipebook.ui.UrlTextLoader2;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;

import listeners.ViewClickListener;

public final class CommentsActivity extends AppCompatActivity {
    public LinearProgressIndicator progressBar;
    public int themeMode;
    /**
     * Built in onCreate over the comments list below, with the activity passed as both the context
     * and the owner argument.
     */
    public ListRecyclerAdapter commentsAdapter;
    public RecyclerView commentsList;
    public Button sendButton;
    public EditText messageInput;
    public String fromPage;
    public String recipeId;
    public String lang;
    public String email;
    public String photoUrl;
    public String displayName;
    public GridLayoutManager gridLayoutManager;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Final, so the list instance given to the adapter is never replaced.
     */
    public final ArrayList<Object> comments = new ArrayList<>();
    
    public CommentsActivity() {
        super();
    }
    
    public final String getEmail() {
        return email;
    }
    
    public final String getLang() {
        return lang;
    }
    
    public final LinearProgressIndicator getProgressBar() {
        return progressBar;
    }
    
    /**
     * Both coroutines run in the lifecycle scope, so they are cancelled when the activity is
     * destroyed.
     */
    public final void loadComments(String urlString) {
        URL url = null;
        // An empty or malformed string, such as the "" that onCreate passes when frompage matches
        // neither branch, makes the URL constructor throw, so null goes to UrlTextLoader2.
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            // url stays null
        }
        // Fetch on the IO dispatcher, hand the result to the main thread
        Deferred deferred = BuildersKt.async(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UrlTextLoader2(url, null));
        // The main-thread coroutine gets the Deferred itself, not its value, so it can wait for
        // the IO fetch without blocking the UI thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CommentsLoadCoroutine(deferred, this, null));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the theme | Set dark mode selection
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        // The selection is 0 to follow the system night mode, 1 for light, 2 for dark; any other
        // value writes nothing and leaves themeMode at 0, the light theme.
        int themeSelection = pref.getInt("theme_selection", 0);
        pref.getInt("premiumuser", 0);
        String url = "";
        lang = String.valueOf(pref.getString("lang", ""));
        email = String.valueOf(pref.getString("email", ""));
        photoUrl = String.valueOf(pref.getString("photourl", ""));
        displayName = String.valueOf(pref.getString("displayname", ""));

        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        // Each branch stores the chosen style under "theme" with commit, which writes
        // synchronously before the theme is applied.
        switch (themeSelection) {
            case 0:
                switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        editor.putInt("theme", R.style.AppTheme);
                        editor.commit();
                        themeMode = 0;
                    }
                    case Configuration.UI_MODE_NIGHT_YES -> {
                        editor.putInt("theme", R.style.DarkTheme);
                        editor.commit();
                        themeMode = 1;
                    }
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
        // setTheme must run before setContentView, or the inflated views keep the old theme.
        if (themeMode == 1) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        setContentView(R.layout.activity_comments);
        AppBarLayout appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        titleView = findViewById(R.id.tv1);
        subtitleView = findViewById(R.id.tv2);
        commentsList = findViewById(R.id.commentslist);
        messageInput = findViewById(R.id.msg);
        sendButton = findViewById(R.id.send);

        // A missing extra gives null, which String.valueOf turns into the text "null"; that
        // matches neither branch below, so url stays "".
        fromPage = String.valueOf(getIntent().getStringExtra("frompage"));
        recipeId = String.valueOf(getIntent().getStringExtra("recipeid"));

        if (fromPage.equals("community")) {
            toolbar.setTitle(getString(R.string.chef_community));
            titleView.setText(getString(R.string.chef_community));
            subtitleView.setText(getString(R.string.chef_community_desc));
            // Cleared so the community feed is not tied to a recipe passed in the intent.
            recipeId = "";
            // The email is encoded, so characters such as & or + in it keep the query intact.
            url = "https://kitchenportal.example/" + getString(R.string.hbrecipes2)
                    + "/commoncodes/community2.php?lang=" + getLang() + "&email=" + Uri.encode(getEmail());
        } else if (fromPage.equals("reviews")) {
            toolbar.setTitle(getString(R.string.reviews));
            titleView.setText(getString(R.string.write_a_review));
            subtitleView.setText(getString(R.string.be_first_review));
            // Unlike the email, recipeId is inserted without encoding.
            url = "https://kitchenportal.example/" + getString(R.string.hbrecipes2)
                    + "/commoncodes/community2.php?recipeid=" + recipeId + "&lang=" + getLang() + "&email=" + Uri.encode(getEmail());
        }

        // A grid with one column acts as a single vertical list; reverse layout places item 0 at
        // the bottom.
        gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setReverseLayout(true);
        commentsList.setLayoutManager(gridLayoutManager);
        commentsAdapter = new ListRecyclerAdapter(0, this, this, comments);
        commentsList.setAdapter(commentsAdapter);
        loadComments(url);

        sendButton.setOnClickListener(new ViewClickListener(this, 4));

        // Any failure in analytics is swallowed so the screen still opens; the event name is the
        // app name resource followed by "_Comments_Activity".
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("screen_class", "CommentsActivity");
            analytics.logEvent(getString(R.string.appname) + "_Comments_Activity", params);
        } catch (Exception ignored) {
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; it closes the screen, and the call
        // still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
